/*
 * Shows each WeiZhangData as a row of item_weizhang with five labelled lines: time, place, act,
 * fine and points. It reuses rows the same way as the other list adapters, so the five TextViews
 * are looked up only when a row is first inflated.
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.WeiZhangData;

import java.util.List;

public class WeiZhangListAdapter extends BaseListAdapter<WeiZhangData> {

    public WeiZhangListAdapter(Context context, List<WeiZhangData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflation fills the holder; a recycled view already carries its holder in
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_weizhang, parent, false);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.place = (TextView) view.findViewById(R.id.place);
            holder.act = (TextView) view.findViewById(R.id.act);
            holder.fine = (TextView) view.findViewById(R.id.fine);
            holder.points = (TextView) view.findViewById(R.id.points);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WeiZhangData item = mList.get(position);
        // Each value follows a fixed Chinese label, and the fine also gets the suffix 元, so a fine
        // of 200 reads 罚款：200元. A null value is printed as the text null by string concatenation.
        holder.time.setText("违法时间：" + item.getTime());
        holder.place.setText("违法地点：" + item.getPlace());
        holder.act.setText("违法行为：" + item.getAct());
        holder.fine.setText("罚款：" + item.getFine() + "元");
        holder.points.setText("扣分：" + item.getPoints());
        return view;
    }

    static class ViewHolder {
        TextView time;
        TextView place;
        TextView act;
        TextView fine;
        TextView points;
    }
}
