package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.NewsArchiveResponse.NewsArchiveItem;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 资讯
 * */

public class NewsPreviewAdapter extends com.a.a.c_2<NewsArchiveItem> {

    public NewsPreviewAdapter(Context context, List<NewsArchiveItem> data) {
        super(context, R.layout.layout_news_list, data);
    }

    @Override
    public void a(com.a.a.b_2 helper, NewsArchiveItem item, int position) {
        helper.a(R.id.tv_title, item.title);
        helper.a(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(item.createTime));
    }
}
