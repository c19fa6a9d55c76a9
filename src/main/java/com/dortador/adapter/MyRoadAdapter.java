package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.MyRoadData;

import java.util.List;

public class MyRoadAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyRoadData> mList;

    public MyRoadAdapter(Context context, List<MyRoadData> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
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
        holder.cities.setText(item.getBegin_city() + " → " + item.getEnd_city());
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView cities;
    }
}
