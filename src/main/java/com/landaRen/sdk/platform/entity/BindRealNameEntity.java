package com.landaRen.sdk.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The answer to binding a real name: the account with its real-name data. */
public class BindRealNameEntity implements Serializable {

    @SerializedName("account")
    private LoginEntity account;
    /** What the account must do next (e.g. a real-person check), see PhoneLoginEntity. */
    @SerializedName("realname_operation")
    private String operation;
    @SerializedName("realname")
    private String realName;
    @SerializedName("identity_card")
    private String idCard;

    public LoginEntity getAccount() {
        return account;
    }

    public String getOperation() {
        return operation;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
