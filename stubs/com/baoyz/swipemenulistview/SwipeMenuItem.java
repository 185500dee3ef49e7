// Stand-in for SwipeMenuListView com.baoyz.swipemenulistview.SwipeMenuItem: one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    Drawable background;
    int width;
    String title;
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
    }

    /** setBackground */
    public void a(Drawable background) {
        this.background = background;
    }

    /** setWidth (px) */
    public void c(int width) {
        this.width = width;
    }

    /** setTitle */
    public void a(String title) {
        this.title = title;
    }

    /** setTitleSize (sp) */
    public void a(int titleSize) {
        this.titleSize = titleSize;
    }

    /** setTitleColor */
    public void b(int titleColor) {
        this.titleColor = titleColor;
    }
}
