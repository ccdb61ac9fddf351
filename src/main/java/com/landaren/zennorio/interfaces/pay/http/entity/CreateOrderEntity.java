/*
 * Holds the data returned when an order is created, filled from JSON through Gson annotations.
 * Each getter first asks the static RuntimeDirector whether its index is redirected. If it is, the
 * getter returns the dispatched value; otherwise it returns the field. The no-argument constructor
 * sets every String field to the empty string, so a field that deserialization leaves unset reads
 * as "" rather than null.
 */
package com.landaren.zennorio.interfaces.pay.http.entity;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * 创建订单返回数据类
 */

public final class CreateOrderEntity {
    /**
     * Shared by all instances. While it is null, every getter and toString return the local value.
     */
    public static RuntimeDirector m__m;
    @NotNull
    @Expose
    @SerializedName("order_no")
    public final String orderNo;

    @NotNull
    public final String currency;

    @NotNull
    public final String amount;

    @NotNull
    @Expose
    @SerializedName("foreign_serial")
    public final String foreignSerial;

    @NotNull
    @Expose
    @SerializedName("encode_order")
    public final String encodeOrder;

    @SerializedName("notice_amount")
    public int noticeAmount;

    /**
     * Stays false unless the JSON sets display_dont_show_again; like noticeAmount, it is absent
     * from toString.
     */
    @SerializedName("display_dont_show_again")
    public boolean displayDontShowAgain;

    @NotNull
    public final String getOrderNo() {
        // Uses index 0 of this class's dispatch id. The other getters use 1 to 6 and toString uses
        // 7, so each method keeps a distinct index.
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 0)) {
            return (String) m__m.invocationDispatch("456d8ce5", 0, this, EmptyArgs.INSTANCE);
        } else {
            return this.orderNo;
        }
    }

    @NotNull
    public final String getCurrency() {
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 1)) {
            return (String) m__m.invocationDispatch("456d8ce5", 1, this, EmptyArgs.INSTANCE);
        } else {
            return this.currency;
        }
    }

    @NotNull
    public final String getAmount() {
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 2)) {
            return (String) m__m.invocationDispatch("456d8ce5", 2, this, EmptyArgs.INSTANCE);
        } else {
            return this.amount;
        }
    }

    @NotNull
    public final String getForeignSerial() {
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 3)) {
            return (String) m__m.invocationDispatch("456d8ce5", 3, this, EmptyArgs.INSTANCE);
        } else {
            return this.foreignSerial;
        }
    }

    @NotNull
    public final String getEncodeOrder() {
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 4)) {
            return (String) m__m.invocationDispatch("456d8ce5", 4, this, EmptyArgs.INSTANCE);
        } else {
            return this.encodeOrder;
        }
    }

    public final boolean getDisplayDontShowAgain() {
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 5)) {
            // The dispatched Object is cast to Boolean and unboxed, so a null dispatch result
            // would throw NullPointerException; the same holds for the Integer cast below.
            return (Boolean) m__m.invocationDispatch("456d8ce5", 5, this, EmptyArgs.INSTANCE);
        } else {
            return this.displayDontShowAgain;
        }
    }

    public final int getNoticeAmount() {
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 6)) {
            return (Integer) m__m.invocationDispatch("456d8ce5", 6, this, EmptyArgs.INSTANCE);
        } else {
            return this.noticeAmount;
        }
    }

    @Override
    @NotNull
    public String toString() {
        RuntimeDirector m__m = CreateOrderEntity.m__m;
        if (m__m != null && m__m.isRedirect("456d8ce5", 7)) {
            return (String) m__m.invocationDispatch("456d8ce5", 7, this, EmptyArgs.INSTANCE);
        } else {
            // Lists only the five String fields. For example, a default instance prints orderNo=''
            // and so on for each of them.
            return "CreateOrderEntity(orderNo='" + this.orderNo + "', currency='" + this.currency + "', " +
                    "amount='" + this.amount + "', foreignSerial='" + this.foreignSerial + "', " +
                    "encodeOrder='" + this.encodeOrder + "')";
        }
    }

    /**
     * Gson uses a no-argument constructor when one exists, so these empty strings become the
     * values of any key missing from the JSON.
     */
    public CreateOrderEntity() {
        String empty = "";
        this.orderNo = empty;
        this.currency = empty;
        this.amount = empty;
        this.foreignSerial = empty;
        this.encodeOrder = empty;
    }
}
