// Stand-in for the obfuscated view holder of the list adapter library com.a.a (not served):
// a(int) = getView, a(int, String) = setText, a(int, boolean) = setVisible, a(int, int) = setImageResource,
// b(int, int) = setTextColor.
package com.a.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class b_2 {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    b_2(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void a(int viewId, String text) {
        TextView textView = a(viewId);
        textView.setText(text);
    }

    public void a(int viewId, boolean visible) {
        View view = a(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void a(int viewId, int resId) {
        ImageView imageView = a(viewId);
        imageView.setImageResource(resId);
    }

    public void b(int viewId, int color) {
        TextView textView = a(viewId);
        textView.setTextColor(color);
    }
}
