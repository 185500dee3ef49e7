/*
 * Binds notices into news list rows showing each notice's title and its creation date formatted as
 * yyyy-MM-dd.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.NoticeResponse.NoticeItem;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsAdapter extends CommonAdapter<NoticeItem> {
    public NewsAdapter(Context context, List<NoticeItem> data) {
        super(context, R.layout.layout_news_list, data);
    }

    @Override
    public void convert(ViewHolder holder, NoticeItem itemEntry, int position) {
        holder.setText(R.id.tv_title, itemEntry.title);
        // The createTime value must be a Date or a Number of epoch milliseconds for format to
        // accept it.
        holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(itemEntry.createTime));
    }
}
