/*
 * Shows the forum post list in pages of 10 with pull-to-refresh and load-more, and opens either a
 * post's detail or the publish screen. initData asks AnimalApi for page 1. Each answer reaches
 * onNext, which appends its posts to forums and posts message 0 so the handler calls updateList on
 * the main thread. Refresh resets page to 1 and empties the list before asking again, while
 * load-more advances page and asks for the next one. forums is shared by the adapter, the click
 * listener and both loaders, and forumResponse keeps the last answer for the end-of-data check.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.ForumListAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.PostListResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PetForumActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    AnimalApi                                    api;
    ForumListAdapter                             adapter;
    private ListView                             listView;
    /**
     * Accumulates every page received since the last refresh; list positions index straight into
     * it.
     */
    private ArrayList<PostListResponse.PostItem> forums;
    /**
     * The last parsed list answer; its totalCount decides when load-more stops.
     */
    PostListResponse                             forumResponse;
    /**
     * One-based number of the last page requested.
     */
    private int                                  page = 1;
    ImageView                                    rightButton;
    RefreshLayout                                            refreshLayout;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                updateList();
            }
        }
    };

    /**
     * The first call creates the adapter around forums and api and removes the row divider; later
     * calls hand the same list to setData so the list view updates in place.
     */
    private void updateList() {
        if (null == adapter) {
            adapter = new ForumListAdapter(this, forums, api);
            listView.setAdapter(adapter);
            listView.setDivider(null);
        } else {
            adapter.setData(forums);
        }
    }

    @Override
    public void initUI() {
        setContentView(R.layout.activity_forum);
        bindViews();
        setupTitleBar();
    }

    @Override
    public void initData() {
        api = new AnimalApi(this, this);
        api.getForumCategory(1, 10, AppConstants.userId);
        forums = new ArrayList<>();
    }


    @Override
    public void addListeners() {
        rightButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(PetForumActivity.this, PetForumDetailActivity.class);
                // The whole PostItem is passed as the extra "petForum", which the detail screen
                // reads back with getSerializableExtra.
                intent.putExtra("petForum", forums.get(position));
                startActivity(intent);

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and then sending message 0 empties the shown list at once,
                        // before the fresh page 1 arrives and is appended by onNext.
                        page = 1;
                        forums.clear();
                        handler.sendEmptyMessage(0);
                        api.getForumCategory(page, 10, AppConstants.userId);
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 200);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page advances before the request, so after pages 1 and 2 a load-more
                        // asks for page 3.
                        page += 1;
                        api.getForumCategory(page, 10, AppConstants.userId);
                        // This checks the last answer already received, not the one just
                        // requested. For example, with totalCount 25 and 25 posts held, the next
                        // load-more shows the toast and turns off further loading.
                        if (forumResponse != null && forumResponse.content != null && forums.size() >= forumResponse.content.totalCount) {
                            Toast.makeText(getApplication(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setNoMoreData(true);
                        }
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

    }


    private void bindViews() {
        listView = findView(R.id.list_view);
        refreshLayout = findView(R.id.refreshLayout);
    }

    private void setupTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = findView(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.pet_forum);
        rightButton = findView(R.id.iv_rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.camera);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_rightButton:
                startActivity(new Intent(this, PublishPetDycActivity.class));

                break;

            default:
                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        // Same two-step parse: success and message come from BaseResponse, then the typed
        // PostListResponse is read for the list call.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
        } else {
            switch (method) {
                case "getForumCategory":
                    forumResponse = JsonUtil.fromJson(result, PostListResponse.class);
                    if (null != forumResponse.content) {
                        // Posts are appended in server order after those already held, which is
                        // why refresh has to clear forums first.
                        for (PostListResponse.PostItem item : forumResponse.content.listData) {
                            forums.add(item);
                        }
                        handler.sendEmptyMessage(0);
                    }
                    break;
                // Answers tagged "forumSupport" are accepted and ignored here.
                case "forumSupport":
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
