/*
 * Names the two API environments and exposes them as a read-only list.
 */
package com.garrovo.pgw.sdk.android.securepay;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum APIEnvironment {
    Sandbox, Production;

    /**
     * Built once from values(), so getEntries() returns the same unmodifiable list on every call.
     */
    private static final List<APIEnvironment> $ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    @NotNull
    public static List<APIEnvironment> getEntries() {
        return $ENTRIES;
    }
}
