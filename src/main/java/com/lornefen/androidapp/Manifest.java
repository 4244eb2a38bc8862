/*
 * Declares one permission name constant as a nested static string.
 */
package com.lornefen.androidapp;

public final class Manifest {
    public static final class permission {
        public static final String INTERNAL_BROADCAST="com.lornefen.androidapp.batch.permission.INTERNAL_BROADCAST";
    }
}
