/*
 * Holds Alipay result status strings for success, failure, user cancel, network error and two
 * codes whose outcome is unknown.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

public final class ThirdPayAliCode {
    @NotNull
    public static final String PAY_SUCCESS = "9000";

    @NotNull
    public static final String PAY_FAILED = "4000";

    @NotNull
    public static final String PAY_CANCEL = "6001";

    @NotNull
    public static final String PAY_NET_ERROR = "6002";

    @NotNull
    public static final String PAY_UNKNOWN = "8000";

    /**
     * A second unknown outcome besides PAY_UNKNOWN, so a check for an unknown result must test
     * both codes.
     */
    @NotNull
    public static final String PAY_UNKNOWN_ALSO = "6004";

    @NotNull
    public static final ThirdPayAliCode INSTANCE = new ThirdPayAliCode();

    private ThirdPayAliCode() {
    }
}
