/*
 * Draws each JkdData as a row of item_jkd showing its name.
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.JkdData;

import java.util.List;

public class MyRoadJKDAdapter extends BaseListAdapter<JkdData> {

    public MyRoadJKDAdapter(Context context, List<JkdData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their TextView cached in a holder; recycled rows reuse it
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_jkd, parent, false);
            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JkdData item = mList.get(position);
        // Set on every bind, so a recycled row always shows its current item.
        holder.name.setText(item.getName());
        return view;
    }

    static class ViewHolder {
        TextView name;
    }
}
