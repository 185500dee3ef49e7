/*
 * Walks the epidemic features end to end: help requests and their replies, warnings on the map,
 * outbreak reports and their review, testing organisations, news and policies. Each test seeds
 * rows through the base class's api helper and logs in, and many then open a screen from a home
 * grid cell. It launches the intent that screen starts, waits for rows and acts on them. Several
 * tests also check the result against a backend list. The static helpers for seeding, opening the
 * newest request, filling a report and reviewing are shared with EpidemicRulesTest.
 */
package cn.garsatec.com.animalhusbandry.epidemic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.AlarmActivity;
import cn.garsatec.com.animalhusbandry.activity.AlarmDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.CheckRecordActivity;
import cn.garsatec.com.animalhusbandry.activity.ConsultActivity;
import cn.garsatec.com.animalhusbandry.activity.DetectionActivity;
import cn.garsatec.com.animalhusbandry.activity.DetectionListActivity;
import cn.garsatec.com.animalhusbandry.activity.EpidemicInfoActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.activity.PolicyDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.PolicyRegulationActivity;
import cn.garsatec.com.animalhusbandry.activity.RecentNewDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.RecentNewsActivity;
import cn.garsatec.com.animalhusbandry.activity.ReplyDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.ReportInfoActivity;
import cn.garsatec.com.animalhusbandry.activity.ReportedActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The epidemic jobs: help requests and their replies, warnings, outbreak reports and their review, testing, news, policies. */
public class EpidemicTest extends AppTest {

    /** The first entry of a list answer. */
    static JsonObject first(JsonObject answer) {
        // Reads content.listData and takes element 0; on an empty list get(0) throws, so callers
        // seed a row first.
        return answer.getAsJsonObject("content").getAsJsonArray("listData").get(0).getAsJsonObject();
    }

    /** A small real JPEG in the app's cache dir, as a picker returns it. */
    static String photo(Activity activity, String name, int width, int height) {
        // The file is written to the activity's cache dir, a place the app itself can read from.
        return writeJpeg(new File(activity.getCacheDir(), name), width, height);
    }

    static void ask(String userId, String symptom) {
        // Only the user and symptom vary while the animal, counts and temperature are fixed, so
        // tests find a request by its symptom.
        api("api/mobile/epidemicRequest/request", "userId", userId, "animalName", "牛", "symptom", symptom,
                "sickNum", "2", "deathNum", "0", "temperature", "40");
    }

    @Test
    public void browseHelpRequestsRefreshAndLoadMoreUpToTheTotal() {
        // Eleven requests are more than one page of ten.
        for (int i = 1; i <= 11; i++) {
            ask("3", "浏览" + i);
        }
        Intent start = openFromHomeGrid("13800000002", 0);
        // The total is read as user 2 before launch, and one more request is added later, so the
        // loop below aims at total + 1.
        int total = totalCount(api("api/mobile/epidemicRequest/list", "userId", "2"));
        ConsultActivity consult = launch(ConsultActivity.class, start);
        ListView list = rows(root(consult), R.id.list_view, 10);
        // The newest request heads the list, so the last of the eleven seeded is row 0.
        assertEquals("浏览11", text(row(list, 0), R.id.tv_content));
        assertEquals("李专家", text(row(list, 0), R.id.tv_user_name));

        ask("3", "刚发布");
        SmartRefreshLayout refresh = (SmartRefreshLayout) consult.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        idle(3000);
        // After a pull-to-refresh, the request made after launch must be at the top.
        waitFor(() -> "刚发布".equals(text(row(list, 0), R.id.tv_content)));

        // Each pass loads one more page and expects ten more rows, capped at total + 1; with total
        // 25 it expects 20, then 26, and stops once shown reaches 30.
        for (int shown = 10; shown < total + 1; shown += 10) {
            refresh.autoLoadMore();
            idle(3000);
            rows(root(consult), R.id.list_view, Math.min(shown + 10, total + 1));
        }
        assertEquals("数据全部加载完毕", toast());
        // One more load past the end must add no rows.
        refresh.autoLoadMore();
        idle(3000);
        assertEquals(total + 1, list.getAdapter().getCount());
    }

    @Test
    public void askForHelpWithTwoPhotosPrivately() {
        ask("3", "只有文字");
        logIn("13800000002");
        ConsultActivity consult = launch(ConsultActivity.class);
        click(consult, R.id.iv_question);
        EpidemicInfoActivity info = launch(EpidemicInfoActivity.class, nextStarted(consult));
        Spinner animals = (Spinner) info.findViewById(R.id.spinner_category);
        // Five animals must be loaded before an item is picked; item 1 is stored as 牛, as checked
        // below.
        waitFor(() -> animals.getAdapter() != null && animals.getAdapter().getCount() == 5);
        animals.setSelection(1);
        idle(100);
        type(info, R.id.et_attack_count, "5");
        type(info, R.id.et_die_count, "1");
        type(info, R.id.et_temperature, "41.5");
        type(info, R.id.et_symptom, "高热、咳嗽");
        type(info, R.id.et_medication, "青霉素");
        type(info, R.id.et_urgent_immunity, "否");
        type(info, R.id.et_vaccine, "已免疫口蹄疫");
        ((RadioButton) info.findViewById(R.id.radio_button_private)).setChecked(true);
        Intent picker = pickFromGallery(info, photo(info, "tall.jpg", 20, 40), photo(info, "wide.jpg", 40, 20));
        // The gallery picker is asked for at most three photos.
        assertEquals(3, picker.getIntExtra("max_select_count", 0));
        idle(100);

        ((RecyclerView) info.findViewById(R.id.rv_photo)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first photo opens a preview given one rotation entry per photo, here "0" and
        // "1" for two photos.
        Intent preview = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("0", "1"), preview.getStringArrayListExtra("photoSelectRoration"));
        camera();
        shadowOf(info).receiveResult(shoot(info), Activity.RESULT_CANCELED, null);
        // A canceled camera result must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The first commit runs offline and must fail, and the toasts are then cleared so the next
        // assertion sees only the second commit's toast.
        offline(() -> click(info, R.id.btn_commit));
        ShadowToast.reset();
        click(info, R.id.btn_commit);
        assertEquals("发布成功", toast());
        waitFor(info::isFinishing);
        JsonObject mine = first(api("api/mobile/epidemicRequest/list", "userId", "2", "page", "1", "pageSize", "1"));
        // The private choice stores visibility 1, the temperature is kept as 41.5, and url holds
        // exactly two comma-separated .jpg names, one per photo.
        assertTrue(mine.toString(), "牛".equals(mine.get("animalName").getAsString()) && mine.get("visibility").getAsInt() == 1
                && mine.get("temperature").getAsDouble() == 41.5 && mine.get("url").getAsString().matches("[^\",]+\\.jpg,[^\",]+\\.jpg"));
        // Queried as user 3, the list must not hold the private request.
        assertNull(entry(api("api/mobile/epidemicRequest/list", "userId", "3"), "symptom", "高热、咳嗽"));

        ListView list = (ListView) launch(ConsultActivity.class).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && "高热、咳嗽".equals(text(row(list, 0), R.id.tv_content)));
        // A request with two photos shows the second image view in its row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_content2).getVisibility());
        // Row 1 is drawn into row 0's view, which showed photos, and must hide the image strip, so
        // a reused view does not keep the previous row's pictures.
        View recycled = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals(View.GONE, recycled.findViewById(R.id.ll_image).getVisibility());
    }

    /** Opens the consult list as this user and the newest help request's replies. */
    static ReplyDetailActivity openNewestRequest(String mobile, String symptom) {
        logIn(mobile);
        ConsultActivity consult = launch(ConsultActivity.class);
        ListView list = (ListView) consult.findViewById(R.id.list_view);
        // Waiting until row 0 shows the symptom makes sure the row tapped is the request just
        // seeded.
        waitFor(() -> list.getAdapter() != null && symptom.equals(text(row(list, 0), R.id.tv_content)));
        tapRow(list, 0);
        return launch(ReplyDetailActivity.class, nextStarted(consult));
    }

    @Test
    public void readAndAnswerAHelpRequest() {
        ask("3", "羊不吃草");
        String id = first(api("api/mobile/epidemicRequest/list", "page", "1", "pageSize", "1")).get("id").getAsString();
        api("api/mobile/epidemicRequestReply/create", "requestId", id, "replyPerson", "1", "beRepliedPerson", "3",
                "replyContent", "先量体温");
        ReplyDetailActivity detail = openNewestRequest("13800000002", "羊不吃草");
        // With no reply tapped, the hint names the request's author.
        assertEquals("回复：李专家", ((TextView) detail.findViewById(R.id.et_input)).getHint().toString());
        ListView replies = rows(root(detail), R.id.list_view, 1);
        assertEquals("先量体温", text(row(replies, 0), R.id.tv_content));
        assertEquals("审核员", text(row(replies, 0), R.id.tv_user_name));

        type(detail, R.id.et_input, "建议隔离观察");
        ShadowToast.reset();
        click(detail, R.id.btn_commit);
        assertEquals("回复成功", toast());
        // The new reply is listed first and is credited to the logged-in user.
        rows(root(detail), R.id.list_view, 2);
        assertEquals("建议隔离观察", text(row(replies, 0), R.id.tv_content));
        assertEquals("王医生", text(row(replies, 0), R.id.tv_user_name));
        // A reply to the request itself, not to another reply, hides the replied-name field.
        assertEquals(View.GONE, row(replies, 0).findViewById(R.id.tv_replied_name).getVisibility());
    }

    @Test
    public void warningsOnTheMapAndTheTappedOnesDetail() throws Exception {
        // Home grid cell 2 opens the warnings screen.
        AlarmActivity alarm = launch(AlarmActivity.class, openFromHomeGrid("13800000002", 2));
        ListView list = rows(root(alarm), R.id.list_view, 2);
        assertEquals("成都市锦江区发现非洲猪瘟疫情", text(row(list, 0), R.id.tv_content));
        // The markers are kept in private fields, overlays on BaiduMap and position on
        // MarkerOptions, which are read here by reflection.
        Field overlays = BaiduMap.class.getDeclaredField("overlays");
        Field position = MarkerOptions.class.getDeclaredField("position");
        overlays.setAccessible(true);
        position.setAccessible(true);
        List<Double> latitudes = new ArrayList<>();
        for (Object marker : (List<?>) overlays.get(((MapView) alarm.findViewById(R.id.bmapView)).getMap())) {
            // Latitudes are rounded to three decimals, so 30.6574 becomes round(30657.4) / 1000.0
            // = 30.657.
            latitudes.add(Math.round(((LatLng) position.get(marker)).latitude * 1000) / 1000.0);
        }
        // containsAll allows other markers as long as both warnings are on the map.
        assertTrue(latitudes.toString(), latitudes.containsAll(Arrays.asList(30.657, 31.467)));

        tapRow(list, 1);
        AlarmDetailActivity detail = launch(AlarmDetailActivity.class, nextStarted(alarm));
        ListView shown = (ListView) detail.findViewById(R.id.list_view);
        // The detail screen lists only the tapped warning, with its address given as province,
        // city and district joined by commas.
        assertEquals(1, shown.getAdapter().getCount());
        assertEquals("绵阳市涪城区禽流感预警", text(row(shown, 0), R.id.tv_title));
        assertEquals("四川省,绵阳市,涪城区", text(row(shown, 0), R.id.tv_address));
    }

    /** Lets the screen's requests answer (the spinners chain them, each answer may reload another spinner). */
    static void settle() {
        // Passes waitFor a condition that only becomes true after 500 ms of wall-clock time, since
        // a chain of spinner loads has no single state to wait for.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Picks the spinner's item once its list (re)loaded with n items, and lets what that asks for answer. */
    static void pick(Activity activity, int id, int n, int position) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        // Waiting for exactly n items keeps the selection off a stale list that another spinner's
        // answer is about to replace.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == n);
        spinner.setSelection(position);
        // A selection may start another request, and settle lets it answer before the next pick.
        settle();
    }

    /** Fills the outbreak report: 牛, 口蹄疫 (type-ahead), 四川省/绵阳市/涪城区, the counts. */
    static ReportInfoActivity fillReport(Activity reported, String symptom, String sick, String dead, String feed) {
        click(reported, R.id.iv_add_report);
        ReportInfoActivity info = launch(ReportInfoActivity.class, nextStarted(reported));
        // The province is picked first at index 0, then the animal; after the disease is chosen,
        // province index 1, city 2 and area 1 give the address named above, which the report test
        // reads back.
        pick(info, R.id.spinner_privance, 3, 0);
        pick(info, R.id.spinner_category, 4, 1);
        type(info, R.id.et_sick_category, "口");
        // Lets the type-ahead query answer before the suggestion list is read.
        idle(1000);
        ListView found = (ListView) info.findViewById(R.id.list_view);
        // The suggestion list must be shown with exactly one hit for 口.
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
        assertEquals("口蹄疫", text(row(found, 0), R.id.tv_sick_category));
        tapRow(found, 0);
        pick(info, R.id.spinner_privance, 3, 1);
        pick(info, R.id.spinner_city, 3, 2);
        pick(info, R.id.spinner_area, 3, 1);
        type(info, R.id.et_symptom, symptom);
        type(info, R.id.et_sick_num, sick);
        type(info, R.id.et_death_num, dead);
        type(info, R.id.et_feed_num, feed);
        return info;
    }

    @Test
    public void reportAnOutbreakWithAPhoto() {
        // Home grid cell 4 opens the outbreak reports.
        ReportedActivity reported = launch(ReportedActivity.class, openFromHomeGrid("13800000002", 4));
        ReportInfoActivity info = fillReport(reported, "牛口鼻起泡", "5", "1", "50");
        // Five sick of fifty fed gives 5 / 50 × 100 = 10.00, and one dead gives 1 / 50 × 100 =
        // 2.00.
        assertEquals("10.00", text(root(info), R.id.tv_sick_percent));
        assertEquals("2.00", text(root(info), R.id.tv_death_percent));
        click(info, R.id.checkbox);
        Intent picker = pickFromGallery(info, photo(info, "cow.jpg", 40, 30));
        assertEquals(3, picker.getIntExtra("max_select_count", 0));
        shootWhileWriting(info);
        // Offline first, then a second commit that must succeed, as in
        // askForHelpWithTwoPhotosPrivately.
        offline(() -> click(info, R.id.btn_commit));
        ShadowToast.reset();
        click(info, R.id.btn_commit);
        assertEquals("上报成功，等待审核", toast());
        waitFor(info::isFinishing);
        JsonObject mine = first(api("api/mobile/epidemicReport/myHistoryList", "userId", "2", "page", "1", "pageSize", "1"));
        for (String[] field : new String[][]{{"type_name", "口蹄疫"}, {"merger_name", "四川省,绵阳市,涪城区"},
                {"sick_rate", "10.00"}, {"dead_rate", "2.00"}, {"breed_num", "50"}, {"diagnosis", "0"}}) {
            assertEquals(mine.toString(), field[1], mine.get(field[0]).getAsString());
        }
        // pic must hold two .jpg names even though only one photo came from the gallery.
        assertTrue(mine.toString(), mine.get("pic").getAsString().matches("[^,]+\\.jpg,[^,]+\\.jpg"));
        ListView list = (ListView) launch(ReportedActivity.class).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && "牛口鼻起泡".equals(text(row(list, 0), R.id.tv_content)));
        // A new report shows as pending review.
        assertEquals("待审核", text(row(list, 0), R.id.tv_time));
    }

    static void report(String description) {
        // Seeds a report by user 2 with a fixed type, area, counts and rates; only the description
        // varies, so rows are found by it.
        api("api/mobile/epidemicReport/report", "typeId", "3", "areaId", "510703", "description", description,
                "reportBy", "2", "sickNum", "3", "deadNum", "0", "sickRate", "6.00", "deadRate", "0", "breedNum", "50", "diagnosis", "1");
    }

    /** Taps the report in the review list and answers the dialog with this button; returns the toast. */
    static String review(ListView list, String description, int button) {
        int at = waitForRow(list, R.id.tv_description, description);
        tapRow(list, at);
        // Toasts are cleared after the tap and before the button, so the returned toast is this
        // review's own.
        ShadowToast.reset();
        pressDialogButton(button);
        String toast = toast();
        // The toast is read first; the wait then holds until the report leaves the list, since a
        // reviewed report no longer belongs among the unreviewed ones.
        waitFor(() -> rowWith(list, R.id.tv_description, description) < 0);
        return toast;
    }

    @Test
    public void reviewerPassesOneReportAndRejectsAnother() {
        report("待通过的上报");
        report("待驳回的上报");
        ReportedActivity reported = launch(ReportedActivity.class, openFromHomeGrid("13800000001", 4));
        // The reviewer's right icon opens a dialog whose positive button leads to the unreviewed
        // list.
        click(reported, R.id.iv_rightButton);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        CheckRecordActivity check = launch(CheckRecordActivity.class, nextStarted(reported));
        ListView list = (ListView) check.findViewById(R.id.list_view);
        // In the review dialog the negative button passes and the positive button rejects, and
        // each gives its own toast.
        assertEquals("审核通过", review(list, "待通过的上报", DialogInterface.BUTTON_NEGATIVE));
        assertEquals("已驳回", review(list, "待驳回的上报", DialogInterface.BUTTON_POSITIVE));

        ListView history = (ListView) launch(CheckRecordActivity.class, new Intent().putExtra("category", "history"))
                .findViewById(R.id.list_view);
        // The history list shows each reviewed report with its outcome.
        assertEquals("审核通过", text(row(history, waitForRow(history, R.id.tv_description, "待通过的上报")), R.id.tv_state));
        assertEquals("审核不通过", text(row(history, waitForRow(history, R.id.tv_description, "待驳回的上报")), R.id.tv_state));
    }

    @Test
    public void testingOrganisationsAndTheirProjectsForTheChosenAnimal() {
        // Home grid cell 1 opens the testing screen.
        DetectionActivity detection = launch(DetectionActivity.class, openFromHomeGrid("13800000002", 1));
        // The left list holds four animals, and the right list already shows organisations for the
        // first one.
        ListView animals = rows(root(detection), R.id.list_view_left, 4);
        ListView organisations = (ListView) detection.findViewById(R.id.list_view_right);
        int at = waitForRow(organisations, R.id.tv_organization_name, "四川省动物疫病预防控制中心");
        assertEquals("028-85123456", text(row(organisations, at), R.id.tv_tel));
        tapRow(organisations, at);
        ListView projects = rows(root(launch(DetectionListActivity.class, nextStarted(detection))), R.id.list_view, 2);
        assertEquals("猪瘟抗体检测", text(row(projects, 1), R.id.type_name));
        assertEquals("30", text(row(projects, 1), R.id.home_price));
        assertEquals("50", text(row(projects, 1), R.id.abroad_price));
        // Row 0 has no abroad price and shows a placeholder instead.
        assertEquals("暂无", text(row(projects, 0), R.id.abroad_price));

        // Tapping another animal reloads the organisation list for that animal.
        tapRow(animals, 1);
        at = waitForRow(organisations, R.id.tv_organization_name, "绵阳市兽医检测站");
        tapRow(organisations, at);
        projects = rows(root(launch(DetectionListActivity.class, nextStarted(detection))), R.id.list_view, 1);
        assertEquals("布鲁氏菌病检测", text(row(projects, 0), R.id.type_name));
    }

    @Test
    public void epidemicDynamicsFromHomeAndTheirDetail() {
        MainActivity main = mainScreen("13800000002");
        idle(100);
        // The home screen's read-more link opens the news list.
        click(main, R.id.ll_read_more);
        RecentNewsActivity news = launch(RecentNewsActivity.class, nextStarted(main));
        ListView list = rows(root(news), R.id.list_view, 2);
        assertEquals("本周动物疫情总体平稳", text(row(list, 0), R.id.tv_title));
        assertEquals("2018-01-19", text(row(list, 0), R.id.tv_time));
        tapRow(list, 1);
        RecentNewDetailActivity detail = launch(RecentNewDetailActivity.class, nextStarted(news));
        // The detail shows the article's HTML through loadDataWithBaseURL, read back from the
        // WebView's shadow.
        assertEquals("<p>冬季气温低，仔猪腹泻多发，请做好保温。</p>",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void policiesAndTheirDetail() {
        // Home grid cell 6 opens the policy list.
        PolicyRegulationActivity policies = launch(PolicyRegulationActivity.class, openFromHomeGrid("13800000002", 6));
        ListView list = rows(root(policies), R.id.list_view, 2);
        assertEquals("中华人民共和国动物防疫法", text(row(list, 0), R.id.tv_title));
        tapRow(list, 1);
        PolicyDetailActivity detail = launch(PolicyDetailActivity.class, nextStarted(policies));
        // As with the news detail, the policy's HTML body is loaded as data rather than from a
        // URL.
        assertEquals("<p>病死畜禽应当按照规定进行无害化处理……</p>",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
