/*
 * Gson fills these fields from a guest login answer by their serialized names, and obtainGuest
 * turns them into a guest Account. A string absent from the answer stays empty rather than null,
 * since each field starts as "".
 */
package com.landaRen.sdk.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The answer of a guest login: the guest's id and token. */
public class GuestLoginEntity implements Serializable {

    @SerializedName("guest_id")
    private String guestId = "";
    @SerializedName("token")
    private String token = "";
    @SerializedName("newly_created")
    private boolean newlyCreated;

    public String getGuestId() {
        return guestId;
    }

    public String getToken() {
        return token;
    }

    public boolean isNewlyCreated() {
        return newlyCreated;
    }

    /** The guest account to keep. */
    public Account obtainGuest() {
        Account account = new Account();
        account.setUid(guestId);
        account.setToken(token);
        account.setType(Account.TYPE_GUEST);
        // Only an answer with newly_created true marks the account new; a false or absent flag
        // leaves the mark as the Account already has it.
        if (newlyCreated) {
            account.setNewAccount();
        }
        return account;
    }
}
