package com.torvinor.module.pay.platform.entry

import com.google.gson.annotations.SerializedName

/**
 * The order the server made for a pay: its number, goods and sum (fen, as text), the token the
 * cashier pays it with, the encoded order a channel SDK pays it with, and the sum above which the
 * player is asked to confirm (with a "not again today" box when [showCheckBox]).
 */
data class CreateOrderV2Entity(
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("goods_id") val goodsId: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("jwt_token") val jwtToken: String? = null,
    @SerializedName("encode_order") val encodeOrder: String? = null,
    @SerializedName("notice_amount") val noticeAmount: String? = null,
    @SerializedName("show_check_box") val showCheckBox: Boolean = false
)
