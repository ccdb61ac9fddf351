/*
 * Carries the request data behind a token: language, environment, game, SDK version, cashier,
 * lifecycle and coupon ids, and the payment methods.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

/**
 * cashierType falls back to "app" only when the object is built in Kotlin code without it.
 */
data class TokenMeta(
    @SerializedName("lang")
    val lang: String,
    @SerializedName("cashier_type")
    val cashierType: String = "app",
    @SerializedName("pay_plats")
    val payPlats: List<PayPlatForToken>,
    @SerializedName("pay_env")
    val payEnv: String,
    @SerializedName("game_biz")
    val gameBiz: String,
    @SerializedName("sdk_version")
    val sdkVersion: String,
    @SerializedName("cashier_id")
    val cashierId: String,
    @SerializedName("lifecycle_id")
    val lifecycleId: String,
    @SerializedName("coupon_id")
    val couponId: String
)
