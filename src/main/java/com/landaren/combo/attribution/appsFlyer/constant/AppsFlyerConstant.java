/*
 * Holds constants for AppsFlyer attribution: 1 and 0 flags for first versus later activation
 * reports, init stage numbers 1 to 3 for start, success and failure, the name and key strings for
 * a stored activation marker, and a dev-key string. The private constructor leaves INSTANCE as the
 * only instance.
 */
package com.landaren.combo.attribution.appsFlyer.constant;

import org.jetbrains.annotations.NotNull;

public final class AppsFlyerConstant {

    private AppsFlyerConstant() {
    }

    @NotNull
    public static final AppsFlyerConstant INSTANCE = new AppsFlyerConstant();
    public static final int FIRST_ACTIVE_EVENT_REPORT = 1;

    public static final int NOT_FIRST_ACTIVE_EVENT_EVENT_REPORT = 0;

    public static final int APPS_FLYER_INIT_START_STAGE = 1; // appsFlyer 初始化阶段

    public static final int APPS_FLYER_INIT_SUCCESS_STAGE = 2; // appsFlyer 初始化阶段

    public static final int APPS_FLYER_INIT_FAILED_STAGE = 3; // appsFlyer 初始化阶段

    @NotNull
    public static final String SP_KEY_APPS_FLYER_ACTIVE =
            "apps_flyer_active_key";

    @NotNull
    public static final String SP_NAME = "apps_flyer_sp";


    //appsflyer dev key
    @NotNull
    public static final String APPS_FLYER_DEV_KEY =
            "apps_flyer_dev_key";
}
