/*
 * Builds and sends the create-order request for payments started from the game entry.
 * gatherCreateOrderInfo first reads a stored JSON of per-day account lists to see whether the
 * current account is listed for today. It then fills a "who" map with the account's uid and token
 * and an "order" map with goods, game and device fields. Finally it signs the order with the app
 * key, posts both maps as one body and returns the parsed CreateOrderV2Entity as an Observable.
 */
package com.torvinor.module.pay.platform.impl.pay

import android.text.TextUtils

import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.Tools
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import com.landaren.sdk.payplatform.enum_.PayFromType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import rx.Observable

/**
 * Game Pay Executor接口默认实现，会传递发起支付的入口类型
 *
 * @Path Game To PayPlat
 */
class GamePayExecutor : AbstractPayExecutor(PayFromType.GAME.value) {

    override fun gatherCreateOrderInfo(
        currency: String?, amount: Int?, goodsId: String?, goodsTitle: String?,
        goodsExtra: String?, deliveryUrl: String?, priceTier: String?, note: String?,
        goodsPlat: String?, bizMeta: String?
    ): Observable<CreateOrderV2Entity> {

        ComboLog.d("gatherCreateOrderInfo")

        // Day key as four-digit year, two-digit month and two-digit day; the stored JSON below is
        // looked up by this exact string.
        val today =
            SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(System.currentTimeMillis()))

        // Expected to hold a JSON object that maps day keys to arrays of account uids; an empty or
        // missing value skips the lookup and leaves the flag false.
        var payLimitTipsKey = PreferenceTools.getString(MDKConfig.getInstance().activity, "mihoyo_pay_limit_tips_key")
        var payLimitTipAccount = false
        if (!TextUtils.isEmpty(payLimitTipsKey)) {
            try {
                // If today's key is absent or the text is not valid JSON, a JSONException is
                // thrown and caught below, so the flag stays false.
                val accountJsonArray = JSONObject(payLimitTipsKey).getJSONArray(today)
                for (i in 0 until accountJsonArray.length()) {
                    val uid = accountJsonArray.get(i)
                    // Each entry is compared by equality with the current uid, and the loop does
                    // not stop at a match; for example, today's array ["7","9"] with current uid
                    // "9" sets the flag true.
                    if (uid == MDKAccountManager.getCurrentAccount()?.uid) {
                        payLimitTipAccount = true
                    }
                }
            } catch (e: JSONException) {
                ComboLog.w("startCreateOrder JSONException", e)
            }
        }

        val who = hashMapOf<String, Any?>()
        val order = hashMapOf<String, Any?>()

        val currentAccount = MDKAccountManager.getCurrentAccount()
        who["account"] = currentAccount?.uid
        who["token"] = currentAccount?.token

        order["account"] = currentAccount?.uid
        order["pay_plat"] = "payment-cn"
        order["country"] = "CHN"
        order["currency"] = currency
        order["amount"] = amount
        order["game"] = MDKConfig.getInstance().gameConfig.gameKey
        order["region"] = MDKConfig.getInstance().gameConfig.region
        order["uid"] = MDKConfig.getInstance().gameConfig.roleId
        order["goods_title"] = goodsTitle
        order["goods_extra"] = goodsExtra
        order["goods_id"] = goodsId
        order["client_type"] = SDKInfo.getClientType()
        order["device"] = MDKConfig.getInstance().gameConfig.deviceId
        order["note"] = note
        order["channel_id"] = 1

        order["delivery_url"] = deliveryUrl

        // price_tier is sent only when non-empty; otherwise the key is left out of the order
        // rather than sent as null.
        if (!TextUtils.isEmpty(priceTier)) {
            order["price_tier"] = priceTier
        }

        val baseParam = hashMapOf<String, Any>()
        baseParam["who"] = who
        baseParam["order"] = order
        // The signature is computed over the order map as it stands at this point, using the
        // game's app key.
        baseParam["sign"] = Tools.sign(order, MDKConfig.getInstance().gameConfig.appKey)
        // Tells the server whether the current account appeared in today's list read above.
        baseParam["do_not_notice_again"] = payLimitTipAccount

        // These fields go into the same order map object already held by baseParam, so they still
        // appear in the posted body.
        if (!goodsPlat.isNullOrEmpty()) {
            order["goods_plat"] = goodsPlat
        }

        if (!bizMeta.isNullOrEmpty()) {
            order["biz_meta"] = bizMeta
        }

        // The target comes from the "createOrder" URL id; the body is posted as JSON with a header
        // asking that this request be skipped in request reporting.
        val request = ComboNetClient.default().requestWithUrlId("createOrder")
            .withRequestConfig {
                it.post(baseParam).headers(
                    "Content-Type" to "application/json",
                    "Accept" to "application/json",
                    "skip_report_request" to "true"
                )
            }
            .newCall<CreateOrderV2Entity>(CreateOrderV2Entity::class.java)

        // Adapts the call into an rx Observable that the caller subscribes to for the result.
        return RxJavaObservableAdapter.adapt(request)
    }
}
