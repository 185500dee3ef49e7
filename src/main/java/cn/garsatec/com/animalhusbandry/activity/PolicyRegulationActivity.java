/*
 * Shows a paged list of policy articles with pull-to-refresh and load-more. Each request goes
 * through AnimalApi, which reports back through onNext together with the method name. A successful
 * page is appended to policyList, which is cleared first when pageIndex is 1; pageIndex then
 * advances, and a message to the handler creates or updates the adapter. Refresh resets pageIndex
 * to 1 and requests again, while load-more requests the current pageIndex. Tapping a row opens
 * PolicyDetailActivity with that item.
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
import cn.garsatec.com.animalhusbandry.adapter.NewsPreviewAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.NewsArchiveResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PolicyRegulationActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener{
    /**
     * 1-based number of the next page to request; onNext increments it after each page is added,
     * and refresh resets it to 1.
     */
    private int pageIndex=1;
    private int pageSize=10;
    AnimalApi policyApi;
    private ListView listView;
    /**
     * Holds the rows of all loaded pages; the adapter is given this list, and item clicks index
     * into it by position.
     */
    List<NewsArchiveResponse.NewsArchiveItem> policyList;
    NewsPreviewAdapter policyAdapter;
    RefreshLayout refreshLayout;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_policy_regulation);
        initTitleBar();
        listView=findView(R.id.list_view);
        listView.setDivider(null);
        refreshLayout =findView(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        policyApi =new AnimalApi(this,this);
        policyApi.getPolicyRegulationList(pageIndex,pageSize);
        policyList=new ArrayList<>();
    }

    @Override
    public void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PolicyRegulationActivity.this,PolicyDetailActivity.class);
                intent.putExtra("listData",policyList.get(position));
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The one-second delay only postpones the request. finishRefresh runs right after
                // the request is issued, not when the data arrives, because the response comes
                // later through onNext.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex=1;
                        policyApi.getPolicyRegulationList(pageIndex,pageSize);
                        refreshLayout.finishRefresh();
                        // Clearing the no-more-data flag lets load-more work again after the end
                        // of the list was reached.
                        refreshLayout.setNoMoreData(false);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageIndex has already been advanced by the last successful onNext, so
                        // this asks for the page after the last one loaded.
                        policyApi.getPolicyRegulationList(pageIndex,pageSize);
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }
    private void initTitleBar()
    {
        TextView leftButton =findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title =findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("政策法规");
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        findView(R.id.iv_rightButton).setVisibility(View.GONE);

    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->"+method+"______result_______----->"+result);
        BaseResponse baseResponse =JsonUtil.fromJson(result,BaseResponse.class);
        // A response whose common success flag is false is only shown as a toast, and no list
        // state changes.
        if(!baseResponse.success)
        {
            showToast(baseResponse.message);
            return;
        }
        switch (method) {
            case "getPolicyRegulationtList":
                NewsArchiveResponse newsArchiveResponse= JsonUtil.fromJson(result,NewsArchiveResponse.class);
                if(newsArchiveResponse.content!=null)
                {
                    // Example with pageSize 10: a refresh sets pageIndex to 1, so the old rows are
                    // dropped and page 1 replaces them. Later responses arrive with pageIndex 2, 3
                    // and are appended.
                    if(pageIndex==1) {
                        policyList.clear();
                    }
                    policyList.addAll(newsArchiveResponse.content.listData);
                    pageIndex+=1;
                    // Example: with totalCount 23, pages 1, 2 and 3 bring the list to 23 rows, so
                    // the third response shows the "all loaded" toast and marks no more data.
                    if(policyList.size()>=newsArchiveResponse.content.totalCount)
                    {
                        showToast("数据全部加载完毕");
                        refreshLayout.setNoMoreData(true);
                    }
                    // Adapter creation and updates go through the handler instead of being done
                    // inline here.
                    handler.sendEmptyMessage(0);
                }
                break;
        }

    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    /**
     * Only message 0 is handled. The first time it builds the adapter over policyList and attaches
     * it; after that it passes the same list to updateList.
     */
    private Handler handler =new Handler()
    {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0)
            {
                if(policyAdapter==null)
                {
                    policyAdapter=new NewsPreviewAdapter(PolicyRegulationActivity.this,policyList);
                    listView.setAdapter(policyAdapter);
                }else
                {
                    policyAdapter.updateList(policyList);
                }
            }
        }
    };
}
