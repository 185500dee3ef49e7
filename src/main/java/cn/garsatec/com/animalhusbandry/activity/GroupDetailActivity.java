/*
 * Shows one forum post with its replies and lets the user publish a reply, optionally aimed at an
 * earlier reply. The post arrives as a serialized ForumPost under listForum, and its HTML body is
 * rendered in a WebView placed as the list header. Replies are fetched through AnimalApi and
 * copied into replies by onNext, which then signals refreshHandler to bind them. Pull-to-refresh
 * and load-more both refetch page 1 with a changed page size. replyToId, shared by the item click,
 * the text watcher and the commit button, decides which reply a new one targets. initData uses
 * views found in initUI, so initUI has to run first.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.ReplyDetailAdapter2;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.ForumResponse;
import cn.garsatec.com.animalhusbandry.model.ResourceListResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    View headerView;
    EditText inputEdit;
    AnimalApi apiRequester;
    WebView contentWebView;
    int articleId;
    RefreshLayout refreshLayout;
    ReplyDetailAdapter2 replyAdapter;
    private ListView listView;
    private FrameLayout emojiContainer;
    private ForumResponse.ForumPost forumArticle;
    private List<ResourceListResponse.ResourceItem> replies;
    int replyToId = -1; //回复对象的id
    /**
     * Number of replies requested on page 1. Refresh resets it to 10 and each load-more adds 10,
     * so more replies are shown by refetching a bigger first page rather than fetching a next
     * page.
     */
    private int pageSize = 40;
    // 在主线程刷新评论列表
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The adapter is built on the first message only; later messages hand the same
                // replies list to setData.
                if (replyAdapter == null) {
                    replyAdapter = new ReplyDetailAdapter2(GroupDetailActivity.this, replies);
                    listView.setAdapter(replyAdapter);
                } else {
                    replyAdapter.setData(replies);
                }
            }
        }
    };

    @Override
    public void initUI() {
        setContentView(R.layout.activity_group_detail);

        listView = findView(R.id.list_view);
        inputEdit = findView(R.id.et_input);
        emojiContainer = findView(R.id.Container);
        refreshLayout = findView(R.id.refreshLayout);

    }

    @Override
    public void initData() {
        apiRequester = new AnimalApi(this, this);
        replies = new ArrayList<>();

        forumArticle = (ForumResponse.ForumPost) getIntent().getSerializableExtra("listForum");

        // Without a post nothing else is set up: no header, no title and no reply request, and
        // articleId stays 0.
        if (forumArticle == null) {
            return;
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_head_xml, null);
        listView.addHeaderView(headerView);
        contentWebView = headerView.findViewById(R.id.tv_content);
        // A null base URL makes the WebView render the post's HTML string directly as UTF-8
        // text/html.
        contentWebView.loadDataWithBaseURL(null, forumArticle.content, "text/html", "utf-8", null);
        setupTitleBar(forumArticle.title);
        articleId = forumArticle.id;
        // The first load asks for 40 replies, the same as pageSize's starting value.
        apiRequester.getArticleReply(1, 40, articleId);
    }

    @Override
    public void addListeners() {

        setOnClickListener(R.id.btn_commit, this);
        setOnClickListener(R.id.tv_add_emoji, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header added in initData, so list positions are one ahead of
                // replies; for example, a tap at position 3 reads replies.get(2).
                if (position == 0) {
                    return;
                }
                LogUtil.debug("GroupDetailActivity", "position-->" + position);
                // The tapped reply's type field becomes the target id sent with the next publish,
                // and its name is shown in the hint.
                replyToId = replies.get(position - 1).type;
                inputEdit.setHint("回复：" + replies.get(position - 1).name);
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, including the clear after a successful publish, drops the
                // reply target and restores the default hint.
                if (s.length() == 0) {
                    inputEdit.setHint("请输入评论");
                    replyToId = -1;
                }
                Log.w("GroupDetailActivity", "onTextChanged: " + s.toString());
                // Moves the cursor to the end of the text after every change.
                inputEdit.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload runs 2000 ms later on the layout's thread. finishRefresh is called
                // right after the request is sent, not when its reply arrives.
                // setNoMoreData(false) allows load-more again.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageSize = 10;
                        apiRequester.getArticleReply(1, pageSize, articleId);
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
                        // Grows the page instead of moving to page 2. After a refresh, successive
                        // load-mores request 20, then 30. Starting from the initial 40, the first
                        // load-more requests 50.
                        pageSize += 10;
                        apiRequester.getArticleReply(1, pageSize, articleId);
                        refreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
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

    private boolean emojiShown = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                String content = inputEdit.getText().toString();
                if (replyToId != -1) {
                }
                // Sends the field's text as typed, with the current user id and replyToId, which
                // is -1 when no reply was picked.
                apiRequester.publishReply(articleId, cn.garsatec.com.animalhusbandry.config.AppConstants.userId, replyToId, content);

                break;
            // Toggles the emoji panel using emojiShown. Closing the panel also brings back the
            // soft keyboard for the input field; opening it leaves the keyboard alone.
            case R.id.tv_add_emoji:
                if (emojiShown) {
                    emojiContainer.setVisibility(View.GONE);
                    emojiShown = false;
                    showInputMethod(inputEdit);
                } else {
                    emojiContainer.setVisibility(View.VISIBLE);
                    emojiShown = true;
                }
                break;
        }
    }

    /**
     * Every reply is first parsed as BaseResponse, and when success is false only its message is
     * shown. A getArticleReplay reply with items replaces replies entirely before the refresh
     * message is sent. A successful publishReplay shows the message, reloads the first 40 replies
     * and clears the input, which through the text watcher resets replyToId to -1.
     */
    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);

        final BaseResponse baseResponse = JsonUtil.fromJson(result, BaseResponse.class);
        if (!baseResponse.success) {
            showToast(baseResponse.message);
        } else {
            switch (method) {
                case "getArticleReplay":
                    ResourceListResponse replyResponse = JsonUtil.fromJson(result, ResourceListResponse.class);
                    if (replyResponse.content.items != null) {
                        replies.clear();
                        for (ResourceListResponse.ResourceItem reply : replyResponse.content.items) {
                            replies.add(reply);
                        }
                        refreshHandler.sendEmptyMessage(0);
                    }
                    break;
                case "publishReplay":
                    showToast(baseResponse.message);
                    apiRequester.getArticleReply(1, 40, articleId);
                    inputEdit.setText("");
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }
}
