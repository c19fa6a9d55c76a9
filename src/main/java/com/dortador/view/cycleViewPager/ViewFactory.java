/*
 * Builds one banner view: it inflates the banner layout, sets the caption text and starts an image
 * load from a URL into the layout's ImageView.
 */
package com.dortador.view.cycleViewPager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortador.R;

public class ViewFactory {
    /**
     * @return 创建的banner视图
     */
    public static View getImageView(Context context,String url,String name) {
        // It is inflated with a null parent, so the view comes back unattached and the caller must
        // add it to a container.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        TextView name_banner = (TextView)view.findViewById(R.id.name);
        name_banner.setText(name);
        // Glide loads in the background and fills the ImageView later, so the view is returned
        // before the image arrives.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 设置图片使用缓存
                .into(imageView);
        return view;
    }


}
