/*
 * Shows a two-tab screen of job listings, recruitment posts on page 0 and job-wanted posts on page
 * 1, with a banner above them. Requests go through AnimalApi, and every reply comes back to
 * onNext, which picks a branch by the method name string. onNext merges each page into the
 * advertises or jobWanteds list, advances the page counter and posts a message to handler so the
 * list adapter or banner is updated. Each successful recruit reply also asks for the banner list,
 * so the banner is filled only after recruit data arrives. The keyword field is shared by search,
 * pull-to-refresh and load-more, so a query keeps filtering later page requests until it is
 * cleared.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.JobInfoAdapter;
import cn.garsatec.com.animalhusbandry.adapter.RecruitAndJobWantedAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.GroupListResponse;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse;
import cn.garsatec.com.animalhusbandry.util.ImageLoader;
import cn.garsatec.com.animalhusbandry.ui.NoScrollViewPager;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class AdvertisesInfoActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    /**
     * advertiseTab and candidateTab act as a tab bar; their selected state decides which list a
     * search reloads in onClick.
     */
    private TextView advertiseTab, candidateTab, queryButton;
    private List<View> pageViews;
    private ListView recruitListView, jobWantedListView;

    private NoScrollViewPager viewPager;
    private EditText searchInput;
    private String keyword;
    private GroupListResponse.GroupPage bannerContent;

    RefreshLayout recruitRefreshLayout, jobWantedRefreshLayout;
    JobInfoAdapter recruitAdapter, jobWantedAdapter;
    Banner banner;

    AnimalApi dataRequest;

    List<RecruitResponse.RecruitItem> advertises, jobWanteds;
    /**
     * Each counter holds the next page to request, not the last one loaded; onNext advances it
     * after a page is merged.
     */
    private int advertisePage = 1, jobWantedPage = 1;
    private int pageSize = 10;

    /**
     * Created with the default constructor while the activity is built, so messages run on that
     * thread's looper. what 0 rebuilds the banner, 1 the recruit list and 2 the job-wanted list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("AdvertisesInfoActivity", "handleMessage: 广告");
                    loadBanner();
                    break;
                case 1:
                    Log.e("AdvertisesInfoActivity", "handleMessage: 招聘");
                    // The adapter is created on the first message and only refilled afterwards, so
                    // the ListView keeps a single adapter instance.
                    if (recruitAdapter == null) {
                        recruitAdapter = new JobInfoAdapter(AdvertisesInfoActivity.this, advertises);
                        recruitListView.setAdapter(recruitAdapter);
                    } else {
                        recruitAdapter.setData(advertises);
                    }
                    break;
                case 2:
                    Log.e("AdvertisesInfoActivity", "handleMessage: 应聘");
                    if (jobWantedAdapter == null) {
                        jobWantedAdapter = new JobInfoAdapter(AdvertisesInfoActivity.this, jobWanteds);
                        jobWantedListView.setAdapter(jobWantedAdapter);
                    } else {
                        jobWantedAdapter.setData(jobWanteds);
                    }
                    break;
            }
        }
    };

    @Override
    public void initUI() {
        // The layout must be set before bindViews and initToolbar, because both look views up in
        // it.
        setContentView(R.layout.activity_advertises_info);
        bindViews();
        initToolbar();
    }

    @Override
    public void initData() {
        advertises = new ArrayList<>();
        jobWanteds = new ArrayList<>();
        // The activity is passed as the response listener, so every reply from this API object
        // arrives in onNext or onError.
        dataRequest = new AnimalApi(this, this);

        // Only the recruit list is fetched on start; the job-wanted list waits until its tab is
        // first opened. keyword is still unset here.
        dataRequest.getRecruitList(advertisePage, pageSize, keyword);
        advertiseTab.setSelected(true);
        advertiseTab.setTextColor(Color.WHITE);
    }

    @Override
    public void addListeners() {
        advertiseTab.setOnClickListener(this);
        candidateTab.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        // Pages change only through the tab clicks in onClick, so this listener only logs and
        // re-applies the selected position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("AdvertisesInfoActivity", "onPageSelected: " + position);
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setOnClickListener(R.id.tv_clear, this);

        recruitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AdvertisesInfoActivity.this, AdvertisesDetailActivity.class);
                // The click position indexes straight into advertises, which holds exactly the
                // rows given to recruitAdapter.
                intent.putExtra("listData", advertises.get(position));
                startActivity(intent);
            }
        });

        jobWantedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AdvertisesInfoActivity.this, CandidateDetailActivity.class);
                intent.putExtra("listData", jobWanteds.get(position));
                startActivity(intent);
            }
        });

        recruitRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After a 2000 ms delay the page counter is reset to 1, so onNext clears the old
                // rows before adding the new ones.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        advertisePage = 1;
                        dataRequest.getRecruitList(advertisePage, pageSize, keyword);
                        // The indicator is closed as soon as the request is sent; the rows change
                        // later, when onNext handles the reply. Clearing the no-more-data flag
                        // lets load-more run again after an earlier end of list.
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });

        recruitRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // advertisePage already points past the last merged page. For example,
                        // after page 1 loads it is 2, so this asks for page 2.
                        dataRequest.getRecruitList(advertisePage, pageSize, keyword);
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        // Same delayed reset-and-reload as the recruit list, but driven by jobWantedPage and
        // getJobWantedList.
        jobWantedRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                jobWantedRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jobWantedPage = 1;
                        dataRequest.getJobWantedList(jobWantedPage, pageSize, keyword);
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });

        jobWantedRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                jobWantedRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataRequest.getJobWantedList(jobWantedPage, pageSize, keyword);
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

    }

    /**
     * Builds the two ViewPager pages by hand from separate layouts and wires their refresh layouts
     * and list views.
     */
    private void bindViews() {
        banner = findView(R.id.loopPicture);
        advertiseTab = findView(R.id.tv_advertise);
        candidateTab = findView(R.id.tv_candidate);
        queryButton = findView(R.id.tv_query);
        searchInput = findView(R.id.et_input);
        searchInput.setHint("请输入你要招聘的职位....");

        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent; the pager adapter receives the page views through pageViews.
        View recruitPage = inflater.inflate(R.layout.inflater_recruit_view, null);

        recruitRefreshLayout = recruitPage.findViewById(R.id.recruit_refreshLayout);
        // Lets load-more fire even when fewer rows than a screenful are shown, such as a first
        // page of only three items.
        recruitRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recruitListView = recruitPage.findViewById(R.id.recruit_list_view);

        View jobWantedPage = inflater.inflate(R.layout.inflater_jobwanted_view, null);

        jobWantedRefreshLayout = jobWantedPage.findViewById(R.id.job_wanted_refreshLayout);
        jobWantedRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        jobWantedListView = jobWantedPage.findViewById(R.id.job_wanted_listView);

        // The order here fixes the page indexes used in onClick: 0 for recruitment and 1 for
        // job-wanted.
        pageViews.add(recruitPage);
        pageViews.add(jobWantedPage);

        viewPager = findView(R.id.viewpager);
        viewPager.setAdapter(new RecruitAndJobWantedAdapter(pageViews));

    }

    /**
     * The left button closes this screen; the right one opens PunishRecordActivity.
     */
    private void initToolbar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.advertises_info);

        ImageView rightButton = findView(R.id.iv_rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.message1);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertisesInfoActivity.this, PunishRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs only from handler message 0, after onNext has stored a non-null bannerContent.
     */
    private void loadBanner() {
        //设置图片加载器
        banner.setImageLoader(new ImageLoader());
        //设置图片集合
        List<String> images = new ArrayList<>();

        // Each item's key becomes one banner image, in list order, so a banner position matches
        // the same index in bannerContent.items.
        for(GroupListResponse.GroupItem item: bannerContent.items) {
            images.add(item.key);
        }

        banner.setIndicatorGravity(7);
        //设置图片集合
        banner.setImages(images);
        banner.setDelayTime(1500);
        banner.setBannerAnimation(com.youth.banner.Transformer.DepthPage);
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // A click uses the same index to find the item; items with an empty value open
                // nothing.
                GroupListResponse.GroupItem item = bannerContent.items.get(position);
                if(!TextUtils.isEmpty(item.value)) {
                    Intent intent = new Intent(AdvertisesInfoActivity.this, BannerWebActivity.class);
                    intent.putExtra("titlt", "");
                    intent.putExtra("linkUrl", item.value);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Handles the two tabs, the clear button and the query button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_advertise:
                viewPager.setCurrentItem(0);
                advertiseTab.setSelected(true);
                advertiseTab.setTextColor(Color.WHITE);
                candidateTab.setSelected(false);
                candidateTab.setTextColor(Color.parseColor("#999999"));
                viewPager.setCurrentItem(0);
                searchInput.setHint("请输入你要招聘的职位....");

                break;
            // Switching to page 1 loads job-wanted data only while that list is still empty, so
            // later visits reuse what was loaded.
            case R.id.tv_candidate:
                viewPager.setCurrentItem(1);
                searchInput.setHint("请输入你要应聘的职位....");
                candidateTab.setSelected(true);
                advertiseTab.setSelected(false);
                candidateTab.setTextColor(Color.WHITE);
                advertiseTab.setTextColor(Color.parseColor("#999999"));
                if (jobWanteds.size() == 0) {
                    dataRequest.getJobWantedList(jobWantedPage, pageSize, keyword);
                }
                break;

            // Clearing empties the input and the keyword but does not reload; the next refresh or
            // load-more then runs without a filter.
            case R.id.tv_clear:
                searchInput.setText("");
                keyword = "";
                break;
            case R.id.tv_query:
                // keyword is assigned before the empty check, so an empty query also drops the
                // previous filter from later page requests.
                keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("搜索条件不能为空...");
                    return;
                }
                // Only the list of the selected tab is searched, and its counter is reset to 1
                // inside the call so the old rows are replaced.
                if (candidateTab.isSelected()) {
                    dataRequest.getJobWantedList(jobWantedPage = 1, pageSize, keyword);
                } else {
                    dataRequest.getRecruitList(advertisePage = 1, pageSize, keyword);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Every reply is parsed once as BaseResponse to check success; on failure its message is shown
     * and no list or counter changes.
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
            return;
        }
        switch (method) {
            case "getAdverList":
                Log.e("AdvertisesInfoActivity", "onNext: getAdverList");
                GroupListResponse groupListResponse = JsonUtil.fromJson(result, GroupListResponse.class);
                if (groupListResponse.content != null) {
                    bannerContent = groupListResponse.content;
                    handler.sendEmptyMessage(0);
                }
                break;
            case "getRecruites":
                // Each successful recruit page, including load-more pages, requests banner page 1
                // again.
                dataRequest.getAdverList(1, pageSize);
                Log.e("AdvertisesInfoActivity", "onNext: getRecruites");
                RecruitResponse recruitResponse = JsonUtil.fromJson(result, RecruitResponse.class);
                if (recruitResponse.content != null) {
                    // Page 1 replaces the list because the counter is checked before it is
                    // increased. Later pages append to it.
                    if (advertisePage == 1) {
                        advertises.clear();
                    }
                    // Marks every row as a recruitment post before it joins the shared list the
                    // adapter shows.
                    for (RecruitResponse.RecruitItem item : recruitResponse.content.listData) {
                        item.isAdvertises = true;
                    }
                    advertises.addAll(recruitResponse.content.listData);
                    advertisePage += 1;

                    // Ends paging when the loaded count reaches the total. For example, with a
                    // total of 23 and pages of 10, this happens after the third page (10 + 10 +
                    // 3).
                    if (advertises.size() >= recruitResponse.content.totalCount) {
                        showToast("数据全部加载完毕");
                        recruitRefreshLayout.setNoMoreData(true);
                    }

                    handler.sendEmptyMessage(1);
                }
                break;
            case "getJobWanteds":
                Log.e("AdvertisesInfoActivity", "onNext: getJobWanteds");
                RecruitResponse jobWantedResponse = JsonUtil.fromJson(result, RecruitResponse.class);
                if (jobWantedResponse.content != null) {
                    // The counter is increased after the page-1 check, so the clear still applies
                    // only to the first page.
                    if (jobWantedPage == 1) {
                        jobWanteds.clear();
                    }
                    jobWantedPage += 1;
                    for (RecruitResponse.RecruitItem item : jobWantedResponse.content.listData) {
                        item.isAdvertises = false;
                    }
                    jobWanteds.addAll(jobWantedResponse.content.listData);

                    if (jobWanteds.size() >= jobWantedResponse.content.totalCount) {
                        showToast("数据全部加载完毕");
                        jobWantedRefreshLayout.setNoMoreData(true);
                    }
                    handler.sendEmptyMessage(2);
                }
                break;
        }

    }

    /**
     * Any failed request shows the exception message as a toast; lists and page counters are left
     * unchanged.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
    }

}
