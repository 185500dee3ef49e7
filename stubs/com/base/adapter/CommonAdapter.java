// Stand-in for the list adapter library com.base.adapter (a CommonAdapter for ListView/GridView in the style of
// base-adapter; not served): binds each item to its row through convert.
package com.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutId;
    private List<T> data;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    /** Binds one item to its row. */
    public abstract void convert(ViewHolder holder, T item, int position);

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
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
