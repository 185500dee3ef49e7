/*
 * Shows one forum post with its replies and lets the user post a reply. The post arrives as a
 * serialized PostItem in the "petForum" extra. bindViews puts its author, text and media into a
 * header view above the reply list, and initUI asks AnimalApi for the first 10 replies. Each reply
 * answer reaches onNext, which replaces the replies list and posts message 0 so the handler
 * installs or refreshes the reply adapter. Load-more asks again for page 1 with a size grown by
 * 10, and replyTargetId is sent with each new reply.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.MediaRecyclerAdapter;
import cn.garsatec.com.animalhusbandry.adapter.PetForumReplyAdapter;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.BaseResponse;
import cn.garsatec.com.animalhusbandry.model.PostListResponse;
import cn.garsatec.com.animalhusbandry.model.RecordListResponse;

import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mikehhuang.com.common_lib.common.utils.JsonUtil;
import mikehhuang.com.common_lib.common.utils.LogUtil;

public class PetForumDetailActivity extends BaseActivity implements View.OnClickListener,
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener {

    JZVideoPlayerStandard              videoPlayer;
    private ListView                   listView;
    private ImageView                  headImage;
    private RecyclerView               picRecycler;
    private TextView                   userName;
    private TextView                   location;
    private TextView                   supportCount;
    private TextView                   likeCount;
    private TextView                   replyCount;
    private TextView                   contentText;
    private PostListResponse.PostItem  forum;
    private MediaRecyclerAdapter       picAdapter;
    private EditText                   inputEdit;
    private int                        replyTargetId;//回复目标id
    List<RecordListResponse.RecordItem>         replies;
    PetForumReplyAdapter               replyAdapter;
    AnimalApi                          api;
    /**
     * Image addresses split from forum.url; they are shared with the viewer screen so it can page
     * through them starting at the tapped position.
     */
    List<String>                       picUrls;
    RefreshLayout                                  refreshLayout;
    RecordListResponse                 replyResponse;
    /**
     * Size of the single page requested; it grows by 10 on each load-more and drops back to 10 on
     * refresh.
     */
    private int                        pageSize = 10;

    /**
     * Message 0 follows each reply answer; the adapter is created once and is later given the same
     * list through setData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (null == replyAdapter) {
                    replyAdapter = new PetForumReplyAdapter(PetForumDetailActivity.this, replies);
                    listView.setAdapter(replyAdapter);
                } else {
                    replyAdapter.setData(replies);
                }
            }
        }
    };

    @Override
    public void initUI() {
        setContentView(R.layout.activity_pet_forum_detail);
        Intent intent = getIntent();
        setupTitleBar();
        forum = (PostListResponse.PostItem) intent.getSerializableExtra("petForum");
        // Without the extra, no views are bound, no request is made and no reply target is set.
        if (forum == null) {
            return;
        }
        bindViews();
        api = new AnimalApi(this, this);
        api.getPetForumReply(1, 10, forum.id);
        // The default target is the post author, so a reply sent before any reply row is tapped
        // goes to the author.
        inputEdit.setHint("回复：" + forum.editName);
        replyTargetId = forum.editor;
    }

    @Override
    public void initData() {
        replies = new ArrayList<>();
    }

    @Override
    public void addListeners() {
        setOnClickListener(R.id.btn_commit, this);
        // picAdapter is created in bindViews only for non-video posts whose url is non-null, so
        // image taps are wired only in that case.
        if (null != picAdapter) {
            picAdapter.setOnItemClickListener(new MediaRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(PetForumDetailActivity.this, LookPicDetailActivity.class);
                    // The List is passed as Serializable so the viewer gets all the addresses plus
                    // the tapped index.
                    intent.putExtra("picUrl", (Serializable) picUrls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 列表带有头部视图，位置需减去头部数量
                int index = position - listView.getHeaderViewsCount();
                // A tap on the header gives a negative index and is ignored; the upper bound keeps
                // get from going past the current replies.
                if (index < 0 || index >= replies.size()) {
                    return;
                }
                // The next commit is aimed at this reply: the target id is taken from the item's
                // count field, and the hint shows its name.
                replyTargetId = replies.get(index).count;
                inputEdit.setHint("回复：" + replies.get(index).name);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh goes back to one page of 10; onNext replaces the list, so
                        // nothing needs clearing here.
                        pageSize = 10;
                        api.getPetForumReply(1, pageSize, forum.id);
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after two load-mores pageSize is 30, and page 1 of size 30
                        // is requested, which returns the first 30 replies in one answer.
                        pageSize += 10;
                        api.getPetForumReply(1, pageSize, forum.id);
                        // Compares against the last answer received before this request; once
                        // replies already hold totalCount items, the toast shows and load-more is
                        // switched off.
                        if (replyResponse != null && replyResponse.content != null && replies.size() >= replyResponse.content.totalCount) {
                            Toast.makeText(getApplication(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setNoMoreData(true);
                        }
                        refreshlayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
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
        titleView.setText("动态详情");
    }


    private void bindViews() {
        listView = findView(R.id.list_view);
        inputEdit = findView(R.id.et_input);
        refreshLayout = findView(R.id.refreshLayout);
        // The post itself is a list header, so it scrolls with the replies and shifts every reply
        // position by the header count.
        View headView = LayoutInflater.from(this).inflate(R.layout.inflater_forum_detail_head, null);
        listView.addHeaderView(headView);
        videoPlayer = headView.findViewById(R.id.videoplayer);
        headImage = headView.findViewById(R.id.iv_head);
        userName = headView.findViewById(R.id.tv_user_name);
        location = headView.findViewById(R.id.tv_localtion);
        contentText = headView.findViewById(R.id.tv_content);
        picRecycler = headView.findViewById(R.id.recycle_view);
        supportCount = headView.findViewById(R.id.tv_support_count);
        likeCount = headView.findViewById(R.id.tv_like_count);
        replyCount = headView.findViewById(R.id.tv_replay_count);
        Glide.with(this)
                .load(forum.editPic)
                .into(headImage);
        userName.setText(forum.editName);
        location.setText(forum.location);
        contentText.setText(forum.content);
        // Type "1" is shown through the video player: url holds comma-separated parts, with the
        // first used as the video address and an optional second as the thumbnail.
        if ("1".equals(forum.type)) {
            videoPlayer.setVisibility(View.VISIBLE);
            picRecycler.setVisibility(View.GONE);
            String[] mUrls = forum.url.split(",");
            String mVideoUrl = mUrls[0];
            videoPlayer.setUp(mVideoUrl, 0, "");
            if (mUrls.length > 1) {
                Glide.with(this)
                        .load(mUrls[1])
                        .into(videoPlayer.thumbImageView);
            }
        } else {
            videoPlayer.setVisibility(View.GONE);
            picRecycler.setVisibility(View.VISIBLE);
            if (forum.url != null) {
                // Three columns; SpacingItemDecoration relies on this count to find the first row.
                picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                String[] picPaths = forum.url.split(",");
                picUrls = new ArrayList<>();
                for (String p : picPaths){
                    picUrls.add(p);
                }
                picAdapter = new MediaRecyclerAdapter(this, picUrls, forum.type);
                picRecycler.setAdapter(picAdapter);
                // The 10 is in pixels, because item offsets are given in pixels.
                picRecycler.addItemDecoration(new SpacingItemDecoration(10));
            }
        }
        likeCount.setText(forum.likeCount + "");
        replyCount.setText(forum.replyCount + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_commit:
                // Sends the target id and forum id as strings along with the typed text; the
                // answer arrives in onNext tagged "petForumReplay".
                api.petForumReply(AppConstants.userId, replyTargetId + "", inputEdit.getText().toString(), forum.id + "", "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        LogUtil.log("-----method-------->" + method + "______result_______----->" + result);
        BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class);
        if (!response.success) {
            showToast(response.message);
        } else {
            switch (method) {
                // Keys are the method names the API layer reports; a reply-list answer replaces
                // replies wholesale, since every request asks for page 1.
                case "getPetForumReplay":
                    replyResponse = JsonUtil.fromJson(result, RecordListResponse.class);
                    if (null != replyResponse.content) {
                        replies.clear();
                        for (RecordListResponse.RecordItem item : replyResponse.content.listData) {
                            replies.add(item);
                        }
                    }
                    // Sent even when content is null, so the list is redrawn from whatever replies
                    // holds.
                    handler.sendEmptyMessage(0);
                    break;
                case "petForumReplay":
                    // After a reply is accepted, the input is cleared and the first 10 replies are
                    // fetched again, regardless of how far pageSize has grown.
                    inputEdit.setText("");
                    api.getPetForumReply(1, 10, forum.id);
                    break;
            }
        }
    }

    @Override
    public void onError(com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException e, String method) {

    }

    /**
     * Gives every grid cell a bottom gap and the first-row cells a top gap, so each row is
     * separated by exactly one spacing.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = spacing;

            //每个格子都设底部间距，第一行的格子再设一个顶部的间距
            if (parent.getChildAdapterPosition(view) == 0||parent.getChildAdapterPosition(view) == 1||parent.getChildAdapterPosition(view) == 2) {
                outRect.top = spacing;
            }
        }
    }
}
