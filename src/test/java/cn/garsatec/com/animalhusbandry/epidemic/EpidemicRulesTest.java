/*
 * Checks the rules and failure paths behind the epidemic screens. The help form names its first
 * missing or out-of-range field, and the outbreak report computes its rates and refuses bad input.
 * Only a reviewer gets the review menu, replies name whom they answer, lists keep paging after a
 * reply or a failed first load, and photos shrink to a size bound. The class reuses EpidemicTest's
 * static helpers through a static import, and the form checks go through commit so each toast
 * comes from one click.
 */
package cn.garsatec.com.animalhusbandry.epidemic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.CheckRecordActivity;
import cn.garsatec.com.animalhusbandry.activity.ConsultActivity;
import cn.garsatec.com.animalhusbandry.activity.EpidemicInfoActivity;
import cn.garsatec.com.animalhusbandry.activity.ReplyDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.ReportInfoActivity;
import cn.garsatec.com.animalhusbandry.activity.ReportedActivity;
import cn.garsatec.com.animalhusbandry.util.BitmapUtils;

import android.content.Intent;

import java.io.File;
import java.util.Random;

import static cn.garsatec.com.animalhusbandry.epidemic.EpidemicTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules, branches and error paths the epidemic jobs rest on. */
public class EpidemicRulesTest extends AppTest {

    /** Clicks the commit button and returns the toast it gives. */
    static String commit(android.app.Activity activity) {
        // Clears earlier toasts so toast() can only return the one this click raises.
        ShadowToast.reset();
        click(activity, R.id.btn_commit);
        return toast();
    }

    @Test
    public void helpRequestRefusesMissingFieldsAndATemperatureOutOf35To43() {
        logIn("13800000002");
        // Counting before the refused submits lets the test show later that none of them stored a
        // request.
        int before = totalCount(api("api/mobile/epidemicRequest/list", "userId", "3"));
        EpidemicInfoActivity info = launch(EpidemicInfoActivity.class);
        // The animal list arrives after launch, so its adapter is awaited before an item is
        // selected.
        waitFor(() -> ((android.widget.Spinner) info.findViewById(R.id.spinner_category)).getAdapter() != null);
        ((android.widget.Spinner) info.findViewById(R.id.spinner_category)).setSelection(4); // 其他
        idle(100);
        // Choosing the last animal item shows the free-text animal name field, which the first
        // check then requires.
        assertEquals(View.VISIBLE, info.findViewById(R.id.et_animal_category).getVisibility());
        // Each commit fills one more field and names the next missing one, which fixes the check
        // order: name, sick count, death count, temperature, symptom, medication, urgent immunity,
        // vaccine.
        assertEquals("请输入动物名称", commit(info));
        type(info, R.id.et_animal_category, "驴");
        assertEquals("请输入正确的发病数量", commit(info));
        type(info, R.id.et_attack_count, "3");
        assertEquals("请输入正确的死亡数量", commit(info));
        type(info, R.id.et_die_count, "0");
        assertEquals("请输入体温", commit(info));
        type(info, R.id.et_temperature, "34.9");
        // 34.9 and 43.1 are refused while 43 passes, so 43 itself counts as within range.
        assertEquals("请输入正确的体温", commit(info));
        type(info, R.id.et_temperature, "43.1");
        assertEquals("请输入正确的体温", commit(info));
        type(info, R.id.et_temperature, "43");
        assertEquals("请输入症状", commit(info));
        type(info, R.id.et_symptom, "驴咳嗽");
        assertEquals("请输入治疗用药情况", commit(info));
        type(info, R.id.et_medication, "无");
        assertEquals("请输入紧急免疫情况", commit(info));
        type(info, R.id.et_urgent_immunity, "无");
        assertEquals("请输入疫苗情况", commit(info));
        // The total is unchanged, so none of the refused commits reached the backend.
        assertEquals(before, totalCount(api("api/mobile/epidemicRequest/list", "userId", "3")));

        type(info, R.id.et_vaccine, "无");
        // The name is changed just before the last commit, so the stored entry must show the
        // field's latest text.
        type(info, R.id.et_animal_category, "骡");
        assertEquals("发布成功", commit(info));
        JsonObject others = first(api("api/mobile/epidemicRequest/list", "userId", "3", "page", "1", "pageSize", "1"));
        // Without the private choice the request is stored with visibility 0, and with no photos
        // its url is empty.
        assertTrue(others.toString(), "骡".equals(others.get("animalName").getAsString()) && others.get("visibility").getAsInt() == 0
                && "".equals(others.get("url").getAsString()));
    }

    @Test
    public void outbreakReportRefusesMissingFieldsAndOffersOnlyTheAnimalsDiseases() {
        ReportedActivity reported = launch(ReportedActivity.class);
        // Starts with zero sick, no death count and two fed, and leaves the symptom empty for the
        // first check.
        ReportInfoActivity info = fillReport(reported, "", "0", "", "2");
        View screen = root(info);
        assertEquals("0.00", text(screen, R.id.tv_sick_percent));
        // With 0 sick of 2 fed the sick rate reads 0.00, while an empty death count leaves its
        // rate at a bare 0.
        assertEquals("0", text(screen, R.id.tv_death_percent));
        assertEquals("请输入症状", commit(info));
        type(info, R.id.et_symptom, "发热");
        assertEquals("请输入发病数量", commit(info));
        type(info, R.id.et_sick_num, "3");
        type(info, R.id.et_feed_num, "2");
        // Three sick of two fed means more sick than fed, and the rate falls back to 0.
        assertEquals("0", text(screen, R.id.tv_sick_percent));
        type(info, R.id.et_sick_num, "1");
        // One sick of two fed gives 1 / 2 × 100 = 50, shown with two decimals as 50.00.
        assertEquals("50.00", text(screen, R.id.tv_sick_percent));
        assertEquals("请输入死亡数量", commit(info));
        type(info, R.id.et_death_num, "0");
        ((android.widget.Spinner) info.findViewById(R.id.spinner_area)).setSelection(0);
        idle(100);
        // Setting the area back to its first item leaves no address, which is refused even with
        // all counts filled.
        assertEquals("请选择地址", commit(info));

        type(info, R.id.et_sick_category, "口");
        idle(500);
        // 口 first lists suggestions; 猪瘟 is not among the chosen animal's diseases and must yield
        // only the no-match row.
        type(info, R.id.et_sick_category, "猪瘟");
        idle(1000);
        ListView found = (ListView) info.findViewById(R.id.list_view);
        waitFor(() -> "暂无匹配结果".equals(text(row(found, 0), R.id.tv_sick_category)));
        tapRow(found, 0);
        // Tapping the no-match row clears the field instead of filling it, so commit asks for a
        // disease category.
        assertEquals("", text(screen, R.id.et_sick_category));
        assertEquals("请添加疫病分类", commit(info));
    }

    @Test
    public void onlyAReviewerGetsTheReviewMenuAndReviewsOnlyUnreviewedReports() {
        logIn("13800000002");
        // A plain user's report screen hides the review icon.
        assertEquals(View.GONE, launch(ReportedActivity.class).findViewById(R.id.iv_rightButton).getVisibility());

        report("已审核过的上报");
        logIn("13800000001");
        ReportedActivity reported = launch(ReportedActivity.class);
        assertEquals(View.VISIBLE, reported.findViewById(R.id.iv_rightButton).getVisibility());
        // An empty category extra opens the unreviewed list, and history opens the reviewed one.
        ListView unreviewed = (ListView) launch(CheckRecordActivity.class, new Intent().putExtra("category", ""))
                .findViewById(R.id.list_view);
        // The negative button passes the report, as reviewerPassesOneReportAndRejectsAnother
        // shows, which moves it to history.
        review(unreviewed, "已审核过的上报", android.content.DialogInterface.BUTTON_NEGATIVE);
        ListView history = (ListView) launch(CheckRecordActivity.class, new Intent().putExtra("category", "history"))
                .findViewById(R.id.list_view);
        int at = waitForRow(history, R.id.tv_description, "已审核过的上报");
        ShadowDialog.reset();
        tapRow(history, at);
        // Tapping a reviewed report opens no dialog, so it cannot be reviewed again.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void replyToAReplyNamesItsAuthor() {
        ask("3", "鸡冠发紫");
        String id = first(api("api/mobile/epidemicRequest/list", "page", "1", "pageSize", "1")).get("id").getAsString();
        // The seeded reply is by user 1 to user 3's request, so tapping it must make the input
        // hint name that reply's author.
        api("api/mobile/epidemicRequestReply/create", "requestId", id, "replyPerson", "1", "beRepliedPerson", "3",
                "replyContent", "可能是禽流感");
        ReplyDetailActivity detail = openNewestRequest("13800000002", "鸡冠发紫");
        ListView replies = rows(root(detail), R.id.list_view, 1);

        tapRow(replies, 0);
        assertEquals("回复：审核员", ((TextView) detail.findViewById(R.id.et_input)).getHint().toString());
        type(detail, R.id.et_input, "同意，请尽快送检");
        assertEquals("回复成功", commit(detail));
        rows(root(detail), R.id.list_view, 2);
        // A reply to a reply shows whom it answers in the row's replied-name field.
        assertEquals(View.VISIBLE, row(replies, 0).findViewById(R.id.tv_replied_name).getVisibility());
        assertEquals("审核员", text(row(replies, 0), R.id.tv_replied_name));
    }

    @Test
    public void listsPageOnAfterAnAnswerAndAfterAFailedFirstLoad() {
        ask("3", "猪咳嗽");
        String id = first(api("api/mobile/epidemicRequest/list", "page", "1", "pageSize", "1")).get("id").getAsString();
        // With 25 replies the list pages to 10, then 20, then 25, the last page holding only 5.
        for (int i = 1; i <= 25; i++) {
            api("api/mobile/epidemicRequestReply/create", "requestId", id, "replyPerson", "1", "beRepliedPerson", "3",
                    "replyContent", "建议" + i);
        }
        ReplyDetailActivity detail = openNewestRequest("13800000002", "猪咳嗽");
        SmartRefreshLayout refresh = (SmartRefreshLayout) detail.findViewById(R.id.refreshLayout);
        rows(root(detail), R.id.list_view, 10);
        for (int shown : new int[]{20, 25}) {
            refresh.autoLoadMore();
            idle(3000);
            rows(root(detail), R.id.list_view, shown);
        }
        // A new reply reloads the list from its first page: 10 rows although 26 now exist, then 20
        // after loading on.
        type(detail, R.id.et_input, "谢谢");
        click(detail, R.id.btn_commit);
        rows(root(detail), R.id.list_view, 10);
        refresh.autoLoadMore();
        idle(3000);
        rows(root(detail), R.id.list_view, 20);

        // The screen is launched while the server is unreachable, and loading more afterwards must
        // bring the first page of 10 rather than the second.
        ReplyDetailActivity failed = unreachable(() -> launch(ReplyDetailActivity.class, detail.getIntent()));
        ((SmartRefreshLayout) failed.findViewById(R.id.refreshLayout)).autoLoadMore();
        idle(3000);
        rows(root(failed), R.id.list_view, 10);
        ReportedActivity reports = unreachable(() -> launch(ReportedActivity.class));
        ((SmartRefreshLayout) reports.findViewById(R.id.refreshLayout)).autoLoadMore();
        // No assertion follows, so the report screen only has to load on after a failed first load
        // without failing the test.
        idle(3000);
    }

    @Test
    public void aLargePhotoIsCompressedUnderTheSizeItIsGiven() {
        // Random opaque pixels from a fixed seed compress poorly and the same way on each run,
        // which gives a file large enough to need shrinking.
        Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int i = 0; i < 300 * 300; i++) {
            // OR-ing with 0xff000000 sets full alpha, so every pixel is opaque whatever nextInt
            // returns.
            noise.setPixel(i % 300, i / 300, 0xff000000 | random.nextInt());
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "noise.png");
        assertTrue(BitmapUtils.saveBitmap(noise, file));
        // The bound is 50 × 1024 = 51200 bytes, and the returned bytes must not exceed it.
        assertTrue(BitmapUtils.compressToSize(file.getPath(), 300, 300, 50 * 1024).length <= 50 * 1024);
    }
}
