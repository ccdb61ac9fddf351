/*
 * Starts a cloud payment by reading its settings from the bean's JSON data into shared companion
 * fields, then builds a signed create-order POST request and returns it as an Observable. startPay
 * writes those fields before handing off to the base class, and gatherCreateOrderInfo,
 * getCustomPayInfo and the OkHttp interceptor read them later, so startPay has to run first. The
 * executor adds itself as an interceptor on the client it configures. For requests whose URL
 * contains the create-order URL, the interceptor adds headers taken from the extra_headers JSON
 * and sets or removes the auto-test header.
 */
package com.torvinor.module.pay.platform.impl.pay

import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.api.PayBean
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.Tools
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.ICall
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import com.landaren.sdk.payplatform.caller.CustomPayInfo
import com.landaren.sdk.payplatform.enum_.PayFromType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import rx.Observable

class CloudPayExecutor : AbstractPayExecutor(PayFromType.CLOUD.value), Interceptor {
    override fun startPay(bean: PayBean, callback: IInvokeCallback) {
        // Every value is read with an opt call, so a missing key gives an empty string (or 0 for
        // client_type) instead of throwing. parserDataToJson also returns an empty object for
        // null, empty or malformed data.
        checkOrderUrl = parserDataToJson(bean.data).optString("check_order_url")
        createOrderUrl = parserDataToJson(bean.data).optString("create_order_url")
        region = parserDataToJson(bean.data).optString("region")
        game = parserDataToJson(bean.data).optString("game")
        clientType = parserDataToJson(bean.data).optInt("client_type")
        extraHeads = parserDataToJson(bean.data).optString("extra_headers")
        appKey = parserDataToJson(bean.data).optString("app_key")

        LogUtils.w("CloudPayExecutor startPay: $region $checkOrderUrl $createOrderUrl $game $clientType $extraHeads $extraHeads")

        // The fields are assigned before this call, so anything the base class does next sees the
        // values from this bean.
        super.startPay(bean, callback)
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
        good_plat: String?,
        biz_meta: String?
    ): Observable<CreateOrderV2Entity> {
        val url = createOrderUrl
        // This gives an eight-digit day key, which is matched against the top-level keys of the
        // stored tips JSON.
        val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val dateStr = format.format(Date(System.currentTimeMillis()))
        val noticeTip =
            PreferenceTools.getString(MDKConfig.getInstance().activity, "mihoyo_pay_limit_tips_key")
        var doNotNoticeAgain = false

        // The stored tips map day keys to arrays of uids. If today's array holds the current uid,
        // doNotNoticeAgain becomes true. When there is no entry for today, getJSONArray throws
        // JSONException, which is caught here and leaves the flag false.
        if (!TextUtils.isEmpty(noticeTip)) {
            try {
                val tipArr = JSONObject(noticeTip).getJSONArray(dateStr)
                for (value in 0 until tipArr.length()) {

                    if (tipArr[value] == MDKAccountManager.getCurrentAccount()?.uid) {
                        doNotNoticeAgain = true
                    }
                }
            } catch (e: JSONException) {
                ComboLog.w("startCreateOrder JSONException", e)
            }
        }

        val currentAccount: Account? = MDKAccountManager.getCurrentAccount()

        // token相关
        val who = hashMapOf(
            "account" to currentAccount?.uid,
            "token" to currentAccount?.token
        )

        // When no account is logged in, account, uid and token are all null.
        val order = hashMapOf<String, Any?>(
            "account" to currentAccount?.uid,
            "pay_plat" to "payment-cn",
            "country" to "CHN",
            "currency" to currency,
            "amount" to amount,
            "game" to game,
            "region" to region,
            "uid" to currentAccount?.uid,
            "goods_title" to goodsTitle,
            "goods_extra" to goodsExtra,
            "goods_id" to goodsId,
            "client_type" to clientType,
            "device" to MDKConfig.getInstance().gameConfig.deviceId,
            "note" to (note ?: ""),
            "channel_id" to 1,
            "delivery_url" to (deliveryUrl ?: ""),
            "goods_num" to 1
        )
        // price_tier is added only when it is non-empty, so a blank tier leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(priceTier)) {
            order["price_tier"] = priceTier
        }

        val paramsMap = hashMapOf<String, Any>(
            "who" to who,
            "order" to order
        )

        // The signature is computed from the order map as it is at this point, together with
        // appKey. It is stored at the top level next to who and order, not inside order.
        val sign = Tools.sign(order, appKey)
        paramsMap["sign"] = sign
        paramsMap["do_not_notice_again"] = doNotNoticeAgain
        if (!good_plat.isNullOrEmpty()) {
            order["goods_plat"] = good_plat
        }
        if (!biz_meta.isNullOrEmpty()) {
            order["biz_meta"] = biz_meta
        }
        // the "who" entry carries the account token and is kept out of the log
        LogUtils.w("pay params: ${paramsMap.filterKeys { it != "who" }}")
        val call: ICall<CreateOrderV2Entity> =
            ComboNetClient.default()
                .requestUrl(url)
                .withRequestConfig { builder: OkHttpRequestBuilder ->
                    builder.post(paramsMap)
                        .headers(
                            "Content-Type" to "application/json",
                            "Accept" to "application/json",
                            "skip_report_request" to "true"
                        )
                }
                .withClientConfig { builder: OkHttpClient.Builder ->
                    if (!builder.interceptors().contains(this)) {
                        builder.addInterceptor(this)
                        requestInterceptorAdded = true
                    }
                    builder
                }
                .newCall(CreateOrderV2Entity::class.java)

        return RxJavaObservableAdapter.adapt(call)
    }

    override fun getCustomPayInfo(): CustomPayInfo {
        // After startPay, clientType always holds an Int from optInt. The SDKInfo fallback
        // therefore applies only if startPay has not run yet.
        return CustomPayInfo(
            PayFromType.CLOUD.value,
            game,
            region,
            (if (clientType != null) clientType else SDKInfo.clientType).toString()
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Other requests pass through unchanged. Until startPay sets createOrderUrl it is empty,
        // and contains("") matches every URL.
        if (chain.request().url().toString().contains(createOrderUrl)) {
            val builder = chain.request().newBuilder()
            try {
                // Each key in extra_headers becomes a header set to the value's toString. For
                // example, {"x-a":1} yields x-a: 1, replacing any existing x-a header. A parse
                // error is caught, so the request still goes ahead without any of these headers.
                if (extraHeads.length > 0) {
                    val jsonObject = JSONObject(extraHeads)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key: String = keys.next()
                        val value = jsonObject.opt(key)
                        if (value != null) {
                            builder.header(key, value.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The header is removed when auto-test is off, so a value set earlier never goes out
            // with the request.
            if (ComboNetClient.enableUiAutoTest) {
                builder.header("x-rpc-auto_test", "true")
            } else {
                builder.removeHeader("x-rpc-auto_test")
            }
            return chain.proceed(builder.build())
        }
        return chain.proceed(chain.request())
    }

    /**
     * Returns a fresh empty JSONObject when the content is empty or does not parse, which lets
     * callers use opt lookups without null checks.
     */
    private fun parserDataToJson(content: String?): JSONObject {
        if (!TextUtils.isEmpty(content)) {
            try {
                return JSONObject(content!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return JSONObject()
    }


    /**
     * These fields are shared by every instance. Each startPay overwrites them for all executors,
     * and the interceptor reads whatever values were set last.
     */
    companion object {
        var createOrderUrl = ""
        var checkOrderUrl = ""
        var region = ""
        var game = ""
        var extraHeads = ""
        var appKey = ""
        var clientType: Int? = null
        var requestInterceptorAdded = false
    }
}
