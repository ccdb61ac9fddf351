/*
 * Key names for the device details given to the web page, each a lowercase snake_case string, in a
 * class that cannot be instantiated beyond its INSTANCE.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

/**
 * Device field keys; SYS_INFO has the same value, sys_info, as H5UrlQueryKey.SYS_INFO.
 */
public final class H5SysInfoKey {

    @NotNull
    public static final String DEVICE_ID = "device_id";

    @NotNull
    public static final String DEVICE_MODEL = "device_model";

    @NotNull
    public static final String SYS_VERSION = "sys_version";

    @NotNull
    public static final String DEVICE_NAME = "device_name";

    @NotNull
    public static final String DEVICE_FP = "device_fp";

    @NotNull
    public static final String SYS_INFO = "sys_info";

    @NotNull
    public static final H5SysInfoKey INSTANCE = new H5SysInfoKey();

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private H5SysInfoKey() {
    }
}
