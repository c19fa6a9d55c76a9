// Stand-in for ShareSDK's Platform: no sharing service behind it; share() keeps what was shared
// (getLastShareParams) and reports onComplete to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    // The result map is always empty, and onError and onCancel are never called
                    // here; the real service reports failures and cancellations through them.
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** 要分享的内容, 按名称保存 */
    public static class ShareParams {

        private final HashMap<String, Object> params;

        public ShareParams() {
            params = new HashMap<String, Object>();
        }

        public ShareParams(ShareParams from) {
            params = new HashMap<String, Object>(from.params);
        }

        private String get(String key) {
            return (String) params.get(key);
        }

        public void setTitle(String title) { params.put("title", title); }
        public String getTitle() { return get("title"); }
        public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
        public String getTitleUrl() { return get("titleUrl"); }
        public void setText(String text) { params.put("text", text); }
        public String getText() { return get("text"); }
        public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
        public String getImageUrl() { return get("imageUrl"); }
        public void setUrl(String url) { params.put("url", url); }
        public String getUrl() { return get("url"); }
        public void setComment(String comment) { params.put("comment", comment); }
        public void setSite(String site) { params.put("site", site); }
        public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
        public void setVenueName(String venueName) { params.put("venueName", venueName); }
        public void setVenueDescription(String venueDescription) {
            params.put("venueDescription", venueDescription);
        }
    }
}
