/*
 * Binds forum posts into layout_forum_list rows: author avatar and name, location, text, one media
 * slot, like count, the first reply, up to three liker avatars and a like toggle. The media slot
 * holds either a JZVideoPlayerStandard or an ImageView, depending on the post type. Tapping the
 * like icon flips its selected state and reports the change through the AnimalApi passed to the
 * constructor, using AppConstants.userId. Each optional part is shown or hidden on every bind,
 * because rows are recycled.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.api.AnimalApi;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import cn.garsatec.com.animalhusbandry.model.PostListResponse.PostItem;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 论坛帖子列表
 * */
public class ForumListAdapter extends com.base.adapter.CommonAdapter<PostItem> {

    private Context context;
    /**
     * Receives supportForum calls from the like button; it is used only inside click handlers and
     * never during binding.
     */
    AnimalApi callback;

    public ForumListAdapter(Context context, List<PostItem> data, AnimalApi callback) {
        super(context, R.layout.layout_forum_list, data);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, final PostItem item, int position) {
        ImageView imageView = helper.getView(R.id.iv_head);
        Glide.with(context).load(item.editPic).into(imageView);
        helper.setText(R.id.tv_user_name, item.editName);
        helper.setText(R.id.tv_localtion, item.location);
        helper.setText(R.id.tv_content, item.content);
        if (item.url != null) {
            // url is a comma-separated list. For a video post (type "1"), such as "v.mp4,t.jpg",
            // the first entry is the video source and the second, if present, becomes its
            // thumbnail. For any other type, only the first entry is shown as a picture.
            String[] picturesUrl = item.url.split(",");
            final ImageView ivContent = helper.getView(R.id.iv_content);
            final JZVideoPlayerStandard videoPlayerStandard = helper.getView(R.id.videoplayer);
            if ("1".equals(item.type)) {
                videoPlayerStandard.setUp(picturesUrl[0], 0, "");
                if (picturesUrl.length > 1) {
                    Glide.with(context).load(picturesUrl[1]).into(videoPlayerStandard.thumbImageView);
                }
                videoPlayerStandard.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(picturesUrl[0]).into(ivContent);
                videoPlayerStandard.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
            }
        } else {
            // With no url both media views are hidden, so a recycled row shows no media from an
            // earlier post.
            helper.setVisible(R.id.iv_content, false);
            helper.setVisible(R.id.videoplayer, false);
        }
        helper.setText(R.id.tv_support_count, item.likeCount + " 赞");
        // Only the first entry of replyVos is previewed, and the four reply views are shown or
        // hidden together.
        if (item.replyVos != null && item.replyVos.size() > 0) {
            helper.setVisible(R.id.replay_name, true);
            helper.setVisible(R.id.tv_be_replay_name, true);
            helper.setVisible(R.id.tv_replay_content, true);
            helper.setVisible(R.id.tv_reply, true);
            helper.setText(R.id.replay_name, item.replyVos.get(0).replyName);
            helper.setText(R.id.tv_be_replay_name, item.replyVos.get(0).beRepliedName);
            helper.setText(R.id.tv_replay_content, " ：" + item.replyVos.get(0).replyContent);
        } else {
            helper.setVisible(R.id.replay_name, false);
            helper.setVisible(R.id.tv_be_replay_name, false);
            helper.setVisible(R.id.tv_replay_content, false);
            helper.setVisible(R.id.tv_reply, false);
        }
        final ImageView iv1 = helper.getView(R.id.iv1);
        final ImageView iv2 = helper.getView(R.id.iv2);
        final ImageView iv3 = helper.getView(R.id.iv3);
        if ((item.likeUrls != null) && (item.likeUrls.size() > 0)) {
            // Up to three liker avatars are shown. Sizes above three fall to the default branch
            // and show the first three, and unused slots are set to GONE.
            switch (item.likeUrls.size()) {
                case 1:
                    iv1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.likeUrls.get(0)).into(iv1);
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);
                    break;
                case 2:
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.likeUrls.get(0)).into(iv1);
                    Glide.with(context).load(item.likeUrls.get(1)).into(iv2);
                    iv3.setVisibility(View.GONE);
                    break;
                case 3:
                default:
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.likeUrls.get(0)).into(iv1);
                    Glide.with(context).load(item.likeUrls.get(1)).into(iv2);
                    Glide.with(context).load(item.likeUrls.get(2)).into(iv3);
                    break;
            }
        } else {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
        }

        final ImageView supportView = helper.getView(R.id.iv_support);
        // The selection mirrors item.liked at bind time. Clicks change only the view state, so a
        // rebind sets it from item.liked again.
        if (item.liked) {
            supportView.setSelected(true);
        } else {
            supportView.setSelected(false);
        }

        supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is toggled before the call is made. Leaving the selected state sends
                // "1" and entering it sends "0", each with the post id and the current user id.
                if (supportView.isSelected()) {
                    supportView.setSelected(false);
                    callback.supportForum(item.id, AppConstants.userId, "1");
                } else {
                    supportView.setSelected(true);
                    callback.supportForum(item.id, AppConstants.userId, "0");
                }
            }
        });
    }
}
