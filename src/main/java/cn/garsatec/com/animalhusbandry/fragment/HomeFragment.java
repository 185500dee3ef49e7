/*
 * Builds the home screen: a category spinner with a search box, a grid of eight menu tiles that
 * open other screens, an image banner, and a web view showing the newest news item. Data arrives
 * through two chained requests. initData calls getProductMarket, and its onNext result fills
 * bannerItems and sends message 0 so the handler rebuilds the banner. Only then is recent news
 * requested, and its result sends message 3 to render the first item's HTML. Search uses the same
 * API with selectedCategory, and onNext opens a screen chosen by that category. The unread dot
 * follows the static AppConstants.hasUnreadMessage flag.
 */
package cn.garsatec.com.animalhusbandry.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.AdvertisesInfoActivity;
import cn.garsatec.com.animalhusbandry.activity.AlarmActivity;
import cn.garsatec.com.animalhusbandry.activity.BannerWebActivity;
import cn.garsatec.com.animalhusbandry.activity.ConsultActivity;
import cn.garsatec.com.animalhusbandry.activity.DetectionActivity;
import cn.garsatec.com.animalhusbandry.activity.LessonActivity;
import cn.garsatec.com.animalhusbandry.activity.PetForumActivity;
import cn.garsatec.com.animalhusbandry.activity.PolicyRegulationActivity;
import cn.garsatec.com.animalhusbandry.activity.RecentNewsActivity;
import cn.garsatec.com.animalhusbandry.activity.ReportedActivity;
import cn.garsatec.com.animalhusbandry.activity.SearchNewsActivity;
import cn.garsatec.com.animalhusbandry.activity.SearchResultActivity;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;
import cn.garsatec.com.animalhusbandry.model.NameListResponse;
import cn.garsatec.com.animalhusbandry.model.NoticeResponse;
import cn.garsatec.com.animalhusbandry.util.ImageLoader;

import com.king.base.BaseActivity;
import com.king.base.BaseFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

/**
 * @Desc 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, HttpOnNextListener {
    private GridView gridMenu;
    private TextView messageButton;
    private RelativeLayout moreNewsLayout;
    private WebView recentNewsWeb;
    private ImageView messageNoticeIcon;
    /**
     * Shows the bannerUrls images; positions reported by its click listener are used directly as
     * indexes into bannerItems.
     */
    Banner banner;
    /**
     * Image URLs taken from each banner entry's name field, in the same order as bannerTitles
     * (taken from unit); loadBanners rebuilds both from bannerItems.
     */
    List<String> bannerUrls;
    List<String> bannerTitles;
    /**
     * Created in initData with this fragment as the listener, so every response and error comes
     * back through onNext and onError.
     */
    AnimalApi presenter;
    LoginResponse loginData;

    List<String> spareList;
    List<String> categories;
    Spinner categorySpinner;
    /**
     * One-based spinner choice (position + 1), 0 until the first selection event; search sends it
     * to the server, and onNext compares it with 1, 2 and 3 to pick the result screen.
     */
    int selectedCategory;

    EditText searchInput;
    /**
     * Parsed banner entries from getProductMarket, which banner clicks read for the link and
     * title.
     */
    List<NameListResponse.NameEntry> bannerItems;
    /**
     * News items appended from getRecentNews; only the first one is ever rendered.
     */
    List<NoticeResponse.NoticeItem> recentNews;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUI() {
        categorySpinner = findView(R.id.spinner_search_category);
        searchInput = findView(R.id.et_search_key);
        gridMenu = findView(R.id.mygridview);
        messageButton = findView(R.id.rl_switch_city);
        moreNewsLayout = findView(R.id.ll_read_more);
        banner = findView(R.id.loopPicture);
        recentNewsWeb = findView(R.id.iv_recent_news);
        messageNoticeIcon = findView(R.id.iv_message_notice);
        // Sets the initial state of the unread dot; onResume and setUserVisibleHint repeat this
        // check later.
        if (AppConstants.hasUnreadMessage) {
            messageNoticeIcon.setVisibility(View.VISIBLE);
        } else {
            messageNoticeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The order here fixes the selectedCategory values: detection agencies 1, news 2, epidemic
        // info 3, and the last entry (4) opens a web search instead.
        categories = new ArrayList<>();
        categories.add("检测机构");
        categories.add("新闻");
        categories.add("疫病信息");
        categories.add("百度一下");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_select, categories);
        adapter.setDropDownViewResource(R.layout.item_drop);
        categorySpinner.setAdapter(adapter);

        // The lists must exist before loadBanners runs, which iterates bannerItems; at this point
        // it is empty, so the banner starts with no images.
        bannerUrls = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        spareList = new ArrayList<>();
        bannerItems = new ArrayList<>();
        recentNews = new ArrayList<>();
        loadBanners();

        // Starts the request chain; the banner response in onNext is what triggers the news
        // request.
        presenter = new AnimalApi(this, (BaseActivity) getActivity());
        presenter.getProductMarket();

        loginData = (LoginResponse) AnimalApp.commonHelper.get("loginData");

        //新建List
        List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        // icon and iconName are parallel arrays: the loop indexes icon with iconName's length, so
        // both must keep the same count (eight).
        int[] icon = {R.drawable.home_icon1, R.drawable.home_icon2, R.drawable.home_icon3, R.drawable.home_icon4,
                R.drawable.home_icon5, R.drawable.home_icon6, R.drawable.home_icon7, R.drawable.home_icon8,};
        String[] iconName = {getString(R.string.consult), getString(R.string.detection), getString(R.string.warning),
                getString(R.string.pet_forum), getString(R.string.reported), getString(R.string.knowledge_lessons),
                getString(R.string.policy_regulation), getString(R.string.advertises)};
        //新建一个SimpleAdapter，并指定数据来自data_list,使用grid_item来渲染，数据与grid_item的id一一对应
        for (int i = 0; i < iconName.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            // These keys must match the from-array given to the SimpleAdapter below, which binds
            // them to image_item and text_item.
            item.put("imageItem", icon[i]);
            item.put("textItem", iconName[i]);
            data_list.add(item);
        }
        SimpleAdapter saImageItems = new SimpleAdapter(getActivity(),
                data_list,
                R.layout.grid_item,
                new String[]{"imageItem", "textItem"},
                new int[]{R.id.image_item, R.id.text_item});

        //为grid view 赋适配器
        gridMenu.setAdapter(saImageItems);
        gridMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.w("HomeFragment", "onItemClick: position-->" + position);
                // Positions follow the iconName order: 0 consult, 1 detection, 2 warning, 3 pet
                // forum, 4 reported, 5 lessons, 6 policy, 7 advertises; any other position does
                // nothing.
                switch (position) {
                    case 0:
                        //启动专家咨询的页面
                        Intent toExpertConsult = new Intent(getActivity(), ConsultActivity.class);
                        startActivity(toExpertConsult);
                        break;
                    case 1:
                        //启动的是检测机构的页面
                        Intent toDetection = new Intent(getActivity(), DetectionActivity.class);
                        startActivity(toDetection);
                        break;
                    case 2:
                        //启动预警信息的页面
                        Intent toWarning = new Intent(getActivity(), AlarmActivity.class);
                        startActivity(toWarning);
                        break;
                    case 3:
                        Intent toPetForum = new Intent(getActivity(), PetForumActivity.class);
                        startActivity(toPetForum);
                        break;
                    case 4:
                        Intent toReported = new Intent(getActivity(), ReportedActivity.class);
                        startActivity(toReported);
                        break;
                    case 5:
                        Intent toLesson = new Intent(getActivity(), LessonActivity.class);
                        startActivity(toLesson);
                        break;
                    case 6:
                        Intent toPolicyRegulation = new Intent(getActivity(), PolicyRegulationActivity.class);
                        startActivity(toPolicyRegulation);
                        break;
                    case 7:
                        Intent toAdvertises = new Intent(getActivity(), AdvertisesInfoActivity.class);
                        startActivity(toAdvertises);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void addListeners() {
        moreNewsLayout.setOnClickListener(this);
        // The search button is routed to this fragment's onClick, which handles both this id and
        // the read-more layout.
        setOnClickListener(R.id.tv_search, this);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys are RongIM conversation type names, and each value is the flag passed to
                // RongIM for that type; only these three types are listed.
                HashMap<String, Boolean> supportedConversations = new HashMap<>();
                // The flag is cleared before the list opens, so onResume hides the dot when the
                // user comes back.
                AppConstants.hasUnreadMessage = false;
                supportedConversations.put(Conversation.ConversationType.PRIVATE.getName(), false);
                supportedConversations.put(Conversation.ConversationType.PUSH_SERVICE.getName(), true);
                supportedConversations.put(Conversation.ConversationType.SYSTEM.getName(), true);
                RongIM.getInstance().startConversationList(getActivity(), supportedConversations);
            }
        });

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("HomeFragment", "position: " + position + "    lastSelectIndex:" + lastSelectIndex);
                // Input is cleared only when the selection really changes; lastSelectIndex starts
                // at 0, so the first selection event for position 0 keeps any text.
                if (lastSelectIndex != position) {
                    searchInput.setText("");
                }
                lastSelectIndex = position;
                // For example, position 2 (epidemic info) gives selectedCategory 3.
                selectedCategory = position + 1;
                // With four categories, position 3 gives 4, equal to the size, so picking the last
                // entry opens the web page right away rather than waiting for the search button.
                if (selectedCategory == categories.size()) {
                    searchInput.setHint("百度一下...");
                    Intent toBaidu = new Intent(getActivity(), BannerWebActivity.class);
                    toBaidu.putExtra("search", "https://www.baidu.com/");
                    startActivity(toBaidu);
                } else {
                    searchInput.setHint("请输入你要搜索的" + categories.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the URL and title lists from bannerItems and restarts the banner; it runs once from
     * initData with an empty list and again on handler message 0.
     */
    private void loadBanners() {
        // Clearing first keeps bannerUrls in step with bannerItems, which click positions index
        // into.
        bannerUrls.clear();
        bannerTitles.clear();
        for (NameListResponse.NameEntry nameEntry : bannerItems) {
            bannerUrls.add(nameEntry.name);
            bannerTitles.add(nameEntry.unit);
        }
        Log.w("HomeFragment", "onNext: url" + bannerUrls + "urlSize-->" + bannerUrls.size());
        Log.w("HomeFragment", "onNext: title" + bannerTitles);
        banner.setImageLoader(new ImageLoader());
        banner.setIndicatorGravity(7);
        //设置图片集合
        banner.setImages(bannerUrls);
        // Each image stays for 1500 ms before the banner moves on.
        banner.setDelayTime(1500);
        banner.setBannerAnimation(Transformer.DepthPage);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        //设置Banner点击监听事件
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.w("HomeFragment", "OnBannerClick: postition" + position);
                Log.e("HomeFragment", "OnBannerClick: url->>" + bannerItems.get(position).name);
                // Opens the page only when both the image URL (name) and the link (value) are
                // non-empty; the title goes under the key "titlt" as spelled, and the link under
                // "linkUrl".
                if (!TextUtils.isEmpty(bannerItems.get(position).name) && !TextUtils.isEmpty(bannerItems.get(position).value)) {
                    Intent toBannerWeb = new Intent(getActivity(), BannerWebActivity.class);
                    toBannerWeb.putExtra("titlt", bannerItems.get(position).unit);
                    toBannerWeb.putExtra("linkUrl", bannerItems.get(position).value);
                    startActivity(toBannerWeb);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_read_more:
                Intent toRecentNews = new Intent(getActivity(), RecentNewsActivity.class);
                startActivity(toRecentNews);
                break;
            case R.id.tv_search:
                // An empty box shows a toast and sends no request.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    showToast("搜索内容不能为空");
                } else {
                    // The result returns through onNext with method "search", where
                    // selectedCategory picks the screen.
                    presenter.search(null, null, searchInput.getText().toString(), selectedCategory);
                }
                break;
        }

    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.print("---method-->" + method + "--------resulte-->", result);

        // Every response is first parsed as BaseResponse; if success is false, the server message
        // is shown and the method-specific handling is skipped.
        BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!baseResponse.success) {
            showToast(baseResponse.message);
            return;
        }
        // method names the API call that produced result, so each case parses the same JSON into
        // its own response type.
        switch (method) {
            case "getProductMarket":
                NameListResponse nameListResponse = JsonUtil.fromJson(result, NameListResponse.class);
                // Entries replace the previous list; a null content leaves the banner empty.
                bannerItems.clear();
                if (nameListResponse.content != null) {
                    for (NameListResponse.NameEntry nameEntry : nameListResponse.content) {
                        bannerItems.add(nameEntry);
                    }
                }
                // Rebuilding the banner is handed to messageHandler instead of being done inline.
                messageHandler.sendEmptyMessage(0);
                //开始加载消息列表数据
                presenter.getRecentNews(1, 1);
                break;
            case "getRecentNews":
                NoticeResponse noticeResponse = JsonUtil.fromJson(result, NoticeResponse.class);
                if (noticeResponse != null && noticeResponse.content != null) {
                    // Items are appended without clearing, so a repeated response adds to the
                    // list; only index 0 is displayed.
                    for (NoticeResponse.NoticeItem noticeItem : noticeResponse.content.listData) {
                        recentNews.add(noticeItem);
                    }
                }
                messageHandler.sendEmptyMessage(3);
                break;
            case "search":
                // The raw JSON goes to the screen as "searchResult"; the title key "titile" is
                // used as spelled. Category 4 has no branch here, so no screen opens for it.
                if (selectedCategory == 1) {
                    Intent toDetection = new Intent(getActivity(), DetectionActivity.class);
                    toDetection.putExtra("searchResult", result);
                    startActivity(toDetection);
                } else if (selectedCategory == 2) {
                    Intent toNews = new Intent(getActivity(), SearchNewsActivity.class);
                    toNews.putExtra("searchResult", result);
                    toNews.putExtra("titile", "新闻");
                    startActivity(toNews);
                } else if (selectedCategory == 3) {
                    Intent toSearchResult = new Intent(getActivity(), SearchResultActivity.class);
                    toSearchResult.putExtra("searchResult", result);
                    toSearchResult.putExtra("titile", "疫病信息");
                    startActivity(toSearchResult);
                }

                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        // Any failed request, whatever its method, shows only the error message; nothing retries,
        // and the chain from getProductMarket stops.
        showToast(e.getMessage());
    }

    @Override
    public void onStop() {
        // Autoplay pauses while the fragment is stopped and restarts in onResume.
        banner.stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the update if initUI has not yet assigned the view.
        if (messageNoticeIcon != null) {
            if (AppConstants.hasUnreadMessage) {
                messageNoticeIcon.setVisibility(View.VISIBLE);
            } else {
                messageNoticeIcon.setVisibility(View.GONE);
            }
        }
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("setUserVisibleHint-->" + isVisibleToUser);
        // Fragments can get this call before their views exist, hence the null check; the dot is
        // refreshed only when the fragment becomes visible.
        if (isVisibleToUser && messageNoticeIcon != null) {
            if (AppConstants.hasUnreadMessage) {
                messageNoticeIcon.setVisibility(View.VISIBLE);
            } else {
                messageNoticeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Last spinner position seen, used only to decide whether to clear the search input.
     */
    int lastSelectIndex = 0;
    /**
     * Message 0 rebuilds the banner and message 3 renders the first news item; other codes are
     * ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadBanners();
                    break;
                case 3:
                    // With no news items, the web view is left as it was; otherwise the first
                    // item's content string is loaded as UTF-8 HTML with no base URL.
                    if (recentNews.size() > 0)
                        recentNewsWeb.loadDataWithBaseURL(null, recentNews.get(0).content, "text/html", "utf-8", null);
                    break;
            }
        }
    };
}
