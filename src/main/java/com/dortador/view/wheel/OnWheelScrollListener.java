package com.dortador.view.wheel;

/**
 * Each scroll reports started when it begins and finished when it ends.
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started. 滚动刚开始时
     * @param wheel 滚轮视图
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended. 滚动结束时
     * @param wheel 滚轮视图
     */

    void onScrollingFinished(WheelView wheel);

}
