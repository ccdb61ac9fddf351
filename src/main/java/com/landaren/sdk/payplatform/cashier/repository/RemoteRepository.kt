/*
 * Sends the cashier's payment requests (list payment platforms, get an order token, create an
 * order, check order state) and turns each reply into an onSuccess or onFailed call on the
 * caller's RemoteCallback. Every request starts from NetRequestComplete.completeHeader() and adds
 * CashierConfig.currentJWTToken and currentLifeCycle, URL-encoded as UTF-8, so those values are
 * read at call time and must already be set. Each call runs on the RxJava io scheduler and
 * delivers its result on the Android main thread. createOrder uses getPayMethod to decide whether
 * to add the WeChat app id, and several paths report progress or failure through EventTrack.
 */
package com.landaren.sdk.payplatform.cashier.repository

import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.entry.ChannelPromotion
import com.landaren.sdk.payplatform.cashier.entry.PayPlat
import com.landaren.sdk.payplatform.cashier.entry.PayPlatForToken
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCheckOrder
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCreateOrder
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryListPayPlat
import com.landaren.sdk.payplatform.cashier.entry.TokenMeta
import com.landaren.sdk.payplatform.cashier.entry.TokenResponse
import com.landaren.sdk.payplatform.constant.RemotePAYMethod
import com.landaren.sdk.payplatform.constant.RemotePayPlat
import com.landaren.sdk.payplatform.constant.RemotePayType
import com.landaren.sdk.payplatform.enum_.PayFromType
import com.landaren.sdk.payplatform.network.NetRequest
import com.landaren.sdk.payplatform.network.NetRequestComplete
import com.landaren.sdk.payplatform.network.RemoteResponse
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.CodecUtils
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import retrofit2.Response

/**
 * Holds no state of its own; everything it sends comes from CashierConfig, LasionConfig,
 * CallerInfo and the caller's arguments.
 */
object RemoteRepository {

    /**
     * Maps a (payPlat, payType) pair of server strings to a RemotePAYMethod by comparing against
     * the enum values; any pair not listed gives null. For example, the RemotePayType.WECHAT value
     * under RemotePayPlat.WECHAT gives WECHAT_WECHAT, but the same type under
     * RemotePayPlat.CBINAUMS gives UMS_WECHAT.
     */
    fun getPayMethod(payPlat: String?, payType: String?): RemotePAYMethod? {
        LasionLog.v("getPayMethod $payPlat | $payType")
        // The outer match is on the platform and the inner one on the type, so the same payType
        // string can resolve to different methods depending on its platform.
        return when (payPlat) {
            RemotePayPlat.ALIPAY.value -> when (payType) {
                RemotePayType.ALIPAY.value -> {
                    RemotePAYMethod.ALI_ALIPAY
                }
                RemotePayType.PCREDIT.value -> {
                    RemotePAYMethod.ALI_PCREDIT
                }
                else -> {
                    null
                }
            }
            RemotePayPlat.WECHAT.value -> when (payType) {
                RemotePayType.WECHAT.value -> {
                    RemotePAYMethod.WECHAT_WECHAT
                }
                else -> {
                    null
                }
            }
            // This platform accepts three types, each mapped to its own UMS_ method; every other
            // type falls through to null.
            RemotePayPlat.CBINAUMS.value -> when (payType) {
                RemotePayType.WECHAT.value -> {
                    RemotePAYMethod.UMS_WECHAT
                }
                RemotePayType.ALIPAY.value -> {
                    RemotePAYMethod.UMS_ALIPAY
                }
                RemotePayType.UNIONPAU.value -> {
                    RemotePAYMethod.UMS_UNIONPAY
                }
                else -> {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Asks the server for the state of the order stored in CashierConfig.currentOrderInfo. Every
     * failure path passes the same fixed message to onFailed and only the code differs: the server
     * retCode, 6000, or the network exception type.
     */
    fun checkOrderStates(checkAli: Boolean, netRequestCallback: RemoteCallback<RemoteEntryCheckOrder>) {
        val headerMap = NetRequestComplete.completeHeader()
        // URLEncoder.encode escapes the token and lifecycle id so they can be sent as header
        // values.
        headerMap["X-Rpc-Payment_Token"] = URLEncoder.encode(CashierConfig.currentJWTToken, "utf-8")
        headerMap["X-Rpc-Lifecycle_ID"] = URLEncoder.encode(CashierConfig.currentLifeCycle, "utf-8")
        val apiService = NetRequest.startRequest(RemoteSource::class.java)
        // The order id is read through a safe call, so it is sent as null when no order info is
        // stored.
        apiService.checkOrderStates(CashierConfig.currentOrderInfo?.orderId, headerMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RemoteResponse<RemoteEntryCheckOrder>> {
                override fun onSubscribe(d: Disposable) {
                }

                // Checks in three layers: the envelope's isSuccess, then whether data is present,
                // then the data's own success(). Only when all three pass does onSuccess run.
                override fun onNext(remoteResponse: RemoteResponse<RemoteEntryCheckOrder>) {
                    LasionLog.v("checkOrderStates onNext $remoteResponse")
                    val body = remoteResponse.data
                    // On an envelope failure the server's retCode is passed on, but the server
                    // message is replaced by the fixed text.
                    if (!remoteResponse.isSuccess) {
                        LasionLog.d("checkOrderStates server error")
                        netRequestCallback.onFailed(
                            remoteResponse.retCode,
                            "\u7f51\u7edc\u4e0d\u7ed9\u529b\u6682\u65f6\u65e0\u6cd5\u83b7\u6089\u60a8\u7684\u4ed8\u6b3e\u7ed3\u679c\uff0c\u5982\u679c\u60a8\u5df2\u4ed8\u6b3e\u6210\u529f\uff0c\u7a0d\u540e\u53ef\u4ee5\u67e5\u770b\u53d1\u8d27\u72b6\u6001\u3002"
                        )
                    } else {
                        // An envelope success with no data is reported with the fixed code 6000.
                        if (body == null) {
                            LasionLog.d("checkOrderStates success but data null")
                            netRequestCallback.onFailed(
                                6000,
                                "\u7f51\u7edc\u4e0d\u7ed9\u529b\u6682\u65f6\u65e0\u6cd5\u83b7\u6089\u60a8\u7684\u4ed8\u6b3e\u7ed3\u679c\uff0c\u5982\u679c\u60a8\u5df2\u4ed8\u6b3e\u6210\u529f\uff0c\u7a0d\u540e\u53ef\u4ee5\u67e5\u770b\u53d1\u8d27\u72b6\u6001\u3002"
                            )
                        } else {
                            // body.success() checks the order result itself, which can fail even
                            // when the envelope succeeded; that case also gets code 6000.
                            if (body.success()) {
                                LasionLog.d("checkOrderStates call back success")
                                netRequestCallback.onSuccess(body)
                            } else {
                                LasionLog.d("checkOrderStates success but result not success")
                                netRequestCallback.onFailed(
                                    6000,
                                    "\u7f51\u7edc\u4e0d\u7ed9\u529b\u6682\u65f6\u65e0\u6cd5\u83b7\u6089\u60a8\u7684\u4ed8\u6b3e\u7ed3\u679c\uff0c\u5982\u679c\u60a8\u5df2\u4ed8\u6b3e\u6210\u529f\uff0c\u7a0d\u540e\u53ef\u4ee5\u67e5\u770b\u53d1\u8d27\u72b6\u6001\u3002"
                                )
                            }
                        }
                    }
                }

                // Transport errors are turned into a code by NetRequest.getNetExceptionType.
                override fun onError(e: Throwable) {
                    LasionLog.d("onError,${e.message}")
                    netRequestCallback.onFailed(
                        NetRequest.getNetExceptionType(e),
                        "\u7f51\u7edc\u4e0d\u7ed9\u529b\u6682\u65f6\u65e0\u6cd5\u83b7\u6089\u60a8\u7684\u4ed8\u6b3e\u7ed3\u679c\uff0c\u5982\u679c\u60a8\u5df2\u4ed8\u6b3e\u6210\u529f\uff0c\u7a0d\u540e\u53ef\u4ee5\u67e5\u770b\u53d1\u8d27\u72b6\u6001\u3002"
                    )
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Creates an order for the chosen platform and type. The body is {"payment": payMap}, passed
     * through NetRequestComplete.completeBody. The declared exception comes from the charset-name
     * form of URLEncoder.encode.
     */
    @Throws(UnsupportedEncodingException::class)
    fun createOrder(
        payPlat: String?,
        payType: String?,
        marketId: String?,
        channelPromotion: ChannelPromotion?,
        netRequestCallback: RemoteCallback<RemoteEntryCreateOrder>
    ) {
        // The install state is sent as not_install_pay_app on every order, so the server knows
        // which payment apps are missing.
        val installStates = InstallStateUtils.weChatOrAliPayNotInstall()
        val payMap = hashMapOf<String, Any?>(
            "pay_plat" to payPlat,
            "pay_type" to payType,
            "not_install_pay_app" to installStates
        )
        // market_id is added only when non-null and non-empty; otherwise the key is left out
        // instead of being sent empty.
        if (!marketId.isNullOrEmpty()) {
            payMap["market_id"] = marketId
        }
        // channel_promotion is added only when a promotion object was passed.
        channelPromotion?.let {
            payMap["channel_promotion"] = it
        }
        // Only the WECHAT_WECHAT method gets wechat_app_id; UMS_WECHAT orders do not.
        if (getPayMethod(payPlat, payType) == RemotePAYMethod.WECHAT_WECHAT) {
            payMap["wechat_app_id"] = LasionConfig.weChatAppId
        }
        val parameter = hashMapOf(
            "payment" to payMap
        )
        val headerMap = NetRequestComplete.completeHeader()
        headerMap["X-Rpc-Payment_Token"] = URLEncoder.encode(CashierConfig.currentJWTToken, "utf-8")
        headerMap["X-Rpc-Lifecycle_ID"] = URLEncoder.encode(CashierConfig.currentLifeCycle, "utf-8")
        // Builds the pass-through header as an encoded key=value pair, giving cashier_type=app.
        headerMap["x-rpc-report_pass_through"] = URLEncoder.encode("cashier_type", "utf-8") +
            "=" + URLEncoder.encode("app", "utf-8")
        // The start event is reported before the request is sent, so it is recorded even when the
        // request later fails.
        EventTrack.reportCreateOrderStart()
        val apiService = NetRequest.startRequest(RemoteSource::class.java)
        // The Observer takes the Retrofit Response wrapper, so a non-2xx HTTP status reaches
        // onNext instead of onError and the x-trace-id header stays readable for failure reports.
        apiService.createPayPlatOrder(NetRequestComplete.completeBody(parameter), headerMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<RemoteResponse<RemoteEntryCreateOrder>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(
                    raw: Response<RemoteResponse<RemoteEntryCreateOrder>>
                ) {
                    LasionLog.v("createOrder onNext $raw")
                    // An HTTP-level failure is passed to the callback with the HTTP status code
                    // and reported with a null code plus the trace id.
                    if (!raw.isSuccessful) {
                        LasionLog.d("createOrder net error")
                        EventTrack.reportCreateFailed(
                            null,
                            raw.raw().headers()["x-trace-id"]
                        )
                        callback(raw.code())
                        return
                    }
                    // A successful HTTP reply with no parsed body fails with code 6000.
                    if (raw.body() == null) {
                        LasionLog.d("createOrder success but response null")
                        EventTrack.reportCreateFailed(
                            null,
                            raw.raw().headers()["x-trace-id"]
                        )
                        netRequestCallback.onFailed(
                            6000,
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                        )
                        return
                    }
                    val remoteResponse = raw.body()
                    remoteResponse?.let { response ->
                        val body = response.data
                        // Here the server's own retCode and message go to the callback, and the
                        // retCode is also sent to the failure report.
                        if (!response.isSuccess) {
                            LasionLog.d("createOrder server error")
                            netRequestCallback.onFailed(response.retCode, response.message)
                            EventTrack.reportCreateFailed(
                                response.retCode,
                                raw.raw().headers()["x-trace-id"]
                            )
                        } else {
                            // When data is missing, the HTTP status code is reported (not a server
                            // code) and the callback gets 6000.
                            if (body == null) {
                                LasionLog.d("getPayPlatList success but data null")
                                EventTrack.reportCreateFailed(
                                    raw.code(),
                                    raw.raw().headers()["x-trace-id"]
                                )
                                netRequestCallback.onFailed(
                                    6000,
                                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                                )
                            } else {
                                LasionLog.d("getPayPlatList call back success")
                                // The order number is stored in EventTrack before onSuccess runs.
                                EventTrack.setCurrentOrderNo(body.orderNo)
                                netRequestCallback.onSuccess(body)
                            }
                        }
                    }
                }

                // Used only for the non-2xx HTTP branch; it sends the status code with the fixed
                // network message.
                private fun callback(code: Int) {
                    netRequestCallback.onFailed(
                        code,
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                    )
                }

                // A transport error has no response, so the failure is reported with both code and
                // trace id null.
                override fun onError(e: Throwable) {
                    LasionLog.d("onError,${e.message}")
                    EventTrack.reportCreateFailed(null, null)
                    netRequestCallback.onFailed(
                        NetRequest.getNetExceptionType(e),
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                    )
                }

                override fun onComplete() {
                    LasionLog.d("onComplete")
                }
            })
    }

    /**
     * Fetches the payment platforms the cashier can offer, sending the install state as the first
     * query argument.
     */
    fun getPayPlatList(netRequestCallback: RemoteCallback<RemoteEntryListPayPlat>) {
        val installStates = InstallStateUtils.weChatOrAliPayNotInstall()
        val headerMap = NetRequestComplete.completeHeader()
        headerMap["X-Rpc-Payment_Token"] = URLEncoder.encode(CashierConfig.currentJWTToken, "utf-8")
        headerMap["X-Rpc-Lifecycle_ID"] = URLEncoder.encode(CashierConfig.currentLifeCycle, "utf-8")
        // Two encoded key=value pairs joined by ';'. When CashierConfig.blockH5Cashier is true the
        // value is request_cashier=app;ab_cashier_type=app, otherwise ab_cashier_type=h5.
        headerMap["x-rpc-report_pass_through"] =
            "${URLEncoder.encode("request_cashier", "utf-8")}=${URLEncoder.encode("app", "utf-8")};" +
            "${URLEncoder.encode("ab_cashier_type", "utf-8")}=${
                URLEncoder.encode(if (CashierConfig.blockH5Cashier) "app" else "h5", "utf-8")}"
        // The oaid header is added only when the combo interface exists and returns a non-empty
        // value, and it is sent without URL encoding.
        val oaidString = LasionConfig.comboInterface?.oaid
        if (!oaidString.isNullOrEmpty()) {
            headerMap["x-rpc-oaid"] = oaidString
        }
        // This call's Observer takes RemoteResponse directly, with no Response wrapper, so a
        // non-2xx HTTP status reaches onError as an exception instead of onNext.
        val apiService = NetRequest.startRequest(RemoteSource::class.java)
        // the remaining query flags keep their declared defaults
        apiService.getPayPlatList(installStates, headers = headerMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RemoteResponse<RemoteEntryListPayPlat>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(
                    remoteResponse: RemoteResponse<RemoteEntryListPayPlat>
                ) {
                    LasionLog.v("getPayPlatList onNext $remoteResponse")
                    val body = remoteResponse.data
                    // On a server error the retCode and message from the response go straight to
                    // the callback.
                    if (!remoteResponse.isSuccess) {
                        LasionLog.d("getPayPlatList server error")
                        netRequestCallback.onFailed(remoteResponse.retCode, remoteResponse.message)
                    } else {
                        // A missing data list uses code 7000, unlike the 6000 used by the other
                        // requests.
                        if (body == null) {
                            LasionLog.d("getPayPlatList success but data null")
                            netRequestCallback.onFailed(
                                7000,
                                "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                            )
                        } else {
                            LasionLog.d("getPayPlatList call back success")
                            netRequestCallback.onSuccess(body)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    LasionLog.d("onError,${e.message}")
                    netRequestCallback.onFailed(
                        NetRequest.getNetExceptionType(e),
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                    )
                }

                // By the RxJava contract onComplete does not run after onError, so the list-end
                // event is reported only when the stream completes normally.
                override fun onComplete() {
                    EventTrack.reportListPaymentEnd()
                }
            })
    }

    /**
     * Requests a token for the given payment platforms. It builds a TokenMeta, serializes it with
     * Gson, and sends it Base64-encoded under the "meta" key.
     */
    fun getQROrderToken(payPlats: List<PayPlat>, netRequestCallback: RemoteCallback<TokenResponse>) {
        val headerMap = NetRequestComplete.completeHeader()
        headerMap["X-Rpc-Payment_Token"] = URLEncoder.encode(CashierConfig.currentJWTToken, "utf-8")
        headerMap["X-Rpc-Lifecycle_ID"] = URLEncoder.encode(CashierConfig.currentLifeCycle, "utf-8")
        // Only payPlat and payType of each entry are kept; the list is sized up front to the input
        // count.
        val payPlatList = payPlats.mapTo(ArrayList(payPlats.size)) {
            PayPlatForToken(it.payPlat, it.payType)
        }
        val customGameBiz = LasionConfig.customGameBiz
        // For the CLOUD pay-from type the client type comes from customPayInfo; otherwise it is
        // CallerInfo.gameClientType as a string. A null result falls back to "2" below.
        val clientType = if (LasionConfig.customPayInfo?.payFromType == PayFromType.CLOUD.value) {
            LasionConfig.customPayInfo?.clientType
        } else {
            CallerInfo.gameClientType.toString()
        }
        // Arguments are positional, so their order must match the TokenMeta constructor. A
        // non-empty customGameBiz takes priority over LasionConfig.gameBiz.
        val tokenMate = TokenMeta(
            CashierConfig.cashierLang,
            CashierConfig.cashierType,
            payPlatList,
            clientType ?: "2",
            if (!customGameBiz.isNullOrEmpty()) customGameBiz else LasionConfig.gameBiz,
            "2.54.0",
            CashierConfig.cashierModelId,
            CashierConfig.currentLifeCycle,
            ""
        )
        // The JSON is turned into UTF-8 bytes and then Base64 before it goes into the body, so the
        // server receives the meta as a single encoded string.
        val metaJsonString = Gson().toJson(tokenMate)
        val parameter = hashMapOf(
            "meta" to CodecUtils.base64Encode(metaJsonString.toByteArray(Charsets.UTF_8))
        )
        val apiService = NetRequest.startRequest(RemoteSource::class.java)
        apiService.getOrderToken(NetRequestComplete.completeBody(parameter), headerMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<RemoteResponse<TokenResponse>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(
                    raw: Response<RemoteResponse<TokenResponse>>
                ) {
                    LasionLog.v("getOrderToken onNext $raw")
                    // A non-2xx reply reports the HTTP status message from the raw OkHttp response
                    // and passes the status code to the callback.
                    if (!raw.isSuccessful) {
                        EventTrack.reportGetTokenFailed(raw.raw()?.message())
                        LasionLog.d("getOrderToken net error")
                        netRequestCallback.onFailed(
                            raw.code(),
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                        )
                        return
                    }
                    if (raw.body() == null) {
                        EventTrack.reportGetTokenFailed(raw.raw()?.message())
                        LasionLog.d("getOrderToken success but response null")
                        netRequestCallback.onFailed(
                            6000,
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                        )
                        return
                    }
                    val remoteResponse = raw.body()
                    remoteResponse?.let { response ->
                        val body = response.data
                        // A server error reports and passes on the server's message; missing data
                        // reports the same message but gives the callback code 6000.
                        if (!response.isSuccess) {
                            LasionLog.d("getOrderToken server error")
                            EventTrack.reportGetTokenFailed(response.message)
                            netRequestCallback.onFailed(response.retCode, response.message)
                        } else {
                            if (body == null) {
                                EventTrack.reportGetTokenFailed(response.message)
                                LasionLog.d("getOrderToken success but data null")
                                netRequestCallback.onFailed(
                                    6000,
                                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                                )
                            } else {
                                LasionLog.d("getOrderToken call back success")
                                EventTrack.reportGetTokenSuccess()
                                netRequestCallback.onSuccess(body)
                            }
                        }
                    }
                }

                // Unlike the other requests, this one passes the exception's own message to the
                // callback, and only then reports the failure.
                override fun onError(e: Throwable) {
                    netRequestCallback.onFailed(
                        NetRequest.getNetExceptionType(e),
                        e.message
                    )
                    EventTrack.reportGetTokenFailed(e.message)
                    LasionLog.d("getOrderToken onError,${e.message}")
                }

                override fun onComplete() {
                    LasionLog.d("getOrderToken onComplete")
                }
            })
    }
}
