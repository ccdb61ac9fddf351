package com.landaren.telemetry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the library's Java-side work (the URL fetches native code asks for) on a small pool, off
 * the caller's thread.
 */
class TelemetryJavaThreadExecutor {
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "TelemetryJavaThread");
        thread.setDaemon(true);
        return thread;
    });

    static void doTask(Runnable task) {
        sExecutor.execute(task);
    }
}
