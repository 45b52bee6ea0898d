/*
 * Base list adapter that keeps the item list, the context and a LayoutInflater built from that
 * context as public fields for subclasses. Every getView call goes straight to the subclass's
 * createView. getItem returns the list element at the position, and getItemId is the position
 * itself.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter 基类,子类只需实现 createView
 */
public abstract class MeBaseAdapter<T> extends BaseAdapter {

    public List<T> list;
    public Context context;
    public LayoutInflater inflater;

    public MeBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list shows no rows.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so the position must lie in 0 to getCount() - 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);
}
