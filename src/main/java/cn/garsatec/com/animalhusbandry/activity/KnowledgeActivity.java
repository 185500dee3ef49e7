/*
 * Shows a paged list of knowledge entries with pull-to-refresh and load-more. Pages of 10 are
 * requested through AnimalApi, whose replies arrive as JSON strings in onNext, keyed by method
 * name. Each page is appended to knowledgeItems, and handler message 0 binds or rebinds
 * SearchAdapter2 on the list. Refresh resets pageIndex to 1 and clears the list before asking
 * again, while load-more increments pageIndex. The title bar's right icon opens
 * MyKnowledgeActivity.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.SearchAdapter2;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

/**
 * Acts as the HttpOnNextListener given to AnimalApi, so every network reply comes back to onNext
 * or onError here.
 */
public class KnowledgeActivity extends BaseActivity implements View.OnClickListener, com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {


    private ListView listView;
    AnimalApi dataRequester;
    SearchAdapter2 adapter;
    /**
     * Last parsed page reply; load-more compares its content.total against the number of items
     * gathered so far.
     */
    CategoryResponse response;
    /**
     * Accumulates items across pages; the adapter is given this same list instance.
     */
    List<CategoryResponse.CategoryItem> knowledgeItems;
    RefreshLayout refreshLayout;
    /**
     * Assigned in initTitleBar, so addListeners depends on initUI having run first or this is
     * still null.
     */
    ImageView recordButton;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_knowledge);
        initTitleBar();
        listView=findView(R.id.list_view);
        refreshLayout=findView(R.id.refreshLayout);
    }




    @Override
    public void initData() {
        dataRequester =new AnimalApi(this,this);
        // Asks for the first page, with page size 10, matching the size used by refresh and
        // load-more.
        dataRequester.getKnowledgeList(pageIndex,10);
        knowledgeItems=new ArrayList<>();
    }

    @Override
    public void addListeners() {
        recordButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                // The body runs one second later, posted to the refresh layout's view, and then
                // ends the refresh animation.
                refreshLayout1.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex=1;
                        // Clearing and then sending message 0 empties the visible list at once,
                        // before page 1 comes back and is appended again.
                        knowledgeItems.clear();
                        handler.sendEmptyMessage(0);
                        dataRequester.getKnowledgeList(pageIndex,10);
                        refreshLayout1.finishRefresh();
                        // Re-enables load-more that an earlier "all loaded" state may have
                        // switched off.
                        refreshLayout1.setNoMoreData(false);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout1) {
                refreshLayout1.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        dataRequester.getKnowledgeList(pageIndex,10);
                        // Tests the previous reply, since the request just sent has not returned
                        // yet. For example, with total 25, pages of 10, 10 and 5 give 25 items, so
                        // the next load-more finds 25 >= 25, shows the all-loaded toast and turns
                        // off further loading.
                        if (response != null && response.content != null && knowledgeItems.size()>=response.content.total){
                            Toast.makeText(getApplication(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshLayout1.setNoMoreData(true);
                        }
                        refreshLayout1.finishLoadMore();
                    }
                }, 1000);
            }
        });

    }
    private void initTitleBar(){
        TextView tvLeftButton=findView(R.id.iv_leftButton);
        tvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLeftButton.setVisibility(View.VISIBLE);
        TextView tvTitle=findView(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("知识栏");
        // Hides the text-style left button; the iv_leftButton view set up above carries the back
        // action.
        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        recordButton=findView(R.id.iv_rightButton);
        recordButton.setImageResource(R.drawable.message1);
        recordButton.setVisibility(View.VISIBLE);



    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_rightButton){
            startActivity(new Intent(this, MyKnowledgeActivity.class));
        }
    }
    /**
     * Page number passed to getKnowledgeList; 1-based, reset to 1 on refresh.
     */
    private int pageIndex=1;
    /**
     * Bound to the looper of the thread that constructs the activity, so adapter work from onNext
     * runs there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                // The first message creates the adapter on the shared list; later messages hand
                // the same list to setData so the view redraws.
                if (adapter==null){
                    adapter=new SearchAdapter2(KnowledgeActivity.this,knowledgeItems);
                    listView.setAdapter(adapter);
                }else {
                    adapter.setData(knowledgeItems);
                }

            }

        }
    };

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->"+method+"______result_______----->" + result);
        // Parsed first only for the common success flag and message; on failure a toast is shown
        // and nothing is appended.
        BaseResponse baseResponse= JsonUtil.fromJson(result,BaseResponse.class);
        if (!baseResponse.success){
            showToast(baseResponse.message);
            return;
        }
        switch (method){
            case "getKnowledgeList":
                // Items are appended, never replaced, so only the refresh path's clear() keeps
                // pages from piling up twice.
                response= JsonUtil.fromJson(result,CategoryResponse.class);
                if (response.content!=null){
                    for (CategoryResponse.CategoryItem categoryItem:response.content.dataList){
                        knowledgeItems.add(categoryItem);
                    }
                }
                handler.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {
        showToast(e.getMessage());
    }
}
