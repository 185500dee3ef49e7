/*
 * Binds ResourceItem replies into layout_reply_detail rows: an avatar from imageUrl or the
 * user_defalt drawable, the author name, the content, a month-day date and an optional reply
 * target.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.ResourceListResponse.ResourceItem;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 回复详情
 * */
public class ReplyDetailAdapter2 extends com.base.adapter.CommonAdapter<ResourceItem> {

    private Context context;
    public ReplyDetailAdapter2(Context context, List<ResourceItem> data) {
        super(context, R.layout.layout_reply_detail, data);
        this.context = context;
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, ResourceItem item, int position) {
        // A null or empty imageUrl uses the bundled default avatar instead of a Glide load.
        if (item.imageUrl == null || "".equals(item.imageUrl)) {
            helper.setImageResource(R.id.iv_head, R.drawable.user_defalt);
        } else {
            ImageView iv_head = helper.getView(R.id.iv_head);
            Glide.with(context).load(item.imageUrl).into(iv_head);
        }
        helper.setText(R.id.tv_user_name, item.name);
        TextView contentView = helper.getView(R.id.tv_content);
        contentView.setText(item.content);
        // The pattern "MM - dd" gives a result such as "03 - 07", with no year.
        helper.setText(R.id.tv_time, new SimpleDateFormat("MM - dd").format(item.time));

        // Both checks test for the same zero status. Zero hides the reply marker and the replied
        // name; any other status shows them, with description as the name.
        if ("0".equals("" + item.status) && (item.status == 0)) {
            helper.setVisible(R.id.tv_reply, false);
            helper.setVisible(R.id.tv_replied_name, false);
        } else {
            helper.setVisible(R.id.tv_reply, true);
            helper.setVisible(R.id.tv_replied_name, true);
            helper.setText(R.id.tv_replied_name, "" + item.description);
        }
    }

}
