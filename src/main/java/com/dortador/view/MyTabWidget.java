/*
 * Builds a horizontal bottom bar with one ImageTextButton per fragment, taking labels and icons
 * from the parallel arrays by index. A tap first repaints every tab so only the tapped one looks
 * selected, then passes its index to the listener. The home tab starts selected.
 */
package com.dortador.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortador.R;
import com.dortador.utils.ConstantValues;
import com.dortador.view.wheel.ImageTextButton;

/**
 * 底部导航: four tabs in the order of ConstantValues' fragment indexes.
 */
public class MyTabWidget extends LinearLayout {

    private static final int[] ICONS = {R.mipmap.tab_home, R.mipmap.tab_road, R.mipmap.tab_my, R.mipmap.tab_more};
    private static final int[] ICONS_SELECTED = {R.mipmap.tab_home_selected, R.mipmap.tab_road_selected,
            R.mipmap.tab_my_selected, R.mipmap.tab_more_selected};
    private static final String[] LABELS = {"首页", "路况", "我的", "更多"};

    /**
     * Its length is FRAGMENT_COUNT, and ICONS, ICONS_SELECTED and LABELS are indexed by the same
     * i, so they need at least that many entries.
     */
    private ImageTextButton[] tabs = new ImageTextButton[ConstantValues.FRAGMENT_COUNT];
    private OnTabSelectedListener mOnTabSelectedListener;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public MyTabWidget(Context context) {
        this(context, null);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // ImageTextButton reads its attributes, so each tab is inflated from tab_item.
            tabs[i] = (ImageTextButton) inflater.inflate(R.layout.tab_item, this, false);
            tabs[i].setText(LABELS[i]);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight changes even when no listener is set.
                    setTabsDisplay(getContext(), index);
                    if (mOnTabSelectedListener != null) {
                        mOnTabSelectedListener.onTabSelected(index);
                    }
                }
            });
            addView(tabs[i]);
        }
        // No listener can be set yet during construction, so only the display changes and nothing
        // is reported.
        setTabsDisplay(context, ConstantValues.HOME_FRAGMENT_INDEX);
    }

    /**
     * Shows the tab at index as selected (blue icon and text), the others plain.
     */
    public void setTabsDisplay(Context context, int index) {
        for (int i = 0; i < tabs.length; i++) {
            // An index outside 0..tabs.length-1 leaves every tab unselected.
            boolean selected = i == index;
            tabs[i].setIcon(selected ? ICONS_SELECTED[i] : ICONS[i]);
            tabs[i].setTextColor(context.getResources().getColor(selected ? R.color.blue : R.color.shenSize));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }
}
