/*
 * Binds reply items into rows of the article reply layout, showing an avatar, user name, date and
 * content, with the reply-to labels always hidden.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.ListResponse.Item;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

public class ArticleReplyAdapter extends CommonAdapter<Item> {
    private String userId;
    private Context context;

    public ArticleReplyAdapter(Context context, List<Item> data, String id) {
        super(context, R.layout.layout_article_reply_detail, data);
        this.userId = id;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Item item, int position) {
        // A null or empty avatar URL falls back to the bundled default user picture; otherwise
        // Glide loads the URL into the head view using the context saved in the constructor.
        if (item.avatarUrl == null || "".equals(item.avatarUrl)) {
            holder.setImageResource(R.id.iv_head, R.drawable.ic_img_user_default);
        } else {
            ImageView imageView = holder.getView(R.id.iv_head);
            Glide.with(context)
                    .load(item.avatarUrl)
                    .into(imageView);
        }

        holder.setText(R.id.tv_user_name, item.userName + "");
        holder.setVisible(R.id.tv_reply, false);
        holder.setVisible(R.id.tv_replied_name, false);
        // The time is rendered with the yyyy-MM-dd pattern; SimpleDateFormat.format accepts a Date
        // or a Number of epoch milliseconds and throws IllegalArgumentException for other types.
        holder.setText(R.id.tv_time, "" + new SimpleDateFormat("yyyy-MM-dd").format(item.time));
        holder.setText(R.id.tv_content, item.content);
    }
}
