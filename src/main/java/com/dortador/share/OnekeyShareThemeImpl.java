/*
 * Opens the platform page that suits the current screen orientation and runs a share to the
 * platform the user picks. OnekeyShare.show fills the package-private fields first, and both show
 * and share read them. share lets the customize callback change the parameters for the chosen
 * platform, then starts the share and reports success, failure or cancel with a toast.
 */
package com.dortador.share;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.dortador.share.classic.PlatformPage;
import com.dortador.share.classic.land.PlatformPageLand;
import com.dortador.share.classic.port.PlatformPagePort;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 主题实现: 按屏幕方向打开平台页面, 分享到选中的平台并提示结果
 */
public class OnekeyShareThemeImpl {

    /**
     * These are null until OnekeyShare.show assigns them, so they must be set before show or share
     * runs.
     */
    Platform.ShareParams params;
    ArrayList<CustomerLogo> customerLogos;
    ShareContentCustomizeCallback customizeCallback;
    Context context;

    public ArrayList<CustomerLogo> getCustomerLogos() {
        return customerLogos;
    }

    void show() {
        PlatformPage page;
        // Landscape gets PlatformPageLand; portrait and any other orientation value get
        // PlatformPagePort.
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            page = new PlatformPageLand(this);
        } else {
            page = new PlatformPagePort(this);
        }
        page.show(context);
    }

    public void share(Platform platform) {
        // The callback receives sp, a ShareParams constructed from params, rather than params
        // itself, so it can change the content for this one platform.
        Platform.ShareParams sp = new Platform.ShareParams(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, sp);
        }
        // The listener is attached before platform.share so the result callbacks are in place when
        // the share starts.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        platform.share(sp);
    }
}
