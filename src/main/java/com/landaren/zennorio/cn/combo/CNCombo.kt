/*
 * Implements ComboCompact by forwarding payment and session calls to the platform SDK proxy
 * singleton and its config objects. Each payment entry wraps the caller's SdkPayCallback in an
 * adapter. payWithPlat uses CloudPayCallbackAdapter, which relays events unchanged.
 * payWithPlatform and payGameGoodWithPlatform use result-code callbacks that map one code to
 * success, cancel or failure. Every method first consults the shared m__m director; when it is set
 * and reports a redirect for that method's index, the call goes to invocationDispatch instead of
 * the local body.
 */
package com.landaren.zennorio.cn.combo

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.torvinor.framework.base.SDKConfig
import com.landaRen.sdk.platform.MiHoYoSDKProxy
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaren.zennorio.interfaces.CloudProductListCallback
import com.landaren.zennorio.interfaces.ComboCompact
import com.landaren.zennorio.interfaces.SdkPayCallback
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemList
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * ARouter maps this path to CNCombo, so callers obtain the instance by the path string rather than
 * by class.
 */
@Route(path = "/ComboCompact/combo", name = "CNCombo")
class CNCombo : ComboCompact {
    companion object {
        /**
         * Shared by all instances; each method checks it with its own index (0 to 12) and, on
         * redirect, skips its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun init(applicationContext: Context?) {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 12) == true) {
            m__m?.invocationDispatch("26f3de8f", 12, this, applicationContext)
            return
        }
        super.init(applicationContext)
    }

    override fun payPlat(platform: Int): String {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 0) == true) {
            // The dispatched result is cast unchecked to String, so a null or non-String result
            // throws here.
            return m__m?.invocationDispatch("26f3de8f", 0, this, platform) as String
        }
        // Platform 1 maps to the first string and 2 to the second; any other value, e.g. 0 or 7,
        // falls back to the same string as 1.
        return when (platform) {
            1 -> {
                "alipay"
            }
            2 -> {
                "weixin"
            }
            else -> {
                "alipay"
            }
        }
    }

    override fun payWithPlat(
        activity: Activity,
        platform: Int,
        data: String,
        isSandbox: Boolean,
        callback: SdkPayCallback
    ) {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 4) == true) {
            m__m?.invocationDispatch("26f3de8f", 4, this, activity, platform, data, isSandbox, callback)
            return
        }
        // The adapter passes each SDK event straight through to callback, so the caller sees the
        // SDK's own codes and messages.
        MiHoYoSDKProxy.getInstance()
            .payWithPlat(activity, platform, data, isSandbox, CloudPayCallbackAdapter(callback))
    }

    override fun payWithPlatform(data: String, callback: SdkPayCallback) {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 1) == true) {
            m__m?.invocationDispatch("26f3de8f", 1, this, data, callback)
            return
        }
        // PayPlatformCallback turns the SDK's numeric result into exactly one of success, cancel
        // or failure on callback.
        MiHoYoSDKProxy.getInstance().payWithPlatFrom(data, PayPlatformCallback(callback))
    }

    override fun didUsePayPlatform(): Boolean {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 2) == true) {
            // Like payPlat, this cast throws if the dispatched result is null or not a Boolean.
            return m__m?.invocationDispatch("26f3de8f", 2, this) as Boolean
        }
        return MiHoYoSDKProxy.getInstance().didUsePayPlatFormForCloud()
    }

    override fun closePayPlatform() {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 3) == true) {
            m__m?.invocationDispatch("26f3de8f", 3, this)
            return
        }
        MiHoYoSDKProxy.getInstance().closePayPlatform()
    }

    override fun payGameGoodWithPlatform(data: String, callback: SdkPayCallback) {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 5) == true) {
            m__m?.invocationDispatch("26f3de8f", 5, this, data, callback)
            return
        }
        MiHoYoSDKProxy.getInstance().payForBuyGameItem(data, PayGoodCallback(callback))
    }

    override fun updateActivity(activity: Activity) {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 9) == true) {
            m__m?.invocationDispatch("26f3de8f", 9, this, activity)
            return
        }
        // Both config singletons are set to the same activity; setting only one would leave them
        // holding different activities.
        SDKConfig.getInstance().activity = activity
        MDKConfig.getInstance().activity = activity
    }

    override fun hideLoginSuccessMessageWithDuration() {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 11) == true) {
            m__m?.invocationDispatch("26f3de8f", 11, this)
            return
        }
        // Passes fixed arguments 250 and 0, with HideMessageAction as the action, whose own body
        // does nothing unless redirected.
        MiHoYoSDKProxy.getInstance().hideLoginSuccessMessageWithDuration(
            250,
            0,
            HideMessageAction
        )
    }

    override fun getProductList(
        products: GoodItemList,
        from: Int,
        callback: CloudProductListCallback
    ) {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 8) == true) {
            m__m?.invocationDispatch("26f3de8f", 8, this, products, from, callback)
        }
    }

    override fun initPayAfterRealInit() {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 10) == true) {
            m__m?.invocationDispatch("26f3de8f", 10, this)
        }
    }

    override fun pay(
        payType: Int,
        productId: String,
        productName: String,
        productDesc: String,
        expand: String,
        currency: String,
        callback: SdkPayCallback
    ) {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 6) == true) {
            m__m?.invocationDispatch("26f3de8f", 6, this, payType, productId, productName, productDesc, expand, currency, callback)
        }
    }

    override fun retryOrder() {
        if (m__m != null
            && m__m?.isRedirect("26f3de8f", 7) == true) {
            m__m?.invocationDispatch("26f3de8f", 7, this)
        }
    }
}
