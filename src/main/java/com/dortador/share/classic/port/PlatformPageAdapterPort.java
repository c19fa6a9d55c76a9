/*
 * Portrait adapter for the share grid that fixes four columns, e.g. ten cells fill three rows, of
 * four, four and two.
 */
package com.dortador.share.classic.port;

import com.dortador.share.classic.PlatformPage;
import com.dortador.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 竖屏平台列表的格子: 一行四个
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getNumColumns() {
        return 4;
    }
}
