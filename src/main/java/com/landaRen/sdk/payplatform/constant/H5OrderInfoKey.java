package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

/**
 * 传入webview里面需要用到的下单实体中的字段
 */
public final class H5OrderInfoKey {

    /**
     * Constant names and values differ in places: GOOD_TITLE is goods_title and GOOD_NUM is
     * goods_num. Match payload keys by value, never by constant name.
     */
    @k_2
    public static final String ORDER_NO = "order_no";

    @k_2
    public static final String GOOD_TITLE = "goods_title";

    @k_2
    public static final String GOODS_ID = "goods_id";

    @k_2
    public static final String AMOUNT = "amount";

    @k_2
    public static final String CURRENCY = "currency";

    @k_2
    public static final String ACCOUNT = "account";

    @k_2
    public static final String GAME = "game";

    @k_2
    public static final String REGION = "region";

    @k_2
    public static final String UID = "uid";

    @k_2
    public static final String CLIENT_TYPE = "client_type";

    @k_2
    public static final String CHANNEL_ID = "channel_id";

    @k_2
    public static final String GOOD_NUM = "goods_num";

    @k_2
    public static final String PRICE_TIER = "price_tier";

    @k_2
    public static final String COUNTRY = "country";

    @k_2
    public static final H5OrderInfoKey INSTANCE = new H5OrderInfoKey();

    private H5OrderInfoKey() {
    }
}
