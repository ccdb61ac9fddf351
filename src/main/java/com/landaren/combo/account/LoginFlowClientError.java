/*
 * Enumerates client-side login-flow error codes, each a distinct negative integer from -1000 down
 * to -1007, which getCode exposes.
 */
package com.landaren.combo.account;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * description : 登录流程客户端错误码，注意只能使用负数
 */
public enum LoginFlowClientError {
    //geetest 一系列错误
    GEETEST_ERROR(-1000),

    //闪验错误
    SHANYAN_ERROR(-1001),

    //风险 相关
    RISK_VERIFY_ERROR(-1002),

    //实名认证相关错误
    REALNAME_VERIFY_ERROR(-1003),

    //打开web错误
    OPEN_WEB_ERROR(-1004),

    //MYS 登录异常
    MYS_LOGIN_ERROR(-1005),

    //taptap登录异常
    TAP_LOGIN_ERROR(-1006),

    //taptap绑定失败异常
    TAP_BIND_ERROR(-1007);

    /**
     * Patch hook shared by all constants: when it is non-null and reports index 0 as redirected,
     * getCode returns the dispatched value instead of the stored code.
     */
    public static RuntimeDirector m__m;
    public final int code;

    private LoginFlowClientError(int code) {
        this.code = code;
    }

    public final int getCode() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (Integer) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }
        return this.code;
    }
}
