/*
 * Shows a short toast in a single call.
 */
package com.dortador.utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
