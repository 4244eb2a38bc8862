package com.garrovo.pgw.sdk.android.securepay;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum APIEnvironment {
    Sandbox, Production;

    /**
     * Built once from values(), so getEntries() returns the same shared list on every call.
     */
    private static final EnumEntries<APIEnvironment> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<APIEnvironment> getEntries() {
        return $ENTRIES;
    }
}
