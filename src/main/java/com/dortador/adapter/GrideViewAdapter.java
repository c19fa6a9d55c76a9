/*
 * Shows a list of bitmaps, one per row. Subclasses may swap the row layout through the protected
 * constructor; each layout must contain an ImageView with id image.
 */
package com.dortador.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortador.R;

import java.util.List;

public class GrideViewAdapter extends BaseListAdapter<Bitmap> {

    private int mLayout;

    public GrideViewAdapter(Context context, List<Bitmap> list) {
        this(context, list, R.layout.item_grid_image);
    }

    protected GrideViewAdapter(Context context, List<Bitmap> list, int layout) {
        super(context, list);
        mLayout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row and looks up its image only once. A recycled view carries its holder
        // in the tag, so findViewById is skipped.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Bitmap item = mList.get(position);
        holder.image.setImageBitmap(item);
        return view;
    }

    static class ViewHolder {
        ImageView image;
    }
}
