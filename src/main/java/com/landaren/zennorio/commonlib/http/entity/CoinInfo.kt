/*
 * Parsed coin balance, limit and exchange rate, with helpers for the exchanged balance and for
 * whether the balance covers one rate unit. Each helper returns the m__m RuntimeDirector's
 * dispatch result instead when isRedirect accepts its id.
 */
package com.landaren.zennorio.commonlib.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 币信息
 */
@Keep
data class CoinInfo(
    @SerializedName("coin_num")
    @Expose
    val coinNum: Long? = null,
    @SerializedName("coin_limit")
    @Expose
    val coinLimit: Long? = null,
    // 币的兑换汇率
    @SerializedName("exchange")
    val exchange: Int = 10
) {
    // 币数量按汇率兑换后的值，向下取整
    fun coinNumExchange(): Long? {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-65fc86f9", 3)) {
            return runtimeDirector.invocationDispatch("-65fc86f9", 3, this, *EmptyArgs.INSTANCE) as Long?
        }
        // A local copy allows the smart cast to a non-null Long.
        val coinNum = coinNum
        // Rounds down: -15 at rate 10 gives (1-15-10)/10 = -2, and 25 gives 2. A zero rate throws.
        return if (coinNum == null) {
            null
        } else if (coinNum >= 0) coinNum / exchange else (1 + coinNum - exchange) / exchange
    }

    // 币数量是否足够
    fun hasEnoughCoin(): Boolean {
        // A null balance counts as 0, so the result is true once the balance reaches the rate.
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(
                "-65fc86f9",
                4
            )
        ) runtimeDirector.invocationDispatch(
            "-65fc86f9",
            4,
            this,
            *EmptyArgs.INSTANCE
        ) as Boolean else (coinNum ?: 0L) >= exchange
    }

    companion object {
        @kotlin.jvm.JvmField
        var m__m: RuntimeDirector? = null
    }
}
