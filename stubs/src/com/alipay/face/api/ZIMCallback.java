// Stand-in for the face-verification SDK's result callback (the vendor SDK is not available here).
package com.alipay.face.api;

public interface ZIMCallback {
    /** The verification ended with [response]; the return value tells the SDK the result was taken. */
    boolean response(ZIMResponse response);
}
