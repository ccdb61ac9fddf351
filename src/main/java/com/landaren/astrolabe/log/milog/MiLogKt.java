/*
 * Holds one MiLog created at class load and returns that same instance to every caller.
 */
package com.landaren.astrolabe.log.milog;

import org.jetbrains.annotations.NotNull;

public final class MiLogKt {
    @NotNull
    private static final MiLog miLog = new MiLog();

    @NotNull
    public static final MiLog getMiLog() {
        return miLog;
    }
}
