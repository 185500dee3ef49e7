/*
 * Binds forum replies from RecordItem fields into layout_petforun_replay. Glide loads remark as
 * the avatar, name and description give the author and the text, and code, when present, names the
 * user being replied to.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.RecordListResponse.RecordItem;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 宠物论坛回复
 * */
public class PetForumReplyAdapter extends com.base.adapter.CommonAdapter<RecordItem> {

    private Context context;

    public PetForumReplyAdapter(Context context, List<RecordItem> data) {
        super(context, R.layout.layout_petforun_replay, data);
        this.context = context;
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, RecordItem item, int position) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        Glide.with(context).load(item.remark).into(iv_head);
        helper.setText(R.id.tv_user_name, item.name);
        // Only a non-null, non-empty code shows the reply marker and the replied name. Otherwise
        // both are hidden, so a recycled row drops the earlier target.
        if (item.code != null && !"".equals(item.code)) {
            helper.setVisible(R.id.tv_reply, true);
            helper.setVisible(R.id.tv_replied_name, true);
            helper.setText(R.id.tv_replied_name, item.code);
        } else {
            helper.setVisible(R.id.tv_reply, false);
            helper.setVisible(R.id.tv_replied_name, false);
        }
        helper.setText(R.id.tv_content, item.description);
    }
}
