/*
 * Lists the share UI themes; every getImpl call returns a new OnekeyShareThemeImpl.
 */
package com.dortador.share;

/**
 * 一键分享界面的主题
 */
public enum OnekeyShareTheme {
    CLASSIC;

    OnekeyShareThemeImpl getImpl() {
        return new OnekeyShareThemeImpl();
    }
}
