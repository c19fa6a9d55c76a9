package com.dortador.utils;

/**
 * Fragment indices run 0 to 3; FRAGMENT_COUNT is their count, one past the last index.
 */
public class  ConstantValues {
	/**
	 * 首页碎片
	 */
	public static final int HOME_FRAGMENT_INDEX = 0;
	/**
	 * 分类碎片
	 */
	public static final int CATEGORY_FRAGMENT_INDEX = 1;
	/**
	 * 收藏碎片
	 */
	public static final int COLLECT_FRAGMENT_INDEX = 2;
	/**
	 * 设置碎片
	 */
	public static final int SETTING_FRAGMENT_INDEX = 3;
	/**
	 * 碎片数量
	 */
	public static final int FRAGMENT_COUNT = 4;

	
}
