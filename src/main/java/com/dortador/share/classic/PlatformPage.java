/*
 * Shows the share targets as a grid inside a dialog, with ShareSDK's platforms first and the
 * custom buttons after them. A subclass supplies the adapter, and that adapter sets the column
 * count. A tap closes the dialog, then either runs the button's own listener or shares through the
 * theme implementation. The subclass can lock the activity's orientation while the page is open;
 * the previous requested orientation is saved and restored when the dialog is dismissed.
 */
package com.dortador.share.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.GridView;

import com.dortador.share.CustomerLogo;
import com.dortador.share.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 平台列表界面: 一个对话框, 每个平台(及自定义按钮)是一格, 点击即分享
 */
public abstract class PlatformPage {

    private final OnekeyShareThemeImpl impl;
    private Context context;
    private Dialog dialog;
    /**
     * Restored on dismiss; it stays UNSPECIFIED when neither request method has run.
     */
    private int oldOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    /**
     * context and dialog must be set before onCreate, which reads both.
     */
    public void show(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setTitle("分享到");
        onCreate();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only an Activity has a requested orientation, so any other context is left
                // alone.
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(oldOrientation);
                }
            }
        });
        dialog.show();
    }

    public void onCreate() {
        ArrayList<Object> cells = new ArrayList<Object>();
        // Platforms come first and custom buttons after them, e.g. 8 platforms and 2 buttons take
        // positions 0–7 and 8–9.
        cells.addAll(Arrays.asList(ShareSDK.getPlatformList()));
        cells.addAll(impl.getCustomerLogos());
        PlatformPageAdapter adapter = newAdapter(cells);
        GridView grid = new GridView(context);
        grid.setNumColumns(adapter.getNumColumns());
        grid.setAdapter(adapter);
        dialog.setContentView(grid);
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);

    /** 点击一格: 平台则分享, 自定义按钮则交给它的监听 */
    public void onCellClick(View v, Object cell) {
        // The dialog closes before the action, so a share's toast or a button's own UI appears
        // without the list on top.
        dialog.dismiss();
        if (cell instanceof CustomerLogo) {
            ((CustomerLogo) cell).listener.onClick(v);
        } else {
            // Any cell that is not a CustomerLogo is a Platform, because onCreate adds only those
            // two kinds.
            impl.share((Platform) cell);
        }
    }

    protected void requestPortraitOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void requestLandscapeOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void requestOrientation(int orientation) {
        if (context instanceof Activity) {
            // The current request is saved before it is replaced, so dismiss can put it back.
            oldOrientation = ((Activity) context).getRequestedOrientation();
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }
}
