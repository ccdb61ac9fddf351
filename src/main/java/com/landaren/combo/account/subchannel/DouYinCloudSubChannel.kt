/*
 * Adapts the cloud sub-channel interface to DouYinCloudManager, forwarding initialisation, login,
 * payment, exit and lifecycle events to it. Every entry point and every anonymous callback first
 * asks a RuntimeDirector whether its index is redirected; if so, the call is dispatched there and
 * the body is skipped. The shared initSuccess flag records whether initialisation finished.
 * cloudInit returns early once it is set, and isRunningCloud answers false until it is set.
 * Payment only proceeds through the manager's login-check continuations.
 */
package com.landaren.combo.account.subchannel

import android.app.Application

import com.torvinor.framework.base.SDKConfig
import com.torvinor.module.platform.trace.MDKTracker
import com.landaRen.sdk.platform.callback.LoginCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ActivityStatus
import com.landaren.combo.framework.LifecycleManager
import com.landaren.combo.support.ToastUtils
import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object DouYinCloudSubChannel : ICloudSubChannelModule {

    /**
     * Redirect hook set by the hotfix runtime.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Redirect hook for the callback object built inside cloudInit: index 0 guards onSuccess and
     * index 1 guards onFailed.
     */
    @JvmField
    var cloudInitCallbackDirector: RuntimeDirector? = null

    /**
     * Redirect hook for the continuation that runs after device info is initialised during a
     * successful cloud init.
     */
    @JvmField
    var cloudInitDeviceInfoDirector: RuntimeDirector? = null

    /**
     * Redirect hook for the continuation in cloudPay that starts payFlow.
     */
    @JvmField
    var cloudPayDirector: RuntimeDirector? = null

    /**
     * Redirect hook for the continuation in cloudPay that reports a failed payment.
     */
    @JvmField
    var cloudPayFailDirector: RuntimeDirector? = null

    /**
     * Becomes true only after a successful init, and in cloud mode only once device info is also
     * ready. onFailed resets it to false.
     */
    @JvmField
    var initSuccess = false

    /**
     * 云游戏初始化
     */
    override fun cloudInit(callback: ICloudSubChannelModule.ICloudInitCallback) {
        // Each method on this object uses its own director index: 0 onApplicationCreate, 1
        // cloudInit, 2 isRunningCloud, 3 cloudLogin, 4 cloudPay, 5 exitCloud and 6 the lifecycle
        // observer.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(callback))
            return
        }
        // Calls after a completed init report success immediately, without touching the manager
        // again.
        if (initSuccess) {
            callback.onSuccess()
            return
        }
        H5LogProxy.recordEvent(
            mapOf(
                "module" to "douyin",
                "function" to "cloudInit",
                "msg" to "start",
            )
        )
        // Wraps the caller's callback so that initSuccess is updated and events are logged before
        // the caller hears the outcome. The activity is read from SDKConfig at call time.
        DouYinCloudManager.cloudInit(
            SDKConfig.getInstance().activity,
            object : ICloudSubChannelModule.ICloudInitCallback {
                override fun onSuccess() {
                    val runtimeDirector = cloudInitCallbackDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(0, this, emptyArray<Any>())
                        return
                    }
                    // If the flag is already set, a later success only forwards to the caller,
                    // with no logging or device-info step.
                    if (!initSuccess) {
                        H5LogProxy.recordEvent(
                            mapOf(
                                "module" to "douyin",
                                "function" to "cloudInit",
                                "msg" to "init success",
                            )
                        )
                        // In cloud mode, the caller's onSuccess is held back until initDeviceInfo
                        // calls its continuation. That continuation sets the flag first, so the
                        // caller never sees success before the flag is set.
                        if (DouYinCloudManager.isRunningCloud()) {
                            H5LogProxy.recordEvent(
                                mapOf(
                                    "module" to "douyin",
                                    "function" to "isRunningCloud",
                                    "msg" to true.toString(),
                                )
                            )
                            DouYinCloudManager.initDeviceInfo(object : Function0<Unit> {
                                override fun invoke() {
                                    val runtimeDirector = cloudInitDeviceInfoDirector
                                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                                        runtimeDirector.invocationDispatch(0, this, emptyArray<Any>())
                                        return
                                    }
                                    initSuccess = true
                                    callback.onSuccess()
                                }
                            })
                        } else {
                            // Outside cloud mode, success is reported at once, and the
                            // isRunningCloud=false event is logged after the caller is notified.
                            initSuccess = true
                            callback.onSuccess()
                            H5LogProxy.recordEvent(
                                mapOf(
                                    "module" to "douyin",
                                    "function" to "isRunningCloud",
                                    "msg" to false.toString(),
                                )
                            )
                        }
                    } else {
                        callback.onSuccess()
                    }
                }

                override fun onFailed(errorCode: Int, errorMessage: String?) {
                    val runtimeDirector = cloudInitCallbackDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                        runtimeDirector.invocationDispatch(1, this, arrayOf(errorCode, errorMessage))
                        return
                    }
                    // Clearing the flag lets a later cloudInit call attempt the whole
                    // initialisation again instead of returning early.
                    initSuccess = false
                    callback.onFailed(errorCode, errorMessage)
                    H5LogProxy.recordEvent(
                        mapOf(
                            "module" to "douyin",
                            "function" to "cloudInit",
                            "code" to errorCode,
                            "msg" to errorMessage,
                        )
                    )
                }
            },
        )
    }

    override fun cloudLogin(callback: LoginCallback) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf(callback))
            return
        }
        // Login is delegated unchanged; the caller's callback goes straight to the manager.
        DouYinCloudManager.loginFlow(callback)
    }

    override fun cloudPay(
        amount: Int?,
        gameProductId: String?,
        currency: String?,
        productName: String?,
        productDesc: String?,
        expend: String?,
        notifyUrl: String?,
        priceTier: String?,
        goodsPlat: String?,
        bizMeta: String?,
        callback: IInvokeCallback,
    ) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(
                4,
                this,
                arrayOf(
                    amount,
                    gameProductId,
                    currency,
                    productName,
                    productDesc,
                    expend,
                    notifyUrl,
                    priceTier,
                    goodsPlat,
                    bizMeta,
                    callback,
                )
            )
            return
        }
        // Two continuations are handed to the manager. The first runs payFlow with all eleven
        // arguments exactly as received, and the second reports failure to the caller. cloudPay
        // itself does nothing after this call.
        DouYinCloudManager.checkDouYinLoginResult(
            object : Function0<Unit> {
                override fun invoke() {
                    val runtimeDirector = cloudPayDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(0, this, emptyArray<Any>())
                        return
                    }
                    DouYinCloudManager.payFlow(
                        amount,
                        gameProductId,
                        currency,
                        productName,
                        productDesc,
                        expend,
                        notifyUrl,
                        priceTier,
                        goodsPlat,
                        bizMeta,
                        callback,
                    )
                }
            },
            object : Function0<Unit> {
                override fun invoke() {
                    val runtimeDirector = cloudPayFailDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(0, this, emptyArray<Any>())
                        return
                    }
                    // The failure path shows a localised message as a toast, passes the same text
                    // to the caller with code -107, and then records a pay trace.
                    val msg = MDKTools.getString("pay_failed_network_exception_retry")
                    ToastUtils.show(msg)
                    callback.callback(-107, "douyin pay failed", msg)
                    MDKTracker.tracePay(0, 10)
                }
            }
        )
    }

    override fun exitCloud() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, emptyArray<Any>())
            return
        }
        DouYinCloudManager.exitCloud()
    }

    override fun isRunningCloud(): Boolean {
        val runtimeDirector = m__m
        // The redirected result is cast to Boolean, so the dispatch must return a Boolean for this
        // call to succeed.
        return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, emptyArray<Any>()) as Boolean
        } else {
            // Before init completes, false is returned without consulting the manager. For
            // example, a call made before cloudInit's callback fires yields false even inside a
            // cloud session.
            if (!initSuccess) {
                false
            } else {
                DouYinCloudManager.isRunningCloud()
            }
        }
    }

    override fun onApplicationCreate(context: Application) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(context))
            return
        }
        // The manager's application hook runs before the activity observer is registered.
        DouYinCloudManager.applicationOnCreate(context)
        // Only ON_CREATE and ON_DESTROY reach the manager; every other status is ignored. On
        // create, the activity comes from SDKConfig rather than from the observer arguments.
        LifecycleManager.registerActivityObserver { o, arg ->
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                // Unlike the other dispatch sites, this one passes null as the receiver, along
                // with the observer's two arguments.
                runtimeDirector.invocationDispatch(6, null, arrayOf(o, arg))
                return@registerActivityObserver
            }
            if (arg == ActivityStatus.ON_CREATE) {
                DouYinCloudManager.gameActivityOnCreate(SDKConfig.getInstance().activity)
            } else if (arg == ActivityStatus.ON_DESTROY) {
                DouYinCloudManager.gameActivityOnDestroy()
            }
        }
    }
}
