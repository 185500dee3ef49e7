/*
 * Binds articles into rows that show either a text title or an embedded video player, depending on
 * whether the item is an article. Video items split their url into a video address and a cover
 * image, set up the player with them and load the cover into the player's thumbnail with Glide.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.ArticleResponse.Article;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExpertArticleAdapter extends CommonAdapter<Article> {
    private Context context;

    public ExpertArticleAdapter(Context context, List<Article> data) {
        super(context, R.layout.layout_expert_article_list, data);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Article itemEntry, int position) {

        // Each branch shows one of the two views and hides the other, so a row never displays both
        // title and player.
        if (itemEntry.isArticle) {
            holder.setText(R.id.tv_title, itemEntry.title);
            holder.setVisible(R.id.videoplayer, false);
            holder.setVisible(R.id.tv_title, true);
        } else if (!itemEntry.isArticle) {
            // url holds "videoUrl,coverUrl"
            String data = itemEntry.url;
            // The url must contain both comma-separated parts, or reading dataArr[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] dataArr = data.split(",");
            JZVideoPlayerStandard videoPlayerStandard = holder.getView(R.id.videoplayer);
            videoPlayerStandard.setUp(dataArr[0],
                    0,
                    itemEntry.title);
            Glide.with(context)
                    .load(dataArr[1])
                    .into(videoPlayerStandard.thumbImageView);
            videoPlayerStandard.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.tv_title, false);
        }
    }
}
