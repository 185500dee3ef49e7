package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse.CategoryItem;

import com.a.a.b_2;
import com.a.a.c_2;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsListAdapter extends c_2<CategoryItem> {
    public NewsListAdapter(Context context, List<CategoryItem> data) {
        super(context, R.layout.layout_news_list, data);
    }

    @Override
    public void a(b_2 holder, CategoryItem categoryItem, int position) {
        holder.a(R.id.tv_title, categoryItem.description);
        holder.a(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(categoryItem.time));
    }
}
