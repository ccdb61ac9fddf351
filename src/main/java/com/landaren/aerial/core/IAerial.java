/*
 * Public contract of the attribution component: it is configured with an AerialConfig and can be
 * disabled, takes Kotlin callbacks for tracker events and H5 log maps, reports attribution as one
 * string or a key-value map, and sets header values for providers, with a separate path for
 * whitelisted ones.
 */
package com.landaren.aerial.core;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaren.aerial.core.bean.MDKTrackerEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public interface IAerial {
    void init(@NotNull AerialConfig config);

    void trackAttribution(@Nullable final Function2<? super MDKTrackerEvent, ? super Map<String, String>, Unit> tracker);

    void disable();

    void setH5LogReporter(@Nullable final Function1<? super Map<String, String>, Unit> reporter);

    void reportAttribution(@NotNull final String tracker);

    void reportAttribution(@NotNull Map<String, String> attribution);

    void updateProviderValue(@NotNull final String header, @NotNull final String value);

    void updateProviderValueInWhiteList(@NotNull final String header, @NotNull final String value);
}
