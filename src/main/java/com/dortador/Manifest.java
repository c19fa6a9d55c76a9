/*
 * Holds the app's custom message permission name as a constant.
 */
package com.dortador;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dortador.permission.JPUSH_MESSAGE";
    }
}
