/*
 * Tests the My tab of the main screen: editing the nickname, choosing and cropping an avatar,
 * picker errors, feedback with photos, logout, and the message screens. openMyTab fills the main
 * and myTab fields that the other helpers read, so it runs first in each test that clicks on the
 * tab. Screens started for a result are opened with openForResult and closed with returnResult,
 * which passes the result back to main. Outcomes are checked in the UI, in the stored login data
 * and in the test server's rows.
 */
package cn.garsatec.com.animalhusbandry.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.FeedbackActivity;
import cn.garsatec.com.animalhusbandry.activity.LoginActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.activity.MessageActivity;
import cn.garsatec.com.animalhusbandry.activity.MessageDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.MessageReplyActivity;
import cn.garsatec.com.animalhusbandry.activity.NickNameActivity;
import cn.garsatec.com.animalhusbandry.activity.PhotoEditActivity;
import cn.garsatec.com.animalhusbandry.activity.ReplyDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.SplashActivityNew;
import cn.garsatec.com.animalhusbandry.fragment.MyFragment;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;
import cn.garsatec.com.animalhusbandry.util.UserSession;
import mikehhuang.com.common_lib.common.helper.CommonHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab: nickname, avatar, feedback, messages and logout. */
public class MyTabTest extends AppTest {

    /**
     * Set by openMyTab; the helpers below use it without null checks.
     */
    private MainActivity main;
    private View myTab;

    /** Logs in and opens the My tab of the main screen. */
    private void openMyTab(String mobile) {
        main = mainScreen(mobile);
        // Page 3 is the My tab.
        main.viewPager.setCurrentItem(3);
        waitFor(() -> {
            // The fragments are scanned on every poll because the My fragment and its view appear
            // only after the page switch.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyFragment && f.getView() != null) {
                    myTab = f.getView();
                }
            }
            return myTab != null;
        });
    }

    private void clickMy(int id) {
        myTab.findViewById(id).performClick();
    }

    /** Opens the screen the main screen started for a result, with the intent that was built for it. */
    private <T extends Activity> T openForResult(Class<T> cls, ShadowActivity.IntentForResult[] started) {
        // The assignment inside the condition keeps the started intent in the caller's array,
        // which returnResult needs later.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        // Fails at once if the tab started some other screen.
        assertEquals(cls.getName(), started[0].intent.getComponent().getClassName());
        return launch(cls, started[0].intent);
    }

    /** Hands the finished screen's result back to the main screen (and so to the My tab). */
    private void returnResult(Activity screen, ShadowActivity.IntentForResult started) {
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static LoginResponse stored() {
        // The login data saved under loginData, read back to check what the app keeps after a
        // change.
        return (LoginResponse) AnimalApp.commonHelper.get("loginData");
    }

    private static Map<String, Object> user(String id) {
        for (Map<String, Object> u : server.rows("users")) {
            // Ids can come back as numbers such as 2.0, so ".0" is removed before comparing: 2.0
            // becomes "2" and matches the id "2".
            if (String.valueOf(u.get("id")).replace(".0", "").equals(id)) {
                return u;
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** A small real JPEG in the app's files dir, as a picker would return. */
    private static String jpeg(String name) {
        // A 60 by 40 image; the path it returns is what a picker result would carry.
        return writeJpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), 60, 40);
    }

    @Test
    public void newNicknameComesBackToTheTabIsStoredAndKeepsTheRole() {
        openMyTab("13800000001");
        clickMy(R.id.tv_nickname);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        NickNameActivity nick = openForResult(NickNameActivity.class, started);
        // The editor opens filled with user 1's current name.
        assertEquals("审核员", text(root(nick), R.id.et_nick_name));
        type(nick, R.id.et_nick_name, "老张");
        click(nick, R.id.btn_gatewaySure);
        waitFor(nick::isFinishing);
        returnResult(nick, started[0]);

        assertEquals("老张", text(myTab, R.id.tv_user_name));
        assertEquals("老张", stored().content.userInfo.name);
        // attr3 has to survive the rename, both in the stored login and on the server.
        assertEquals("3", stored().content.userInfo.attr3);
        assertEquals("老张", user("1").get("name"));
        assertEquals("3", user("1").get("attr3"));
        user("1").put("name", "审核员"); // the other tests know the seeded reviewer by its name
    }

    @Test
    public void nicknameRules() {
        openMyTab("13800000002");
        clickMy(R.id.tv_nickname);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        NickNameActivity nick = openForResult(NickNameActivity.class, started);
        // A name made only of spaces counts as empty.
        type(nick, R.id.et_nick_name, "  ");
        ShadowToast.reset();
        click(nick, R.id.btn_gatewaySure);
        assertEquals("昵称不能为空", toast());

        // the same name again: the screen closes without asking the backend or answering the tab
        type(nick, R.id.et_nick_name, "王医生");
        click(nick, R.id.btn_gatewaySure);
        assertTrue(nick.isFinishing());
        // RESULT_CANCELED is what an activity reports when it finishes without setting a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(nick).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the image views decode the files for real
    public void pickedAvatarIsCroppedUploadedAndStored() {
        openMyTab("13800000002");
        clickMy(R.id.tv_setting);
        // The setting item opens a dialog, and its picture choice starts the photo picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (picker[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        // The avatar picker allows one photo, against the feedback picker's three.
        assertEquals(1, picker[0].intent.getIntExtra("max_select_count", 0));
        // The picker's answer is delivered by hand, carrying one freshly written JPEG.
        shadowOf(main).receiveResult(picker[0].intent, Activity.RESULT_OK, pickedPhotos(jpeg("head.jpg")));

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        PhotoEditActivity edit = openForResult(PhotoEditActivity.class, started);
        // cropMode is read as a string extra; an int extra would come back as null here.
        assertEquals("2", started[0].intent.getStringExtra("cropMode"));
        click(edit, R.id.tv_rightButton);
        returnResult(edit, started[0]);

        // attr7 is an empty string for this user until the uploaded avatar's URL is stored.
        waitFor(() -> !"".equals(user("2").get("attr7")));
        String url = (String) user("2").get("attr7");
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        assertEquals(url, stored().content.userInfo.attr7);
    }

    @Test
    public void pickerErrorIsShownAndACancelledPhotoOpensNoEditor() {
        openMyTab("13800000003");
        clickMy(R.id.iv_user_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, 11111, null);
        assertTrue(ShadowToast.showedToast("调用手机相机出错！")); // the other tabs' lists may toast later

        camera();
        clickMy(R.id.iv_user_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent shot = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(shot, Activity.RESULT_CANCELED, null);
        // Every intent still queued is drained, and none may target PhotoEditActivity;
        // filterEquals compares action, data, type, component and categories, not extras.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertFalse(next.intent.filterEquals(new Intent(main, PhotoEditActivity.class)));
        }
    }

    @Test
    public void feedbackWithPhotosReachesTheBackend() {
        openMyTab("13800000003");
        clickMy(R.id.tv_feedback);
        FeedbackActivity feedback = launch(FeedbackActivity.class, nextStarted(main));
        type(feedback, R.id.edit_question, "希望增加羊病的资料");
        type(feedback, R.id.edit_phone, "13900000000");
        // Two gallery photos against a limit of three, shown as 2/3.
        Intent picker = pickFromGallery(feedback, jpeg("a.jpg"), jpeg("b.jpg"));
        assertEquals(3, picker.getIntExtra("max_select_count", 0));
        assertEquals("2/3", text(root(feedback), R.id.feedback_pic_num));
        camera();
        // A cancelled shot adds no photo and leaves the dialog closed.
        shadowOf(feedback).receiveResult(shoot(feedback), Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A shot then fills the third slot, giving 3/3.
        shootWhileWriting(feedback);
        assertEquals("3/3", text(root(feedback), R.id.feedback_pic_num));

        // The offline send must not finish the screen, so the online send afterwards is the one
        // that is checked.
        offline(() -> click(feedback, R.id.feedback_send));
        ShadowToast.reset();
        click(feedback, R.id.feedback_send);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        // The newest advice row is the last one in the table.
        Map<String, Object> advice = server.rows("advice").get(server.rows("advice").size() - 1);
        assertEquals("希望增加羊病的资料", advice.get("content"));
        assertEquals("13900000000", advice.get("mobile"));
        // Three photos give three comma-separated URLs.
        assertEquals(3, ((String) advice.get("url")).split(",").length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are decoded for real
    public void feedbackRules() {
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        type(feedback, R.id.edit_question, "");
        click(feedback, R.id.feedback_send);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.edit_question, "好用");
        type(feedback, R.id.edit_phone, "");
        click(feedback, R.id.feedback_send);
        assertEquals("请输入手机号码", toast());

        // a draft whose photo was deleted since
        String gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg").getPath();
        // A saved draft whose photo path was never written makes the send fail at the photo check.
        UserSession.setSession("好用", "13900000000", new ArrayList<>(Arrays.asList(gone)));
        click(launch(FeedbackActivity.class), R.id.feedback_send);
        // The draft is cleared at once so later feedback screens start empty; the toast is awaited
        // only afterwards.
        UserSession.setSession(null, null, null);
        waitForToast("图片不存在，请重新选择");
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartAsksAgain() {
        openMyTab("13800000001");
        clickMy(R.id.tv_quit);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A new helper holds nothing from this run, so the splash can only see what the logout
        // left stored.
        AnimalApp.commonHelper = CommonHelper.get(RuntimeEnvironment.getApplication()); // the app starts again
        SplashActivityNew splash = launch(SplashActivityNew.class);
        // The splash moves on after a delay, so 5000 ms of clock are run first.
        idle(5000);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void messageCentreOpensFromTheTab() {
        openMyTab("13800000001");
        clickMy(R.id.tv_message);
        MessageActivity messages = launch(MessageActivity.class, nextStarted(main));
        tapRow((ListView) messages.findViewById(R.id.list_view), 0);
        MessageDetailActivity detail = launch(MessageDetailActivity.class, nextStarted(messages));
        ListView details = (ListView) detail.findViewById(R.id.list_view);
        // The first message opens a detail list of 10 entries.
        assertEquals(10, details.getAdapter().getCount());
    }

    @Test
    public void messageReplyOpensTheReplyDetail() {
        MessageReplyActivity replies = launch(MessageReplyActivity.class);
        tapRow((ListView) replies.findViewById(R.id.list_view), 0);
        Intent next = nextStarted(replies);
        assertEquals(ReplyDetailActivity.class.getName(), next.getComponent().getClassName());
        // Opening a reply also finishes the reply list.
        assertTrue(replies.isFinishing());
        launch(ReplyDetailActivity.class, next);
    }
}
