/*
 * Landscape platform page that locks the screen to landscape on creation and builds its cells with
 * a landscape adapter.
 */
package com.dortador.share.classic.land;

import com.dortador.share.OnekeyShareThemeImpl;
import com.dortador.share.classic.PlatformPage;
import com.dortador.share.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	@Override
	public void onCreate() {
		// Requested before super.onCreate so the page is built in landscape.
		requestLandscapeOrientation();
		super.onCreate();
	}

	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterLand(this, cells);
	}

}
