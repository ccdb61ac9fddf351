/*
 * Declares a payment service contract, reachable as a ServiceProvider with a route path constant,
 * that fetches product lists and starts payments for a plan type. Results come back through
 * CloudProductListCallback or SdkPayCallback. Defaults let implementers skip parts:
 * didUsePayPlatform reports false and closePayPlatform does nothing.
 */
package com.landaren.zennorio.interfaces

import android.app.Activity
import androidx.annotation.Keep
import com.landaren.zennorio.commonlib.arouter.ServiceProvider
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemList

@Keep
interface ComboCompact : ServiceProvider {

    companion object {
        const val PATH = "/ComboCompact/combo"
    }

    fun didUsePayPlatform(): Boolean {
        return false
    }

    fun retryOrder();
    fun initPayAfterRealInit();
    fun updateActivity(activity: Activity)
    fun getProductList(props: GoodItemList, planType: Int, callback: CloudProductListCallback)
    fun payWithPlat(activity: Activity, planType: Int, productId: String, shouldPassOnPayRet: Boolean, callback: SdkPayCallback)
    /**
     * By default this answers onUnknown("no-op") at once and starts no payment, as
     * payGameGoodWithPlatform does too.
     */
    fun payWithPlatform(data: String, callback: SdkPayCallback) {
        callback.onUnknown("no-op")
    }
    fun payGameGoodWithPlatform(data: String, callback: SdkPayCallback) {
        callback.onUnknown("no-op")
    }
    fun payPlat(planType: Int): String
    fun pay(planType: Int, productId: String, productName: String, productPrice: String, cCode: String, orderId: String, callback: SdkPayCallback)
    fun closePayPlatform() {
    }
    fun hideLoginSuccessMessageWithDuration();
}
