/*
 * Holds the server's list of payment methods, with each field read from its snake_case JSON key
 * through Gson's SerializedName.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

/**
 * Only selectedPayType and the two fold flags are var, so they can be reassigned after parsing
 * while every other field stays as parsed.
 */
data class RemoteEntryListPayPlat(
    @SerializedName("is_new_user") val isNewUser: Boolean,
    @SerializedName("selected_pay_type") var selectedPayType: String,
    // 服务端折叠结果
    @SerializedName("fold_other") var foldOtherServerResult: Boolean,
    // 最终折叠结果
    @SerializedName("fold_other_final") var foldOtherFinalResult: Boolean,
    @SerializedName("pay_plats")
    val payPlats: List<PayPlat>,
    // 聚合二维码展开结果
    @SerializedName("expand_mixed_qrcode")
    val expandMixedQRCode: Boolean,
    @SerializedName("expand_mixed_qrcode_final")
    val expandMixedQRCodeFinal: Boolean,
    @SerializedName("use_official_qrcode")
    val useOfficialQRCode: Boolean,
    @SerializedName("pay_ability") val payAbility: String
)
