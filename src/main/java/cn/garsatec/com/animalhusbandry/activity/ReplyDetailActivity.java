/*
 * Shows the replies to one consultation in a paged list and lets the user post a reply. initData
 * reads consultId, requestId and requestName from the intent and loads page 1 with 10 items.
 * onNext appends each page to the shared replies list and posts message 0, and the handler then
 * creates the adapter once and afterwards only pushes updated data to it. Pull-to-refresh and a
 * successful "replay" post both clear the list and reload from page 1, and load-more requests the
 * next page. Tapping a row makes that row's id the reply target.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.ReplyDetailAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.TokenListResponse;

import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class ReplyDetailActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    private RefreshLayout refreshLayout;
    private ListView listView;


    private EditText inputEdit;

    /**
     * -1 when the intent has no consultId; initData then returns early, leaving replies null.
     */
    private int consultId;
    private String requestId;
    private String requestName;

    AnimalApi presenter;
    List<TokenListResponse.TokenListItem> replies;
    /**
     * Target of the next reply: it starts as the parsed requestId and is replaced by the id of any
     * tapped row.
     */
    private int replyToId;
    private int pageIndex = 1;
    ReplyDetailAdapter replyAdapter;
    /**
     * Latest page response; its content.total decides when load-more stops.
     */
    TokenListResponse replyResponse;

    /**
     * Only message 0 is handled; the first one creates and attaches the adapter, and later ones
     * refresh it with the same list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (replyAdapter == null) {
                    replyAdapter = new ReplyDetailAdapter(ReplyDetailActivity.this, replies, requestId);
                    listView.setAdapter(replyAdapter);
                } else {
                    replyAdapter.updateData(replies);
                }
            }
        }
    };
    private boolean loadedAll = false;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_reply_detail);
        findViews();
        initTitleBar();
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        presenter = new AnimalApi(this, this);
        consultId = data.getIntExtra("consultId",-1);
        requestId = data.getStringExtra("requestId");
        requestName = data.getStringExtra("requestName");
        if(consultId == -1) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if requestId is missing or not numeric.
        replyToId = Integer.parseInt(requestId);
        if (requestName != null) {
            inputEdit.setHint("回复："+requestName);
        }
        replies = new ArrayList<>();
        presenter.getReplyByRequestId(1,10,consultId);
    }

    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_commit, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hint shows the tapped item's url field as the name being answered.
                inputEdit.setHint("回复："+replies.get(position).url);
                replyToId = replies.get(position).id;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refresh) {
                // Each refresh waits 1000 ms before acting. The list is cleared and redrawn empty
                // before the reload so stale rows do not remain. finishRefresh runs right after
                // sending the request, not when the response arrives, and setNoMoreData(false)
                // turns load-more back on.
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        replies.clear();
                        handler.sendEmptyMessage(0);
                        presenter.getReplyByRequestId(pageIndex, 10, consultId);

                        refresh.finishRefresh();
                        refresh.setNoMoreData(false);
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refresh) {
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The end check compares rows already loaded with the total before this
                        // request's response arrives. With a total of 25 and pages 1–3 loaded (25
                        // rows), the next load-more still requests page 4, then finds 25 >= 25 and
                        // stops further loading.
                        pageIndex++;
                        presenter.getReplyByRequestId(pageIndex, 10, consultId);

                        if(replyResponse != null && replyResponse.content != null && replies.size() >= replyResponse.content.total) {
                            Toast.makeText(ReplyDetailActivity.this.getApplication(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refresh.setNoMoreData(true);
                        }
                        refresh.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    private void findViews() {
        refreshLayout = findView(R.id.refreshLayout);
        listView = findView(R.id.list_view);
        inputEdit = findView(R.id.et_input);
    }

    private void initTitleBar() {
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
        title.setText(R.string.reply_detail);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // Sends the input text untrimmed to the current replyToId target.
            presenter.sendReply(0, consultId+"", AppConstants.userId, replyToId+"", inputEdit.getText().toString());
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" +method+ "______result_______----->"+result);
        // Every response is parsed as BaseResponse first, so a failure for any method only shows
        // its message.
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
        } else {
            switch (method) {
                case "getReplyByRequestId":
                    replyResponse = JsonUtil.fromJson(result, TokenListResponse.class);
                    // A page with null content leaves the list unchanged and triggers no redraw.
                    if (replyResponse.content != null) {
                        for (TokenListResponse.TokenListItem respond : replyResponse.content.items) {
                            replies.add(respond);
                        }
                        handler.sendEmptyMessage(0);
                    }
                    break;
                case "replay":
                    showToast(response.message);
                    // The list is cleared and the input emptied before reloading page 1; the rows
                    // reappear only when that reload response arrives.
                    replies.clear();
                    inputEdit.setText("");
                    pageIndex = 1;
                    presenter.getReplyByRequestId(1, 10, consultId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Failed requests give no feedback here; the refresh and load-more indicators are closed by
     * the delayed runnables either way.
     */
    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 0, so the handler does not touch the list or adapter after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
