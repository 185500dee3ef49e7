// Stand-in for the RongCloud IM kit's conversation list screen, opened by
// RongIM#startConversationList: lists the conversations of the types the uri names
// (rong://<package>/conversationlist?<type>=..) opened in this run; tapping one opens it.
package io.rong.imkit;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationListActivity extends Activity {

    private final List<Conversation> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("会话列表");
        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView emptyView = new TextView(this);
        emptyView.setText("暂无会话");
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        setContentView(root);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = shown.get(position);
                RongIM.getInstance().startConversation(ConversationListActivity.this,
                        conversation.getConversationType(), conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Uri uri = getIntent().getData();
        Set<String> types = uri == null ? null : uri.getQueryParameterNames();
        shown.clear();
        adapter.clear();
        // Only conversations opened through RongIM in this process are listed, because this stub
        // keeps them in memory; the real kit's list also shows conversations stored from earlier
        // sessions.
        for (Conversation conversation : RongIM.getInstance().getConversations()) {
            if (types != null && !types.isEmpty() && !types.contains(conversation.getConversationType().getName())) {
                continue;
            }
            shown.add(conversation);
            String text = conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
            List<Message> messages = RongIM.getInstance().getMessages(conversation);
            if (!messages.isEmpty()) {
                text += "\n" + messages.get(messages.size() - 1);
            }
            adapter.add(text);
        }
    }
}
