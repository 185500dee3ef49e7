// Stand-in for the RongCloud IM SDK's UserInfo: a user's name, shown with the messages the user sends
// (the stand-in shows no portrait, and the message names its sender's id itself).
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
