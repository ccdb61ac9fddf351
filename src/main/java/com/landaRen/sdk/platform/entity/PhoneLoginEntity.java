/*
 * Holds the result of a phone login as Gson-mapped fields: the account, a real-name operation
 * string and three boolean flags. Each accessor first asks the shared static RuntimeDirector
 * whether its slot is redirected, and if so returns the dispatched result instead of the field.
 * The need* methods sort the operation string by exact match. updateRealPeopleInfo replaces that
 * string and copies non-empty name and identity values into the account, so the predicates reflect
 * the new operation after it runs.
 */
package com.landaRen.sdk.platform.entity;

import util.EmptyArgs;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.io.Serializable;

public class PhoneLoginEntity implements Serializable {
    /**
     * When null, every method runs its own body; when set and isRedirect reports true for a
     * method's slot, that method returns whatever invocationDispatch yields instead.
     */
    public static RuntimeDirector m__m;

    @SerializedName("account")
    @Expose
    public LoginEntity account;

    @SerializedName("realname_operation")
    @Expose
    public String mRealNameAction;

    @SerializedName("device_grant_required")
    @Expose
    public boolean deviceGrantRequired;

    @SerializedName("reactivate_required")
    @Expose
    public boolean reactivateRequired;

    @SerializedName("safe_moblie_required")
    @Expose
    public boolean safeMoblieRequired;


    public PhoneLoginEntity() {
    }

    /**
     * The operation string comes last here, after the three flags, unlike the field order, so
     * callers must pass it in that position.
     */
    public PhoneLoginEntity(LoginEntity account, boolean deviceGrantRequired, boolean reactivateRequired, boolean safeMoblieRequired, String mRealNameAction) {
        this.account = account;
        this.deviceGrantRequired = deviceGrantRequired;
        this.reactivateRequired = reactivateRequired;
        this.safeMoblieRequired = safeMoblieRequired;
        this.mRealNameAction = mRealNameAction;
    }

    /**
     * Leaves the operation null and all three flags false, so every need* predicate returns false.
     */
    public PhoneLoginEntity(LoginEntity account) {
        this.account = account;
    }

    public LoginEntity getAccount() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(5)) {
            return (LoginEntity) m__m.invocationDispatch(5, this, EmptyArgs.EMPTY);
        }
        return account;
    }

    public String getRealNameOperation() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            return (String) m__m.invocationDispatch(3, this, EmptyArgs.EMPTY);
        }
        return mRealNameAction;
    }

    public boolean isDeviceGrantRequired() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(7)) {
            return (Boolean) m__m.invocationDispatch(7, this, EmptyArgs.EMPTY);
        }
        return deviceGrantRequired;
    }

    public boolean isReactiveRequired() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(6)) {
            return (Boolean) m__m.invocationDispatch(6, this, EmptyArgs.EMPTY);
        }
        return reactivateRequired;
    }

    public boolean isSafeMobileRequired() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(8)) {
            return (Boolean) m__m.invocationDispatch(8, this, EmptyArgs.EMPTY);
        }
        return safeMoblieRequired;
    }

    public boolean needBindRealName() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Boolean) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        // Comparing from the constant keeps a null operation safe: it yields false instead of
        // throwing.
        return "BindRealname".equals(mRealNameAction);
    }

    public boolean needModifyRealName() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (Boolean) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return "ModifyRealname".equals(mRealNameAction);
    }

    public boolean needRealPerson() {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (Boolean) m__m.invocationDispatch(2, this, EmptyArgs.EMPTY);
        }
        // Either value counts, e.g. "VerifyRealperson" makes this true while needBindRealName and
        // needModifyRealName stay false.
        return "BindRealperson".equals(mRealNameAction) || "VerifyRealperson".equals(mRealNameAction);
    }

    /**
     * The operation is replaced even when account is null; only the account update is skipped
     * then. An empty name or card leaves the stored value alone, e.g. ("BindRealperson", "", "X")
     * makes needRealPerson true, keeps the old real name and sets the identity card to "X".
     */
    public void updateRealPeopleInfo(String realNameOperation, String realName, String identityCard) {
        RuntimeDirector m__m = PhoneLoginEntity.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            m__m.invocationDispatch(4, this, new Object[]{realNameOperation, realName, identityCard});
            return;
        }
        this.mRealNameAction = realNameOperation;
        if (account == null) {
            return;
        }
        if (!TextUtils.isEmpty(realName)) {
            account.setRealName(realName);
        }
        if (!TextUtils.isEmpty(identityCard)) {
            account.setIdentityCard(identityCard);
        }
    }

}
