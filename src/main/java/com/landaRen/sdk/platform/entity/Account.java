package com.landaRen.sdk.platform.entity;

import android.text.TextUtils;

import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.sdk.platform.constants.Icon;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An account the player has logged in with on this device, as the account list and the login
 * screens keep it. Types: 1 phone, 2 user name or email, 3 guest, 4 TapTap, 5 community-app
 * authorisation.
 */
public class Account implements Serializable {

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_ACCOUNT = 2;
    public static final int TYPE_GUEST = 3;
    public static final int TYPE_TAPTAP = 4;
    public static final int TYPE_AUTH = 5;

    /** Row id in the local account table; 0 until stored. */
    private long id;
    private String uid = "";
    private String mid = "";
    private String token = "";
    private int type;
    private String name = "";
    private String loginAccount = "";
    private String nickName = "";
    private String email = "";
    private String emailVerify = "";
    private String mobile = "";
    private String realName = "";
    private String identityCard = "";
    private int accountType;
    private long loginTime;
    private String reactivateTicket = "";
    private String deviceGrantTicket = "";
    /** Set on an account that was registered in this session. */
    private boolean newAccount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid == null ? "" : mid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public int getType() {
        return type;
    }

    /** A temporary account (old auto-login data) always logs in as a user-name account. */
    public int getType(boolean isTemp) {
        return isTemp ? TYPE_ACCOUNT : type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount == null ? "" : loginAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName == null ? "" : nickName;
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

    public boolean isEmailVerify() {
        return "1".equals(emailVerify);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    /** True once a real name and an identity number are on record. */
    public boolean isRealName() {
        return !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(identityCard);
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getReactivateTicket() {
        return reactivateTicket;
    }

    public void setReactivateTicket(String reactivateTicket) {
        this.reactivateTicket = reactivateTicket == null ? "" : reactivateTicket;
    }

    /** The ticket a new-device check of this account asks its code with. */
    public String getDeviceGrantTicket() {
        return deviceGrantTicket;
    }

    public void setDeviceGrantTicket(String deviceGrantTicket) {
        this.deviceGrantTicket = deviceGrantTicket == null ? "" : deviceGrantTicket;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public void setNewAccount() {
        this.newAccount = true;
    }

    public String getNotNullName() {
        return name == null ? "" : name;
    }

    public String getNotNullEmail() {
        return email == null ? "" : email;
    }

    public String getNotNullMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getNotNullIdentityCard() {
        return identityCard == null ? "" : identityCard;
    }

    public String getNotNullEmailVerify() {
        return emailVerify == null ? "" : emailVerify;
    }

    /** The icon of the way this account logs in. */
    public String getIcon() {
        switch (type) {
            case TYPE_PHONE:
                return Icon.getIconPath(Icon.LOGIN_PHONE);
            case TYPE_GUEST:
                return Icon.getIconPath(Icon.LOGIN_QUICKSTART);
            case TYPE_AUTH:
                return Icon.getIconPath(Icon.LOGIN_MYS);
            default:
                String login = TextUtils.isEmpty(loginAccount) ? email : loginAccount;
                if (login != null && login.contains("@")) {
                    return Icon.getIconPath(Icon.LOGIN_EMAIL);
                }
                return Icon.getIconPath(Icon.LOGIN_USER);
        }
    }

    /**
     * The name the account list shows: a guest is shown as such, a phone number with its middle
     * digits hidden, an email with most of its local part hidden, else the nick name or user name.
     */
    public String getShowName() {
        if (type == TYPE_GUEST) {
            return MDKTools.getString("guest");
        }
        String login = loginAccount;
        if (TextUtils.isEmpty(login)) {
            login = !TextUtils.isEmpty(mobile) ? mobile : !TextUtils.isEmpty(email) ? email : name;
        }
        if (TextUtils.isEmpty(login)) {
            return nickName == null ? "" : nickName;
        }
        return desensitize(login);
    }

    /** "Last login" line of the account list, with the date and time of the last login. */
    public String getLoginNotice() {
        if (loginTime <= 0) {
            return "";
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(loginTime));
        return MDKTools.getString("last_login_time") + " " + date;
    }

    static String desensitize(String value) {
        int at = value.indexOf('@');
        if (at > 0) {
            String local = value.substring(0, at);
            String keep = local.length() <= 2 ? local.substring(0, 1) : local.substring(0, 2);
            return keep + "****" + value.substring(at);
        }
        if (value.length() >= 7 && value.matches("\\+?[0-9]+")) {
            return value.substring(0, 3) + "****" + value.substring(value.length() - 4);
        }
        return value;
    }

    @Override
    public String toString() {
        return "Account{id=" + id + ", uid='" + uid + "', type=" + type + ", loginAccount='" + loginAccount
                + "', loginTime=" + loginTime + "}";
    }
}
