/*
 * Integer alarm codes for log reports: 0 for success, -1 to -4 for network outcomes, -5 for a
 * client code error, and -6 to -8 for payment failures.
 */
package com.torvinor.support.constants;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum KibanaAlarmCode {
    /**
     * 0成功	-1:http4xx	-2:http5xx -3:http其他异常
     */
    CODE_SUCCESS(0),
    CODE_NET_4XX(-1),
    CODE_NET_5XX(-2),
    CODE_NET_OTHER(-3),
    CODE_NET_EXCEPTION(-4),

    /**
     * 客户端业务代码编辑错误
     */
    CODE_CUSTOM_LOST_MULTI_LANGUAGE(-5),

    /**
     * 支付业务报警项
     */
    CODE_GET_CHANNEL_PRODUCT_FAILED(-6),
    CODE_GOODS_PLAT_REQUEST_FAILED(-7),
    CODE_GOODS_PLAT_CREATE_ORDER_FAILED(-8);

    // Hotfix redirect hook
    public static RuntimeDirector m__m;

    KibanaAlarmCode(int code) {
        this.code = code;
    }

    public final int code;

    /**
     * When m__m is set and redirects index 0, the value comes from its dispatch; otherwise the
     * stored code, such as -7 for CODE_GOODS_PLAT_REQUEST_FAILED.
     */
    public final int getCode() {
        RuntimeDirector m__m = KibanaAlarmCode.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Integer) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return code;
    }
}
