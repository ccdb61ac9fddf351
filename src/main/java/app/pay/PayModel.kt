/*
 * Builds and sends the shop's payment requests (item lists, price tiers, pay-method list, first
 * payment, order creation, order check and verify) and returns RxJava Observables from ShopApi
 * services obtained through ApiClient. Every public method first checks the shared companion field
 * m__m: when it is set and reports a redirect for that method's index, the call and its arguments
 * go to invocationDispatch and the result is cast back; otherwise the local body runs. The signed
 * requests (first payment, order creation and verify) fill in fixed fields, sign a map with
 * Tools.sign and the key from ConfigKeys2, then add fields that stay outside the signature. Price
 * tiers take one of two paths chosen by a Box flag. The cached path compares a server version with
 * a JSON copy kept in shared preferences, and requestTiers refreshes that copy.
 */
package app.pay

import account.AccountSession
import account.WalletDataCenter
import app.base.ConfigKeys2
import app.zennorio.config.ZennoRioConfig
import app.net.ApiClient
import app.service.ServiceLoader2
import app.util.fromJson
import app.util.putString2
import app.util.toJson
import com.google.gson.GsonBuilder
import com.landaRen.support.utils.Tools
import entity.FirstPaymentEntity
import entity.VerifyEntity
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.getChannel
import com.landaren.zennorio.interfaces.pay.http.entity.CheckOrderEntity
import com.landaren.zennorio.interfaces.pay.http.entity.CheckPayWayEntity
import com.landaren.zennorio.interfaces.pay.http.entity.CreateOrderEntity
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemList
import com.landaren.zennorio.interfaces.pay.http.entity.TierEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import io.reactivex.Observable
import android.content.Context
import android.text.TextUtils
import java.io.Serializable
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import pay.api.PayApi
import pay.api.ShopApi
import retrofit2.Response

/**
 * Holds no instance state of its own, so the only shared state is the static m__m and the
 * shared-preference entries read and written below.
 */
class PayModel : PayApi.OrderService, Serializable {
    override fun getGoodItemList(): Observable<BaseEntity<GoodItemList>> {
        val runtimeDirector: Any? = m__m
        // Each method passes its own index with the same string key; the is-check also covers m__m
        // being null, in which case the local ShopApi call runs.
        return if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 5)) {
            (runtimeDirector.invocationDispatch("-32602514", 5, this, *util.EmptyArgs.EMPTY) as Observable<BaseEntity<GoodItemList>>)
        } else ApiClient.getService(ShopApi::class.java).getAllItemList()
    }

    override fun getTier(): Observable<TierEntity> {
        val runtimeDirector: Any? = m__m
        return if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 0)) {
            (runtimeDirector.invocationDispatch("-32602514", 0, this, *util.EmptyArgs.EMPTY) as Observable<TierEntity>)
        } else {
            // The flag defaults to false when absent, so the versioned, cached tier path is used
            // only when the flag is switched on.
            if (Box.getBoolean("list_price_tierv2_enable", false)) {
                fetchTiersWithCache()
            } else {
                fetchTiersByGameBiz()
            }
        }
    }

    override fun getFirstPayment(params: MutableMap<String, Any?>): Observable<FirstPaymentEntity> {
        val runtimeDirector: Any? = m__m
        if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 10)) {
            return runtimeDirector.invocationDispatch("-32602514", 10, this, params) as Observable<FirstPaymentEntity>
        } else {
            // realBizMap is the caller's map itself, not a copy, so every removal and insertion
            // below is visible to the caller after this returns.
            val realBizMap: MutableMap<String, Any?> = params
            // who is taken out before signing and put back afterwards, so it is sent but not
            // covered by sign; any incoming sign is dropped so it is not signed over.
            val who: Any? = params.remove("who")
            realBizMap.remove("sign")
            realBizMap.put("game", "clgm_hkrpg-cn")
            realBizMap.put("client_type", 2)

            realBizMap.put("uid", AccountSession.loadUserId())
            realBizMap.put("region", "clgm_hkrpg-cn")
            // The signature covers game, client_type, uid, region and the caller's remaining keys;
            // biz_meta is added after this and so stays unsigned.
            realBizMap["sign"] = Tools.sign(realBizMap, ConfigKeys2.getSignKey())
            realBizMap["who"] = who
            val bizMeta = HashMap<String, Any?>()
            bizMeta["ai"] = AccountSession.loadUserId()
            bizMeta["gi"] = WalletDataCenter.getReturnUrl()
            bizMeta["cps"] = getChannel(getApplication())
            // biz_meta is sent as a JSON string nested inside the body, not as a nested object.
            realBizMap["biz_meta"] = bizMeta.toJson()
            // HTML escaping is off so characters such as <, >, = and & in values like the return
            // URL are written literally instead of as unicode escapes.
            val requestBodyStr = GsonBuilder().disableHtmlEscaping().create()
                .toJson(realBizMap)
            // flatMap unwraps data; RxJava 2's Observable.just rejects null, so a response with
            // null data ends the stream with an error.
            return ApiClient.getService(ShopApi::class.java).firstPayment(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), requestBodyStr ?: ""
                )
            ).flatMap { result -> Observable.just(result.data) }
        }
    }

    override fun checkOrder(
        uid: kotlin.String,
        token: kotlin.String,
        orderNo: kotlin.String,
        gameBiz: kotlin.String
    ): Observable<BaseEntity<CheckOrderEntity>> {
        val runtimeDirector: Any? = m__m
        if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 7)) {
            return runtimeDirector.invocationDispatch(
                "-32602514",
                7,
                this,
                uid,
                token,
                orderNo,
                gameBiz
            ) as Observable<BaseEntity<CheckOrderEntity>>
        } else {
            // Unlike createOrder, nothing here is signed; region is fixed whatever gameBiz is
            // passed.
            val who = hashMapOf("account" to uid, "token" to token)
            val orderInfo = hashMapOf(
                "order_no" to orderNo,
                "who" to who,
                "game" to gameBiz,
                "uid" to uid,
                "region" to "clgm_hkrpg-cn"
            )
            return ApiClient.getService(ShopApi::class.java).checkOrder(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    orderInfo.toJson()
                )
            )
        }
    }

    override fun createOrder(
        context: Context,
        selectPayPlat: Int,
        platEventKey: String,
        isPcredit: Boolean,
        amount: Int,
        productName: String,
        productId: String,
        productDesc: String,
        priceTier: String,
        country: String,
        currency: String,
        bizMeta: String,
        uncached: Boolean
    ): Observable<Response<BaseEntity<CreateOrderEntity>>> {
        val runtimeDirector: Any? = m__m
        return if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 8)) {
            (runtimeDirector.invocationDispatch(
                "-32602514",
                8,
                this,
                *arrayOf(
                    context,
                    selectPayPlat,
                    platEventKey,
                    isPcredit,
                    amount,
                    productName,
                    productId,
                    productDesc,
                    priceTier,
                    country,
                    currency,
                    bizMeta,
                    uncached
                )
            ) as Observable<Response<BaseEntity<CreateOrderEntity>>>)
        } else {
            // The fixed default platform string is used both when no combo service is available
            // and when it returns null for selectPayPlat.
            val payPlat = ServiceLoader2.getComboCompact()
                ?.payPlat(selectPayPlat) ?: "alipay"
            val who = hashMapOf(
                "account" to AccountSession.loadUserId(),
                "token" to AccountSession.loadChannelToken()
            )

            // Domestic builds always send CHN and CNY and ignore the country and currency
            // arguments; pay_type is empty unless isPcredit is true.
            val orderInfo = hashMapOf<String, Any?>(
                "account" to AccountSession.loadUserId(),
                "pay_plat" to payPlat,
                "pay_type" to (if (isPcredit) "pcredit" else ""),
                "country" to (if (ZennoRioConfig.isOversea) country else "CHN"),
                "currency" to (if (ZennoRioConfig.isOversea) currency else "CNY"),
                "amount" to amount,
                "game" to "clgm_hkrpg-cn",
                "region" to "clgm_hkrpg-cn",
                "uid" to AccountSession.loadUserId(),
                "goods_title" to productName,
                "goods_id" to productId,
                "client_type" to 2,
                "device" to DevicesUtils.getDeviceId(context),
                "channel_id" to 1,
                "delivery_url" to "",
                "goods_num" to 1
            )
            // Optional keys are added only when non-empty and before signing, so when present they
            // are covered by sign.
            if (!TextUtils.isEmpty(priceTier)) {
                orderInfo["price_tier"] = priceTier
            }
            if (!TextUtils.isEmpty(platEventKey)) {
                orderInfo["goods_extra"] = platEventKey
            }
            // realParams holds references to who and orderInfo, so the later biz_meta insertion
            // still appears in the serialized order.
            val realParams = hashMapOf<String, Any>("who" to who, "order" to orderInfo)
            // Signed before biz_meta is added, so biz_meta, who and do_not_notice_again all lie
            // outside the signature.
            val sign: String = Tools.sign(orderInfo, ConfigKeys2.getSignKey())
            orderInfo["biz_meta"] = bizMeta
            realParams["sign"] = sign
            // Read from preferences on every call, so the flag reflects the stored list at request
            // time.
            realParams["do_not_notice_again"] = isDontShowAgainToday()
            // Both variants expose the same ShopApi; uncached only selects which ApiClient service
            // instance sends the request.
            val service: ShopApi = if (uncached) {
                ApiClient.getUncachedService(ShopApi::class.java)
            } else {
                ApiClient.getService(ShopApi::class.java)
            }
            // The second argument is "true" only in oversea builds and null otherwise.
            return service.createOrder(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    realParams.toJson()
                ),
                if (ZennoRioConfig.isOversea) "true" else null
            )
        }
    }


    override fun getPayWayList(): Observable<BaseEntity<CheckPayWayEntity>> {
        val runtimeDirector: Any? = m__m
        return if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 6)) {
            (runtimeDirector.invocationDispatch("-32602514", 6, this, *util.EmptyArgs.EMPTY) as Observable<BaseEntity<CheckPayWayEntity>>)
        } else {
            // Country and currency are fixed to CHN and CNY regardless of
            // ZennoRioConfig.isOversea, unlike createOrder and the tier requests.
            val body = mutableMapOf(
                "country" to "CHN",
                "currency" to "CNY",
                "client_type" to 2
            )
            return ApiClient.getService(ShopApi::class.java).getPayPlatList(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    body.toJson()
                )
            )
        }
    }

    override fun getAllGoodItems(): Observable<BaseEntity<GoodItemList>> {
        val runtimeDirector: Any? = m__m
        return if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 4)) {
            (runtimeDirector.invocationDispatch("-32602514", 4, this, *util.EmptyArgs.EMPTY) as Observable<BaseEntity<GoodItemList>>)
        } else ApiClient.getService(ShopApi::class.java).getAllItems("clgm_hkrpg-cn")
    }

    override fun verify(verifyParams: MutableMap<String, Any?>): Observable<VerifyEntity> {
        val runtimeDirector: Any? = m__m
        if (runtimeDirector != null && runtimeDirector is RuntimeDirector && runtimeDirector.isRedirect("-32602514", 9)) {
            return runtimeDirector.invocationDispatch(
                "-32602514",
                9,
                this,
                verifyParams
            ) as Observable<VerifyEntity>
        } else {
            // The caller's map is edited in place; account_id and game_token are pulled out and
            // restored after signing, so they are sent but not signed.
            val realVerifyParams: MutableMap<String, Any?> = verifyParams
            val accountId = verifyParams.remove("account_id")
            val gameToken = verifyParams.remove("game_token")
            realVerifyParams.remove("sign")
            realVerifyParams.put("client_type", 2)
            realVerifyParams.put("game", "clgm_hkrpg-cn")
            // The signature covers client_type, game and the caller's remaining keys, after any
            // incoming sign was removed.
            realVerifyParams["sign"] = Tools.sign(realVerifyParams, ConfigKeys2.getSignKey())
            realVerifyParams["account_id"] = accountId
            realVerifyParams["game_token"] = gameToken
            val requestBodyStr = GsonBuilder().disableHtmlEscaping().create()
                .toJson(realVerifyParams)
            return ApiClient.getService(ShopApi::class.java).verifyOrder(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), requestBodyStr ?: ""
                )
            ).flatMap { result -> Observable.just(result.data) }
        }
    }

    // True when today's entry in the stored list contains the current user.
    fun isDontShowAgainToday(): Boolean = m__m.let { runtimeDirector ->
        if (runtimeDirector != null && runtimeDirector.isRedirect("-32602514", 11)) {
            runtimeDirector.invocationDispatch("-32602514", 11, this, *util.EmptyArgs.EMPTY) as Boolean
        } else {
            // Counts whole days since the Unix epoch in UTC, so the key changes at UTC midnight;
            // e.g. 1,700,000,000,000 ms / 86,400,000 gives 19675, used as "19675".
            val today = (System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1)).toString()
            // The expected value is a JSON object that maps such day strings to arrays of user
            // ids.
            val arrayJson = SPUtils.getSP().getString("sp_dont_show_again_today", "") ?: ""
            try {
                // An empty string, malformed JSON or a missing array for today each throw here and
                // end in false.
                val jsonArray = JSONObject(arrayJson).getJSONArray(today)
                val arrayIndex = (0 until jsonArray.length())
                    .indexOfFirst { jsonArray.get(it) == AccountSession.loadUserId() }
                arrayIndex >= 0
            } catch (ignored: Exception) {
                false
            }
        }
    }

    fun fetchTiersByGameBiz(): Observable<TierEntity> = m__m.let { runtimeDirector ->
        if (runtimeDirector != null && runtimeDirector.isRedirect("-32602514", 3)) {
            (runtimeDirector.invocationDispatch("-32602514", 3, this, *util.EmptyArgs.EMPTY) as Observable<TierEntity>)
        } else {
            // Domestic builds add country CN (two letters, versus CHN in orders) and CNY; oversea
            // builds send only game_biz.
            val map = mutableMapOf(
                "game_biz" to "clgm_hkrpg-cn"
            ).run {
                if (!ZennoRioConfig.isOversea) {
                    put("country", "CN")
                    put("currency", "CNY")
                }
                this
            }
            // Unwraps data the same way as getFirstPayment, so null data becomes a stream error.
            ApiClient.getService(ShopApi::class.java).listPriceTier(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    map.toJson()
                )
            ).flatMap { result -> Observable.just(result.data) }
        }
    }

    fun fetchTiersWithCache(): Observable<TierEntity> = m__m.let { runtimeDirector ->
        if (runtimeDirector != null && runtimeDirector.isRedirect("-32602514", 1)) {
            (runtimeDirector.invocationDispatch("-32602514", 1, this, *util.EmptyArgs.EMPTY) as Observable<TierEntity>)
        } else {
            // The same body is reused for the version request and for requestTiers, and its
            // country and currency values form the cache key.
            val body = mutableMapOf(
                "game_biz" to "clgm_hkrpg-cn"
            ).run {
                if (!ZennoRioConfig.isOversea) {
                    put("country", "CN")
                    put("currency", "CNY")
                }
                this
            }
            // This request is used for its priceTierVersion, which decides whether the cached
            // tiers are still current.
            ApiClient.getService(ShopApi::class.java).getCurrencyAndCountry(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    body.toJson()
                )
            ).flatMap { result ->
                val serverVersion = result.data?.priceTierVersion
                // In the oversea build body has no country or currency, so the template yields
                // "zennorio_price_tier_null_null". All oversea tiers share that one key.
                val cacheString = SPUtils.getSP().getString(
                    "zennorio_price_tier_${body["country"]}_${body["currency"]}",
                    ""
                )
                val cacheEntity = cacheString.fromJson<TierEntity>(TierEntity::class.java)
                // A cache hit needs all three: a non-null server version, a non-empty cached
                // string and equal versions; e.g. server v7 with cached v7 returns the cache,
                // while server v8 with cached v7, or no cache, refetches.
                if (serverVersion != null && cacheString.isNullOrEmpty().not()
                    && serverVersion == cacheEntity?.priceTierVersion
                ) {
                    // The !! is reached only after the version matched a non-null value, so
                    // cacheEntity is non-null here.
                    Observable.just(cacheEntity!!)
                } else {
                    // Because onErrorResumeNext sits after flatMap, a failure of the version call
                    // or of this requestTiers call both fall back to one more requestTiers.
                    requestTiers(body)
                }
            }.onErrorResumeNext { _: Throwable ->
                requestTiers(body)
            }
        }
    }

    fun requestTiers(body: Map<String, Any?>): Observable<TierEntity> = m__m.let { runtimeDirector ->
        if (runtimeDirector != null && runtimeDirector.isRedirect("-32602514", 2)) {
            (runtimeDirector.invocationDispatch("-32602514", 2, this, body) as Observable<TierEntity>)
        } else {
            // Fetches the full tier list from the V2 endpoint; it is used on cache misses and
            // errors in fetchTiersWithCache.
            ApiClient.getService(ShopApi::class.java).listPriceTierV2(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    body.toJson()
                )
            ).doOnNext { t: BaseEntity<TierEntity> ->
                if (t.data?.tiers != null && t.data?.tiers?.isEmpty()?.not() == true) {
                    // The cache is written only when tiers is non-empty, so an empty or missing
                    // list never replaces a stored copy; the key matches the one
                    // fetchTiersWithCache reads.
                    SPUtils.getSP().putString2(
                        "zennorio_price_tier_${body["country"]}_${body["currency"]}",
                        t.data.toJson()
                    )
                }
            }.flatMap { t -> Observable.just(t.data) }
        }
    }

    /**
     * m__m is static, so one assignment affects calls on every PayModel instance.
     */
    companion object {
        // Hook set by the hotfix runtime to redirect calls to patched code.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
