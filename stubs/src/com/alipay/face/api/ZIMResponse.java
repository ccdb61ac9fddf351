// Stand-in for the face-verification SDK's result (the vendor SDK is not available here).
package com.alipay.face.api;

public class ZIMResponse {
    /** 1000 passed, 1003 cancelled by the user, anything else failed. */
    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
