/*
 * Binds category items into the same news list layout, using the item's description as the title
 * and its time as a yyyy-MM-dd date.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse.CategoryItem;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsListAdapter extends CommonAdapter<CategoryItem> {
    public NewsListAdapter(Context context, List<CategoryItem> data) {
        super(context, R.layout.layout_news_list, data);
    }

    @Override
    public void convert(ViewHolder holder, CategoryItem categoryItem, int position) {
        holder.setText(R.id.tv_title, categoryItem.description);
        // format accepts only a Date or a Number of epoch milliseconds, so time must be one of
        // those.
        holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(categoryItem.time));
    }
}
