/*
 * Shows the posts of one forum in a list and opens GroupDetailActivity with the tapped post. The
 * forum id and title come from the starting intent. initData asks AnimalApi for page 1 with 10
 * posts. onNext parses the reply into articles and posts a message to refreshHandler, which
 * rebuilds the adapter. The articles list is created in initData right after the request is
 * issued, and both onNext and the item click rely on it existing by then.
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
import cn.garsatec.com.animalhusbandry.adapter.ForumArticleAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.ForumResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class GroupChatActivity extends BaseActivity implements com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private ListView listView;

    AnimalApi apiRequester;
    ForumArticleAdapter adapter;
    private List<ForumResponse.ForumPost> articles;
    /**
     * Created on the thread that builds the activity, so its messages run on that thread's looper.
     * A what of 0 is the only code acted on, and it means articles is ready to show.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                refreshAdapter();
            }
        }
    };

    /**
     * Builds a new ForumArticleAdapter over the shared articles list on every call rather than
     * updating the previous one, and removes list dividers.
     */
    private void refreshAdapter() {
        adapter = new ForumArticleAdapter(this, articles);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    @Override
    public void initUI() {
        setContentView(R.layout.activity_group_chat);
        bindViews();
    }

    /**
     * A missing id extra reads as -1. In that case only the title is set and no request is made,
     * which leaves apiRequester and articles null.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        int forumId = intent.getIntExtra("id", -1);
        String title = intent.getStringExtra("forumTitle");
        setupTitleBar(title);
        if (forumId == -1) {
            return;
        }
        apiRequester = new AnimalApi(this, this);
        apiRequester.getForumArticle(1, 10, forumId);
        articles = new ArrayList<>();
    }

    @Override
    public void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(GroupChatActivity.this, GroupDetailActivity.class);
                // The post object itself goes into the intent, and GroupDetailActivity reads it
                // back under listForum with getSerializableExtra.
                intent.putExtra("listForum", articles.get(position));
                startActivity(intent);
            }
        });
    }

    private void bindViews() {
        listView = findView(R.id.list_view);
    }

    private void setupTitleBar(String title) {
        TextView leftButton = findView(R.id.iv_leftButton);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvBarTitle = findView(R.id.tv_title);
        tvBarTitle.setVisibility(View.VISIBLE);
        tvBarTitle.setText(title);
    }

    /**
     * A reply whose success flag is false only shows its message. On success with method
     * getForumArticle, the body is parsed again as ForumResponse. When content is present,
     * articles is emptied and refilled from listData, so each reply replaces the list rather than
     * adding to it: a reply holding 10 posts leaves exactly those 10 before the refresh message is
     * sent.
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);

        BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!baseResponse.success) {
            showToast(baseResponse.message);
        } else {
            switch (method) {
                case "getForumArticle":
                    ForumResponse forumResponse = JsonUtil.fromJson(result, ForumResponse.class);
                    if (forumResponse.content != null) {
                        articles.clear();
                        for (ForumResponse.ForumPost article : forumResponse.content.listData) {
                            articles.add(article);
                        }

                        refreshHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
