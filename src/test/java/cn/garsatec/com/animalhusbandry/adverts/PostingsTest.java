/*
 * Tests the user's own postings, reached from the adverts screen's right icon. Each row's
 * long-press menu either opens an editor pre-filled with the posting or deletes it. The publish
 * menu's three dialog buttons open the job offer, job-wanted and advertisement forms. Each change
 * is checked against a backend list through held or entry, and published offers and ads are also
 * checked on the listing screens. The helpers chain: myPostings opens the records screen, and
 * publishMenu and swipeMenu drive the dialogs raised on it.
 */
package cn.garsatec.com.animalhusbandry.adverts;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.AdvertisesActivity;
import cn.garsatec.com.animalhusbandry.activity.AdvertisesInfoActivity;
import cn.garsatec.com.animalhusbandry.activity.CandidateActivity;
import cn.garsatec.com.animalhusbandry.activity.PublishAdverActivity;
import cn.garsatec.com.animalhusbandry.activity.PunishRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PostingsTest extends AppTest {

    /** Opens "发布记录" from the adverts screen's right icon. */
    static PunishRecordActivity myPostings() {
        AdvertisesInfoActivity adverts = launch(AdvertisesInfoActivity.class);
        // The icon's tap only starts an intent, and nextStarted picks that intent up so the
        // records screen can be launched with it.
        click(adverts, R.id.iv_rightButton);
        return launch(PunishRecordActivity.class, nextStarted(adverts));
    }

    /** Picks one of the publish menu's choices (a button of its dialog) and returns the screen it opens. */
    static <T extends Activity> T publishMenu(PunishRecordActivity records, int button, Class<T> screen) {
        click(records, R.id.iv_rightButton);
        // Lets the menu dialog show before one of its buttons is pressed; the tests use the
        // negative button for a job offer, positive for a job-wanted ad and neutral for an
        // advertisement.
        idle(10);
        pressDialogButton(button);
        return launch(screen, nextStarted(records));
    }

    /** Long-presses the row (the swipe menu's other gesture) and taps the menu's button with this text. */
    static void swipeMenu(ListView list, int position, String button) {
        // Calls the list's long-click listener directly, passing the position as the row id as
        // well; this throws if the list has no such listener.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        // The menu shows as the latest dialog, so its button is found by text inside that dialog's
        // window and clicked.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, button).performClick();
    }

    static JsonObject held(String list, String field, String value) {
        // Sends both recruitBy and askBy as 2 so one call serves either list, and returns the
        // entry whose field equals value, or null when none does, which the delete checks rely on.
        return entry(api(list, "recruitBy", "2", "askBy", "2"), field, value);
    }

    @Test
    public void myPostingsOpenPreFilledForEditingAndAreDeletedOnTheBackend() {
        AdvertsTest.recruit("2", "饲料销售");
        AdvertsTest.jobWanted("2", "养殖技术员");
        logIn("13800000002");
        PunishRecordActivity records = myPostings();
        ListView offers = AdvertsTest.list(records, R.id.recent_recruit_listView);
        int at = waitForRow(offers, R.id.tv_title, "饲料销售");
        // An approved posting shows its review state in the row's time field.
        assertEquals("审核通过", text(row(offers, at), R.id.tv_time));
        swipeMenu(offers, at, "编辑");
        // The edit choice starts the editor, which must show the posting's own position and
        // contact.
        AdvertisesActivity edit = launch(AdvertisesActivity.class, nextStarted(records));
        assertEquals("饲料销售", text(root(edit), R.id.et_position));
        assertEquals("张老板", text(root(edit), R.id.et_advertiseser));

        // The records screen still holds the same rows, so the index found before the edit still
        // points at this offer.
        swipeMenu(offers, at, "删除");
        waitForToast("删除成功");
        assertNull(held("api/mobile/recruit/myList", "position", "饲料销售"));

        // Switches to the job-wanted tab, whose list has its own id.
        click(records, R.id.tv_recorde_candiddate);
        ListView seekers = AdvertsTest.list(records, R.id.recent_job_listView);
        swipeMenu(seekers, waitForRow(seekers, R.id.tv_title, "养殖技术员"), "删除");
        waitForToast("删除成功");
        assertNull(held("api/mobile/jobWanted/myList", "askPosition", "养殖技术员"));

        AdvertsTest.recruit("1", "唯一的招聘"); // the reviewer's only posting: the list is empty after its delete
        // The reviewer account is used next, and its record list holds only the posting just
        // seeded.
        logIn("13800000001");
        ListView only = AdvertsTest.list(myPostings(), R.id.recent_recruit_listView);
        swipeMenu(only, waitForRow(only, R.id.tv_title, "唯一的招聘"), "删除");
        waitForToast("删除成功");
        // Deleting the last row must remove it from the list rather than leave the stale row
        // shown.
        waitFor(() -> rowWith(only, R.id.tv_title, "唯一的招聘") < 0);
    }

    @Test
    public void aJobOfferIsHeldByTheBackendAndListed() {
        logIn("13800000002");
        // The negative button opens the job offer form.
        AdvertisesActivity offer = publishMenu(myPostings(), DialogInterface.BUTTON_NEGATIVE, AdvertisesActivity.class);
        type(offer, R.id.et_position, "猪场场长");
        type(offer, R.id.et_salary, "9000");
        type(offer, R.id.et_workplace, "眉山");
        type(offer, R.id.et_require, "五年经验");
        type(offer, R.id.et_advertiseser, "王先生");
        type(offer, R.id.et_phone, "13922222222");
        click(offer, R.id.btn_commit);
        waitForToast("发布成功");
        // A successful publish closes the form.
        assertTrue(offer.isFinishing());
        JsonObject held = held("api/mobile/recruit/list", "position", "猪场场长");
        // The backend returns snake_case names such as work_location, while the seed calls use
        // other names for the same fields.
        assertEquals("眉山", held.get("work_location").getAsString());
        assertEquals("王先生", held.get("recruit_people").getAsString());
        waitForRow(AdvertsTest.list(launch(AdvertisesInfoActivity.class), R.id.recruit_list_view), R.id.tv_position, "猪场场长");
    }

    @Test
    public void aJobWantedAdIsHeldByTheBackendAndListed() {
        logIn("13800000002");
        // The positive button opens the job-wanted form.
        CandidateActivity ad = publishMenu(myPostings(), DialogInterface.BUTTON_POSITIVE, CandidateActivity.class);
        type(ad, R.id.et_position, "宠物美容师");
        type(ad, R.id.et_salary, "6000");
        type(ad, R.id.et_workplace, "成都");
        type(ad, R.id.et_require, "持证");
        type(ad, R.id.et_candidate, "小陈");
        type(ad, R.id.et_phone, "13933333333");
        click(ad, R.id.btn_commit);
        waitForToast("发布成功");
        JsonObject held = held("api/mobile/jobWanted/list", "ask_position", "宠物美容师");
        assertEquals("小陈", held.get("ask_people").getAsString());
        AdvertisesInfoActivity adverts = launch(AdvertisesInfoActivity.class);
        // Job-wanted ads sit under the candidate tab, so that tab is opened before the row is
        // awaited.
        click(adverts, R.id.tv_candidate);
        waitForRow(AdvertsTest.list(adverts, R.id.job_wanted_listView), R.id.tv_position, "宠物美容师");
    }

    @Test
    public void aPublishedAdvertIsHeldByTheBackend() {
        logIn("13800000002");
        // The neutral button opens the advertisement form, whose link goes in et_content.
        PublishAdverActivity publish = publishMenu(myPostings(), DialogInterface.BUTTON_NEUTRAL, PublishAdverActivity.class);
        type(publish, R.id.et_content, "http://feed.example.cn/");
        tapAdd(publish, 0);
        pickPhotos(publish, 1);
        // The first submit runs offline and must fail without breaking the form, since a second
        // submit of the same data has to succeed.
        offline(() -> click(publish, R.id.tv_rightButton));
        click(publish, R.id.tv_rightButton);
        waitForToast("发布成功");
        JsonObject held = entry(api("api/mobile/advertisement/APPADList"), "value", "http://feed.example.cn/");
        // The stored entry's key must name an image that the server serves with content, which
        // shows the picture was uploaded.
        assertTrue(servedLength(held.get("key").getAsString()) > 0);
    }

    @Test
    public void emptyFieldsOfAnAdvertAreRefused() {
        logIn("13800000002");
        PublishAdverActivity publish = launch(PublishAdverActivity.class);
        click(publish, R.id.tv_rightButton);
        // The link is checked before the picture, so an empty form reports the missing link first.
        waitForToast("链接不能为空");
        type(publish, R.id.et_content, "http://nopic.example.cn/");
        click(publish, R.id.tv_rightButton);
        waitForToast("请选择广告图片");
        assertNotNull(api("api/mobile/advertisement/APPADList").get("content"));
        // The ad list still answers, but it holds nothing for the refused link.
        assertNull(entry(api("api/mobile/advertisement/APPADList"), "value", "http://nopic.example.cn/"));
    }
}
