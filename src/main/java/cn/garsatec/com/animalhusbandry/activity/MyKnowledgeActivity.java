/*
 * Shows the current user's paged knowledge records in a pull-to-refresh list and opens
 * PublishKnowActivity from the title bar's add button. AnimalApi calls back into onNext with the
 * raw JSON and a method name. onNext appends each page's items to knowledgeList and posts message
 * 0 to the handler, which creates the adapter the first time and afterwards hands it the same list
 * again. Refresh resets pageIndex to 1 and empties the list, while load-more increments pageIndex,
 * so the list holds the pages in the order their replies arrive.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.KnowledgeRecordAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.NameValueListResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class MyKnowledgeActivity extends BaseActivity  implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    RefreshLayout refreshLayout;

    private ListView listView;

    AnimalApi api;

    /**
     * Accumulates every loaded page. It is shared by reference with the adapter, so clearing or
     * appending here changes what the adapter shows once setData is called.
     */
    List<NameValueListResponse.NameValue> knowledgeList;
    KnowledgeRecordAdapter adapter;

    /**
     * 1-based page number sent to getKnowledgeRecord; with pageSize 10, page 3 asks for records 21
     * to 30.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    ImageView rightButton;

    /**
     * Most recent parsed page reply, null until the first successful knowledgeRecord result; its
     * content.total is compared with the number of rows loaded to decide when paging is finished.
     */
    private NameValueListResponse knowledgeResponse;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_my_knowledge);
        initTitleBar();
        refreshLayout = findView(R.id.refreshLayout);
        listView = findView(R.id.list_view);

    }

    @Override
    public void initData() {
        // The activity is both context and listener, so the result of every request made through
        // api arrives in onNext.
        api = new AnimalApi(this,this);
        api.getKnowledgeRecord(pageIndex,pageSize, AppConstants.userId);
        knowledgeList = new ArrayList<>();
    }

    @Override
    public void addListeners() {
        // rightButton is assigned in initTitleBar, which is reached from initUI, so that must run
        // before this line.
        rightButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // The reload runs 2000 ms after the pull gesture, on the refresh layout's view.
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        // The list is cleared and the adapter refreshed right away, so old rows
                        // leave the screen before page 1 comes back instead of being mixed with
                        // it.
                        knowledgeList.clear();
                        handler.sendEmptyMessage(0);
                        api.getKnowledgeRecord(pageIndex,pageSize, AppConstants.userId);
                        refresh.finishRefresh();
                        // Turns load-more back on in case an earlier load-more turned it off after
                        // reaching the total.
                        refresh.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        api.getKnowledgeRecord(pageIndex,pageSize, AppConstants.userId);
                        // Compares the rows already in the list with the total from the last
                        // reply; for example, 20 rows against a total of 20 ends paging, while 10
                        // against 20 does not.
                        if (knowledgeResponse != null && knowledgeList.size() >= knowledgeResponse.content.total) {
                            MyKnowledgeActivity.this.showToast("数据全部加载完毕");
                            refresh.setNoMoreData(true);//将不会再次触发加载更多事件
                        }

                        refresh.finishLoadMore();
                    }
                }, 2000);

            }
        });
    }

    private void initTitleBar(){
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("发布记录");

        findView(R.id.tv_leftButton).setVisibility(View.GONE);
        rightButton = findView(R.id.iv_rightButton);
        rightButton.setImageResource(R.drawable.add_icon);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_rightButton://发布知识
                startActivity(new Intent(this,PublishKnowActivity.class));
                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Every reply is first read as BaseResponse, so a failed call shows its message and
        // returns before any type-specific parsing.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);

        if (!response.success) {
            showToast(response.message);
            return;
        }

        switch (method) {
            case "knowledgeRecord":
                // Reparses the same JSON as the list type; a null list adds nothing, but the
                // adapter is still refreshed.
                knowledgeResponse = JsonUtil.fromJson(result, NameValueListResponse.class);
                if (knowledgeResponse.content.list != null)
                    for (NameValueListResponse.NameValue nameValue : knowledgeResponse.content.list) {
                        knowledgeList.add(nameValue);
                    }
                handler.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the activity, and adapter updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The first message builds the adapter and attaches it to the ListView; later
                // messages pass the same list to setData.
                if (adapter == null) {
                    adapter = new KnowledgeRecordAdapter(MyKnowledgeActivity.this, knowledgeList);
                    listView.setAdapter(adapter);
                }else {
                    adapter.setData(knowledgeList);
                }

            }
        }
    };
}
