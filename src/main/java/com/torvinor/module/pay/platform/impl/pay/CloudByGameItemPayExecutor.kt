/*
 * Builds and sends the create-order request for cloud game item purchases, and configures the
 * payment cashier for the same pay type. startPay stores the role id and region in fields and
 * rejects the payment if either is missing. It then starts the A/B test request and hands off to
 * the base executor. initCashierConfig and gatherCreateOrderInfo both read those stored fields.
 * gatherCreateOrderInfo checks a stored daily reminder opt-out, builds a signed "who"/"order" body
 * and returns the createOrder call adapted to an RxJava Observable.
 */
package com.torvinor.module.pay.platform.impl.pay

import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.PayPlatformHandler
import com.torvinor.module.pay.platform.api.PayBean
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.Tools
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import com.landaren.sdk.payplatform.Lasion
import com.landaren.sdk.payplatform.enum_.PayFromType
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes the CLOUD_BUY_GAME_ITEM pay type value to the base executor, and looks up the same value
 * again wherever a processor or A/B test is needed.
 */
class CloudByGameItemPayExecutor : AbstractPayExecutor(PayFromType.CLOUD_BUY_GAME_ITEM.value) {

    /**
     * Each cashier flag comes from a separate lookup of the same CLOUD_BUY_GAME_ITEM processor.
     */
    override fun initCashierConfig() {
        PayPlatformHandler.run {
            Lasion.configCashier(
                abTestCashierId = getAbstractPayProcessor(PayFromType.CLOUD_BUY_GAME_ITEM.value).abTestCashierId(),
                blockH5Cashier = getAbstractPayProcessor(PayFromType.CLOUD_BUY_GAME_ITEM.value).blockH5Cashier(),
                limitInt = getAbstractPayProcessor(PayFromType.CLOUD_BUY_GAME_ITEM.value).limitInt(),
                abTestFoldOther = getAbstractPayProcessor(PayFromType.CLOUD_BUY_GAME_ITEM.value).abTestFoldOther(),
                abTestDisableUserMarketing = getAbstractPayProcessor(PayFromType.CLOUD_BUY_GAME_ITEM.value).abTestDisableUserMarketing(),
                abTestEnablePreload = getAbstractPayProcessor(PayFromType.CLOUD_BUY_GAME_ITEM.value).abTestEnablePreload()
            )
        }

        // Any missing account value, including a roleId that startPay has not stored yet, is sent
        // as an empty string.
        Lasion.setUserInfo(
            roleId ?: "",
            MHYCombo.accountModule()?.accountId ?: "",
            MHYCombo.accountModule()?.accountType ?: "",
            SDKInfo.channelId.toString(),
            MDKAccountManager.getCurrentAccount()?.token ?: "")
    }

    /**
     * These fields are written only by startPay and read later by initCashierConfig and
     * gatherCreateOrderInfo, so they hold the values from the most recent startPay call.
     */
    private var roleId: String? = null
    private var region: String? = null

    override fun startPay(data: PayBean, callback: IInvokeCallback) {
        roleId = data.roleId
        region = data.region
        // A null or empty value in either field ends the payment with code -107. In that case
        // neither the A/B test request nor super.startPay runs.
        if (roleId.isNullOrEmpty() || region.isNullOrEmpty()) {
            val msg = MDKTools.getString("pay_failed_uid_or_region_not_found")
            val errorMsg =  "区服参数为空，请检查"
            callback.callback(-107, "mdk pay failed cause: $errorMsg", msg)
            return
        }
        PayPlatformHandler.startABTestRequest(PayFromType.CLOUD_BUY_GAME_ITEM.value)
        super.startPay(data, callback)
    }

    override fun gatherCreateOrderInfo(
        currency: String?,
        amount: Int?,
        goodsId: String?,
        goodsTitle: String?,
        goodsExtra: String?,
        deliveryUrl: String?,
        priceTier: String?,
        note: String?,
        goodsPlat: String?,
        bizMeta: String?,
    ): Observable<CreateOrderV2Entity> {
        ComboLog.d("gatherCreateOrderInfo")
        // The day key has eight digits, year then month then day, and it indexes the per-day
        // entries in the saved reminder preference.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val currentDate = dateFormat.format(Date(System.currentTimeMillis()))
        //判断当前用户是否已勾选当日不再提醒
        val payLimitTips =
            PreferenceTools.getString(MDKConfig.getInstance().activity, "mihoyo_pay_limit_tips_key")
        // The flag stays false when the preference is empty, when there is no array under today's
        // key (getJSONArray throws JSONException, which is caught below), or when no element
        // matches the current uid.
        var doNotNoticeAgain = false
        if (!TextUtils.isEmpty(payLimitTips)) {
            try {
                val jsonObject = JSONObject(payLimitTips)
                val jsonArray = jsonObject.getJSONArray(currentDate)
                for (i in 0 until jsonArray.length()) {
                    // The loop has no break, so it checks every element, and a single matching
                    // element is enough to set the flag.
                    if (jsonArray[i] == MDKAccountManager.getCurrentAccount()?.uid) {
                        doNotNoticeAgain = true
                    }
                }
            } catch (e: JSONException) {
                ComboLog.w("startCreateOrder JSONException", e)
            }
        }
        val currentAccount = MDKAccountManager.getCurrentAccount()
        val who: MutableMap<String?, String?> =
            hashMapOf(
                "account" to currentAccount?.uid,
                "token" to currentAccount?.token
            )
        // pay_plat, country and channel_id are fixed for this executor. Null note and delivery URL
        // are replaced with empty strings.
        val order: MutableMap<String?, Any?> = hashMapOf(
            "account" to currentAccount?.uid,
            "pay_plat" to "payment-cn",
            "country" to "CHN",
            "currency" to currency,
            "amount" to amount,
            "game" to MDKConfig.getInstance().gameConfig.gameKey,
            "region" to region,
            "uid" to roleId,
            "goods_title" to goodsTitle,
            "goods_extra" to goodsExtra,
            "goods_id" to goodsId,
            "client_type" to SDKInfo.getClientType(),
            "device" to MDKConfig.getInstance().gameConfig.deviceId,
            "note" to (note ?: ""),
            "channel_id" to 1,
            "delivery_url" to (deliveryUrl ?: ""),
        )
        // price_tier is added to the order only when it is non-empty.
        if (!TextUtils.isEmpty(priceTier)) {
            order["price_tier"] = priceTier
        }
        val body: HashMap<String, Any?> = hashMapOf("who" to who, "order" to order)
        // The signature is computed with the game's appKey over the order map as it stands at this
        // point. The who map is not part of the signed data.
        val sign = Tools.sign(
            order,
            MDKConfig.getInstance().gameConfig.appKey
        )
        // special_info, sign and do_not_notice_again sit at the top level of the body, next to who
        // and order, not inside order.
        body["special_info"] = "clgm"
        body["sign"] = sign
        body["do_not_notice_again"] = doNotNoticeAgain
        if (!goodsPlat.isNullOrEmpty()) {
            order["goods_plat"] = goodsPlat
        }
        if (!bizMeta.isNullOrEmpty()) {
            order["biz_meta"] = bizMeta
        }

        // The request uses the URL registered under "createOrder" and posts the body as JSON. The
        // response is parsed as CreateOrderV2Entity and the call is returned wrapped as an
        // Observable.
        val call = ComboNetClient.default().requestWithUrlId("createOrder")
            .withRequestConfig {
                it.post(body).headers(
                    "Content-Type" to "application/json",
                    "Accept" to "application/json",
                    "skip_report_request" to "true"
                )
            }.newCall(CreateOrderV2Entity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }
}
