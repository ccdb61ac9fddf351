/*
 * Builds the request bodies for the pay API. Both checkOrder and createOrder pair a "who" map (the
 * current account's uid and token) with game, region and role settings from MDKConfig. Each then
 * passes the finished map through HttpCompleteUtils.completeNotSign to the matching AccountService
 * call and returns that Observable unchanged. Only createOrder adds a signature of its own, made
 * by Tools.sign from the order map and the game's app key. It also adds a do_not_notice_again flag
 * read from a JSON entry in preferences.
 */
package com.landaRen.sdk.platform.module.pay

import android.text.TextUtils
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.CreateOrderEntity
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.Tools
import com.landaren.combo.info.SDKInfo
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PayModel : ApiContract.Pay {

    /**
     * With no current account, uid and token are sent as null values inside who rather than
     * failing. The order number is also passed through when it is null.
     */
    override fun checkOrder(orderNo: String?): Observable<PayCheckOrderEntity> {
        val account = MDKAccountManager.getCurrentAccount()
        val who = hashMapOf<String, String?>(
            "account" to account?.uid,
            "token" to account?.token
        )

        val requestData = hashMapOf(
            "order_no" to orderNo,
            "who" to who,
            "game" to MDKConfig.getInstance().gameConfig.gameKey,
            "uid" to MDKConfig.getInstance().gameConfig.roleId,
            "region" to MDKConfig.getInstance().gameConfig.region
        )
        return AccountService.checkOrder(
            HttpCompleteUtils.completeNotSign(requestData.toMap())
        )
    }

    override fun createOrder(
        deviceName: String?,
        country: String?,
        diversionPayWays: String?,
        payPlat: String?,
        payCenterPayType: String?,
        currency: String?,
        amount: Int,
        goodsId: String?,
        goodsTitle: String?,
        goodsExtra: String?,
        deliveryUrl: String?,
        priceTier: String?,
        note: String?,
        goodsPlat: String?,
        bizMeta: String?
    ): Observable<CreateOrderEntity> {
        val account = MDKAccountManager.getCurrentAccount()
        val who = hashMapOf<String, String?>(
            "account" to account?.uid,
            "token" to account?.token
        )

        // The order fields form a separate map nested under "order". This map, not the outer
        // request, is what Tools.sign receives below.
        val orderMap = hashMapOf<String, Any?>(
            "account" to account?.uid,
            "pay_plat" to payPlat,
            "pay_type" to payCenterPayType,
            "country" to country,
            "currency" to currency,
            "amount" to amount,
            "game" to MDKConfig.getInstance().gameConfig.gameKey,
            "region" to MDKConfig.getInstance().gameConfig.region,
            "uid" to MDKConfig.getInstance().gameConfig.roleId,
            "goods_title" to goodsTitle,
            "goods_extra" to goodsExtra,
            "goods_id" to goodsId,
            "client_type" to SDKInfo.getClientType(),
            "device" to deviceName,
            "note" to note,
            "channel_id" to 1,
            "delivery_url" to deliveryUrl
        )
        // price_tier is added only when it is non-empty, so a missing tier leaves the key out of
        // both the order and its signature.
        if (!TextUtils.isEmpty(priceTier)) {
            orderMap["price_tier"] = priceTier
        }
        val requestData = hashMapOf<String, Any?>(
            "who" to who,
            "order" to orderMap
        )
        // The signature is taken from orderMap as it stands at this point. goods_plat and biz_meta
        // are put into the same map object afterwards, so they still travel under "order" but were
        // not in the map when it was signed.
        requestData["sign"] = Tools.sign(orderMap,MDKConfig.getInstance().gameConfig.appKey)

        if (goodsPlat != null && goodsPlat.isNotEmpty()) {
            orderMap["goods_plat"] = goodsPlat
        }
        if (bizMeta != null && bizMeta.isNotEmpty()) {
            orderMap["biz_meta"] = bizMeta
        }

        // The stored preference holds a JSON object keyed by yyyyMMdd day strings, each mapping to
        // an array of uids. Today's key is formatted with a fixed locale.
        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(System.currentTimeMillis()))
        val noNoticeList = PreferenceTools.getString(MDKConfig.getInstance().activity, "mihoyo_pay_limit_tips_key")
        var doNotNoticeAgain = false
        if (!TextUtils.isEmpty(noNoticeList)) {
            // If the stored object has no key for today, getJSONArray throws, and control goes to
            // the catch below instead of treating the day as an empty list.
            try {
                val json = JSONObject(noNoticeList)
                val jsonArray = json.getJSONArray(today)
                for (i in 0 until jsonArray.length()) {
                    // Each entry is compared by equals against the current uid string, so only
                    // string entries can match. One match for today is enough to set the flag.
                    if (jsonArray.get(i) == MDKAccountManager.getCurrentAccount()?.uid) {
                        doNotNoticeAgain = true
                    }
                }
            } catch (e: JSONException) {
                // missing or malformed stored tips leave the flag as it is
            }
        }

        // The flag goes at the top level of the request, outside the signed order map. It stays
        // false when no preference is stored.
        requestData["do_not_notice_again"] = doNotNoticeAgain

        return AccountService.createOrder(
            HttpCompleteUtils.completeNotSign(
                requestData.toMap()
            )
        )
    }
}
