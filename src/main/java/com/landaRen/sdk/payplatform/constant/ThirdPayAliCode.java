package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

/**
 * Codes are strings, so compare with equals; 8000 and 6004 are both kept as unknown results.
 */
public final class ThirdPayAliCode {
    @k_2
    public static final String PAY_SUCCESS = "9000";

    @k_2
    public static final String PAY_FAILED = "4000";

    @k_2
    public static final String PAY_CANCEL = "6001";

    @k_2
    public static final String PAY_NET_ERROR = "6002";

    @k_2
    public static final String PAY_UNKNOWN = "8000";

    @k_2
    public static final String PAY_UNKNOWN_ALSO = "6004";

    @k_2
    public static final ThirdPayAliCode INSTANCE = new ThirdPayAliCode();

    private ThirdPayAliCode() {
    }
}
