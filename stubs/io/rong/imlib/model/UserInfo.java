package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for the RongCloud IM SDK's UserInfo: a user's id, name and portrait.
 */
public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }
}
