/*
 * Enumerates internal attribution events, each mapped to the event name string that getEventName
 * returns, with the patch hook able to override that result.
 */
package com.landaren.combo.attribution.appsFlyer.constant;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum InternalAppsFlyerEvent {
    EVENT_ACTIVE("event_active"),
    EVENT_LOGIN("event_login"),
    EVENT_CREATE_ORDER("event_create_order"),
    EVENT_PAY_SUCCESS("event_pay_success"),
    EVENT_SERVER_ENTRY("event_server_entry"),
    /**
     * Unlike the other constants, this name string does not follow the event_ prefix pattern, so
     * the reported name differs from the constant name.
     */
    EVENT_FIREBASE_CONSENT("consent_agree_status");

    public static RuntimeDirector m__m;
    @NotNull
    public final String eventName;

    private InternalAppsFlyerEvent(String eventName) {
        this.eventName = eventName;
    }

    @NotNull
    public final String getEventName() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }
        return this.eventName;
    }
}
