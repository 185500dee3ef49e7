// Stand-in for SimpleCropView com.isseiaoki.simplecropview.callback.SaveCallback (obfuscated as b.d_2).
package com.isseiaoki.simplecropview.b;

import android.net.Uri;

public interface d_2 {

    /** onSuccess */
    void a(Uri outputUri);

    /** onError */
    void a();
}
