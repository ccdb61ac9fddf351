/*
 * Loads the goods catalogue for a user and reports it through a GoodsPlatformCallBack. fetchGoods
 * reads list_goods_work_mode from the production config and picks one of three routes: the remote
 * goods API, the CDN copy, or the API with the CDN as a fallback. The remote route needs an auth
 * key and passes the server response on unchanged. The CDN route filters the downloaded list in
 * place by the requested ids, types and the local role level before handing it back. Failures on
 * the remote route are traced with MDKTracker.
 */
package com.landaren.combo.account.goods

import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.trace.MDKTracker
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.landaren.combo.account.AccountModule
import com.landaren.combo.account.goods.constant.FetchGoodsWorkMode
import com.landaren.combo.account.goods.repository.RemoteRepo
import com.landaren.combo.account.goods.repository.RemoteRequestGoodsCallBack
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.utils.JSONHelper
import java.lang.reflect.Type

object GoodsPlatform {
    fun fetchGoods(
        authKey: String?, userId: String?, currency: String?,
        goodsIdList: String?, goodsTypeList: String?, callback: GoodsPlatformCallBack
    ) {
        val goodsWorkMode = ConfigCenter.prodConfig()
            .getConfig()["list_goods_work_mode"]
        // The config value may be a number or a string such as "1.0"; going through Double and
        // then Int turns "1.0" into 1. A non-numeric value is logged and treated as absent.
        val listWorkMode = try {
            goodsWorkMode?.toString()?.toDouble()?.toInt()
        } catch (e: NumberFormatException) {
            ComboLog.w("list goods work mode format error:$e")
            null
        }
        // Stays on the plain API when the value is missing, cannot be parsed, or is any number
        // other than 0, 1 or 2 (for example 3).
        var workMode = FetchGoodsWorkMode.ONLY_NORMAL_API
        listWorkMode?.let {
            when (it) {
                0 -> workMode = FetchGoodsWorkMode.ONLY_NORMAL_API
                1 -> workMode = FetchGoodsWorkMode.NORMAL_API_THEN_CDN
                2 -> workMode = FetchGoodsWorkMode.ONLY_CDN
            }
        }
        when (workMode) {
            FetchGoodsWorkMode.ONLY_NORMAL_API -> {
                fetchGoodsFromRemote(
                    authKey, userId, currency, goodsIdList, goodsTypeList,
                    false, callback
                )
            }

            FetchGoodsWorkMode.ONLY_CDN -> {
                fetchGoodsFromCDN(currency, goodsIdList, goodsTypeList, callback)
            }

            // Only this mode sets needRequestCDNAfter, which lets a remote failure fall through to
            // the CDN.
            FetchGoodsWorkMode.NORMAL_API_THEN_CDN -> {
                fetchGoodsFromRemote(
                    authKey, userId, currency, goodsIdList, goodsTypeList,
                    true, callback
                )
            }
        }
    }

    private fun fetchGoodsFromRemote(
        authKey: String?, userId: String?, currency: String?,
        goodsIdList: String?, goodsTypeList: String?, needRequestCDNAfter: Boolean = false,
        callback: GoodsPlatformCallBack
    ) {
        // Checked before any request, so an empty key fails at once with -1 and a trace, and never
        // reaches the CDN even in fallback mode.
        if (authKey.isNullOrEmpty()) {
            MDKTracker.traceGoodsPlatform(3, -1)
            callback.onFailed(-1, "auth_key is empty")
            return
        }
        // Id and type filters arrive as JSON array strings and are parsed into lists for the
        // request; a null argument is handed to the parser as an empty string.
        val type: Type =
            object : TypeToken<ArrayList<String?>?>() {}.type
        val goodsIds = JSONHelper.fromJSON(goodsIdList ?: "", type) as List<String>?
        val goodsTypes = JSONHelper.fromJSON(goodsTypeList ?: "", type) as List<String>?
        RemoteRepo.requestGoods(authKey, userId, currency,
            goodsIds, goodsTypes, object : RemoteRequestGoodsCallBack {
                override fun onSuccess(response: JsonObject?) {
                    // A response without goods_list counts as a failure and is not passed on.
                    if (response != null && response.has("goods_list")) {
                        callback.onSuccess(response)
                    } else {
                        MDKTracker.traceGoodsPlatform(3, -1)
                        callback.onFailed(-1, "server response null")
                    }
                }

                override fun onFailed(code: Int, msg: String?, needRequestCDN: Boolean) {
                    // Falls back only when this call allows it and the repository also flags the
                    // failure as CDN-eligible. The raw JSON strings are forwarded so the CDN route
                    // parses its own filters.
                    if (needRequestCDNAfter && needRequestCDN) {
                        fetchGoodsFromCDN(currency, goodsIdList, goodsTypeList, callback)
                    } else {
                        MDKTracker.traceGoodsPlatform(3, code)
                        // Codes 4000 to 4999 collapse into 103; for example 4031 with no message
                        // becomes 103 with "goods platform error,error code 4031". Other codes
                        // pass through unchanged.
                        if (code in 4000..4999) {
                            callback.onFailed(
                                103,
                                msg ?: "goods platform error,error code $code"
                            )
                        } else {
                            callback.onFailed(code, msg ?: "error unknown")
                        }
                    }
                }

            })
    }

    /**
     * The CDN request sends only the currency, so id, type and level filtering all happen locally
     * on the returned list.
     */
    fun fetchGoodsFromCDN(
        currency: String?, goodsIdList: String?, goodsTypeList: String?,
        callback: GoodsPlatformCallBack
    ) {
        RemoteRepo.requestGoodsFromCDN(currency, object : RemoteRequestGoodsCallBack {
            override fun onSuccess(response: JsonObject?) {
                if (response != null && response.has("goods_list")) {
                    val goodsArray = response.getAsJsonArray("goods_list")
                    val type: Type =
                        object : TypeToken<ArrayList<String?>?>() {}.type
                    val goodsIds =
                        JSONHelper.fromJSON(goodsIdList ?: "", type) as ArrayList<String>?
                    val goodsTypes =
                        JSONHelper.fromJSON(goodsTypeList ?: "", type) as ArrayList<String>?
                    val iterator = goodsArray.iterator()
                    // Drops non-matching entries from the response array itself through its
                    // iterator, so the response handed back holds only the kept goods. A null or
                    // empty filter list keeps every entry for that criterion.
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        val asJsonObject = next.asJsonObject
                        val goodId: String? =
                            asJsonObject["goods_id"]?.asString
                        val goodsType: String? =
                            asJsonObject["goods_type"]?.asString
                        if (goodsIds != null && goodsIds.size > 0 &&
                            !goodsIds.contains(goodId)
                        ) {
                            iterator.remove()
                            continue
                        }
                        if (goodsTypes != null && goodsTypes.size > 0 &&
                            !goodsTypes.contains(goodsType)
                        ) {
                            iterator.remove()
                            continue
                        }
                        //本地过滤level_min
                        val localLevel = AccountModule.roleLevel.toIntOrNull()
                        val levelMin = if (asJsonObject.has("level_min")) {
                            asJsonObject["level_min"].asInt
                        } else null
                        // Nothing is marked when the entry has no level_min or the role level is
                        // not numeric. With role level "5" and level_min 10, the entry gains
                        // purchase_eligible false and purchase_ineligible_code 1.
                        if (localLevel != null && levelMin != null && localLevel < levelMin) {
                            //补充字段 purchase_eligible 和 purchase_ineligible_code
                            asJsonObject.addProperty("purchase_eligible", false)
                            asJsonObject.addProperty(
                                "purchase_ineligible_code",
                                1
                            )
                        }
                    }
                    // The filtered result goes out through onFailed with code 1000 and the
                    // response attached, not through onSuccess, so callers find CDN data by that
                    // code.
                    callback.onFailed(1000, "cdn request success", response)
                } else {
                    callback.onFailed(-1, "cdn response null")
                }
            }

            // Every CDN failure is reported as -1 whatever code the repository gave.
            override fun onFailed(code: Int, msg: String?, needRequestCDN: Boolean) {
                callback.onFailed(-1, msg ?: "error unknown")
            }
        })
    }
}
