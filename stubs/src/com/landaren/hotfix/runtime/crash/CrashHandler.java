// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): the crash
// handler the runtime puts before the app's. It notes the crash in the log and hands it on.
package com.landaren.hotfix.runtime.crash;

import com.landaren.hotfix.runtime.util.PatchLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler next;

    public CrashHandler(Thread.UncaughtExceptionHandler next) {
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        PatchLogger.warn("crash: " + error);
        if (next != null) {
            next.uncaughtException(thread, error);
        }
    }
}
