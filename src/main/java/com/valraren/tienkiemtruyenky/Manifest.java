/*
 * Holds two permission names as compile-time string constants, one for C2D messages and one for
 * JPush messages.
 */
package com.valraren.tienkiemtruyenky;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.talvanix.phitien.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.valraren.tienkiemtruyenky.permission.JPUSH_MESSAGE";
    }
}
