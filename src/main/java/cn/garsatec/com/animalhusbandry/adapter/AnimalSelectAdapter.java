/*
 * Renders each animal as a single text row whose color marks whether the item is checked.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.AnimalListResponse.AnimalItem;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.util.List;

public class AnimalSelectAdapter extends CommonAdapter<AnimalItem> {
    public AnimalSelectAdapter(Context context, List<AnimalItem> data) {
        super(context, R.layout.layout_string, data);
    }

    @Override
    public void convert(ViewHolder holder, AnimalItem itemEntry, int position) {
        holder.setText(R.id.layout_string, itemEntry.animalName);
        // Checked items take the "#6cc6b4" color and unchecked ones "#999999"; both branches set a
        // color, so a row's color follows only the current item's isCheck flag.
        if (itemEntry.isCheck) {
            holder.setTextColor(R.id.layout_string, Color.parseColor("#6cc6b4"));
        } else {
            holder.setTextColor(R.id.layout_string, Color.parseColor("#999999"));
        }
    }
}
