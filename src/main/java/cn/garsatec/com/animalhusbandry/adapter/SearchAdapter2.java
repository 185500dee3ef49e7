package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse.CategoryItem;

import java.util.List;

/**
 * 搜索
 * */
public class SearchAdapter2 extends com.a.a.c_2<CategoryItem> {

    public SearchAdapter2(Context context, List<CategoryItem> data) {
        super(context, R.layout.layout_search, data);
    }

    @Override
    public void a(com.a.a.b_2 helper, CategoryItem item, int position) {
        helper.a(R.id.tv_title, item.description);
        helper.a(R.id.tv_content, item.imageUrl);
    }
}
