// Stands in for the captcha vendor's version-3 error description (the client is not in the app,
// see GT3GeetestUtils).
package com.geetest.sdk;

public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "{\"errorCode\":\"" + errorCode + "\",\"errorDesc\":\"" + errorDesc + "\"}";
    }
}
