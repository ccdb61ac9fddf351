package com.landaren.platform.account.sdk.network;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The envelope every passport endpoint answers with: a return code (0 is success), a message
 * and the data.
 */
public class CommonResponse<T> {

    /** The account's login state is gone; log in again. */
    public static final int CODE_TOKEN_INVALID = -100;
    /** The server wants a behaviour check (captcha) first; the challenge is in x-rpc-aigis. */
    public static final int CODE_NEED_AIGIS = -3101;
    /** The account is locked for protection and must be unlocked on the web page. */
    public static final int CODE_ACCOUNT_LOCK = -3208;

    /** Client-side codes for a request that got no answer. */
    public static final int CLIENT_NET_ERROR = -1;
    public static final int CLIENT_NET_TIMEOUT = -2;
    public static final int CLIENT_HTTP_ERROR = -3;

    @SerializedName("retcode")
    private int retCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public CommonResponse() {
    }

    public CommonResponse(int retCode, String message, T data) {
        this.retCode = retCode;
        this.message = message;
        this.data = data;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return retCode == 0;
    }

    public boolean isTokenInvalid() {
        return retCode == CODE_TOKEN_INVALID;
    }

    public boolean isNeedAigis() {
        return retCode == CODE_NEED_AIGIS;
    }

    public boolean isAccountLock() {
        return retCode == CODE_ACCOUNT_LOCK;
    }

    /** The code a request failure is reported with when no answer came back. */
    public static int clientNetErrCode(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return CLIENT_NET_TIMEOUT;
        }
        if (throwable instanceof HttpException) {
            return CLIENT_HTTP_ERROR;
        }
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException
                || throwable instanceof IOException) {
            return CLIENT_NET_ERROR;
        }
        return CLIENT_NET_ERROR;
    }

    @Override
    public String toString() {
        return "CommonResponse{retCode=" + retCode + ", message='" + message + "', data=" + data + "}";
    }
}
