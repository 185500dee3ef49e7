/*
 * Fills each expert row of layout_expert_list from an ExpertItem, as a CommonAdapter subclass
 * whose convert callback runs once per row. The avatar comes from item.pic through Glide, or from
 * a bundled default drawable when pic is absent.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.ExpertResponse.ExpertItem;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 专家
 * */
public class ExpertAdapter extends com.base.adapter.CommonAdapter<ExpertItem> {

    private Context context;

    public ExpertAdapter(Context context, List<ExpertItem> data) {
        super(context, R.layout.layout_expert_list, data);
        this.context = context;
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, ExpertItem item, int position) {
        // A null or empty pic takes the default drawable, so every bind sets the avatar one way or
        // the other and a recycled row gets a new avatar either way.
        if (item.pic == null || "".equals(item.pic)) {
            helper.setImageResource(R.id.iv_expert_avator, R.drawable.doctor_defate);
        } else {
            ImageView headView = helper.getView(R.id.iv_expert_avator);
            Glide.with(context).load(item.pic).into(headView);
        }
        helper.setText(R.id.tv_expert_name, item.name);
        helper.setText(R.id.tv_expert_category, item.type_name);
        helper.setText(R.id.tv_expert_intorduction, item.brief);
    }
}
