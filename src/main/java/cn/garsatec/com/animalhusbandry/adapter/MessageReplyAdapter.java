package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.MessageResponse;

import java.util.List;

/**
 * 消息
 * */
public class MessageReplyAdapter extends com.a.a.c_2<MessageResponse> {

    public MessageReplyAdapter(Context context, List<MessageResponse> data) {
        super(context, R.layout.layout_message_reply, data);
    }

    @Override
    public void a(com.a.a.b_2 helper, MessageResponse item, int position) {
        helper.a(R.id.iv_head, R.drawable.doctor_defate);
        helper.a(R.id.tv_user_name, item.name);
        helper.a(R.id.tv_time, item.time);
        helper.a(R.id.tv_content, item.content);
    }
}
