/*
 * Callback that lets callers adjust share parameters for each target platform.
 */
package com.dortador.share;

import cn.sharesdk.framework.Platform;

/** 按平台自定义分享内容的回调接口 */
public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
