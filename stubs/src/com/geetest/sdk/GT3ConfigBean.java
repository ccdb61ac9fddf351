// Stands in for the captcha vendor's version-3 configuration holder (the client itself is not in
// the app, see GT3GeetestUtils): it keeps the settings the SDK makes.
package com.geetest.sdk;

import com.geetest.sdk.utils.GT3ServiceNode;

import org.json.JSONObject;

public class GT3ConfigBean {
    private int pattern;
    private boolean canceledOnTouchOutside;
    private String lang;
    private int timeout;
    private int webviewTimeout;
    private GT3ServiceNode serviceNode = GT3ServiceNode.NODE_CHINA;
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getPattern() {
        return pattern;
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public int getWebviewTimeout() {
        return webviewTimeout;
    }

    public void setGt3ServiceNode(GT3ServiceNode node) {
        this.serviceNode = node;
    }

    public GT3ServiceNode getGt3ServiceNode() {
        return serviceNode;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }
}
