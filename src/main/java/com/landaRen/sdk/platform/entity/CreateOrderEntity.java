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
}
