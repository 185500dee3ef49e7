/*
 * Tests the RongIM chat flows: connecting as the logged-in user, the unread notice on the main
 * screen, a private chat opened from an expert's introduction, and the conversation list. Static
 * flags in AppConstants carry the connection and unread state between the app and the tests, so
 * each test resets them first. The connected helper has to run before anything that uses the IM
 * client, since it waits until the client's current user id matches.
 */
package cn.garsatec.com.animalhusbandry.im;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.ConversationActivity;
import cn.garsatec.com.animalhusbandry.activity.ExpertIntroductionActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import io.rong.imkit.ConversationListActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat through RongIM: connecting, the unread notice on Home, a private chat and the conversation list. */
public class ImTest extends AppTest {

    /** A fresh process: not connected, nothing unread. */
    @Before
    public void freshProcess() {
        // These are static fields, so without the reset a previous test's connection or unread
        // state would carry into this one.
        AppConstants.imConnected = false;
        AppConstants.hasUnreadMessage = false;
    }

    /** Logs in and waits until the main screen has connected to IM as this user. */
    private static ActivityController<MainActivity> connected(String mobile, String userId) {
        logIn(mobile);
        // Built through a controller so the test can later pause and resume the screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Both the flag and the client's user id are checked, so a connection left by another user
        // does not count.
        waitFor(() -> AppConstants.imConnected && userId.equals(RongIMClient.getInstance().getCurrentUserId()));
        return main;
    }

    /** Opens a private chat with expert 李专家 (user 3) from his introduction, and sends a text there. */
    private static ConversationActivity chatWithExpert(MainActivity main, String text) {
        Intent intro = new Intent(main, ExpertIntroductionActivity.class)
                .putExtra("expertId", 2).putExtra("usetId", 3).putExtra("pic", "");
        ExpertIntroductionActivity expert = launch(ExpertIntroductionActivity.class, intro);
        // The commit button is pressed only once the name has arrived, which shows that the
        // introduction has loaded.
        waitFor(() -> "李专家".equals(text(root(expert), R.id.tv_doctor_name)));
        click(expert, R.id.btn_commit);
        ConversationActivity chat = launch(ConversationActivity.class, nextStarted(expert));
        // The input bar is the second child of the fragment's root, with the text field and the
        // send button as its first two children; these positions follow RongIM's conversation
        // layout.
        ViewGroup inputBar = (ViewGroup) ((ViewGroup) chatFragment(chat).getView()).getChildAt(1);
        ((EditText) inputBar.getChildAt(0)).setText(text);
        ((Button) inputBar.getChildAt(1)).performClick();
        return chat;
    }

    private static Fragment chatFragment(ConversationActivity chat) {
        return chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
    }

    @Test
    public void incomingMessageShowsTheNoticeOnHome() {
        ActivityController<MainActivity> main = connected("13800000002", "2");
        View notice = main.get().findViewById(R.id.iv_message_notice);
        assertEquals(View.GONE, notice.getVisibility());

        // the IM server delivers a message (the stand-in delivers a private message to oneself)
        RongIM.getInstance().sendMessage(RongIM.getInstance()
                .openConversation(Conversation.ConversationType.PRIVATE, "2", null), "您有一条新消息");
        // The notice is checked after a pause and resume, when the screen updates it.
        main.pause().resume();
        assertEquals(View.VISIBLE, notice.getVisibility());

        // opening the conversation list reads it
        click(main.get(), R.id.rl_switch_city);
        // The list is opened by a URI whose path is /conversationlist, and the next resume hides
        // the notice again.
        assertEquals("/conversationlist", nextStarted(main.get()).getData().getPath());
        main.pause().resume();
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void homeOpensTheListOfTheChatsOfThisRun() {
        ActivityController<MainActivity> main = connected("13800000001", "1");
        chatWithExpert(main.get(), "在吗");

        click(main.get(), R.id.rl_switch_city);
        // The started intent is built into ConversationListActivity directly rather than through
        // launch.
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, nextStarted(main.get())).setup().get();
        // The list view is found by position: the first child of the content view's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        ListView rows = (ListView) root.getChildAt(0);
        boolean listed = false;
        // Rows are compared by their string form: the expert's name, a newline, then the sender's
        // mobile and the text. listed becomes true if any row matches.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            listed |= rows.getAdapter().getItem(i).toString().equals("李专家\n13800000001：在吗");
        }
        assertTrue(listed);
    }
}
