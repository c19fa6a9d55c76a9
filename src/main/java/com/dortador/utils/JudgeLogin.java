/*
 * Treats the user as logged in when either the stored "id" or "username" preference is non-empty;
 * only when both are empty or absent does it return false.
 */
package com.dortador.utils;

import android.content.Context;

import com.klr.tools.SharedPreference;

public class JudgeLogin {
    private static String id;
    private static String username;

    public static boolean JudgeLogin(Context context) {
        id = (String) SharedPreference.get(context, "id", "");
        username = (String) SharedPreference.get(context, "username", "");
        if (id.equals("") && username.equals("")) {
            return false;
        }
        return true;
    }
}
