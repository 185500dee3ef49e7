// Stand-in for the RongCloud IM SDK's RongIMClient under its obfuscated name ad: only its nested
// receive-message listener is used.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class ad {

    /** OnReceiveMessageListener */
    public interface m {

        /** onReceived; left is the number of messages still to come */
        boolean a(Message message, int left);
    }
}
