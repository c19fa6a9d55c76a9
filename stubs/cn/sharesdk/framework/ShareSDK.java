// Stand-in for ShareSDK's entry class: a fixed list of platforms known by name.
package cn.sharesdk.framework;

public class ShareSDK {

    private static final Platform[] PLATFORMS = {
            new Platform("Wechat"), new Platform("WechatMoments"), new Platform("QQ"),
            new Platform("SinaWeibo"), new Platform("ShortMessage")
    };

    public static Platform getPlatform(String name) {
        for (Platform platform : PLATFORMS) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }
}
