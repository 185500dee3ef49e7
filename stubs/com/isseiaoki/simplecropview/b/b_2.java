// Stand-in for SimpleCropView com.isseiaoki.simplecropview.callback.CropCallback (obfuscated as b.b_2).
package com.isseiaoki.simplecropview.b;

import android.graphics.Bitmap;

public interface b_2 {

    /** onSuccess */
    void a(Bitmap cropped);

    /** onError */
    void a();
}
