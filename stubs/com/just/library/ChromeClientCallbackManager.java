// Stand-in for AgentWeb 1.x com.just.library.ChromeClientCallbackManager: only its title callback.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {

        void onReceivedTitle(WebView view, String title);
    }
}
