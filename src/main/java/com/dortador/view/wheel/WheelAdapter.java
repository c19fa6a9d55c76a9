package com.dortador.view.wheel;

/**
 * Indexes passed to getItem range from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter {

    /**
     * 获取加入到轮子中的数据的数量
     *
     * @return 数据的数量
     */
    int getItemsCount();

    /**
     * 返回我们加入到轮子中的特定的数据。
     *
     * @param index
     *            元素索引
     * @return 元素的字符串形式
     */
    String getItem(int index);

    /**
     * 获取要显示的最大长度文本项目。
     *
     * @return 单个条目最大的长度
     */
    int getMaximumLength();
}
