package com.dortador.https;

/**
 * Entry point for a request chain: each call to post returns a new, empty builder.
 */
public class HproseHttpUtils {
    public static HproseHttpBuilder post() {
        return new HproseHttpBuilder();
    }
}
