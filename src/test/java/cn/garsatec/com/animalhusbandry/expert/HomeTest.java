/*
 * Drives the home tab's search bar, its banner and a standalone test screen. The search helper
 * picks a category, types a keyword, taps search and hands back the intent the main screen
 * started. Each test launches that intent itself, and the category alone decides which result
 * screen opens. Results are checked against seeded rows: detection organisations, news with an
 * HTML detail page, and epidemic warnings. Empty and unmatched searches must show a toast and then
 * open or list nothing.
 */
package cn.garsatec.com.animalhusbandry.expert;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.BannerWebActivity;
import cn.garsatec.com.animalhusbandry.activity.DetectionActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.activity.NewsDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.SearchNewsActivity;
import cn.garsatec.com.animalhusbandry.activity.SearchResultActivity;
import cn.garsatec.com.animalhusbandry.activity.TestActivity;
import cn.garsatec.com.animalhusbandry.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends Screens {

    /** Searches from the home screen's bar in this category, and returns what it starts. */
    static Intent search(MainActivity main, View home, String category, String keyword) {
        pick(home, R.id.spinner_search_category, category);
        ((TextView) home.findViewById(R.id.et_search_key)).setText(keyword);
        home.findViewById(R.id.tv_search).performClick();
        // The intent is returned rather than launched, so the caller chooses the activity class to
        // build it with.
        return nextStarted(main);
    }

    @Test
    public void searchOrganisationsNewsAndEpidemics() {
        MainActivity main = mainScreen("13800000001");
        View home = tab(main, 0, HomeFragment.class);
        // The 检测机构 category opens the detection screen, and its right-hand list holds the matching
        // organisations.
        DetectionActivity detection = launch(DetectionActivity.class, search(main, home, "检测机构", "绵阳"));
        ListView organisations = rows(root(detection), R.id.list_view_right, 1);
        assertEquals("绵阳市兽医检测站", text(row(organisations, 0), R.id.tv_organization_name));
        assertEquals("抗体水平检测", text(row(organisations, 0), R.id.tv_content_name));

        SearchNewsActivity news = launch(SearchNewsActivity.class, search(main, home, "新闻", "生猪"));
        ListView found = rows(root(news), R.id.list_view, 1);
        assertEquals("生猪价格稳中有升", text(row(found, 0), R.id.tv_title));
        tapRow(found, 0);
        NewsDetailActivity detail = launch(NewsDetailActivity.class, nextStarted(news));
        WebView page = (WebView) detail.findViewById(R.id.webview);
        // The detail page fills its WebView through loadDataWithBaseURL once the article arrives,
        // so the test waits for that call before it reads the HTML.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>近期全省生猪出栏价格稳中有升，养殖户效益改善。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        SearchResultActivity epidemics = launch(SearchResultActivity.class, search(main, home, "疫病信息", "禽流感"));
        ListView warnings = rows(root(epidemics), R.id.list_view, 1);
        // The epidemic results screen uses the chosen category as its title.
        assertEquals("疫病信息", text(root(epidemics), R.id.tv_title));
        assertEquals("绵阳市涪城区禽流感预警", text(row(warnings, 0), R.id.tv_title));
        assertEquals("候鸟迁徙季节，禽流感风险上升", text(row(warnings, 0), R.id.tv_content));
    }

    @Test
    public void emptyOrUnmatchedSearchShowsNoResults() {
        MainActivity main = mainScreen("13800000001");
        View home = tab(main, 0, HomeFragment.class);
        pick(home, R.id.spinner_search_category, "新闻");
        // No keyword is typed here, so search is refused and no screen is started.
        home.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能为空", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        SearchNewsActivity news = launch(SearchNewsActivity.class, search(main, home, "新闻", "不存在的新闻"));
        assertEquals("暂时无搜索到相关内容", toast());
        // An unmatched keyword still opens the news screen, but the screen sets no adapter on its
        // list.
        assertNull(((ListView) news.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void bannerOpensItsLink() {
        MainActivity main = mainScreen("13800000001");
        ViewGroup banner = (ViewGroup) tab(main, 0, HomeFragment.class).findViewById(R.id.loopPicture);
        // The banner view's first child is its ViewPager.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Two banner pages are expected, and at least one page view must exist before a banner can
        // be tapped.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getChildCount() > 0);
        // Passing false jumps to the second page without smooth scrolling, so its link is the one
        // opened.
        pages.setCurrentItem(1, false);
        BannerWebActivity page = tapShownBanner(main, pages);
        // The WebView is the first child of a frame, and that frame is the container's first
        // child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        assertEquals("http://www.sc.gov.cn/", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        assertEquals("科学养殖 健康发展", page.getSupportActionBar().getTitle());
        // A screen built with an empty search extra is run through the whole lifecycle, and the
        // test only requires that no step throws.
        Robolectric.buildActivity(BannerWebActivity.class, new Intent().putExtra("search", "")).setup().pause().stop().destroy();
    }

    @Test
    public void theTestScreenOpensAgain() {
        // Creating and destroying the screen twice checks that it can be opened again after its
        // first instance is gone.
        Robolectric.buildActivity(TestActivity.class).setup().destroy();
        Robolectric.buildActivity(TestActivity.class).setup().destroy();
    }
}
