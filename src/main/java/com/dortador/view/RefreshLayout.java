/*
 * Adds load-more to a SwipeRefreshLayout. After layout it finds its first ListView child and
 * listens to that list's scrolling. A check runs when scrolling stops, and when the finger lifts
 * after moving up by at least the touch slop. If the last row is visible and no load is running,
 * the check sets the loading state, shows the footer and calls onLoad. The caller must call
 * setLoading(false) when the load finishes; until then no new load starts.
 */
package com.dortador.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dortador.R;

/**
 * SwipeRefreshLayout over a ListView that also loads more: onLoad is called when the list is
 * pulled or scrolled up at its last row. The footer shows until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView mListView;
    private View mFooterView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    private int mTouchSlop;
    private float mDownY;

    public interface OnLoadListener {
        void onLoad();
    }

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search stops once a ListView is found, so only the first one is used, and later
        // layouts do no more work.
        for (int i = 0; mListView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
                mListView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the list's own scrolling does not shift the
                // measurement.
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // 上拉: the finger moved up by more than the touch slop
                if (mDownY - ev.getRawY() >= mTouchSlop) {
                    loadIfAtBottom();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling that ends at the bottom also triggers the check once the list comes to rest.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadIfAtBottom();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadIfAtBottom() {
        // An empty list never loads. The last-row test works on the adapter count, which includes
        // any header or footer rows.
        if (mOnLoadListener != null && !isLoading && mListView != null && mListView.getCount() > 0
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    /**
     * Shows the 加载中 footer while loading.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        // Calling true twice without false in between adds the footer a second time.
        if (loading) {
            // Not selectable, so a tap on it reaches no item listener.
            mListView.addFooterView(mFooterView, null, false);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }
}
