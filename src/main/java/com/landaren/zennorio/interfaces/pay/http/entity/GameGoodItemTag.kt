package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class GameGoodItemTag(
    val tag: String,
    val amount: Int,
    val quota: Int,
) {
    companion object {
        // Hotfix runtime hook used to redirect method calls
        @JvmField var  m__m : RuntimeDirector?= null
    }
}
