package com.landaRen.sdk.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account a login answer brings: id and token, the names, email, phones and real-name data,
 * and where a new-device check would send its code.
 */
public class LoginEntity implements Serializable {

    @SerializedName("uid")
    private String uid = "";
    @SerializedName("token")
    private String token = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("is_email_verify")
    private String emailVerify = "";
    @SerializedName("mobile")
    private String mobile = "";
    @SerializedName("safe_mobile")
    private String safeMobile = "";
    @SerializedName("realname")
    private String realName = "";
    @SerializedName("identity_card")
    private String identityCard = "";
    /** Where a new-device check sends its code: the phone (masked) or the email. */
    @SerializedName("verify_mobile")
    private String verifyMobile = "";
    /** How a new-device check is made ("mobile" or "email"). */
    @SerializedName("verify_type")
    private String verifyType = "";
    /** The ticket a new-device check asks its code with. */
    @SerializedName("device_grant_ticket")
    private String deviceGrantTicket = "";
    /** The ticket that reactivates a cancelled account. */
    @SerializedName("reactivate_ticket")
    private String reactivateTicket = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailVerify() {
        return emailVerify;
    }

    public void setEmailVerify(String emailVerify) {
        this.emailVerify = emailVerify;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSafeMobile() {
        return safeMobile;
    }

    public void setSafeMobile(String safeMobile) {
        this.safeMobile = safeMobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public boolean isRealName() {
        return realName != null && !realName.isEmpty() && identityCard != null && !identityCard.isEmpty();
    }

    public String getVerifyMobile() {
        return verifyMobile;
    }

    public String getVerifyType() {
        return verifyType;
    }

    /** The account to keep for this login (type and login name are set by the caller). */
    public Account toAccount() {
        Account account = new Account();
        account.setUid(uid);
        account.setToken(token);
        account.setName(name);
        account.setEmail(email);
        account.setEmailVerify(emailVerify);
        account.setMobile(mobile);
        account.setRealName(realName);
        account.setIdentityCard(identityCard);
        account.setNickName(name);
        account.setDeviceGrantTicket(deviceGrantTicket);
        account.setReactivateTicket(reactivateTicket);
        return account;
    }

    /** The account to keep for a TapTap login. */
    public Account toTapTapAccount() {
        Account account = toAccount();
        account.setType(Account.TYPE_TAPTAP);
        return account;
    }
}
