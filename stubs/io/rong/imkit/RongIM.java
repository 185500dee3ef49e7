// Stand-in for the RongCloud IM kit's RongIM. There is no IM server: the conversations opened in
// this run and the messages sent in them are kept in memory. The screens open through rong:// uris:
// rong://<package>/conversation/<type>?targetId=..&title=.. and rong://<package>/conversationlist?<type>=..
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();

    RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();

    private RongIM() {
    }

    public static void init(Context context) {
        RongIMClient.init(context);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /** Null until connected */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /** opens the list of the conversations of the given types (the map's keys) opened in this run */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist");
        for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()).setPackage(context.getPackageName()));
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** opens the conversation screen */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()).setPackage(context.getPackageName()));
    }

    /** the conversation, recorded as opened in this run; a null title keeps the one known */
    public Conversation openConversation(Conversation.ConversationType type, String targetId, String title) {
        String key = type.getName() + "/" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId, title);
            conversations.put(key, conversation);
        } else if (title != null) {
            conversation.setConversationTitle(title);
        }
        return conversation;
    }

    public List<Conversation> getConversations() {
        return new ArrayList<>(conversations.values());
    }

    /** the messages of the conversation, oldest first */
    public List<Message> getMessages(Conversation conversation) {
        String key = conversation.getConversationType().getName() + "/" + conversation.getTargetId();
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        return list;
    }

    /**
     * Sends a text in the conversation: it is kept there; a private message to oneself is also
     * received. Null when not connected (nothing is sent).
     */
    public Message sendMessage(Conversation conversation, String text) {
        RongIMClient client = RongIMClient.getInstance();
        if (client == null) {
            return null;
        }
        Message message = new Message(client.getCurrentUserId(), text, messageAttachedUserInfo ? currentUserInfo : null);
        getMessages(conversation).add(message);
        if (receiveMessageListener != null
                && conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                && client.getCurrentUserId().equals(conversation.getTargetId())) {
            receiveMessageListener.onReceived(message, 0);
        }
        return message;
    }
}
