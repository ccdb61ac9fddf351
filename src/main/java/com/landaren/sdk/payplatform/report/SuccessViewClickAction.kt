package com.landaren.sdk.payplatform.report

/** Clicks on the success page. */
enum class SuccessViewClickAction(val value: String) {
    BACK_GAME("back_game")
}
