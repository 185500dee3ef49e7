/*
 * A ViewPager whose finger swiping can be switched off. While the noScroll flag is set, which is
 * the default, both touch handlers return false without calling the superclass, so the pager
 * neither intercepts nor consumes touches and its child views still receive them. Calling
 * setNoScroll(false) hands every touch back to normal ViewPager handling.
 */
package cn.garsatec.com.animalhusbandry.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动翻页的 ViewPager（默认禁止，setNoScroll(false) 恢复滑动）
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
