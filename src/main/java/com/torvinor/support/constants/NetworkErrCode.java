/*
 * Network error codes kept as strings, from "0" for no error down to "-7", one value for each kind
 * of failure.
 */
package com.torvinor.support.constants;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum NetworkErrCode {

    NO_ERROR("0"),

    /**
     * 包含网络未连接等基础异常，以及http非2xx异常。
     */
    UNKONOWN_EXCEPTION("-1"),
    /**
     * host可访问，但端口不可访问
     */
    ROUTE_EXCEPTION("-2"),
    /**
     * host 无效
     */
    HOST_EXCEPTION("-3"),
    /**
     * 网络读取超时
     */
    TIMEOUT_EXCEPTION("-4"),
    /**
     * socket异常
     */
    IO_EXCEPTION("-5"),
    /**
     * 网络编码问题
     */
    REQUEST_EXCEPTION("-6"),

    DOMAIN_EXCEPTION("-7");

    // Hotfix redirect hook
    public static RuntimeDirector m__m;

    NetworkErrCode(String code) {
        this.code = code;
    }

    @NotNull
    public final String code;

    /**
     * When m__m is set and redirects index 0, the code comes from its dispatch; otherwise the
     * stored string is returned, such as "-4" for TIMEOUT_EXCEPTION.
     */
    @NotNull
    public final String getCode() {
        RuntimeDirector m__m = NetworkErrCode.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return code;
    }
}
