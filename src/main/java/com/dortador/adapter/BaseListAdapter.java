/*
 * Holds the context and list for its subclasses and answers count, item and id from that list,
 * leaving getView to each subclass.
 */
package com.dortador.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over the caller's own list, so the caller's notifyDataSetChanged after changing
 * that list shows the change; subclasses draw the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when rows shift.
        return position;
    }
}
