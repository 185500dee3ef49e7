/*
 * Shows pet categories as an image and a name in layout_pet_category; the OptionItem description
 * field carries the image address.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.OptionListResponse.OptionItem;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 宠物种类
 * */
public class PetCategoryAdapter extends com.base.adapter.CommonAdapter<OptionItem> {

    private Context context;
    public PetCategoryAdapter(Context context, List<OptionItem> data) {
        super(context, R.layout.layout_pet_category, data);
        this.context = context;
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, OptionItem item, int position) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        // A null or empty description falls back to the bundled default_animal drawable. Otherwise
        // Glide loads the description, using the Context kept by the constructor.
        if ((item.description == null) || "".equals(item.description)) {
            iv_head.setImageResource(R.drawable.default_animal);
        } else {
            Glide.with(context).load(item.description).into(iv_head);
        }
        helper.setText(R.id.tv_content, item.name);
    }
}
