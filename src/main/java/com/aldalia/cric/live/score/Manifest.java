/*
 * Holds the permission name string as a compile-time constant for other code.
 */
package com.aldalia.cric.live.score;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="com.aldalia.cric.live.score.permission.C2D_MESSAGE";
    }
}
