/*
 * Wraps ViewPager so that an IllegalArgumentException thrown while it decides whether to intercept
 * a touch is printed and counted as not intercepting, instead of ending the app.
 */
package cn.garsatec.com.animalhusbandry.CustomView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放 PhotoView 的 ViewPager：多点缩放时 ViewPager 会抛 IllegalArgumentException（pointerIndex out of range），这里吞掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event to the child view, as if the pager had declined it.
            return false;
        }
    }
}
