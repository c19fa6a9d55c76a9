/*
 * Collects a remote method name and its positional parameters through chained setters. build
 * passes both into a new HproseHttpPost, and any value never set is passed as null.
 */
package com.dortador.https;

public class HproseHttpBuilder {
    protected String mUrl = null;
    protected Object[] mParams = null;
    protected HproseHttpPost mHproseHttpPost = null;

    public HproseHttpBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public HproseHttpBuilder params(Object[] params) {
        this.mParams = params;
        return this;
    }

    public HproseHttpPost build() {
        return new HproseHttpPost(mUrl, mParams);
    }
}
