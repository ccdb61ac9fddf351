package com.zennorio.scaffold.customize

import androidx.annotation.Keep

/**
 * One fade-and-slide step of a payment view's entry animation, from the customisation JSON: its
 * type ("alpha" or "position"), duration and delay in seconds, and the start offset in dp (0 leaves
 * that axis still).
 */
@Keep
data class PaymentViewAnimationItem(
    val type: String = "",
    val duration: Float = 0f,
    val delay: Float = 0f,
    val offsetX: Int = 0,
    val offsetY: Int = 0
)
