package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker: drawn as a small clickable image of its icon inside
 * the MapView; a tap reaches the map's OnMarkerClickListener.
 */
public class Marker extends Overlay {

    private final BaiduMap map;
    private final LatLng position;
    private final ImageView view;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        this.map = map;
        this.position = position;
        view = new ImageView(map.layer.getContext());
        if (icon != null) {
            view.setImageResource(icon.resourceId);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Marker.this.map.onMarkerClickListener != null) {
                    Marker.this.map.onMarkerClickListener.onMarkerClick(Marker.this);
                }
            }
        });
        // Every marker is centred in the MapView whatever its position, so markers stack on one
        // another; the real map draws each at its point.
        map.layer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public void remove() {
        map.layer.removeView(view);
        map.overlays.remove(this);
    }
}
