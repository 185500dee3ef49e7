/*
 * Message detail screen: initData builds ten sample MessageResponse entries with a title, content
 * and date, and shows them through MessageDetailAdapter2 in listView, which findViews binds during
 * initUI. The title bar's back button finishes the activity, and no other listeners are set.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.adapter.MessageDetailAdapter2;
import cn.garsatec.com.animalhusbandry.model.MessageResponse;

import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity {

    private ListView listView;

    private List<MessageResponse> messages;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_message_detail);
        findViews();
        initTitleBar();
    }

    @Override
    public void initData() {
        messages = new ArrayList<>();
        // resId is not set here, unlike in the list screens; each entry carries only the name,
        // content and time text.
        for (int i = 0; i < 10; i++) {
            MessageResponse response = new MessageResponse();
            response.name = "我是标题";
            response.content = "我是内容我是内容我是内容我是内容我是内容";
            response.time = "2017-11-20";
            messages.add(response);
        }
        MessageDetailAdapter2 adapter = new MessageDetailAdapter2(this, messages);
        listView.setAdapter(adapter);
    }

    @Override
    public void addListeners() {
    }

    private void findViews() {
        listView = findView(R.id.list_view);
    }

    private void initTitleBar() {
        TextView leftButton = findView(R.id.iv_leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftButton.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.message_detail);
    }
}
