/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.drarivio.ebookconverter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.drarivio.ebookconverter.permission.C2D_MESSAGE";
    }
}
