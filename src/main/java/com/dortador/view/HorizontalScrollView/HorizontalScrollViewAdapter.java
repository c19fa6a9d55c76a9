/*
 * Binds a list of RoadMessage records to rows of a horizontally scrolling list, showing a 1-based
 * index plus each record's time, distance and speed. One row can be highlighted: the index stored
 * by setSelectedPosition is compared with each position in getView, which paints that row's text
 * blue and every other row's text in the shen colour. Row views are inflated once and then
 * recycled, with their TextView lookups cached in a ViewHolder kept as the view's tag.
 */
package com.dortador.view.HorizontalScrollView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.bean.RoadMessage;

import java.util.List;

public class HorizontalScrollViewAdapter extends BaseAdapter {

    private List<RoadMessage> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts at -1 so no row matches it and nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public HorizontalScrollViewAdapter(Context context, List<RoadMessage> mDatas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; rows change colour when the list next binds them through getView.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        Log.e("==position==","" + position);
    }

    /**
     * @param position 这个position就是当前到底是第几个item  可以根据这个position去绘制数据
     * @return View
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate and look up the child views only for a new row; a recycled row already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.gallery_item, parent, false);
            viewHolder.pos = (TextView) convertView.findViewById(R.id.pos);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
            viewHolder.speeds = (TextView) convertView.findViewById(R.id.speeds);
            viewHolder.speed = (TextView) convertView.findViewById(R.id.speed);
            viewHolder.fa = (TextView) convertView.findViewById(R.id.fa);
            viewHolder.fz = (TextView) convertView.findViewById(R.id.fz);
            viewHolder.gl = (TextView) convertView.findViewById(R.id.gl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The shown number is 1-based, so position 0 displays "1" and position 4 displays "5".
        int i = position + 1;
        viewHolder.pos.setText("" + i);
        viewHolder.time.setText(mDatas.get(position).getTime());
        viewHolder.distance.setText(mDatas.get(position).getDistance());
        viewHolder.speeds.setText(mDatas.get(position).getSpeed());

        Log.e("==selectedPosition=","" + selectedPosition);
        // Both branches set all eight fields, because a recycled row keeps the colour from its
        // last binding. Without the else branch an old blue row could appear blue again. The
        // speed, fa, fz and gl fields are only coloured here and never given text.
        if (selectedPosition == position) {
            viewHolder.pos.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.time.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.distance.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.speeds.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.speed.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.fa.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.fz.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.gl.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            viewHolder.pos.setTextColor(mContext.getResources().getColor(R.color.shen));
            viewHolder.time.setTextColor(mContext.getResources().getColor(R.color.shen));
            viewHolder.distance.setTextColor(mContext.getResources().getColor(R.color.shen));
            viewHolder.speeds.setTextColor(mContext.getResources().getColor(R.color.shen));
            viewHolder.speed.setTextColor(mContext.getResources().getColor(R.color.shen));
            viewHolder.fa.setTextColor(mContext.getResources().getColor(R.color.shen));
            viewHolder.fz.setTextColor(mContext.getResources().getColor(R.color.shen));
            viewHolder.gl.setTextColor(mContext.getResources().getColor(R.color.shen));
        }

        return convertView;
    }

    /**
     * Holds the eight TextViews of one row so each bind skips findViewById.
     */
    private class ViewHolder {
        TextView pos;
        TextView distance;
        TextView speeds;
        TextView time;
        TextView speed;
        TextView fa;
        TextView fz;
        TextView gl;
    }
}
