/*
 * Shows a looping image carousel in a fragment. setData needs views already holding twin pages at
 * both ends: real pages A, B, C come as [C', A, B, C, A']. When a twin is selected, onPageSelected
 * jumps to its original without animation, and a tap reports the info for the real page. The wheel
 * posts WHEEL messages to itself every time ms, moving one page forward each turn unless the user
 * is dragging. onDestroyView clears those messages.
 */
package com.dortador.view.cycleViewPager;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortador.bean.HomeImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播: the views hold the pages with the last page's twin first and the first page's twin last.
 * Landing on a twin jumps to its original, so the pages loop.
 */
public class CycleViewPager extends Fragment {

    /**
     * The message code for one auto-scroll step.
     */
    private static final int WHEEL = 100;

    private ViewPager viewPager;
    private List<View> views = new ArrayList<View>();
    private boolean isCycle = false;
    private boolean isWheel = false;
    private boolean isDragging = false;
    /**
     * Delay between automatic steps, in milliseconds.
     */
    private int time = 5000;
    private CycleViewPagerHandler handler;

    public interface ImageCycleViewListener {
        void onImageClick(HomeImageData info, int position, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        layout.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With [C', A, B, C, A'], last is 4: landing on 0 jumps to 3 (C) and landing on 4
                // jumps to 1 (A).
                int last = views.size() - 1;
                if (position == 0) {
                    viewPager.setCurrentItem(last - 1, false);
                } else if (position == last) {
                    viewPager.setCurrentItem(1, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Set only while a drag is in progress; settling and idle both clear it.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
        handler = new CycleViewPagerHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHEEL && isWheel) {
                    // A page the user is dragging is left alone for this turn.
                    if (!isDragging && views.size() > 0) {
                        // The wheel moves from C (3) to A' (4) with animation, and onPageSelected
                        // then jumps to A (1).
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                    // The next step is always scheduled, even when this turn was skipped, so the
                    // loop keeps going until setWheel(false) or onDestroyView.
                    sendEmptyMessageDelayed(WHEEL, time);
                }
            }
        };
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending steps are dropped so none runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @param infos one per real page; a tap on page position reports infos.get(position - 1)
     */
    public void setData(List<View> views, final List<HomeImageData> infos, final ImageCycleViewListener listener) {
        // viewPager is created in onCreateView, so this must be called after the view exists.
        this.views = views;
        isCycle = true;
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = viewPager.getCurrentItem();
                    // Real pages sit at positions 1..n, so position 2 (B) reports infos.get(1).
                    listener.onImageClick(infos.get(position - 1), position, view);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = CycleViewPager.this.views.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on the first real page, not on the twin at 0.
        viewPager.setCurrentItem(1);
    }

    /**
     * 是否自动轮播
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Removing pending steps first keeps two loops from running at once when this is called
        // again.
        handler.removeMessages(WHEEL);
        if (isWheel) {
            handler.sendEmptyMessageDelayed(WHEEL, time);
        }
    }

    /**
     * 轮播间隔 (ms); restarts the wait when the wheel is on.
     */
    public void setTime(int time) {
        this.time = time;
        setWheel(isWheel);
    }

    public boolean isCycle() {
        return isCycle;
    }
}
