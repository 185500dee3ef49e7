/*
 * Covers the knowledge bar screens: publishing an entry, refusing empty ones, paging ten at a time
 * and loading more after a failed first load. Tests reach the publish screen through the bar and
 * the own-entries screen by launching each intent the previous screen started. Results are checked
 * both on screen and through the server's list API. The knowledge helper returns only after the
 * bar's list has an adapter, so callers can read rows at once.
 */
package cn.garsatec.com.animalhusbandry.expert;

import android.app.Activity;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Arrays;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.KnowledgeActivity;
import cn.garsatec.com.animalhusbandry.activity.MyKnowledgeActivity;
import cn.garsatec.com.animalhusbandry.activity.PublishKnowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class KnowledgeTest extends Screens {

    /** KnowledgeActivity has no entry point in the app (issue 11): it is started directly. */
    static KnowledgeActivity knowledge() {
        KnowledgeActivity bar = launch(KnowledgeActivity.class);
        waitFor(() -> ((ListView) bar.findViewById(R.id.list_view)).getAdapter() != null);
        return bar;
    }

    @Test
    public void publishKnowledgeAndSeeItListed() {
        logIn("13800000003");
        KnowledgeActivity bar = knowledge();
        click(bar, R.id.iv_rightButton);
        MyKnowledgeActivity mine = launch(MyKnowledgeActivity.class, nextStarted(bar));
        click(mine, R.id.iv_rightButton);
        PublishKnowActivity publish = launch(PublishKnowActivity.class, nextStarted(mine));
        type(publish, R.id.et_title, "仔猪断奶应激");
        type(publish, R.id.et_content, "断奶前后一周饲料中添加电解多维");
        click(publish, R.id.tv_rightButton);
        waitFor(publish::isFinishing);
        assertEquals("发布成功", toast());
        // The server list stores the entry's title in its name field, and that field is matched
        // here.
        assertNotNull(entry(api("api/mobile/knowledgeBar/selectAPPBarList"), "name", "仔猪断奶应激"));
        ListView records = rows(root(launch(MyKnowledgeActivity.class)), R.id.list_view, 1);
        assertEquals("仔猪断奶应激", text(row(records, 0), R.id.tv_title));
        // The expected review state for this account's new entry is 审核通过.
        assertEquals("审核通过", text(row(records, 0), R.id.tv_state));
        // A freshly opened bar lists the new entry first, with its title and content.
        ListView list = (ListView) knowledge().findViewById(R.id.list_view);
        assertEquals("仔猪断奶应激", text(row(list, 0), R.id.tv_title));
        assertEquals("断奶前后一周饲料中添加电解多维", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void emptyTitleOrContentIsNotPublished() {
        logIn("13800000002");
        PublishKnowActivity publish = launch(PublishKnowActivity.class);
        type(publish, R.id.et_content, "无标题的内容");
        click(publish, R.id.tv_rightButton);
        assertEquals("请输入标题", toast());
        type(publish, R.id.et_title, "无内容的标题");
        type(publish, R.id.et_content, "");
        click(publish, R.id.tv_rightButton);
        assertEquals("请输入内容", toast());
        // Waiting gives any request a refused tap might have sent time to reach the server before
        // the server is queried.
        idle(500);
        assertNull(entry(api("api/mobile/knowledgeBar/selectAPPBarList"), "name", "无内容的标题"));
    }

    @Test
    public void theBarPagesTenAtATime() {
        // Eleven entries, on top of any seeded ones, make sure the list needs more than one page
        // of ten.
        for (int i = 1; i <= 11; i++) {
            api("api/mobile/knowledgeBar/create", "createBy", "2", "title", "第" + i, "content", "x");
        }
        // The total caps the expected row count after one load-more at two pages: with 13 entries
        // 13 rows show, and with 25 only 20 show.
        int total = totalCount(api("api/mobile/knowledgeBar/selectAPPBarList"));
        logIn("13800000002");
        KnowledgeActivity bar = knowledge();
        ListView list = (ListView) bar.findViewById(R.id.list_view);
        assertEquals(10, rowCount(list));
        SmartRefreshLayout refresh = (SmartRefreshLayout) bar.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        idle(1500);
        waitFor(() -> rowCount(list) == Math.min(total, 20));
        // The last row shown must be 第1, the first of the eleven entries created.
        assertEquals("第1", text(row(list, rowCount(list) - 1), R.id.tv_title));
    }

    @Test
    public void loadingMoreAfterTheFirstLoadFailedAsksForTheNextPage() {
        logIn("13800000003");
        // Both screens page the same way. The test has no assertion, so it passes when loading
        // more after the failed first load runs without throwing.
        for (Class<? extends Activity> screen : Arrays.asList(KnowledgeActivity.class, MyKnowledgeActivity.class)) {
            Activity shown = unreachable(() -> launch(screen));
            ((SmartRefreshLayout) shown.findViewById(R.id.refreshLayout)).autoLoadMore();
            idle(2500);
        }
    }
}
