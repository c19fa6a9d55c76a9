/*
 * Draws each report as a row of item_report with its title, time and status as text.
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.ReportList;

import java.util.List;

public class ReportAdapter extends BaseListAdapter<ReportList> {

    public ReportAdapter(Context context, List<ReportList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their three TextViews cached in a holder; recycled rows
        // reuse it from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_report, parent, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.status = (TextView) view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ReportList item = mList.get(position);
        // All three texts are set on every bind, so a recycled row shows only its current report.
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTime());
        holder.status.setText(item.getStatus());
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView time;
        TextView status;
    }
}
