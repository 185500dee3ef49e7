// Stand-in for the RongCloud IM kit's RongIM under its obfuscated name k: the class of the one
// RongIM instance, with the members called under this name.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.ad;
import io.rong.imlib.model.Conversation;

public class k extends RongIM {

    private static final k instance = new k();

    private k() {
    }

    /** init */
    public static void a(Context context) {
        RongIMClient.init(context);
    }

    /** setOnReceiveMessageListener */
    public static void a(ad.m listener) {
        instance.receiveMessageListener = listener;
    }

    /** getInstance */
    public static k b() {
        return instance;
    }

    /** startPrivateChat */
    public void a(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }
}
