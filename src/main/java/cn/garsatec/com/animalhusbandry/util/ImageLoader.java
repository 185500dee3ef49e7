/*
 * Lets the banner library load each slide through Glide, passing path as given, so any source
 * Glide accepts works.
 */
package cn.garsatec.com.animalhusbandry.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
