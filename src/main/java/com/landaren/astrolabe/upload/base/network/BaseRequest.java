/*
 * Holds a request's enabled flag, a payload bounded by RequestMessage and a state value, exposed
 * through plain getters and setters with no checks.
 */
package com.landaren.astrolabe.upload.base.network;

import http.RequestMessage;

public class BaseRequest<T extends RequestMessage>{

    public boolean enabled = false;
    public T payload;

    /**
     * Typed as raw Enum, so setState accepts constants of any enum; starts as NULL.
     */
    public Enum state = CRC64Config.NULL;



    public enum CRC64Config {
        NULL,
        YES,
        NO
    }

    public Enum getState() {
        return state;
    }

    public T getPayload() {
        return payload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setState(Enum state) {
        this.state = state;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
