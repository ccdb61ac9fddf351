package com.landaren.sdk.payplatform.enum_

/**
 * Where a payment comes from. The value travels in CustomPayInfo.payFromType and picks the
 * pay processor, A/B test and reports on the caller's side.
 */
enum class PayFromType(val value: String) {
    /** Payment started by the game itself. */
    GAME("pay_for_game"),

    /** Cloud goods (play cards, cloud coins). */
    CLOUD("pay_for_cloud"),

    /** Game items bought inside the cloud client. */
    CLOUD_BUY_GAME_ITEM("pay_for_cloud_buy_game_item")
}
