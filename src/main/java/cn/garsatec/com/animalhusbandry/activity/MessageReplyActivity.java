/*
 * Reply list screen: ten fixed sample MessageResponse rows are shown through MessageReplyAdapter,
 * the same adapter the message list uses. Tapping a row opens ReplyDetailActivity and finishes
 * this activity, so going back from the detail screen does not return here. listView is bound in
 * initUI and used by initData and addListeners.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.MessageReplyAdapter;
import cn.garsatec.com.animalhusbandry.model.MessageResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言回复
 */

public class MessageReplyActivity extends BaseActivity {
    private ListView listView;
    private List<MessageResponse> messages;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_message_reply);
        findViews();
        initTitleBar();
    }

    @Override
    public void initData() {
        messages = new ArrayList<>();
        // Ten identical rows. The time field holds fixed text and is not parsed as a date.
        for (int i = 0; i < 10; i++) {
            MessageResponse response = new MessageResponse();
            response.resId = R.drawable.ic_launcher;
            response.name = "是短发";
            response.time = "11201";
            response.content = "你说的对。。。";
            messages.add(response);
        }
        MessageReplyAdapter adapter = new MessageReplyAdapter(this,messages);
        listView.setAdapter(adapter);
    }

    @Override
    public void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped position is ignored. Calling finish() right after startActivity
                    // removes this screen from the back stack.
                    Intent intent = new Intent(MessageReplyActivity.this,ReplyDetailActivity.class);
                    startActivity(intent);
                    finish();
            }
        });
    }
    private void findViews(){
        listView = findView(R.id.list_view);
    }

    private void initTitleBar(){
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView  title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.message_reply);
    }
}
