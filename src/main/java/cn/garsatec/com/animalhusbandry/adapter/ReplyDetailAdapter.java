/*
 * Binds reply-thread items into rows with an avatar, user name, date and text, showing a reply-to
 * marker and the replied user's name when the item points at someone other than the current user.
 * The current user's id is passed in as a string and compared numerically.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.TokenListResponse.TokenListItem;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReplyDetailAdapter extends CommonAdapter<TokenListItem> {
    private String userId;
    private Context context;

    public ReplyDetailAdapter(Context context, List<TokenListItem> data, String id) {
        super(context, R.layout.layout_reply_detail, data);
        this.userId = id;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, TokenListItem item, int position) {
        // The avatar URL is read from remark; null or empty falls back to the default user
        // picture.
        if (item.remark == null || "".equals(item.remark)) {
            holder.setImageResource(R.id.iv_head, R.drawable.ic_img_user_default);
        } else {
            ImageView imageView = holder.getView(R.id.iv_head);
            Glide.with(context)
                    .load(item.remark)
                    .into(imageView);
        }

        // parseInt runs only when type is non-zero, and then userId must be a decimal integer
        // string or NumberFormatException is thrown. With userId "12", type 7 shows the reply
        // labels, while type 0 or 12 hides them.
        if (item.type != 0 && item.type != Integer.parseInt(userId)) {
            holder.setVisible(R.id.tv_reply, true);
            holder.setVisible(R.id.tv_replied_name, true);
            holder.setText(R.id.tv_user_name, item.url + "");
            holder.setText(R.id.tv_replied_name, item.status + "");
        } else {
            holder.setText(R.id.tv_user_name, item.url + "");
            holder.setVisible(R.id.tv_reply, false);
            holder.setVisible(R.id.tv_replied_name, false);
        }
        holder.setText(R.id.tv_time, "" + new SimpleDateFormat("yyyy-MM-dd").format(item.time));
        holder.setText(R.id.tv_content, item.name);
    }
}
