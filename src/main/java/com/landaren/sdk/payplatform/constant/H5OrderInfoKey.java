/*
 * String keys for the order fields handed to the web page, all lowercase snake_case, kept as
 * static constants in a class whose only object is INSTANCE.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

/**
 * 传入webview里面需要用到的下单实体中的字段
 */
public final class H5OrderInfoKey {

    /**
     * Constant names and values differ in places: GOOD_TITLE is goods_title and GOOD_NUM is
     * goods_num. Match payload keys by value, never by constant name.
     */
    @NotNull
    public static final String ORDER_NO = "order_no";

    @NotNull
    public static final String GOOD_TITLE = "goods_title";

    /**
     * GOODS_ID already uses the plural goods in both its name and its value, so it reads the same
     * either way.
     */
    @NotNull
    public static final String GOODS_ID = "goods_id";

    @NotNull
    public static final String AMOUNT = "amount";

    @NotNull
    public static final String CURRENCY = "currency";

    @NotNull
    public static final String ACCOUNT = "account";

    @NotNull
    public static final String GAME = "game";

    @NotNull
    public static final String REGION = "region";

    @NotNull
    public static final String UID = "uid";

    @NotNull
    public static final String CLIENT_TYPE = "client_type";

    @NotNull
    public static final String CHANNEL_ID = "channel_id";

    @NotNull
    public static final String GOOD_NUM = "goods_num";

    @NotNull
    public static final String PRICE_TIER = "price_tier";

    @NotNull
    public static final String COUNTRY = "country";

    /**
     * Sole instance; every field is a static constant, so callers can read the keys through the
     * class and never need this object.
     */
    @NotNull
    public static final H5OrderInfoKey INSTANCE = new H5OrderInfoKey();

    /**
     * Private, so no other instance can be created.
     */
    private H5OrderInfoKey() {
    }
}
