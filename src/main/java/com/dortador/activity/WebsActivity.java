/*
 * Same page view as WebActivity; only the title changes, after the parent has set its own.
 */
package com.dortador.activity;

/**
 * A traffic news item (TrafficInfoActivity), shown as WebActivity shows pages.
 */
public class WebsActivity extends WebActivity {

    @Override
    public void initWidget() {
        super.initWidget();
        title.setText("资讯详情");
    }
}
