/*
 * Shows the page named by the "url" extra in a web view with JavaScript on, plus a back button
 * that closes the screen. Subclasses either call initWidget and then change title, or put "url"
 * into the intent before calling it.
 */
package com.dortador.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;

/**
 * Shows the page of the "url" extra (protocol, legend, news and banner pages); links open in the
 * same view.
 */
public class WebActivity extends BaseActivity {

    protected TextView title;
    private ImageView back;
    private WebView webView;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_web);
        title = (TextView) findViewById(R.id.title);
        title.setText("详情");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
