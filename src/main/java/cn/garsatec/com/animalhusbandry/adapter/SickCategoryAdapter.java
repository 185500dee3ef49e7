package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.ItemListResponse.ItemEntry;

import com.a.a.b_2;
import com.a.a.c_2;

import java.util.List;

public class SickCategoryAdapter extends c_2<ItemEntry> {
    public SickCategoryAdapter(Context context, List<ItemEntry> data) {
        super(context, R.layout.layout_sick_category, data);
    }

    @Override
    public void a(b_2 holder, ItemEntry itemEntry, int position) {
        holder.a(R.id.tv_sick_category, itemEntry.name);
    }
}
