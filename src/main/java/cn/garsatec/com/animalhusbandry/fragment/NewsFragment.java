/*
 * Shows a paged news list with pull-to-refresh and load-more, fetching pageSize items per request
 * through AnimalApi. currentPage always names the next page to request: a refresh resets it to 1,
 * and each successful response appends its items to dataList and advances it. The handler then
 * binds or updates the list adapter from dataList. Tapping a row opens NewsDetailActivity with the
 * item at that position.
 */
package cn.garsatec.com.animalhusbandry.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.NewsDetailActivity;
import cn.garsatec.com.animalhusbandry.adapter.NewsListAdapter2;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.NewsListResponse;

import com.king.base.BaseActivity;
import com.king.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class NewsFragment extends BaseFragment implements HttpOnNextListener {
    /**
     * Holds every page loaded so far. The adapter shows this list, so list positions index
     * straight into it.
     */
    List<NewsListResponse.NewsItem> dataList;
    private ListView listView;
    /**
     * The page number of the next request, starting at 1 and advanced only by a successful
     * response.
     */
    private int currentPage = 1;
    private int pageSize=10;
    NewsListResponse.NewsPage pageContent;
    RefreshLayout refreshLayout;
    AnimalApi presenter;
    NewsListAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initUI() {

        listView = findView(R.id.list_view);
        listView.setDivider(null);
        refreshLayout = findView(R.id.refreshLayout);
        // When the items do not fill the screen, load-more is not offered.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        initTitleBar();
    }

    @Override
    public void initData() {
        presenter = new AnimalApi(this, (BaseActivity) getActivity());
        dataList = new ArrayList<>();
        currentPage=1;
        presenter.getNews(currentPage,pageSize);
    }

    @Override
    public void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("listData", dataList.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                //下拉刷新的联网请求
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes onNext clear the old items before adding the
                        // new ones.
                        currentPage=1;
                        presenter.getNews(currentPage,pageSize);
                        refreshLayout.finishRefresh();//结束刷新
                        // Re-enables load-more in case an earlier response marked the list
                        // complete.
                        refreshLayout.setNoMoreData(false);
                    }
                }, 1000);
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                //上拉加载的联网请求
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // No increment here: currentPage already points at the page after the last
                        // one loaded.
                        presenter.getNews(currentPage,pageSize);
                        refreshLayout.finishLoadMore();//结束加载
                    }
                }, 1000);
            }
        });
    }

    private void initTitleBar() {
        TextView backText = findView(R.id.iv_leftButton);
        backText.setVisibility(View.GONE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.news);
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method +"______result_______----->"+result);
        BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!baseResponse.success) {
            showToast(baseResponse.message);
        } else {
            switch (method) {
                case "getNews":
                    NewsListResponse newsResponse = JsonUtil.fromJson(result, NewsListResponse.class);
                    pageContent=newsResponse.content;
                    // With no content, the list and page counter are left unchanged.
                    if (newsResponse.content == null)
                        return;
                    // Only a first-page load replaces the list; later pages append.
                    if (currentPage == 1)
                        dataList.clear();
                    dataList.addAll(newsResponse.content.listData);
                    currentPage++;
                    // With totalCount 25 and pageSize 10, pages 1, 2 and 3 bring the list to 25
                    // items, so the third response shows an "all data loaded" toast and turns off
                    // load-more.
                    if (dataList.size()>=newsResponse.content.totalCount) {
                        showToast("数据全部加载完毕");
                        refreshLayout.setNoMoreData(true);
                    }
                    handler.sendEmptyMessage(0);

                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The first response creates the adapter. Later responses pass it the list
                    // again, and after a first-page load (currentPage just became 2) the adapter
                    // is also set on the ListView again.
                    if (adapter == null){
                        adapter = new NewsListAdapter2(getActivity(), dataList);
                        listView.setAdapter(adapter);
                    }else {
                        adapter.setData(dataList);
                        if (currentPage == 2)
                            listView.setAdapter(adapter);

                    }
                    break;
            }
        }
    };

}
