package com.landaren.platform.h5log.sdk;

public final class R {
    private R() {}
}
