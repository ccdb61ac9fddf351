/*
 * Pairs each of two log topics with the fixed topic string it reports under, which getValue
 * returns.
 */
package com.landaren.platform.h5log.sdk;

import org.jetbrains.annotations.NotNull;

public enum H5LogTopic {
    /**
     * getValue returns this string, not the constant's name.
     */
    H5LOG_SDK("plat_explog_sdk_v2"),
    H5LOG_ACCOUNT_SDK("plat_account_sdk");

    /**
     * Each constant stores its string here once, when the enum loads, and the final field never
     * changes afterwards.
     */
    private H5LogTopic(String s) {
        this.value = s;
    }

    @NotNull
    private final String value;

    @NotNull
    public final String getValue() {
        return value;
    }
}
