/*
 * Turns the page's cell list into grid items. A platform cell shows its name, and a custom button
 * shows its label with its bitmap above the text. Every tap goes back to PlatformPage.onCellClick
 * with the cell object. Subclasses only decide how many columns the grid uses.
 */
package com.dortador.share.classic;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortador.share.CustomerLogo;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * 平台列表的格子: 平台名(自定义按钮为图标加文字), 点击交给页面
 */
public abstract class PlatformPageAdapter extends BaseAdapter {

    private final PlatformPage page;
    private final ArrayList<Object> cells;

    /**
     * cells is the page's own list, so adapter positions match the page's order of platforms then
     * buttons.
     */
    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }

    /** 每行格数 */
    public abstract int getNumColumns();

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Object cell = cells.get(position);
        // A new TextView is built on every call and convertView is not reused.
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the spacing does not scale with screen density.
        tv.setPadding(10, 30, 10, 30);
        if (cell instanceof CustomerLogo) {
            CustomerLogo logo = (CustomerLogo) cell;
            tv.setText(logo.label);
            if (logo.logo != null) {
                // The bitmap is drawn above the label; a button without a bitmap shows text only.
                tv.setCompoundDrawablesWithIntrinsicBounds(null,
                        new BitmapDrawable(parent.getResources(), logo.logo), null, null);
            }
        } else {
            tv.setText(((Platform) cell).getName());
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cell is captured per view, so each tap reports the object this item was built
                // for.
                page.onCellClick(v, cell);
            }
        });
        return tv;
    }
}
