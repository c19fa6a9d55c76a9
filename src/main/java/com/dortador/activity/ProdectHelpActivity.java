/*
 * Writes the help address into the intent as "url" before super.initWidget, which loads that
 * extra, then replaces the parent's title.
 */
package com.dortador.activity;

/**
 * The product help page (More tab), shown as WebActivity shows pages.
 */
public class ProdectHelpActivity extends WebActivity {

    @Override
    public void initWidget() {
        getIntent().putExtra("url", "http://203.0.113.10:8678/index.php?m=news&a=help");
        super.initWidget();
        title.setText("产品帮助");
    }
}
