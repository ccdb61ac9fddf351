package com.landaRen.sdk.platform.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A created order: its number and what the chosen pay way needs to pay it. */
public class CreateOrderEntity implements Serializable {

    @SerializedName("order_no")
    private String orderNo = "";
    @SerializedName("pay_plat")
    private String payPlat = "";
    @SerializedName("encode_order")
    private String encodeOrder = "";
    @SerializedName("amount")
    private String amount = "";
    /** Above this sum (yuan) the player is asked to confirm; empty or "0" asks nothing. */
    @SerializedName("notice_amount")
    private String noticeAmount = "";
    /** Whether that question offers "don't ask again today". */
    @SerializedName("show_check_box")
    private boolean showCheckBox;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayPlat() {
        return payPlat;
    }

    public String getEncodeOrder() {
        return encodeOrder;
    }

    public String getAmount() {
        return amount;
    }

    public String getNoticeAmount() {
        return noticeAmount;
    }

    public boolean getShowCheckBox() {
        return showCheckBox;
    }
}
