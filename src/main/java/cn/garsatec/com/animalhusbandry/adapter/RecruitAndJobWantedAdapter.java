/*
 * Pages through a fixed list of prebuilt views, using each view itself as the page key.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecruitAndJobWantedAdapter extends PagerAdapter {
    private List<View> views;

    public RecruitAndJobWantedAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added at index 0 and returned as the key, which isViewFromObject matches by
        // identity; destroyItem removes it again so it has no parent when the page is next
        // instantiated.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
