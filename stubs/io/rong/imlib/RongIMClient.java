// Stand-in for the RongCloud IM SDK's RongIMClient: no IM server. Connecting takes the token the
// app's backend gave as naming the user: "im-<userId>" names userId, any other non-empty token
// names itself. The client exists once connected.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static Handler handler;
    private static RongIMClient instance;

    private final String currentUserId;

    private RongIMClient(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /** init: the callbacks are then answered on the main thread */
    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /** the connected client, or null before a connect succeeds */
    public static RongIMClient getInstance() {
        return instance;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        if (handler == null) {
            callback.onError(ErrorCode.UNKNOWN);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                    return;
                }
                instance = new RongIMClient(token.startsWith("im-") ? token.substring(3) : token);
                callback.onSuccess(instance.currentUserId);
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public enum ErrorCode {
        UNKNOWN
    }

    public static abstract class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {

        /** Left is the number of messages still to come */
        boolean onReceived(Message message, int left);
    }
}
