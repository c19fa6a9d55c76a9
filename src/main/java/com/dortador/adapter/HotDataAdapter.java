/*
 * Draws each HotData as one row of item_hot showing its road name.
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.HotData;

import java.util.List;

public class HotDataAdapter extends BaseListAdapter<HotData> {

    public HotDataAdapter(Context context, List<HotData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their TextView cached in a holder on the tag; recycled
        // rows reuse that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_hot, parent, false);
            holder.roadname = (TextView) view.findViewById(R.id.roadname);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HotData item = mList.get(position);
        // Set on every call, recycled or not, so a reused row never keeps the text of its old
        // item.
        holder.roadname.setText(item.getRoadname());
        return view;
    }

    static class ViewHolder {
        TextView roadname;
    }
}
