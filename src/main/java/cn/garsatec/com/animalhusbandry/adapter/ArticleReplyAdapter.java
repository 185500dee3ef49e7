package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.ListResponse.Item;

import com.a.a.b_2;
import com.a.a.c_2;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

public class ArticleReplyAdapter extends c_2<Item> {
    private String userId;
    private Context context;

    public ArticleReplyAdapter(Context context, List<Item> data, String id) {
        super(context, R.layout.layout_article_reply_detail, data);
        this.userId = id;
        this.context = context;
    }

    @Override
    public void a(b_2 holder, Item item, int position) {
        if (item.avatarUrl == null || "".equals(item.avatarUrl)) {
            holder.a(R.id.iv_head, R.drawable.ic_img_user_default);
        } else {
            ImageView imageView = (ImageView) holder.a(R.id.iv_head);
            Glide.with(context)
                    .load(item.avatarUrl)
                    .into(imageView);
        }

        holder.a(R.id.tv_user_name, item.userName + "");
        holder.a(R.id.tv_reply, false);
        holder.a(R.id.tv_replied_name, false);
        holder.a(R.id.tv_time, "" + new SimpleDateFormat("yyyy-MM-dd").format(item.time));
        holder.a(R.id.tv_content, item.content);
    }
}
