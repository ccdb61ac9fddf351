// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): a crash
// within the first [earlyMs] after the handler is set counts as an early crash
// ("selronex_early_crash_cnt"), which makes the next start wait for a patch (Selronex).
package com.landaren.hotfix.runtime.crash;

import android.os.SystemClock;

import com.landaren.hotfix.runtime.util.Storage;

public class CrashBlockHandler extends CrashHandler {
    private final Storage storage;
    private final long earlyUntil;

    public CrashBlockHandler(Thread.UncaughtExceptionHandler next, Storage storage, long earlyMs) {
        super(next);
        this.storage = storage;
        this.earlyUntil = SystemClock.uptimeMillis() + earlyMs;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (SystemClock.uptimeMillis() < earlyUntil) {
            storage.putInt("selronex_early_crash_cnt", storage.getInt("selronex_early_crash_cnt") + 1);
        }
        super.uncaughtException(thread, error);
    }
}
