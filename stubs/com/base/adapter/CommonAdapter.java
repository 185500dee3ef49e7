// Stand-in for the obfuscated list adapter library com.a.a (a CommonAdapter for ListView/GridView in the
// style of base-adapter; not served): c_2 = CommonAdapter, a(b_2, T, int) = convert. Also used by
// PunishRecordAdapter (originally com.base.adapter.CommonAdapter).
package com.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class c_2<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutId;
    private List<T> data;

    public c_2(Context context, int layoutId, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    /** convert: binds one item to its row */
    public abstract void a(b_2 holder, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        b_2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new b_2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (b_2) convertView.getTag();
        }
        a(holder, getItem(position), position);
        return convertView;
    }

    /** Shows the given list (often the very list the adapter already holds). */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void updateData(List<T> data) {
        setData(data);
    }

    public void updateList(List<T> data) {
        setData(data);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
