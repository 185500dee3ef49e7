package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.TokenListResponse.TokenListItem;

import com.a.a.b_2;
import com.a.a.c_2;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReplyDetailAdapter extends c_2<TokenListItem> {
    private String userId;
    private Context context;

    public ReplyDetailAdapter(Context context, List<TokenListItem> data, String id) {
        super(context, R.layout.layout_reply_detail, data);
        this.userId = id;
        this.context = context;
    }

    @Override
    public void a(b_2 holder, TokenListItem item, int position) {
        if (item.remark == null || "".equals(item.remark)) {
            holder.a(R.id.iv_head, R.drawable.ic_img_user_default);
        } else {
            ImageView imageView = (ImageView) holder.a(R.id.iv_head);
            Glide.with(context)
                    .load(item.remark)
                    .into(imageView);
        }

        if (item.type != 0 && item.type != Integer.parseInt(userId)) {
            holder.a(R.id.tv_reply, true);
            holder.a(R.id.tv_replied_name, true);
            holder.a(R.id.tv_user_name, item.url + "");
            holder.a(R.id.tv_replied_name, item.status + "");
        } else {
            holder.a(R.id.tv_user_name, item.url + "");
            holder.a(R.id.tv_reply, false);
            holder.a(R.id.tv_replied_name, false);
        }
        holder.a(R.id.tv_time, "" + new SimpleDateFormat("yyyy-MM-dd").format(item.time));
        holder.a(R.id.tv_content, item.name);
    }
}
