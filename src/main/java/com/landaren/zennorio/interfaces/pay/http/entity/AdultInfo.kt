/*
 * Carries an adult flag with a message; @Keep preserves it through code shrinking.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep

@Keep
data class AdultInfo(
  val adult: Boolean,
  val msg: String
)
