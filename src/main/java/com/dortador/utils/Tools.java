/*
 * Starts activities as new tasks, reads the app's versionName and compares dotted version strings.
 */
package com.dortador.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Starting screens, reading the app's version and comparing versions.
 */
public class Tools {

    /**
     * Callers pass the application context too, so the screen starts as a new task.
     */
    public static void single(Context context, Class<?> cls) {
        bundle(context, cls, null);
    }

    public static void bundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @return the manifest's versionName, "" when it cannot be read
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two dotted versions number by number, so 1.10 is newer than 1.9.
     *
     * @return above 0 when a is newer than b, 0 when they are alike, below 0 when a is older
     */
    public static int compareVersions(String a, String b) {
        // split takes a regex, so the dot is escaped. A part that is not a number throws
        // NumberFormatException.
        String[] n = a.split("\\."), o = b.split("\\.");
        int c = 0;
        // The loop stops at the first part that differs. For "1.10" against "1.9", i=0 gives 1-1=0
        // and i=1 gives 10-9=1, so the result is 1.
        for (int i = 0; c == 0 && i < Math.max(n.length, o.length); i++) {
            // A missing part counts as 0, so "1.0" against "1" gives 0.
            c = (i < n.length ? Integer.parseInt(n[i]) : 0) - (i < o.length ? Integer.parseInt(o[i]) : 0);
        }
        return c;
    }
}
