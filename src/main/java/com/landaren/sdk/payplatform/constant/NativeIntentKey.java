/*
 * Names the Intent extra keys for order info, JWT token and cashier lifecycle; these strings are
 * camelCase and differ from the H5 query keys.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

public final class NativeIntentKey {

    @NotNull
    public static final String ORDER_INFO = "orderInfo";

    @NotNull
    public static final String JWT_TOKEN = "jwtToken";

    @NotNull
    public static final String CASHIER_LIEF_CYCLE = "cashierLifeCycle";

    @NotNull
    public static final NativeIntentKey INSTANCE = new NativeIntentKey();

    private NativeIntentKey() {
    }
}
