// Stand-in for the WeChat OpenSDK constants, which are not available here.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /** Type of a pay response. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
