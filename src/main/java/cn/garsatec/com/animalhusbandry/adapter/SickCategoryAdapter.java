/*
 * Binds each item entry into a single-text row of the sick category layout, showing only its name.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.ItemListResponse.ItemEntry;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.util.List;

public class SickCategoryAdapter extends CommonAdapter<ItemEntry> {
    public SickCategoryAdapter(Context context, List<ItemEntry> data) {
        super(context, R.layout.layout_sick_category, data);
    }

    @Override
    public void convert(ViewHolder holder, ItemEntry itemEntry, int position) {
        holder.setText(R.id.tv_sick_category, itemEntry.name);
    }
}
