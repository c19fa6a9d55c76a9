package com.dortador.share;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义分享到平台上按钮对象
 */
public class CustomerLogo {
	// 显示文字
	public String label;
	// 显示的图标
	public Bitmap logo;
	// 按钮点击监听
	public View.OnClickListener listener;
}
