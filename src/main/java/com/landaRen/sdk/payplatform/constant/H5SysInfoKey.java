package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

/**
 * Device field keys; SYS_INFO has the same value, sys_info, as H5UrlQueryKey.SYS_INFO.
 */
public final class H5SysInfoKey {

    @k_2
    public static final String DEVICE_ID = "device_id";

    @k_2
    public static final String DEVICE_MODEL = "device_model";

    @k_2
    public static final String SYS_VERSION = "sys_version";

    @k_2
    public static final String DEVICE_NAME = "device_name";

    @k_2
    public static final String DEVICE_FP = "device_fp";

    @k_2
    public static final String SYS_INFO = "sys_info";

    @k_2
    public static final H5SysInfoKey INSTANCE = new H5SysInfoKey();

    private H5SysInfoKey() {
    }
}
