/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.telravia.dressup.filmstars;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.telravia.dressup.filmstars.permission.C2D_MESSAGE";
    }
}
