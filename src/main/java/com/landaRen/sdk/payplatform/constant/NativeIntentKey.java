package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

/**
 * Intent extra keys are camelCase, unlike the snake_case keys used for the H5 page.
 */
public final class NativeIntentKey {

    @k_2
    public static final String ORDER_INFO = "orderInfo";

    @k_2
    public static final String JWT_TOKEN = "jwtToken";

    @k_2
    public static final String CASHIER_LIEF_CYCLE = "cashierLifeCycle";

    @k_2
    public static final NativeIntentKey INSTANCE = new NativeIntentKey();

    private NativeIntentKey() {
    }
}
