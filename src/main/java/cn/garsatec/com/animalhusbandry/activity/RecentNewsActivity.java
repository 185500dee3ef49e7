/*
 * Lists recent news items from AnimalApi's getRecentNews, ten per page, with pull-to-refresh and
 * load-more, and opens RecentNewDetailActivity for a tapped row. Replies arrive in onNext, which
 * clears the list on page 1, appends the items, advances page and posts message 0 to
 * messageHandler, which creates or refreshes the NewsAdapter. Refresh resets page to 1 before
 * requesting, while load-more requests whatever page onNext last advanced to.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.NewsAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.NoticeResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class RecentNewsActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private ListView listView;
    RefreshLayout refreshLayout;

    AnimalApi presenter;
    List<NoticeResponse.NoticeItem> newsList;

    NewsAdapter newsAdapter;
    /**
     * Next page to request, starting at 1. It is incremented only after a successful reply with
     * content, and refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void initUI() {
        // Uses the activity_policy_regulation layout, which supplies the list_view, refreshLayout
        // and title bar views found here.
        setContentView(R.layout.activity_policy_regulation);
        initTitleBar();
        listView = findView(R.id.list_view);
        listView.setDivider(null);
        refreshLayout = findView(R.id.refreshLayout);
    }

    /**
     * Sends the first page request, then creates newsList, which onNext clears and fills once the
     * reply arrives.
     */
    @Override
    public void initData() {
        presenter = new AnimalApi(this,this);
        presenter.getRecentNews(page,pageSize);
        newsList = new ArrayList<>();
    }

    @Override
    public void addListeners() {

        // The row position indexes newsList. The item is passed as the "listData" extra that
        // RecentNewDetailActivity reads back.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(RecentNewsActivity.this, RecentNewDetailActivity.class);
                intent.putExtra("listData", newsList.get(position));
                startActivity(intent);
            }
        });

        // After one second, resets page to 1 and requests it, so onNext clears the list before
        // adding. The spinner closes as soon as the request is sent, and clearing no-more-data
        // re-enables load-more.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        presenter.getRecentNews(page,pageSize);
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 1000);

            }
        });
        // load-more listener
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Asks for the page onNext advanced to. A failed reply leaves page unchanged, so the
            // next load-more repeats that page.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getRecentNews(page,pageSize);
                        refreshlayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    private void initTitleBar() {

        TextView iv_back = findView(R.id.iv_leftButton);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back.setVisibility(View.VISIBLE);

        TextView titleText = findView(R.id.tv_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("最新动态");


        // Hides the text-style left button and the right image button that the shared title bar
        // also contains, leaving only back and title.
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A failed BaseResponse only shows its message. For getRecentNews with non-null content, for
     * example totalCount 15: page 1 gives 10 items and page 2 adds 5, reaching 15. At that point
     * the end toast is shown and load-more stops until the next refresh.
     */
    @Override
    public void onNext(String result, String method) {

        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success){

            showToast(response.message);
        }else {

            switch (method){

                case "getRecentNews":

                    NoticeResponse noticeResponse = JsonUtil.fromJson(result, NoticeResponse.class);

                    if (noticeResponse.content != null){
                        if (page == 1){
                            newsList.clear();
                        }
                        newsList.addAll(noticeResponse.content.listData);
                        page ++;

                        if (newsList.size() >= noticeResponse.content.totalCount){
                            showToast("数据全部加载完毕");
                            refreshLayout.setNoMoreData(true);
                        }
                        messageHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException error, String method) {
        showToast(error.getMessage());
    }

    /**
     * Message 0 creates the NewsAdapter on the first data and attaches it to the list. Later
     * messages pass the same newsList to updateData.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:

                    if (newsAdapter == null){
                        newsAdapter = new NewsAdapter(RecentNewsActivity.this,newsList);
                        listView.setAdapter(newsAdapter);
                    }else{
                        newsAdapter.updateData(newsList);
                    }
                    break;
            }
        }
    };
}
