/*
 * Lists NewsItem entries in layout_news_list with the title and the creation date formatted as
 * yyyy-MM-dd. A new SimpleDateFormat is built for each row and uses the device's default time
 * zone.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.NewsListResponse.NewsItem;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 资讯
 * */
public class NewsListAdapter2 extends com.base.adapter.CommonAdapter<NewsItem> {

    public NewsListAdapter2(Context context, List<NewsItem> data) {
        super(context, R.layout.layout_news_list, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, NewsItem item, int position) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(item.createTime));
    }
}
