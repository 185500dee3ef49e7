/*
 * Exercises the recruitment screens from seeded data to what the user sees. recruit and jobWanted
 * seed postings through the base class's api helper. Each test then logs in, launches the adverts
 * screen and waits for the seeded rows before it opens details, follows the banner or searches. In
 * every test here the seeding comes before logIn and launch, and PostingsTest reuses these static
 * helpers.
 */
package cn.garsatec.com.animalhusbandry.adverts;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.AdvertisesDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.AdvertisesInfoActivity;
import cn.garsatec.com.animalhusbandry.activity.BannerWebActivity;
import cn.garsatec.com.animalhusbandry.activity.CandidateDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvertsTest extends AppTest {

    /**
     * Only the poster id and position vary and the other fields are fixed, so tests find a row by
     * its position and check the detail screen against these constants.
     */
    static void recruit(String by, String position) {
        api("api/mobile/recruit/recuit", "recruitBy", by, "position", position, "salary", "5000", "workLocation", "绵阳",
                "description", "吃苦耐劳", "recruitPeople", "张老板", "phone", "13900000000");
    }

    /**
     * Same shape as recruit, but for a job-wanted ad with its own field names.
     */
    static void jobWanted(String by, String position) {
        api("api/mobile/jobWanted/jobWanted", "askBy", by, "askPosition", position, "askSalary", "4000", "location", "成都",
                "remark", "有经验", "askPeople", "小刘", "phone", "13911111111");
    }

    static ListView list(Activity activity, int id) {
        // Idles briefly so the screen can lay out its list before the lookup; the cast fails if
        // the id is not a ListView.
        idle(100);
        return (ListView) activity.findViewById(id);
    }

    /** Taps the banner's page now shown and returns the web screen it opens. */
    static BannerWebActivity tapBanner(Activity activity) {
        ViewPager pager = find(activity.findViewById(R.id.loopPicture), ViewPager.class, null);
        // Waits for an adapter and at least one page, since before that the pager has no shown
        // page to tap.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return tapShownBanner(activity, pager);
    }

    static String loaded(BannerWebActivity web) {
        // The null text argument makes find match the WebView by type alone, and the URL is read
        // from its Robolectric shadow.
        return shadowOf(find(web.findViewById(R.id.container), WebView.class, null)).getLastLoadedUrl();
    }

    @Test
    public void offersAndSeekersAreListedAndOpenTheirDetailsAndTheBannerOpensItsLink() {
        recruit("3", "生猪饲养员");
        jobWanted("3", "兽医助理");
        logIn("13800000002");
        AdvertisesInfoActivity adverts = launch(AdvertisesInfoActivity.class);
        ListView offers = list(adverts, R.id.recruit_list_view);
        // The returned index is used for both the row's text and the tap, so both refer to the
        // same offer.
        int at = waitForRow(offers, R.id.tv_position, "生猪饲养员");
        assertEquals("张老板", text(row(offers, at), R.id.tv_user_name));
        tapRow(offers, at);
        // nextStarted gives the intent the tap started, and launching with it hands the detail
        // screen the tapped offer's extras.
        AdvertisesDetailActivity offer = launch(AdvertisesDetailActivity.class, nextStarted(adverts));
        assertEquals("5000", text(root(offer), R.id.tv_salary));
        assertEquals("绵阳", text(root(offer), R.id.tv_workplace));
        assertEquals("吃苦耐劳", text(root(offer), R.id.tv_require));
        assertEquals("13900000000", text(root(offer), R.id.tv_phone));

        // The candidate tab lives in the same activity, so the seekers list is looked up on the
        // same screen.
        click(adverts, R.id.tv_candidate);
        ListView seekers = list(adverts, R.id.job_wanted_listView);
        at = waitForRow(seekers, R.id.tv_position, "兽医助理");
        assertEquals("应聘职位：", text(row(seekers, at), R.id.tv_position_category));
        tapRow(seekers, at);
        CandidateDetailActivity seeker = launch(CandidateDetailActivity.class, nextStarted(adverts));
        assertEquals("小刘", text(root(seeker), R.id.tv_advertiseser));
        assertEquals("有经验", text(root(seeker), R.id.tv_require));

        BannerWebActivity web = tapBanner(adverts);
        assertTrue(loaded(web).startsWith("http://www."));
        // The page loaded must be exactly the linkUrl extra the banner tap put in the intent.
        assertEquals(web.getIntent().getStringExtra("linkUrl"), loaded(web));
    }

    @Test
    public void keywordSearchShowsOnlyMatchingOffersAndLoadingMorePagesThroughThem() {
        // Twelve matching offers plus one that does not match; with ten rows per page, the search
        // shows ten first and two more after loading on.
        for (int i = 1; i <= 12; i++) {
            recruit("3", "挤奶工" + i);
        }
        recruit("3", "司机");
        logIn("13800000002");
        AdvertisesInfoActivity adverts = launch(AdvertisesInfoActivity.class);
        ListView offers = list(adverts, R.id.recruit_list_view);
        waitForRow(offers, R.id.tv_position, "司机");

        click(adverts, R.id.tv_query);
        assertEquals("搜索条件不能为空...", toast());
        type(adverts, R.id.et_input, "挤奶");
        click(adverts, R.id.tv_query);
        // Ten rows that include 挤奶工3 fit a newest-first order: 挤奶工12 down to 挤奶工3 is ten offers,
        // which leaves 挤奶工1 and 挤奶工2 for the next page.
        waitForRow(offers, R.id.tv_position, "挤奶工3");
        assertEquals(10, offers.getAdapter().getCount());
        assertEquals(-1, rowWith(offers, R.id.tv_position, "司机"));

        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) adverts.findViewById(R.id.recruit_refreshLayout)).autoLoadMore();
        // Gives the load-more request time to answer before the rows are checked.
        idle(2500);
        waitForRow(offers, R.id.tv_position, "挤奶工1");
        assertEquals(12, offers.getAdapter().getCount());
        // Reaching the end of the matches shows the all-loaded toast.
        assertEquals("数据全部加载完毕", toast());
    }
}
