package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse.CategoryItem;

import com.a.a.b_2;
import com.a.a.c_2;

import java.util.List;

public class SearchAdapter extends c_2<CategoryItem> {
    public SearchAdapter(Context context, List<CategoryItem> data) {
        super(context, R.layout.layout_search, data);
    }

    @Override
    public void a(b_2 holder, CategoryItem itemEntry, int position) {
        holder.a(R.id.tv_title, itemEntry.name);
        holder.a(R.id.tv_content, itemEntry.code);
    }
}
