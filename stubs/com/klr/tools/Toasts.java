package com.klr.tools;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for com.klr.tools.Toasts: a short Toast. */
public class Toasts {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
