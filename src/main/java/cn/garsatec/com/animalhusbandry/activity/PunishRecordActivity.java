/*
 * Shows the current user's own advertise posts and candidate posts as two swipe-menu lists inside
 * a view pager, switched by two tab labels. AnimalApi sends the requests and reports each reply to
 * onNext with a method name. onNext parses the JSON, replaces or extends the matching list,
 * advances that list's page counter and posts a message to messageHandler, which creates or
 * refreshes the list's adapter. Pull-to-refresh resets a counter to 1 before requesting, while
 * load-more reuses the counter onNext already advanced. Each row's swipe menu either opens an edit
 * screen or sends a delete request, and a successful delete reloads the first page.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.PunishRecordAdapter;
import cn.garsatec.com.animalhusbandry.adapter.RecruitAndJobWantedAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse;
import cn.garsatec.com.animalhusbandry.ui.NoScrollViewPager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.DensityUtil;
import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PunishRecordActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private TextView candidateTab;
    private TextView advertiseTab;

    /**
     * Index of the visible page: 0 for advertises, 1 for candidates. It is set only by the tab
     * clicks in onClick and is read by the swipe menu to decide which list a row position refers
     * to.
     */
    private int currentTab = 0;

    private NoScrollViewPager viewPager;

    private RefreshLayout recruitRefreshLayout;
    private RefreshLayout jobRefreshLayout;

    private SwipeMenuListView recruitListView;
    private SwipeMenuListView jobListView;

    /**
     * Holds the two inflated page roots in order, recruit page first and job page second, so pager
     * index 0 shows advertises and index 1 shows candidates.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Backing data for the two lists. Both are created in initData and filled only in onNext. Row
     * clicks and swipe-menu handlers index them by position, so they must stay in step with what
     * each adapter shows.
     */
    List<RecruitResponse.RecruitItem> advertiseList;
    List<RecruitResponse.RecruitItem> candidateList;

    /**
     * Each adapter is created on the first successful load of its list in messageHandler and then
     * reused through updateData.
     */
    PunishRecordAdapter advertiseAdapter;
    PunishRecordAdapter candidateAdapter;

    /**
     * Created in initData with this activity as listener, so every reply or failure comes back to
     * onNext or onError.
     */
    AnimalApi recordPresenter;

    /**
     * Next page to request for each list, starting at 1. onNext increments it after each page it
     * accepts, and refresh or delete resets it to 1. For example, after two loaded pages of 10 the
     * counter is 3, so the next load-more asks for page 3.
     */
    private int candidatePage = 1;
    private int advertisePage = 1;
    private int pageSize = 10;

    /**
     * Sets the layout, builds the title bar, then finds the tabs and the pager pages. addListeners
     * dereferences these fields, so they must be assigned before it runs.
     */
    @Override
    public void initUI() {

        setContentView(R.layout.activity_punish_record);
        initTitleBar();
        advertiseTab = findView(R.id.tv_recorde_advertises);
        candidateTab = findView(R.id.tv_recorde_candiddate);
        initPages();
    }

    /**
     * Inflates both list pages without a parent, keeps each page's refresh layout and list view,
     * gives both lists the same swipe menu, and hands the pages to the pager adapter. Load-more is
     * enabled even when the content does not fill the screen, so a short first page can still
     * trigger the next request.
     */
    private void initPages(){

        LayoutInflater mInflater = getLayoutInflater();
        //加载两个布局文件
        View recruitView = mInflater.inflate(R.layout.inflater_recent_recruit_view, null);
        recruitRefreshLayout = recruitView.findViewById(R.id.recent_recruit_refreshLayout);
        recruitRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recruitListView = recruitView.findViewById(R.id.recent_recruit_listView);
        setupSwipeMenu(recruitListView);

        View jobView = mInflater.inflate(R.layout.inflater_recent_job_view, null);
        jobRefreshLayout = jobView.findViewById(R.id.recent_job_refreshLayout);
        jobRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        jobListView = jobView.findViewById(R.id.recent_job_listView);
        setupSwipeMenu(jobListView);

        pageViews.add(recruitView);
        pageViews.add(jobView);

        viewPager = findView(R.id.view_pager);
        RecruitAndJobWantedAdapter pagerAdapter = new RecruitAndJobWantedAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Only the advertise list is fetched at start, and its tab is marked selected to match. The
     * candidate list is fetched later, the first time its tab is clicked while that list is still
     * empty.
     */
    @Override
    public void initData() {
        advertiseList = new ArrayList<>();
        candidateList = new ArrayList<>();
        recordPresenter = new AnimalApi(this, this);
        recordPresenter.getAllMyAdvertisesInfo(advertisePage,pageSize, AppConstants.userId);
        advertiseTab.setSelected(true);
        advertiseTab.setTextColor(Color.WHITE);
    }

    @Override
    public void addListeners() {

        advertiseTab.setOnClickListener(this);
        candidateTab.setOnClickListener(this);

        // The row position indexes advertiseList directly. The whole item is passed as the
        // "listData" extra, which requires RecruitItem to be Serializable or Parcelable.
        recruitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecruitResponse.RecruitItem listData = advertiseList.get(position);
                Intent intent = new Intent(PunishRecordActivity.this, AdvertisesDetailActivity.class);
                intent.putExtra("listData", listData);
                startActivity(intent);
            }
        });
        jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RecruitResponse.RecruitItem listData = candidateList.get(position);
                Intent intent = new Intent(PunishRecordActivity.this, CandidateDetailActivity.class);
                intent.putExtra("listData", listData);
                startActivity(intent);
            }
        });

        // After a 2-second delay, resets the page to 1 and requests it, so onNext clears the list
        // before adding. The spinner is closed as soon as the request is sent, not when the reply
        // arrives. The no-more-data flag is cleared so load-more works again.
        recruitRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        advertisePage = 1;
                        recordPresenter.getAllMyAdvertisesInfo(advertisePage,pageSize, AppConstants.userId);
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);

            }
        });
        // load-more listener
        recruitRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Requests whatever page advertisePage now holds, which onNext advanced after the last
            // accepted reply. A failed or empty reply leaves the counter unchanged, so the same
            // page is asked for again.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordPresenter.getAllMyAdvertisesInfo(advertisePage,pageSize, AppConstants.userId);
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        // Same flow as the advertise refresh, but for candidates through getAllMyCandidateInfo.
        jobRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                jobRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        candidatePage = 1;
                        recordPresenter.getAllMyCandidateInfo(candidatePage,pageSize, AppConstants.userId);
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
        // load-more listener
        jobRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Requests the candidate page that onNext last advanced to. The loading indicator is
            // closed right after sending, not on the reply.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                jobRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordPresenter.getAllMyCandidateInfo(candidatePage,pageSize, AppConstants.userId);
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Wires the back button to finish and shows the title. The right button becomes a menu that
     * opens a three-button dialog, and each button starts a separate publishing activity with no
     * extras. The swipe-menu edit path, by contrast, passes the row as listData.
     */
    private void initTitleBar() {

        TextView iv_back = findView(R.id.iv_leftButton);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textTitle = (TextView) findViewById(R.id.tv_title);
        textTitle.setVisibility(View.VISIBLE);
        textTitle.setText(R.string.punish_record);

        ImageView menu = findView(R.id.iv_rightButton);
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.drawable.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PunishRecordActivity.this);
                builder.setTitle("请选择您要发布的信息");
                builder.setNegativeButton("我要招聘", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(PunishRecordActivity.this, AdvertisesActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setPositiveButton("我要应聘", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PunishRecordActivity.this, CandidateActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNeutralButton("发布广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(PunishRecordActivity.this, PublishAdverActivity.class);
                        startActivity(intent);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Switches the pager and the tab highlight: the selected tab gets white text and the other
     * grey. currentTab must be updated here because the swipe menu uses it to decide which list
     * and which delete call a row belongs to.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_recorde_advertises:

                viewPager.setCurrentItem(0);
                advertiseTab.setSelected(true);
                candidateTab.setSelected(false);
                advertiseTab.setTextColor(Color.WHITE);
                candidateTab.setTextColor(Color.parseColor("#999999"));
                currentTab = 0;
                break;
            case R.id.tv_recorde_candiddate:
                viewPager.setCurrentItem(1);

                advertiseTab.setSelected(false);
                candidateTab.setSelected(true);
                candidateTab.setTextColor(Color.WHITE);
                advertiseTab.setTextColor(Color.parseColor("#999999"));
                currentTab = 1;
                // Candidates are fetched only while the list is still empty, typically on the
                // first visit. Later visits show the cached list, and refresh handles reloading.
                if (candidateList.size() == 0){
                    recordPresenter.getAllMyCandidateInfo(candidatePage,pageSize, AppConstants.userId);
                }
                break;
        }
    }

    /**
     * Gives a list two swipe actions in the order they are added to the creator: index 0 is edit
     * and index 1 is delete. Both list views share the same click listener, so it picks the list
     * by currentTab rather than by which view fired.
     */
    private void setupSwipeMenu(SwipeMenuListView listView) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem itemEdit = new SwipeMenuItem(PunishRecordActivity.this);
                // set item background
                itemEdit.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                itemEdit.setWidth(DensityUtil.dip2px(PunishRecordActivity.this, 90));
                // set item title
                itemEdit.setTitle("编辑");
                // set item title fontsize
                itemEdit.setTitleSize(18);
                // set item title font color
                itemEdit.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(itemEdit);

                // create delete
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        PunishRecordActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(PunishRecordActivity.this, 90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // index is the tapped menu item. Index 0 opens the edit screen with the row passed
                // as listData. Index 1 sends a delete request by the item's id, and the list
                // changes only when the delete reply reaches onNext.
                switch (index) {
                    case 0:

                        if (currentTab == 0){

                            Intent intent = new Intent(PunishRecordActivity.this, AdvertisesActivity.class);
                            intent.putExtra("listData", advertiseList.get(position));
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(PunishRecordActivity.this, CandidateActivity.class);
                            intent.putExtra("listData", candidateList.get(position));
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (currentTab == 0){
                            recordPresenter.deleteMyAdvertisesInfo(advertiseList.get(position).id);
                        }else {
                            recordPresenter.deleteMyCandidateInfo(candidateList.get(position).id);
                        }

                        break;
                }
                return false;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }

        });
    }

    /**
     * Rebuilds a list view from its backing list: what 0 means advertises and 1 means candidates.
     * The first message for a list creates its adapter and attaches it. Later messages pass the
     * same list object to updateData.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case 0:

                    if (advertiseAdapter == null){
                        advertiseAdapter = new PunishRecordAdapter(PunishRecordActivity.this, advertiseList);
                        recruitListView.setAdapter(advertiseAdapter);
                    }else {
                        advertiseAdapter.updateData(advertiseList);
                    }
                    break;
                case 1:
                    if (candidateAdapter == null){
                        candidateAdapter = new PunishRecordAdapter(PunishRecordActivity.this, candidateList);
                        jobListView.setAdapter(candidateAdapter);
                    }else {
                        candidateAdapter.updateData(candidateList);
                    }
                    break;
            }
        }
    };

    /**
     * Every reply is first parsed as BaseResponse. On failure only the server message is shown,
     * and no list, counter or adapter changes. On success the method name picks the branch.
     */
    @Override
    public void onNext(String result, String method) {

        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result,BaseResponse.class);
        if (!response.success){

            showToast(response.message);
        }else {

            switch (method){

                case "getAllMyadvertisesInfo":

                    RecruitResponse advertisesResponse = JsonUtil.fromJson(result, RecruitResponse.class);

                    // A null listData leaves both the list and the counter untouched. On page 1
                    // the list is cleared first, so a refresh replaces it. Later pages append.
                    // Each item gets isAdvertises true here, and candidate items get false below,
                    // so every item records which list it came from.
                    if (advertisesResponse.content.listData != null){
                        if (advertisePage == 1){
                            advertiseList.clear();
                        }
                        for (RecruitResponse.RecruitItem item : advertisesResponse.content.listData){
                            item.isAdvertises = true;
                            advertiseList.add(item);
                        }
                        advertisePage++;
                        // Compares the accumulated count with the server's totalCount. For
                        // example, with totalCount 23 the list holds 10, then 20, then 23 after
                        // the third page. At that point load-more is switched off and a toast is
                        // shown, and a refresh turns load-more back on.
                        if (advertiseList.size() >= advertisesResponse.content.totalCount) {
                            recruitRefreshLayout.setNoMoreData(true);//将不会再次触发加载更多事件
                            showToast("没有更多记录");
                        }
                        // The adapter is updated through messageHandler rather than by touching
                        // the list view in this callback.
                        messageHandler.sendEmptyMessage(0);
                    }
                    break;
                case "getAllMyCandidateInfo":

                    RecruitResponse candidateResponse = JsonUtil.fromJson(result,RecruitResponse.class);

                    // Mirrors the advertise branch: clear on page 1, mark items false, advance
                    // candidatePage, stop load-more once totalCount is reached, then post message
                    // 1.
                    if (candidateResponse.content.listData != null) {

                        if (candidatePage == 1){
                            candidateList.clear();
                        }

                        for (RecruitResponse.RecruitItem item : candidateResponse.content.listData){
                            item.isAdvertises = false;
                            candidateList.add(item);
                        }
                        candidatePage ++;

                        if (candidateList.size() >= candidateResponse.content.totalCount) {
                            jobRefreshLayout.setNoMoreData(true);//将不会再次触发加载更多事件
                            showToast("没有更多记录");
                        }

                        messageHandler.sendEmptyMessage(1);
                    }
                    break;
                // Shows the server message, then reloads the first page of 10 using literal
                // arguments rather than pageSize. The reset counter makes the following reply
                // clear the list before refilling it.
                case "deleteMyadvertisesInfo":

                    showToast(response.message);
                    // reload from the first page so the list is replaced, not appended
                    advertisePage = 1;
                    recordPresenter.getAllMyAdvertisesInfo(1,10, AppConstants.userId);
                    break;
                // Same as the advertise delete: reset candidatePage and reload the first page, so
                // the reply rebuilds the candidate list from scratch.
                case "deleteMyCandidateInfo":

                    showToast(response.message);
                    candidatePage = 1;
                    recordPresenter.getAllMyCandidateInfo(1,10, AppConstants.userId);
                    break;
            }
        }
    }

    /**
     * Only shows the error message. Counters and lists are left as they were, so a retry asks for
     * the same page.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException error, String method) {
        showToast(error.getMessage());
    }
}
