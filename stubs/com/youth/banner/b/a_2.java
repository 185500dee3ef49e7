// Stand-in for Banner 1.4.x com.youth.banner.loader.ImageLoader (obfuscated as b.a_2): shows one image of the banner.
package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

public abstract class a_2 {

    /** displayImage */
    public abstract void a(Context context, Object path, ImageView imageView);
}
