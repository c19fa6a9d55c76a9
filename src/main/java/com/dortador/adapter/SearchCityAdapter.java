/*
 * Binds each SearchCityInfo in the list to a row of item_search_city that shows its name and city.
 * Rows use the view-holder pattern. A row is inflated only when the list has none to recycle, and
 * its two TextViews are kept in a ViewHolder stored as the view's tag, so recycled rows skip the
 * findViewById lookups.
 */
package com.dortador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.SearchCityInfo;

import java.util.List;

public class SearchCityAdapter extends BaseListAdapter<SearchCityInfo> {

    public SearchCityAdapter(Context context, List<SearchCityInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle. Otherwise the holder set as the tag below
        // is read back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_city, parent, false);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.city = (TextView) view.findViewById(R.id.city);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // position indexes mList directly, so it must be below the size of that list.
        SearchCityInfo item = mList.get(position);
        holder.name.setText(item.getName());
        holder.city.setText(item.getCity());
        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView city;
    }
}
