/*
 * Extra payment tags: payFromType defaults to the value of PayFromType.GAME, and the other fields
 * to null.
 */
package com.landaren.sdk.payplatform.caller

import com.landaren.sdk.payplatform.enum_.PayFromType

data class CustomPayInfo(
        val payFromType: String = PayFromType.GAME.value,
        val game: String? = null,
        val region: String? = null,
        val clientType: String? = null
)
