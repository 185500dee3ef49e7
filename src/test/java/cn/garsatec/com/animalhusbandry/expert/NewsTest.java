/*
 * Drives the news tab of the main screen as a logged-in user through its first load, a
 * pull-to-refresh, and opening the first headline. It then checks the HTML that the detail screen
 * hands to its WebView. Launching, waiting and reading views come from the helpers inherited
 * through Screens and AppTest.
 */
package cn.garsatec.com.animalhusbandry.expert;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.activity.NewsDetailActivity;
import cn.garsatec.com.animalhusbandry.fragment.NewsFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends Screens {

    @Test
    public void readTheNewsAfterRefreshing() {
        MainActivity main = mainScreen("13800000001");
        View tab = tab(main, 2, NewsFragment.class);
        ListView list = rows(tab, R.id.list_view, 2);
        // The first load ends with this toast, so one toast has already been shown before the
        // refresh.
        assertEquals("数据全部加载完毕", toast());
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh starts with an animation, so the clock is run on before waiting.
        idle(3000);
        // A second toast marks the refreshed load as finished, because the count already stood at
        // one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        list = rows(tab, R.id.list_view, 2);
        assertEquals("全省启动春季重大动物疫病集中免疫", text(row(list, 0), R.id.tv_title));
        tapRow(list, 0);
        NewsDetailActivity detail = launch(NewsDetailActivity.class, nextStarted(main));
        assertEquals("<p>为做好春季动物防疫工作，全省启动集中免疫行动。</p>",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
