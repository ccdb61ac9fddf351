package com.landaRen.sdk.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Whether an account name is taken, and whether a man-machine check is needed to go on. */
public class CheckAccountEntity implements Serializable {

    @SerializedName("exist")
    private boolean exist;
    @SerializedName("mmt_requred")
    private boolean mmtRequred;

    public boolean getExist() {
        return exist;
    }

    public boolean getMmtRequred() {
        return mmtRequred;
    }
}
