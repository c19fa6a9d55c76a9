package com.dortador.view.wheel;

/**
 * oldValue and newValue are item indexes, not item text.
 */
public interface OnWheelChangedListener {

    /**
     * 回调监听方法
     * @param wheel the wheel
     * @param oldValue the old value of current item 初始值（索引）
     * @param newValue the new value of current item 改变后的值（索引）
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
