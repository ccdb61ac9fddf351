/*
 * Declares the payment contract as a ServiceProvider. pay starts the flow and reports through
 * three callbacks, each defaulting to a no-op object; pay2 and recharge only reshape pay's
 * arguments. recharge reduces the result to a single success hook, so CANCEL (1) and FAILURE (2)
 * trigger nothing, and it defaults to tab 0 where pay defaults to tab 1. Because source has no
 * default but follows defaulted parameters, callers that skip the callbacks must pass it by name.
 */
package com.landaren.zennorio.interfaces.pay

import android.content.Context
import android.view.MotionEvent
import androidx.annotation.Keep
import com.landaren.zennorio.commonlib.arouter.ServiceProvider
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import io.reactivex.Observable

/**
 * CG支付
 */
@Keep
interface PayService : ServiceProvider {

    /**
     *  拉起支付流程，需要重载
     *  TAB_CONVENTIONAL_GOODS 0
     *  TAB_ACTIVE_GOODS 1
     */
    fun pay(
        context: Context,
        onPayResult: (PayResult) -> Unit = NoOpPayResultCallback,
        onMotionEvent: (MotionEvent) -> Unit = NoOpMotionEventCallback,
        onStatusChanged: (Int) -> Unit = NoOpIntCallback,
        source:TrackPlayerRecharge.Source,
        tab: Int = TAB_ACTIVE_GOODS
    )

    /** [pay] with the result callback under the name most callers give it. */
    fun pay2(
        context: Context,
        callback: (PayResult) -> Unit = NoOpPayResultCallback,
        source: TrackPlayerRecharge.Source,
        tab: Int = TAB_ACTIVE_GOODS
    ) = pay(context, onPayResult = callback, source = source, tab = tab)

    /** Buying or renewing from a page's play-card line: [pay] on tab [type]; [onSuccess] once paid. */
    fun recharge(
        context: Context,
        onSuccess: () -> Unit,
        type: Int = TAB_CONVENTIONAL_GOODS,
        countSource: TrackPlayerRecharge.Source
    ) = pay(context, onPayResult = { if (it.code == PayResult.SUCCESS) onSuccess() }, source = countSource, tab = type)

    /**
     * The default body only offers the call to defaultImplsRuntimeDirector; with no redirect it
     * returns having done nothing.
     */
    fun fetchStorePage(){
        val runtimeDirector = defaultImplsRuntimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-51cf1be2", 4)) {
            runtimeDirector.invocationDispatch("-51cf1be2", 4, null, this)
        }
        //可重载
    }

    /**
     * Same pattern as fetchStorePage under index 2; the target is null and the receiver travels as
     * the first forwarded argument.
     */
    fun closePayPage(){
        val runtimeDirector = defaultImplsRuntimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-51cf1be2", 2)) {
            runtimeDirector.invocationDispatch("-51cf1be2", 2, null, this)
        }
        //可重载
    }

    /**
     * Here context follows the receiver among the forwarded arguments, so a patch receives both.
     */
    fun payDebugCreateOrder(context: Context) {
        val runtimeDirector = defaultImplsRuntimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-51cf1be2", 3)) {
            runtimeDirector.invocationDispatch("-51cf1be2", 3, null, this, context)
        }
        //可重载
    }

    /**
     * 查询钱包信息
     */
     fun getWalletInfo(appId: Int = 0, product: Int = 0): Observable<BaseEntity<WalletInfo>>

    /**
     * 静态变量
     */
    companion object {
        // A path string kept as a compile-time constant for callers to reference.
        const val PATH = "/PayService/pay"

        const val TAB_CONVENTIONAL_GOODS = 0
        const val TAB_ACTIVE_GOODS = 1
        const val STATUS_DISMISS_DEFAULT = 0
        const val STATUS_DISMISS_PASS = 1
        const val STATUS_DISMISS_COIN = 2

        // Guards only dismissStatus; the default interface bodies consult
        // defaultImplsRuntimeDirector instead, so the two are set separately.
        var m__m: RuntimeDirector? = null

        /** The cost method the wallet is asked about when none is named: 0, the plain one. */
        fun defaultCostMethod(): Int = 0

        // 接口默认方法使用的补丁入口
        var defaultImplsRuntimeDirector: RuntimeDirector? = null

        // Process-wide state held in the companion, starting at STATUS_DISMISS_DEFAULT; a
        // redirected read or write bypasses the field, so a redirected set leaves the stored value
        // unchanged.
        var dismissStatus = STATUS_DISMISS_DEFAULT
            get() {
                val runtimeDirector = m__m
                return if (runtimeDirector != null && runtimeDirector.isRedirect("3369e700", 0)) {
                    runtimeDirector.invocationDispatch("3369e700", 0, this, *EmptyArgs.INSTANCE) as Int
                } else {
                    field
                }
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("3369e700", 1)) {
                    runtimeDirector.invocationDispatch("3369e700", 1, this, value)
                } else {
                    field = value
                }
            }
    }

    /**
     * A redirect replaces the inherited ServiceProvider.init entirely; otherwise super.init runs
     * with the context as given, which may be null.
     */
    override fun init(context: Context?) {
        val runtimeDirector = defaultImplsRuntimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-51cf1be2", 5)) {
            runtimeDirector.invocationDispatch("-51cf1be2", 5,
                null, *arrayOf(this, context))
        } else {
            super.init(context)
        }
    }


}
