/*
 * Fixed IServiceInfo description of the APM start-up event, sharing application name, application
 * id and upload path with the report event but with its own event id and name.
 */
package com.landaren.astrolabe.core.event;

import org.jetbrains.annotations.NotNull;

import com.landaren.astrolabe.core.Astrolabe;

public final class NewStartUpServiceInfo implements IServiceInfo {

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
        return 100013;
    }

    @NotNull
    @Override
    public String getEventName() {
        return "APMStart";
    }

    @NotNull
    @Override
    public String getUrl() {
        // Like the report event's URL, the base is recomputed from the current internal area on
        // every call.
        return IServiceInfo.Companion.switchEnv(Astrolabe.Companion.getInternalArea().getValue()) + "apm/dataUpload";
    }

}
