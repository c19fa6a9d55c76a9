/*
 * Draws each news item as a row of item_news with its title, its time and a picture that Glide
 * loads from the item's image address.
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortador.R;
import com.dortador.bean.NewLists;

import java.util.List;

public class NewListAdapter extends BaseListAdapter<NewLists> {

    public NewListAdapter(Context context, List<NewLists> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their views cached in a holder; recycled rows reuse it
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        NewLists item = mList.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTime());
        // Called on every bind, recycled rows included. Glide targets holder.image, so a load
        // started for the row's old item gives way to the new one.
        Glide.with(mContext).load(item.getNews_img()).into(holder.image);
        return view;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView time;
    }
}
