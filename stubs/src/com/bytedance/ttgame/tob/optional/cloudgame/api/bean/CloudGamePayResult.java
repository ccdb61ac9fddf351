// Stands in for the cloud-game host SDK's pay result (0 is paid).
package com.bytedance.ttgame.tob.optional.cloudgame.api.bean;

public class CloudGamePayResult {
    private final int sdkCode;
    private final String sdkMessage;

    public CloudGamePayResult(int sdkCode, String sdkMessage) {
        this.sdkCode = sdkCode;
        this.sdkMessage = sdkMessage;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public String getSdkMessage() {
        return sdkMessage;
    }
}
