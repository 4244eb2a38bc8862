/*
 * Holds only a single shared instance; the private constructor prevents any other.
 */
package com.garrovo.pgw.sdk.helper.android.core;

import org.jetbrains.annotations.NotNull;

public final class Constants {

    private Constants() {
    }

    @NotNull
    public static final Constants INSTANCE = new Constants();
}
