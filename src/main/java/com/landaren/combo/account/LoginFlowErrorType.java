/*
 * Enumerates four login-flow error categories, each carrying the lowercase string form of its own
 * constant name, which getTypeStr returns.
 */
package com.landaren.combo.account;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * description : 错误类型
 */
public enum LoginFlowErrorType {
    //通道相关
    LOGIN_FLOW_CHANNEL_ERROR("login_flow_channel_error"),
    //服务器相关
    LOGIN_FLOW_SERVER_RESPONSE_ERROR("login_flow_server_response_error"),
    //网络相关
    LOGIN_FLOW_HTTP_REQUEST_ERROR("login_flow_http_request_error"),
    //客户端内部
    LOGIN_FLOW_CLIENT_ERROR("login_flow_client_error");

    /**
     * Patch hook shared by every constant; a non-null director that redirects index 0 supplies the
     * string getTypeStr returns, bypassing typeStr.
     */
    public static RuntimeDirector m__m;
    @NotNull
    public final String typeStr;

    private LoginFlowErrorType(String typeStr) {
        this.typeStr = typeStr;
    }

    @NotNull
    public final String getTypeStr() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }
        return this.typeStr;
    }
}
