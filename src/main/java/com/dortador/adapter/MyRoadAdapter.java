/*
 * Draws each saved road as a row of item_my_road with its title and its begin and end cities.
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.MyRoadData;

import java.util.List;

public class MyRoadAdapter extends BaseListAdapter<MyRoadData> {

    public MyRoadAdapter(Context context, List<MyRoadData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their TextViews cached in a holder; recycled rows reuse
        // it from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_road, parent, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.cities = (TextView) view.findViewById(R.id.cities);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyRoadData item = mList.get(position);
        holder.title.setText(item.getTitle());
        // Joined with an arrow, e.g. begin "北京" and end "上海" show "北京 → 上海".
        holder.cities.setText(item.getBegin_city() + " → " + item.getEnd_city());
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView cities;
    }
}
