// Stand-in for the RongCloud IM SDK's Message: a text sent in a conversation, with its sender and,
// when the kit attaches it, the sender's user info.
package io.rong.imlib.model;

public class Message {

    private final String senderUserId;
    private final String content;
    private final UserInfo userInfo;

    public Message(String senderUserId, String content, UserInfo userInfo) {
        this.senderUserId = senderUserId;
        this.content = content;
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return (userInfo != null && userInfo.getName() != null ? userInfo.getName() : senderUserId) + "：" + content;
    }
}
