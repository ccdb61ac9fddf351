/*
 * Creates and checks payment orders for the cloud sub-channel, on top of AbstractPayExecutor. The
 * create entry point sets a new pay life-cycle id and amount on PayPlatformHandler and reports the
 * start. It rejects the call when the activity is empty or the account mismatches, then runs
 * checkState and checkRealName before it checks the product name. cloudSubChannelCreateOrderInfo
 * builds the signed request as an Observable, and startCreateOrderRequest runs it; on success the
 * loading view closes, the caller is told, and an order is reported to attribution when one is
 * available. Order checks post the order number with account and game data and pass the result to
 * two callbacks.
 */
package com.torvinor.module.pay.platform.impl.pay

import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.PayPlatformHandler
import com.torvinor.module.pay.platform.PayPlatformTracker
import com.torvinor.module.pay.platform.api.PayBean
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.torvinor.module.platform.AccountMismatchChecker
import com.torvinor.module.platform.data.SDKData
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.Tools
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 云支付二级渠道
 */
class CloudSubChannelPayExecutor : AbstractPayExecutor("pay_for_cloud_sub_channel") {

    /**
     *  组装创建订单信息
     */
    private fun cloudSubChannelCreateOrderInfo(
        subChannelType: String,
        mihoyoOpenId: String,
        specialInfo: String,
        payBean: PayBean
    ): Observable<CreateOrderV2Entity> {
        // 判断当前账号今日是否已选择不再提示
        val sf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        // Today's day key in yyyyMMdd form; it picks out the list of accounts that chose not to be
        // prompted again today.
        val date = Date(System.currentTimeMillis())
        val currDate = sf.format(date)
        // The stored value is read as a JSON object keyed by day, each key holding an array of
        // account uids.
        val limitTips = PreferenceTools.getString(
            MDKConfig.getInstance().activity, "mihoyo_pay_limit_tips_key"
        )
        // This is true only when the stored string is non-empty, has an array under today's key,
        // and one element equals the current uid. A missing day key makes getJSONArray throw
        // JSONException, which falls back to false, as does any malformed string.
        val isNotDisplayPrompt = !TextUtils.isEmpty(limitTips) && try {
            val jsonObject = JSONObject(limitTips)
            val jsonArray = jsonObject.getJSONArray(currDate)
            var state = false
            // The loop doesn't stop at the first match; state only ever changes from false to
            // true, so the result is the same.
            for (i in 0 until jsonArray.length()) {
                if (jsonArray.get(i) == MDKAccountManager.getCurrentAccount()?.uid) {
                    state = true
                }
            }
            state
        } catch (e: JSONException) {
            ComboLog.w("startCreateOrder JSONException", e)
            false
        }
        // who carries the uid and token of the current account; both are null when no account is
        // logged in.
        val currentAccount = MDKAccountManager.getCurrentAccount()
        val who = hashMapOf("account" to currentAccount?.uid,
            "token" to currentAccount?.token)
        // This map is the order itself and is what Tools.sign signs. The country and channel_id
        // values are fixed here.
        val payParams = hashMapOf<String, Any?>("account" to currentAccount?.uid,
            "pay_plat" to subChannelType,
            "country" to "CHN",
            "currency" to payBean.currency,
            "amount" to payBean.amount,
            "game" to MDKConfig.getInstance().gameConfig.gameKey,
            "region" to MDKConfig.getInstance().gameConfig.region,
            "uid" to MDKConfig.getInstance().gameConfig.roleId,
            "goods_title" to payBean.productName,
            "goods_extra" to payBean.productDesc,
            "goods_id" to payBean.gameProductId,
            "client_type" to SDKInfo.clientType,
            "device" to SDKInfo.deviceId(),
            "note" to payBean.expend,
            "channel_id" to 1,
            "delivery_url" to payBean.notifyUrl
        ).apply {
            // TextUtils.isEmpty also treats null as empty, so the non-null assertion below holds
            // whenever this branch runs.
            if (!TextUtils.isEmpty(payBean.priceTier)){
                put("price_tier",payBean.priceTier!!)
            }
        }
        // The sign is computed over payParams as it stands at this point, using the game's appKey.
        val params =
            hashMapOf<String, Any>(
                "open_id" to mihoyoOpenId,
                "special_info" to specialInfo,
                "who" to who,
                "order" to payParams,
                "sign" to Tools.sign(
                    payParams,
                    MDKConfig.getInstance().gameConfig.appKey
                )
            )
        // This flag sits at the top level of the body, outside the order map, so the sign call
        // above does not cover it.
        params["do_not_notice_again"] = isNotDisplayPrompt
        // goods_plat and biz_meta go into the same map that params holds under "order", so they
        // are sent. They are added after Tools.sign has run, so moving them above the sign call
        // would change what gets signed.
        if(!payBean.goodsPlat.isNullOrEmpty()){
            payParams.put("goods_plat",payBean.goodsPlat!!)
        }
        if(!payBean.bizMeta.isNullOrEmpty()){
            payParams.put("biz_meta",payBean.bizMeta!!)
        }

        // The request is a JSON POST to the "createOrder" URL id, with a header that skips request
        // reporting. The reply is parsed into CreateOrderV2Entity and wrapped as an Observable for
        // startCreateOrderRequest.
        return RxJavaObservableAdapter.adapt(
            ComboNetClient.default().requestWithUrlId("createOrder").
            withRequestConfig {
                return@withRequestConfig it.post(params)
                    .headers(
                        "Content-Type" to "application/json",
                        "Accept" to "application/json",
                        "skip_report_request" to "true"
                    )
            }.newCall(CreateOrderV2Entity::class.java)
        )
    }

    /**
     *  查询订单结果
     */
    override fun cloudSubChannelCheckOrder(
        orderId: String,
        checkOrderSuccess: (PayCheckOrderEntity?) -> Unit,
        checkOrderFailed: (Int, String) -> Unit
    ) {

        // The order check sends the order number with the same who block and the game key, role id
        // and region.
        val currentAccount = MDKAccountManager.getCurrentAccount()
        val who = hashMapOf(
            "account" to currentAccount?.uid,
            "token" to currentAccount?.token
        )
        val params = hashMapOf<String, Any>(
            "order_no" to orderId,
            "who" to who,
            "game" to MDKConfig.getInstance().gameConfig.gameKey,
            "uid" to MDKConfig.getInstance().gameConfig.roleId,
            "region" to MDKConfig.getInstance().gameConfig.region
        )

        // The request is enqueued asynchronously, so the callbacks run later, not before this
        // method returns.
        ComboNetClient.default().requestWithUrlId("payCheckOrder").withRequestConfig {
                it.post(params).headers(
                    "Content-Type" to "application/json",
                    "Accept" to "application/json"
                )
            }.enqueue(object : ComboResponseCallback<PayCheckOrderEntity>() {
                override fun onSuccess(entity: PayCheckOrderEntity?) {
                    checkOrderSuccess.invoke(entity)
                }

                override fun onFailure(errorCode: Int, throwable: Throwable) {
                    // A throwable with no message is passed on as an empty string, so
                    // checkOrderFailed never gets null.
                    val errorMsg = throwable.message
                    checkOrderFailed.invoke(errorCode, errorMsg ?: "")
                }
            })

    }

    override fun gatherCreateOrderInfo(
            currency: String?, amount: Int?, productName: String?, productDesc: String?, notifyUrl: String?,
            expend: String?, gameProductId: String?, priceTier: String?, goodsPlat: String?, bizMeta: String?
    ): Observable<CreateOrderV2Entity>? {
        // Returns null; this executor builds its order request through
        // cloudSubChannelCreateOrderInfo instead.
        return null
    }

    /**
     *  创建订单入口
     */
    override fun cloudSubChannelCreateOrder(
            subChannelType: String,
            mihoyoOpenId: String,
            specialInfo: String,
            payBean: PayBean,
            callback: IInvokeCallback,
            createOrderSuccess: (CreateOrderV2Entity?) -> Unit,
            createOrderFailed: (Int, String?) -> Unit,
            createOrderCancel: (String?) -> Unit
    ) {
        // A fresh id of device id plus a random UUID is set before any check, so even a rejected
        // call gets a new life-cycle id.
        PayPlatformHandler.currentPayLifeCycleId = "${SDKInfo.deviceId()}_${UUID.randomUUID()}"
        // A null amount is stored as 0.
        PayPlatformHandler.currentPayAmount = payBean.amount ?: 0
        PayPlatformTracker.reportEvent("game_sdk", payFrom = PayPlatformHandler.CLOUD_SUB_CHANNEL_PAY)
        // Every early rejection returns code -107; only the message and the localized string
        // differ.
        if (MDKTools.isActivityEmpty()) {
            return callback.callback(
                    -107,
                    "mdk pay failed cause: please init firest.",
                    MDKTools.getString("pay_failed_illegal_params")
            )
        }
        if (AccountMismatchChecker.isMismatch(MDKConfig.getInstance().activity)) {
            return callback.callback(
                    -107,
                    "mdk pay failed cause: account id mismatch.",
                    MDKTools.getString("pay_failed_invalid_account")
            )
        }
        // The order is only validated and requested inside the lambdas passed through checkState
        // and then checkRealName.
        checkState(callback) {
            checkRealName(callback) {
                //参数校验，防止参数为空
                val errorParam: String? = checkPayParams(payBean.productName)
                if (!TextUtils.isEmpty(errorParam)) {
                    return@checkRealName callback.callback(
                            -107,
                            "mdk pay failed cause: 支付参数为空，请检查，空参数名为：$errorParam",
                            MDKTools.getString("pay_failed_illegal_params")
                    )
                }
                // 上报支付请求
                MDKKibanaReport.payModuleKibanaReport("pay_create_order", mapOf(
                    "msg" to "start create order",
                    "currency" to payBean.currency,
                    "productName" to payBean.productName,
                    "productDesc" to payBean.productDesc,
                    "notifyUrl" to payBean.notifyUrl,
                    "expend" to payBean.expend,
                    "bizMeta" to payBean.bizMeta,
                    "pay_from_type" to subChannelType
                ), 0, true)
                // Building the Observable here sets up the request; startCreateOrderRequest below
                // is what runs it.
                val observeCreateOrder: Observable<CreateOrderV2Entity>? =
                    cloudSubChannelCreateOrderInfo(subChannelType, mihoyoOpenId, specialInfo, payBean)


                // The success lambda is supplied here, while createOrderFailed and
                // createOrderCancel are passed on unchanged.
                startCreateOrderRequest(
                    observeCreateOrder,
                    {
                        // The loading view is closed before the caller's success callback runs.
                        PayPlatformHandler.closeLoading()
                        createOrderSuccess.invoke(it)
                        val attribution = ComboInternal.attributionInternal()
                        if (attribution != null) {
                            // A missing openId is sent to attribution as an empty string rather
                            // than null.
                            var aId = SDKData.instance.userData?.openId
                            if(aId == null){
                                aId = ""
                            }
                            // The amount is put into a string template, so a null entity sends the
                            // text "null", and an amount of 600 sends "600". currencyType is
                            // always "CNY" here, whatever currency payBean carried.
                            val pyeventdata = mapOf("aid" to aId,
                                    "uid" to SDKData.instance.gameData.roleId,
                                    "currencyAmount" to "${it?.amount}",
                                    "currencyType" to "CNY",
                                    "productID" to(payBean.gameProductId ?: ""),
                                    "transactionId" to (it?.orderNo ?: "")
                                 )
                            attribution.reportOrder(pyeventdata)
                        }
                    },
                    createOrderFailed,
                    createOrderCancel
                )
            }
        }
    }
}
