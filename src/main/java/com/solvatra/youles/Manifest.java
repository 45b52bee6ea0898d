/*
 * Holds the app's custom message permission name as a string constant.
 */
package com.solvatra.youles;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.solvatra.youles.permission.JPUSH_MESSAGE";
    }
}
