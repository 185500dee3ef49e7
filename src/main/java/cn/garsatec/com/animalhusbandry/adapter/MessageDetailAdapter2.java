/*
 * Shows each MessageResponse in layout_message_detail as title, content and time text, copied
 * straight from name, content and time with no formatting, so the time appears in whatever form
 * the response holds it.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.MessageResponse;

import java.util.List;

/**
 * 消息详情
 * */
public class MessageDetailAdapter2 extends com.base.adapter.CommonAdapter<MessageResponse> {

    public MessageDetailAdapter2(Context context, List<MessageResponse> data) {
        super(context, R.layout.layout_message_detail, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, MessageResponse item, int position) {
        helper.setText(R.id.tv_title, item.name);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.time);
    }
}
