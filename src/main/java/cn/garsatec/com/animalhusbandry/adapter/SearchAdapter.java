/*
 * Binds category items into search result rows, showing each item's name as the title and its code
 * as the content text.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse.CategoryItem;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.util.List;

public class SearchAdapter extends CommonAdapter<CategoryItem> {
    public SearchAdapter(Context context, List<CategoryItem> data) {
        super(context, R.layout.layout_search, data);
    }

    @Override
    public void convert(ViewHolder holder, CategoryItem itemEntry, int position) {
        holder.setText(R.id.tv_title, itemEntry.name);
        holder.setText(R.id.tv_content, itemEntry.code);
    }
}
