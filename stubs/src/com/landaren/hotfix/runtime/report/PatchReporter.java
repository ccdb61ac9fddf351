// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): hands each
// event to the listeners the runtime was set up with.
package com.landaren.hotfix.runtime.report;

import android.content.Context;

import com.landaren.hotfix.runtime.event.SelronexEvent;
import com.landaren.hotfix.runtime.util.PatchLogger;

import java.util.ArrayList;
import java.util.List;

public final class PatchReporter {
    private static List<PatchListener> listeners = new ArrayList<>();
    private static String id = "";

    private PatchReporter() {
    }

    public static void init(Context context, List<PatchListener> listeners, String id) {
        PatchReporter.listeners = listeners;
        PatchReporter.id = id;
    }

    public static void report(SelronexEvent event) {
        report(event, "");
    }

    public static void report(SelronexEvent event, String detail) {
        PatchLogger.log(id + " " + event + ": " + detail);
        for (PatchListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onEvent(event, detail);
            }
        }
    }
}
