/*
 * Collects one share's content and options, then opens the share UI when show is called. Every
 * content setter writes into a single ShareParams, and custom buttons and the content callback are
 * stored beside it. show creates the current theme's implementation, hands it these objects and
 * the caller's context, and then does one of two things. With a platform name set it shares
 * straight to that platform; otherwise it opens the platform list. setSilent, setDialogMode and
 * disableSSOWhenAuthorize do nothing.
 */
package com.dortador.share;

import android.content.Context;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享: 收集分享内容, show 时打开平台列表(或直接分享到指定平台)
 */
public class OnekeyShare {

    /**
     * Every content setter writes here; show passes this same instance on, and each share builds
     * its own ShareParams from it.
     */
    private final Platform.ShareParams params = new Platform.ShareParams();
    /**
     * Kept in call order, duplicates included; each entry becomes one more cell after the
     * platforms.
     */
    private final ArrayList<CustomerLogo> customerLogos = new ArrayList<CustomerLogo>();
    private ShareContentCustomizeCallback customizeCallback;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    /**
     * The name handed to ShareSDK.getPlatform; it stays null unless setPlatform is called, and
     * null makes show open the list.
     */
    private String platform;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setVenueName(String venueName) {
        params.setVenueName(venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.setVenueDescription(venueDescription);
    }

    /** 没有内容编辑页: 总是直接分享 */
    public void setSilent(boolean silent) {
    }

    /** 指定平台时不打开列表, 直接分享 */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    /** 平台列表总是以对话框显示 */
    public void setDialogMode() {
    }

    /** 分享不经过授权, 没有 SSO 可关 */
    public void disableSSOWhenAuthorize() {
    }

    /** 在平台列表后加一个自定义按钮 */
    public void setCustomerLogo(CustomerLogo logo) {
        customerLogos.add(logo);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        OnekeyShareThemeImpl impl = theme.getImpl();
        impl.params = params;
        impl.customerLogos = customerLogos;
        impl.customizeCallback = customizeCallback;
        impl.context = context;
        // A name set to null again through setPlatform falls back to the list.
        if (platform != null) {
            impl.share(ShareSDK.getPlatform(platform));
        } else {
            impl.show();
        }
    }
}
