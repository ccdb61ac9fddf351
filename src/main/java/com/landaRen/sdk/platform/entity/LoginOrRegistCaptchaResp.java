package com.landaRen.sdk.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The answer to a login-or-register captcha request: what the captcha is for (login or register). */
public class LoginOrRegistCaptchaResp implements Serializable {

    @SerializedName("action")
    private String action = "";

    public String getAction() {
        return action;
    }
}
