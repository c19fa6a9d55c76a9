package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for com.baoyz.swipemenulistview.SwipeMenu: the items of one row's swipe menu. */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
