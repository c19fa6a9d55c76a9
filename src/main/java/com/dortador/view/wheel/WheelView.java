/*
 * Draws a vertical list of adapter strings as a picker, with the current item centred between two
 * divider lines and its neighbours above and below, and lets a drag move it. Touch events pass
 * pixel deltas to doScroll, which adds them to scrollingOffset. doScroll turns each whole row
 * height passed into a new currentItem through setCurrentItem and keeps the remainder, which
 * onDraw uses to shift the text. Changed listeners hear each index change during a drag, and
 * scroll listeners hear its first move and its release. Nothing is drawn or scrolled until an
 * adapter is set.
 */
package com.dortador.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: draws the adapter's items with the current one in the middle. Dragging scrolls it; on
 * release it settles on the nearest item.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    /**
     * Index into the adapter of the item drawn in the middle; setCurrentItem only stores indexes
     * below the adapter's count.
     */
    private int currentItem = 0;
    /**
     * Rows the measured height makes room for; onDraw also paints one extra row beyond each edge
     * so a row sliding in is already there.
     */
    private int visibleItems = 5;
    private boolean isCyclic = false;
    /**
     * Row height in pixels, set once in the constructor from the text size.
     */
    private int itemHeight;
    /**
     * How far the items are dragged from their rest place, less than one item.
     */
    private int scrollingOffset = 0;
    /**
     * Set on the first move of a gesture so scroll listeners hear one start per drag; cleared on
     * release.
     */
    private boolean isScrolling = false;
    /**
     * Y of the previous touch event; each move scrolls by the difference from it.
     */
    private int lastY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centred alignment makes the x given to drawText the horizontal middle of each item.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        // With a scaled density of 2 the 18sp text is 36px, so each row is 72px.
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The measured width depends on the adapter's longest item, so a new adapter needs a new
        // measure as well as a redraw.
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Changed listeners are told when the index really changes.
     */
    public void setCurrentItem(int index) {
        // Out-of-range indexes and the current index return without notifying, so doScroll can
        // pass an unchanged position on every move.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty or missing adapter still counts one character, so the view never measures to
        // zero width.
        int length = Math.max(adapter == null ? 0 : adapter.getMaximumLength(), 1);
        // The character count is multiplied by the width of one wide glyph, and one row height is
        // added as side margin.
        int width = (int) (paint.measureText("测") * length) + itemHeight + getPaddingLeft() + getPaddingRight();
        // With 5 visible rows of 72px and no padding the wanted height is 360px; resolveSize then
        // fits both sizes to the parent's spec.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        float center = getHeight() / 2f;
        // The two divider lines bound the band of the centred row, half a row above and below the
        // middle.
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        // Subtracting half of descent plus ascent centres the glyphs vertically on the line, and
        // adding scrollingOffset moves every row with the drag.
        float baseline = center + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
        // With 5 visible items i runs from -3 to 3, one row more on each side than fits.
        for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                // The double modulo keeps negative indexes in range: with 10 items, index -2 gives
                // ((-2 % 10) + 10) % 10 = 8.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                // Only the row at offset zero gets the darker colour, even while it is dragged
                // away from the centre.
                paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
                canvas.drawText(text, getWidth() / 2f, baseline + i * itemHeight, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter the gesture is still consumed, but nothing moves.
        if (adapter == null) {
            return true;
        }
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                if (getParent() != null) {
                    // Stopping the parent from intercepting keeps a scrolling container from
                    // taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A finger moving down gives a positive delta, which brings earlier items into the
                // middle.
                doScroll(y - lastY);
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrolling) {
                    // Settle: past half an item goes on to the next one, otherwise back.
                    int half = itemHeight / 2;
                    // With 72px rows half is 36: an offset of 40 scrolls 32 more to reach 72,
                    // which doScroll counts as one item passed; an offset of 20 scrolls -20 back
                    // to rest.
                    doScroll(scrollingOffset > half ? itemHeight - scrollingOffset
                            : scrollingOffset < -half ? -itemHeight - scrollingOffset : -scrollingOffset);
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels (down shows earlier items); each whole item passed changes
     * the current item.
     */
    private void doScroll(int delta) {
        int count = adapter.getItemsCount();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so an offset of 150 with 72px rows passes 2
        // items and leaves 6, while -150 passes -2 and leaves -6.
        int passed = scrollingOffset / itemHeight;
        // A positive passed count, from dragging down, moves to lower indexes.
        int pos = currentItem - passed;
        if (isCyclic && count > 0) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            // Without cycling the move stops at the first item, and passed becomes exactly the
            // steps to index 0 so the offset subtraction below stays consistent.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // Likewise at the last item: passed becomes the (negative) steps from currentItem to
            // count - 1.
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= passed * itemHeight;
        // At either end of a non-cyclic list, a leftover offset pointing past the edge is dropped,
        // so the wheel cannot be pulled beyond its first or last item.
        if (!isCyclic && (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        // Changed listeners fire only when pos differs from the current item.
        setCurrentItem(pos);
        invalidate();
    }
}
