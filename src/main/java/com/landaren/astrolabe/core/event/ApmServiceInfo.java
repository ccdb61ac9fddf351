/*
 * Fixed IServiceInfo description of the APM report event: constant application and event
 * identifiers and names, plus an upload URL built on demand.
 */
package com.landaren.astrolabe.core.event;

import org.jetbrains.annotations.NotNull;

import com.landaren.astrolabe.core.Astrolabe;

public final class ApmServiceInfo implements IServiceInfo {

    @NotNull
    @Override
    public String getApplicationName() {
        return "apm";
    }

    @Override
    public int getApplicationId() {
        return 900007;
    }

    @Override
    public int getEventId() {
        return 100011;
    }

    @NotNull
    @Override
    public String getEventName() {
        return "APMReport";
    }

    @NotNull
    @Override
    public String getUrl() {
        // The base is resolved from the current internal area on each call, so the URL follows
        // area changes; apm/dataUpload is then appended.
        return IServiceInfo.Companion.switchEnv(Astrolabe.Companion.getInternalArea().getValue()) + "apm/dataUpload";
    }

}
