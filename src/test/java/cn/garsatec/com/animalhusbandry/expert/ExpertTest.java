/*
 * Drives the expert tab of the main screen against the test server's seeded data: searching,
 * opening an expert's introduction, starting a chat, and loading more after a failed or cleared
 * query. Each test logs in, lets the tab list its two seeded experts, then acts on views and
 * launches whatever intent the last screen started, so each step depends on the one before.
 * Expected texts are seeded names and numbers and the app's own toast messages.
 */
package cn.garsatec.com.animalhusbandry.expert;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Locale;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.ConversationActivity;
import cn.garsatec.com.animalhusbandry.activity.ExpertIntroductionActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.fragment.ExpertFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ExpertTest extends Screens {

    @Test
    public void findAnExpertAndOpenAChat() {
        MainActivity main = mainScreen("13800000001");
        View tab = tab(main, 1, ExpertFragment.class);
        // Two experts are listed before any query, and the search below narrows them to one.
        rows(tab, R.id.list_view, 2);
        ((android.widget.TextView) tab.findViewById(R.id.et_search)).setText("牛羊");
        tab.findViewById(R.id.tv_query).performClick();
        ListView list = rows(tab, R.id.list_view, 1);
        assertEquals("李专家", text(row(list, 0), R.id.tv_expert_name));
        tapRow(list, 0);
        // Tapping the row starts the introduction, and that intent is launched next, so its extras
        // carry the chosen expert.
        ExpertIntroductionActivity intro = launch(ExpertIntroductionActivity.class, nextStarted(main));
        waitFor(() -> "李专家".equals(text(root(intro), R.id.tv_doctor_name)));
        assertEquals("13800000003", text(root(intro), R.id.tv_doctor_tel));
        click(intro, R.id.btn_commit);
        Intent chat = nextStarted(intro);
        assertEquals(ConversationActivity.class.getName(),
                intro.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR")); // a Turkish phone upper-cases "private" with a dotted I
        ConversationActivity conversation = launch(ConversationActivity.class, chat);
        // Locale.setDefault is global to the JVM, so the earlier locale is put back as soon as the
        // conversation exists, keeping later code unaffected.
        Locale.setDefault(locale);
        assertEquals("李专家", text(root(conversation), R.id.tv_title));
        // The chat intent names the expert through the targetId query parameter of its data URI.
        assertEquals("3", chat.getData().getQueryParameter("targetId"));

        // Launched with no extras there is no expert to talk to, so the commit button must start
        // nothing.
        ExpertIntroductionActivity unnamed = launch(ExpertIntroductionActivity.class);
        click(unnamed, R.id.btn_commit);
        assertNull(shadowOf(unnamed).getNextStartedActivity());
    }

    @Test
    public void loadingMoreAfterTheFirstLoadFailedListsTheExperts() {
        logIn("13800000001");
        // The first load runs while the server can't be reached, and loading more afterwards must
        // still list both experts.
        View tab = unreachable(() -> tab(launch(MainActivity.class), 1, ExpertFragment.class));
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        idle(2500);
        rows(tab, R.id.list_view, 2);
    }

    @Test
    public void emptyQueryIsRefusedClearListsAllAndLoadingMoreEnds() {
        MainActivity main = mainScreen("13800000001");
        View tab = tab(main, 1, ExpertFragment.class);
        rows(tab, R.id.list_view, 2);
        tab.findViewById(R.id.tv_query).performClick();
        assertEquals("搜索条件不能为空...", toast());
        ((android.widget.TextView) tab.findViewById(R.id.et_search)).setText("猪病");
        tab.findViewById(R.id.tv_query).performClick();
        rows(tab, R.id.list_view, 1);
        // Clearing empties the search field and lists every expert again.
        tab.findViewById(R.id.tv_clear).performClick();
        rows(tab, R.id.list_view, 2);
        assertEquals("", text(tab, R.id.et_search));
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        idle(2500);
        // Both experts fit on one page, so loading more only reports that everything is loaded and
        // leaves two rows.
        assertEquals("数据全部加载完毕", toast());
        rows(tab, R.id.list_view, 2);
    }
}
