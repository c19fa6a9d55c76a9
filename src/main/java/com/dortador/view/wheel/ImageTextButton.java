/*
 * A Button that draws an icon bitmap centred across its top edge and then draws its own text moved
 * down beneath it. The icon comes from a custom "icon" attribute when the view is inflated.
 * setIcon can replace it later and redraws the button.
 */
package com.dortador.view.wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.dortador.R;

public class ImageTextButton extends Button{
    /**
     * The attribute namespace used to look up the custom "icon" attribute in the layout XML.
     */
    private final String namespace="http://www.baidu.com";
    private Bitmap bitmap;
    private int resourceId=0;

    /**
     * If the layout gives no "icon" attribute in that namespace, R.mipmap.logo is used, so bitmap
     * is set before the first onDraw.
     */
    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // 获取图片的资源ID
        resourceId=attrs.getAttributeResourceValue(namespace, "icon", R.mipmap.logo);
        // 从ID中获取图片
        bitmap=BitmapFactory.decodeResource(getResources(), resourceId);
        setTextSize(12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The x offset centres the bitmap. For example, a measured width of 200 and a bitmap width
        // of 80 give (200-80)>>1 = 60.
        canvas.drawBitmap(bitmap, (getMeasuredWidth()-bitmap.getWidth())>>1, 0, null);
        // 文字向下平移到图片下方
        canvas.translate(0, (getMeasuredHeight()>>1)-(int)getTextSize());

        // Runs after the translate, so the button's normal text drawing happens in the shifted
        // coordinates below the icon.
        super.onDraw(canvas);
    }

    /**
     * 这个方法是设置要显示的图片
     */
    public void setIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
        // 结束按钮的绘画，执行onDraw
        invalidate();
    }

    /**
     * Decodes the resource into a new bitmap, then calls invalidate so onDraw shows it.
     */
    public void setIcon(int resourceId) {
        this.bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        invalidate();
    }
}
