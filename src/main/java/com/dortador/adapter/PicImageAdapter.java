/*
 * Same bitmap rows as GrideViewAdapter, drawn in item_pic_image through its protected constructor.
 */
package com.dortador.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.dortador.R;

import java.util.List;

/** The captured frames in VideoPicActivity, in the caller's order (it adds each new frame at the head). */
public class PicImageAdapter extends GrideViewAdapter {

    public PicImageAdapter(Context context, List<Bitmap> list) {
        super(context, list, R.layout.item_pic_image);
    }
}
