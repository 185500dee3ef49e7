package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.NoticeResponse.NoticeItem;

import com.a.a.b_2;
import com.a.a.c_2;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsAdapter extends c_2<NoticeItem> {
    public NewsAdapter(Context context, List<NoticeItem> data) {
        super(context, R.layout.layout_news_list, data);
    }

    @Override
    public void a(b_2 holder, NoticeItem itemEntry, int position) {
        holder.a(R.id.tv_title, itemEntry.title);
        holder.a(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(itemEntry.createTime));
    }
}
