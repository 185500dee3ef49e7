/*
 * Shows a searchable, pull-to-refresh list of experts and starts ExpertIntroductionActivity for a
 * tapped row. Every fetch goes through AnimalApi.getExpertList, whose JSON result comes back to
 * onNext with the method name. onNext rebuilds expertList from the page content and sends message
 * 0 to the handler, which attaches or refreshes the ExpertAdapter. Paging never moves past page 1:
 * load-more asks for page 1 again with a larger page size, so each response replaces the whole
 * list. pageSize, keyword and expertPage are shared by the click, refresh and load-more paths.
 */
package cn.garsatec.com.animalhusbandry.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.ExpertIntroductionActivity;
import cn.garsatec.com.animalhusbandry.adapter.ExpertAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.ExpertResponse;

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

public class ExpertFragment extends BaseFragment implements View.OnClickListener, HttpOnNextListener {

    private ListView listView;
    private TextView clearButton;
    private TextView queryButton;
    private EditText searchInput;
    /**
     * Last search text; it stays null until a button in onClick sets it, so a refresh or load-more
     * before any click passes null, not the empty string that initData sends.
     */
    private String keyword;
    /**
     * The adapter is built on this same list object; onNext clears and refills it in place, and
     * item clicks index into it by row position.
     */
    List<ExpertResponse.ExpertItem> expertList;
    /**
     * Number of rows requested on page 1. It grows by 10 per load-more and goes back to 10 on
     * refresh, so two load-mores ask for 30 rows.
     */
    private int pageSize = 10;
    /**
     * Page content from the last response; load-more compares its totalCount against the list size
     * to stop.
     */
    ExpertResponse.ExpertPage expertPage;
    AnimalApi presenter;
    ExpertAdapter expertAdapter;
    RefreshLayout refreshLayout;
    private Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            // Only onNext sends message 0. The first one creates the adapter over expertList, and
            // later ones reattach the adapter and push the refilled list.
            if (msg.what == 0 ) {
                if (expertAdapter == null) {
                    expertAdapter = new ExpertAdapter(getActivity(),expertList);
                    listView.setAdapter(expertAdapter);
                } else {
                    listView.setAdapter(expertAdapter);
                    expertAdapter.updateData(expertList);
                }

            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expert;
    }

    @Override
    public void initUI() {
        initView();
        initTitle();
    }

    @Override
    public void initData() {
        expertList = new ArrayList<ExpertResponse.ExpertItem>();
        // Passing this as the listener routes every response to onNext and onError, so expertList
        // must exist before the first response arrives.
        presenter = new AnimalApi(this, (BaseActivity) getActivity());
        presenter.getExpertList(1, 10, "");
    }

    @Override
    public void addListeners() {
        clearButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ExpertIntroductionActivity.class);
                intent.putExtra("expertId", expertList.get(position).id);
                intent.putExtra("usetId", expertList.get(position).user_id);
                intent.putExtra("pic", expertList.get(position).pic);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 2000 ms delay the page size resets, so the next response holds
                        // at most 10 rows. finishRefresh runs as soon as the request is issued,
                        // before onNext.
                        pageSize = 10;
                        presenter.getExpertList(1, pageSize, keyword);
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Asks for page 1 again with 10 more rows instead of the next page. The
                        // totalCount check below sees expertList as it was before this request's
                        // response, so no-more-data is set only once an earlier fetch has already
                        // reached totalCount.
                        pageSize = pageSize + 10;
                        presenter.getExpertList(1, pageSize, keyword);
                        if(expertPage != null && expertList.size()>= expertPage.totalCount){
                            Toast.makeText(com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp.getApplication(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setNoMoreData(true);
                        }
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }


    private void initView() {

        listView = findView(R.id.list_view);
        listView.setDivider(null);
        clearButton = findView(R.id.tv_clear);
        searchInput = findView(R.id.et_search);
        searchInput.setHint("请输入要咨询的疾病...");
        queryButton = findView(R.id.tv_query);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    private void initTitle() {
        TextView left = findView(R.id.iv_leftButton);
        left.setVisibility(View.GONE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.expert);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear: {
                searchInput.setText("");
                keyword="";
                presenter.getExpertList(1, pageSize, "");
            }
            break;
            case R.id.tv_query: {
                // keyword is stored before the empty check, so an empty query still clears it for
                // later refresh and load-more calls, even though no request is sent.
                keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("搜索条件不能为空...");
                    return;
                }
                presenter.getExpertList(1, pageSize, keyword);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.debug("-----method-------->" + method+"______result_______----->"+result);
        // Every response is read as a BaseResponse first; when success is false its message is
        // shown and nothing else changes.
        BaseResponse baseResponse = JsonUtil.fromJson(result ,BaseResponse.class);
        if(!baseResponse.success) {
            showToast(baseResponse.message);
        }else {
            switch (method){
                case "getExpertList":
                    ExpertResponse expertResponse = JsonUtil.fromJson(result ,ExpertResponse.class);
                    // A null content leaves expertList and the screen as they were.
                    if(expertResponse.content!=null) {
                        expertPage = expertResponse.content;
                        expertList.clear();
                        for(ExpertResponse.ExpertItem item:expertResponse.content.listData){
                            expertList.add(item);
                        }
                        handler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
