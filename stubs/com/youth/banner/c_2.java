// Stand-in for Banner 1.4.x com.youth.banner.Transformer (obfuscated as c_2): g is the DepthPage transformer.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class c_2 {

    /** DepthPage */
    public static Class<? extends ViewPager.PageTransformer> g = DepthPage.class;

    public static class DepthPage implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position <= 0 || position >= 1) {
                page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else {
                // 右侧的页面淡入并放大
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = 0.75f + 0.25f * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
