// Stand-in for the RongCloud IM kit's ConversationFragment: the messages of one conversation in a
// list, with an input and a send button. It shows the conversation its activity's uri names
// (rong://<package>/conversation/<type>?targetId=..&title=..), or the one given by setUri(Uri).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private Conversation conversation;
    private ListView listView;
    private EditText input;
    private ArrayAdapter<Message> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(inflater.getContext());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        input = new EditText(inflater.getContext());
        input.setHint("请输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(inflater.getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Uri data = getActivity().getIntent().getData();
        if (conversation == null && data != null) {
            setUri(data);
        } else {
            showMessages();
        }
        return root;
    }

    public void setUri(Uri uri) {
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase(Locale.US));
        conversation = RongIM.getInstance().openConversation(type, uri.getQueryParameter("targetId"),
                uri.getQueryParameter("title"));
        showMessages();
    }

    /** True when the fragment used the back press; it has nothing of its own to close */
    public boolean onBackPressed() {
        return false;
    }

    private void showMessages() {
        if (listView == null || conversation == null) {
            return;
        }
        adapter = new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1,
                RongIM.getInstance().getMessages(conversation));
        listView.setAdapter(adapter);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (conversation == null || text.isEmpty()) {
            return;
        }
        if (RongIM.getInstance().sendMessage(conversation, text) == null) {
            Toast.makeText(getActivity(), "未连接到聊天服务器，消息发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        input.setText("");
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }
}
