/*
 * Portrait platform page that locks the screen to portrait when created and builds its platform
 * cells with a portrait adapter.
 */
package com.dortador.share.classic.port;

import com.dortador.share.OnekeyShareThemeImpl;
import com.dortador.share.classic.PlatformPage;
import com.dortador.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 竖屏显示的平台列表界面
 */
public class PlatformPagePort extends PlatformPage {
	/**
	 * 创建平台页面
	 * @param impl 主题实现
	 */
	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	@Override
	public void onCreate() {
		// Requested before super.onCreate so the page is built in portrait.
		requestPortraitOrientation();
		super.onCreate();
	}

	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}

}
