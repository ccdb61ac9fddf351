/*
 * Callback that receives an AerialEvent along with its event name as a separate string.
 */
package com.landaren.aerial.core.api;

import org.jetbrains.annotations.NotNull;

import com.landaren.aerial.core.bean.AerialEvent;

public interface IAerialEventListener {
    void onReceiveEvent(@NotNull AerialEvent event, @NotNull String eventName);
}
