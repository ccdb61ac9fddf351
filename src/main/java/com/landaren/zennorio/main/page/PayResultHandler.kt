/*
 * After a payment reports code 0, polls for about ten seconds. An Rx interval ticks every second
 * on the schedulers set by applySchedulers, and each tick runs PayResultPollAction to reload the
 * wallet and notifications. The subscription is bound to the activity's destroy so that it stops
 * with the page. Any other result code starts nothing.
 */
package com.landaren.zennorio.main.page

import app.host.LifecycleBinder
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PayResultHandler(private val page: MainGameHomePage) : (PayResult) -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(result: PayResult) {
        handlePayResult(result)
    }

    fun handlePayResult(result: PayResult) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("5637063f", 0)) {
            runtimeDirector.invocationDispatch("5637063f", 0, this, result)
            return
        }
        if (result.code == 0) {
            // interval(0, 1) emits 0 at once and then one value each second; take(11) stops after
            // value 10, giving 11 polls.
            val observable = applySchedulers(Observable.interval(0, 1, TimeUnit.SECONDS).take(11))
            val subscribe = PayResultPollAction(page)

            observable.subscribe { value -> invokeCallback(subscribe, value) }.also { disposable ->
                LifecycleBinder.bindDestroy(disposable, page.activity)
            }
        }
    }

    private fun invokeCallback(callback: (Long) -> Unit, value: Long) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("5637063f", 1)) {
            runtimeDirector.invocationDispatch("5637063f", 1, null, callback, value)
            return
        }
        callback(value)
    }

}
