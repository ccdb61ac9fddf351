/*
 * Fetches the goods list for the account module by two routes: an RPC call to the "listGoods"
 * endpoint that carries auth, routing and filter parameters, and a JSON file whose name is built
 * under a configured CDN URL. Both methods build a call through ComboNetClient and turn it into an
 * RxJava Observable of BaseResponse<JsonObject>. The request runs on the IO scheduler and its
 * result is delivered on the Android main thread. Each result or error is logged and reported
 * under the "pay_get_goods" event, then passed to the same RemoteRequestGoodsCallBack. Transport
 * errors reach onFailed with true as the third argument, while a null or unsuccessful body reaches
 * it with false.
 */
package com.landaren.combo.account.goods.repository

import android.annotation.SuppressLint
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.data.SDKData
import com.torvinor.openapi.ComboApplication
import com.google.gson.JsonObject
import com.landaren.combo.account.goods.h5log.GoodsPlatH5Report
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.rxadapter.HttpException
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import com.landaren.combo.utils.JSONHelper
import rx.Subscriber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The value returned by subscribe is not kept in either method.
 */
@SuppressLint("CheckResult")
object RemoteRepo {

    /**
     * Returns at once; the outcome reaches remoteCallBack later on the main thread. authKey is
     * always sent, and the other filters are added only when they are present.
     */
    fun requestGoods(
        authKey: String,
        authKeyVersion: String?,
        currency: String?,
        goodsIdList: List<String>?,
        goodsTypeList: List<String>?,
        remoteCallBack: RemoteRequestGoodsCallBack
    ) {
        val call = ComboNetClient.default()
            .requestWithUrlId("listGoods")
            .withRequestConfig {
                // These headers carry the sub channel id, the current config's game biz and the
                // app package name for server-side routing.
                val requestBuilder = it.header(
                    "X-RPC-Sub_Channel_ID",
                    "${SDKInfo.subChannelId()}"
                ).header("X-RPC-Routing-Biz", ConfigCenter.currentConfig().gameBiz)
                    .header(
                        "X-RPC-Package_Name",
                        ComboApplication.getContext().applicationInfo.packageName
                    )
                // userData can be null. The account routing header is sent only when there is a
                // non-empty openId.
                val openId = SDKData.getInstance().userData?.openId
                if (!openId.isNullOrEmpty()) {
                    requestBuilder.header("X-RPC-Routing-Account", openId)
                }
                // The optional parameters below are added to the builder returned here, and the
                // lambda returns this same builder.
                val queryBuilder = requestBuilder.query("auth_key", authKey)
                // Parameters that are null or empty are left out completely rather than sent
                // blank.
                if (!authKeyVersion.isNullOrEmpty()) {
                    queryBuilder.query("auth_version", authKeyVersion)
                }
                if (!currency.isNullOrEmpty()) {
                    queryBuilder.query("currency", currency)
                }
                // Each element adds its own pair, so ["a","b"] gives
                // goods_id_list[]=a&goods_id_list[]=b. A null or empty list adds nothing.
                goodsIdList?.forEach { goodsId ->
                    queryBuilder.query("goods_id_list[]", goodsId)
                }

                goodsTypeList?.forEach { goodsType ->
                    queryBuilder.query("goods_type_list[]", goodsType)
                }
                // The last expression is the lambda's result, so the configured builder has to be
                // returned here.
                queryBuilder
            }
            .withClientConfig {
                // Connection-level retry is turned off and each call is capped at 5 seconds. Any
                // repeat comes only from the Rx retry below.
                it.retryOnConnectionFailure(false)
                    .callTimeout(5, TimeUnit.SECONDS)
            }
            .newCall(JsonObject::class.java)
        // retry(1) resubscribes once after an error, so the call runs at most twice. onError fires
        // only when both attempts fail.
        RxJavaObservableAdapter.adaptWithBaseResponse(call)
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseResponse<JsonObject>>() {
                override fun onCompleted() {
                }

                // An HttpException supplies its HTTP code and message. Any other error keeps code
                // -1 and uses its message, or a fixed text when there is none.
                override fun onError(e: Throwable?) {
                    ComboLog.d("requestGoods network error->$e")
                    var errorCode = -1
                    val errorMessage = if (e is HttpException) {
                        errorCode = e.code()
                        e.message()
                    } else {
                        e?.message ?: "request network error"
                    }
                    GoodsPlatH5Report.payModuleKibanaReport(
                        "pay_get_goods", mapOf(
                            "msg" to "request network error",
                            "error_code" to errorCode,
                            "error_message" to errorMessage
                        )
                    )
                    // true marks a failure at the network level, where no server answer was
                    // parsed.
                    remoteCallBack.onFailed(errorCode, errorMessage, true)
                }

                override fun onNext(response: BaseResponse<JsonObject>?) {
                    // A null response makes the safe call yield null, which is not equal to true,
                    // so null goes to the else branch.
                    if (response?.isSuccess == true) {
                        GoodsPlatH5Report.payModuleKibanaReport(
                            "pay_get_goods", mapOf(
                                "msg" to "request server success",
                                "response" to JSONHelper.toJSONString(response.data),
                            )
                        )
                        ComboLog.d("requestGoods->${response.data}")
                        remoteCallBack.onSuccess(response.data)
                    } else {
                        // A null body is reported as code -1 and is not treated as a network
                        // failure.
                        if (response == null) {
                            GoodsPlatH5Report.payModuleKibanaReport(
                                "pay_get_goods", mapOf(
                                    "msg" to "request server null",
                                    "error_code" to -1,
                                    "error_message" to "request server null",
                                )
                            )
                            remoteCallBack.onFailed(
                                -1, "request server null",
                                false
                            )
                        } else {
                            ComboLog.d("requestGoods server error->$response")
                            GoodsPlatH5Report.payModuleKibanaReport(
                                "pay_get_goods", mapOf(
                                    "msg" to "request server error",
                                    "error_code" to response.retCode,
                                    "error_message" to response.message(),
                                )
                            )
                            // The server answered without success, so its retCode and message are
                            // passed through unchanged.
                            remoteCallBack.onFailed(
                                response.retCode,
                                response.message(), false
                            )
                        }
                    }
                }
            })
    }

    /**
     * Requests a dated JSON file instead of the RPC endpoint. The file name is made from the game
     * biz, server id, key and caller language.
     */
    fun requestGoodsFromCDN(key: String?, remoteCallBack: RemoteRequestGoodsCallBack) {
        // Any query string on the configured URL is dropped, so only the part before "?" is used
        // as the base.
        val urlHead = ConfigCenter.currentConfig().url("listGoodsCDN").substringBefore("?")
        // The date stamp uses the default locale and becomes the query string, so the URL changes
        // each calendar day.
        val tailPath = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val url = urlHead + "/${SDKInfo.gameBiz()}_${SDKData.getInstance().gameData.serverId}__${key}_${SDKInfo.getCallerInfo().language}.json?${tailPath}".lowercase(Locale.getDefault())

        val call = ComboNetClient.default()
            .requestUrl(url)
            .withClientConfig {
                // Connection retry is off with a 5-second call cap, the same as in requestGoods.
                it.retryOnConnectionFailure(false)
                    .callTimeout(5, TimeUnit.SECONDS)
            }
            .newCall(JsonObject::class.java)

        // retry(3) allows up to four attempts before onError runs. This is more than the single
        // retry that requestGoods uses.
        RxJavaObservableAdapter.adaptWithBaseResponse(call)
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseResponse<JsonObject>>() {
                override fun onCompleted() {}

                // The error mapping matches requestGoods, except that the fallback text and report
                // message name the CDN.
                override fun onError(e: Throwable?) {
                    ComboLog.d("requestGoods cdn network error->$e")
                    var errorCode = -1
                    val errorMessage = if (e is HttpException) {
                        errorCode = e.code()
                        e.message()
                    } else {
                        e?.message ?: "request cdn network error"
                    }
                    GoodsPlatH5Report.payModuleKibanaReport(
                        "pay_get_goods", mapOf(
                            "msg" to "request cdn network error",
                            "error_code" to errorCode,
                            "error_message" to errorMessage
                        )
                    )
                    // true again marks a network-level failure for the caller.
                    remoteCallBack.onFailed(errorCode, errorMessage, true)
                }

                override fun onNext(response: BaseResponse<JsonObject>?) {
                    // As in requestGoods, a null response fails this check and is handled in the
                    // else branch.
                    if (response?.isSuccess == true) {
                        GoodsPlatH5Report.payModuleKibanaReport(
                            "pay_get_goods", mapOf(
                                "msg" to "request cdn success",
                                "response" to JSONHelper.toJSONString(response.data),
                            )
                        )
                        ComboLog.d("requestGoods cdn->${response.data}")
                        remoteCallBack.onSuccess(response.data)
                    } else {
                        if (response == null) {
                            GoodsPlatH5Report.payModuleKibanaReport(
                                "pay_get_goods", mapOf(
                                    "msg" to "request cdn null",
                                    "error_code" to -1,
                                    "error_message" to "request cdn null",
                                )
                            )
                            // A null CDN body maps to code -1 with false, just as a null body from
                            // the RPC route does.
                            remoteCallBack.onFailed(
                                -1, "request cdn null", false
                            )
                        } else {
                            ComboLog.d("requestGoods cdn error->$response")
                            GoodsPlatH5Report.payModuleKibanaReport(
                                "pay_get_goods", mapOf(
                                    "msg" to "request cdn error",
                                    "error_code" to response.retCode,
                                    "error_message" to response.message(),
                                )
                            )
                            // An unsuccessful CDN body passes its retCode and message through with
                            // false.
                            remoteCallBack.onFailed(
                                response.retCode,
                                response.message(), false
                            )
                        }
                    }
                }
            })
    }
}
