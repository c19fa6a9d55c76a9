/*
 * Landscape adapter for the share grid that fixes six columns, e.g. ten cells fill two rows, of
 * six and of four.
 */
package com.dortador.share.classic.land;

import com.dortador.share.classic.PlatformPage;
import com.dortador.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏平台列表的格子: 一行六个
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getNumColumns() {
        return 6;
    }
}
