package com.landaRen.sdk.platform.entity;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A man-machine check created by the server: its key and kind (a Geetest challenge or an Ali
 * scene) and the data the check needs.
 */
public class CreateMMTEntity implements Serializable {

    public static final int TYPE_GEE = 1;
    public static final int TYPE_ALI = 2;

    @SerializedName("mmt_type")
    private int mmtType;
    @SerializedName("mmt_data")
    private MMTData mmtData;

    public int getMmtType() {
        return mmtType;
    }

    public MMTData getMMTData() {
        return mmtData;
    }

    public boolean isGee() {
        return mmtType == TYPE_GEE;
    }

    /** The Geetest start data: {gt, challenge, success, new_captcha, mmt_key}. */
    public JSONObject toGeeJson() {
        JSONObject json = new JSONObject();
        try {
            if (mmtData != null) {
                json.put("gt", mmtData.gt);
                json.put("challenge", mmtData.challenge);
                json.put("success", mmtData.success);
                json.put("new_captcha", true);
                json.put("mmt_key", mmtData.mmtKey);
            }
        } catch (Exception e) {
            // fields are plain strings and numbers
        }
        return json;
    }

    /** What the server sends for the check. */
    public static class MMTData implements Serializable {
        @SerializedName("gt")
        public String gt = "";
        @SerializedName("challenge")
        public String challenge = "";
        @SerializedName("success")
        public int success;
        @SerializedName("mmt_key")
        public String mmtKey = "";
        @SerializedName("scene")
        public String aliScene = "";

        public String getAliScene() {
            return aliScene;
        }

        public String getMmtKey() {
            return mmtKey;
        }
    }
}
