/*
 * Runs one payment-result poll by reloading the wallet with argument 1 and the notifications for
 * the page's activity. The tick value is ignored, so every tick repeats the same two fetches.
 */
package com.landaren.zennorio.main.page

import app.event.DataLoader
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class PayResultPollAction(private val page: MainGameHomePage) : (Long) -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(tick: Long): Unit = onDelayTick(tick)

    fun onDelayTick(tick: Long) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5b7188f4", 0)) {
            runtimeDirector.invocationDispatch("-5b7188f4", 0, this, tick)
            return
        }
        DataLoader.fetchWallet(1)
        DataLoader.fetchNotifications(page.activity)
    }

}
