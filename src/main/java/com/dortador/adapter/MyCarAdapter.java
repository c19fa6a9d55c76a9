/*
 * Draws each car as a row of item_car with its plate, its colour and a marker shown only when
 * is_common is "1".
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.CarListData;

import java.util.List;

public class MyCarAdapter extends BaseListAdapter<CarListData> {

    public MyCarAdapter(Context context, List<CarListData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their three TextViews cached in a holder; recycled rows
        // take the holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_car, parent, false);
            holder.carno = (TextView) view.findViewById(R.id.carno);
            holder.color = (TextView) view.findViewById(R.id.color);
            holder.is_common = (TextView) view.findViewById(R.id.is_common);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CarListData item = mList.get(position);
        holder.carno.setText(item.getCarno());
        holder.color.setText(item.getColor());
        // Visibility is set both ways on every bind, so a recycled row from a marked car does not
        // keep the marker. Any value other than "1", null included, hides it.
        holder.is_common.setVisibility("1".equals(item.getIs_common()) ? View.VISIBLE : View.GONE);
        return view;
    }

    static class ViewHolder {
        TextView carno;
        TextView color;
        TextView is_common;
    }
}
