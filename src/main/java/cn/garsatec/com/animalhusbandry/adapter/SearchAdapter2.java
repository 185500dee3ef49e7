/*
 * Lists CategoryItem search results in layout_search, putting description in the title view and
 * the imageUrl field as plain text in the content view; no image is loaded.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.CategoryResponse.CategoryItem;

import java.util.List;

/**
 * 搜索
 * */
public class SearchAdapter2 extends com.base.adapter.CommonAdapter<CategoryItem> {

    public SearchAdapter2(Context context, List<CategoryItem> data) {
        super(context, R.layout.layout_search, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, CategoryItem item, int position) {
        helper.setText(R.id.tv_title, item.description);
        helper.setText(R.id.tv_content, item.imageUrl);
    }
}
