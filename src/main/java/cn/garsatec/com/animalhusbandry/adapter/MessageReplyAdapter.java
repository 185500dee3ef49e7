/*
 * Shows message replies in layout_message_reply. Every row gets the same default avatar drawable,
 * and the sender name, time and content are copied from the MessageResponse as given, with no
 * image loaded.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.MessageResponse;

import java.util.List;

/**
 * 消息
 * */
public class MessageReplyAdapter extends com.base.adapter.CommonAdapter<MessageResponse> {

    public MessageReplyAdapter(Context context, List<MessageResponse> data) {
        super(context, R.layout.layout_message_reply, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, MessageResponse item, int position) {
        helper.setImageResource(R.id.iv_head, R.drawable.doctor_defate);
        helper.setText(R.id.tv_user_name, item.name);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);
    }
}
