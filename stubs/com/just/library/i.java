// Stand-in for AgentWeb 1.x com.just.library.ChromeClientCallbackManager (obfuscated as i): only its title callback.
package com.just.library;

import android.webkit.WebView;

public class i {

    /** ReceivedTitleCallback */
    public interface b_2 {

        /** onReceivedTitle */
        void a(WebView view, String title);
    }
}
