// Stand-in for Banner 1.4.x com.youth.banner.loader.ImageLoader: shows one image of the banner.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
