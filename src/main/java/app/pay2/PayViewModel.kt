/*
 * Holds the pay page's state and runs its network work: loading the wallet and goods list,
 * re-checking a chosen item before purchase, placing orders through the combo compact, and a
 * repeating store-page fetch. Each request is wrapped by applySchedulers and tied to the host
 * activity with bindActivity. Results reach the page only through the NotStickyLiveData fields it
 * observes, with null posted on most failures. The activity must be set before any request runs.
 * Goods conversion reads shared state: the wallet's exchange rate (10 when absent) and, on the
 * domestic path, the tier stored by fetchGoodsList.
 */
package app.pay2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.base.ConfigKeys2
import app.zennorio.config.ZennoRioConfig
import app.host.bindActivity
import app.log.SoraLog
import app.pay.PayModel
import app.service.ServiceLoader2
import app.util.EventBus
import app.util.NotStickyLiveData
import app.util.getMainHandler
import app.util.toJson
import account.AccountSession
import account.WalletDataCenter
import account.WalletEvent
import maintenance.MaintenanceUtils
import patch.PopupManager
import pay.PayCommonManager
import com.landaren.zennorio.commonlib.bean.StorePage
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.http.entity.CardInfo
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.ApiUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.exitApp
import com.landaren.zennorio.commonlib.utils.getChannel
import com.landaren.zennorio.commonlib.utils.isPreviewEnabled
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.SdkPayCallback
import com.landaren.zennorio.interfaces.CloudProductListCallback
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.interfaces.pay.http.entity.CheckPayWayEntity
import com.landaren.zennorio.interfaces.pay.http.entity.CreateOrderItemBean
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemList
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.zennorio.interfaces.pay.http.entity.PayGoodsBean
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import com.landaren.zennorio.interfaces.pay.http.entity.TierEntity
import com.landaren.telsalia.torvinor.LoginStatusErrorConsumer
import com.landaren.telsalia.pay.module.CheckGameGoodsCallback
import com.landaren.telsalia.pay.module.Type
import org.json.JSONObject
import java.io.Serializable
import kotlin.math.roundToInt

class PayViewModel : ViewModel(), Serializable {

    /**
     * Read by every request, by filterPayItems and by both pay methods; being lateinit, reading it
     * before assignment throws.
     */
    lateinit var activity: AppCompatActivity
    var payWays: List<CheckPayWayEntity.PayWay>? = null
    /**
     * Set only by the domestic branch of fetchGoodsList and passed to toItemBean when goods are
     * converted; it stays null if the tier request failed or never ran.
     */
    var tier: TierEntity? = null
    /**
     * The last converted goods list. Goods loads and the two check methods overwrite it, sometimes
     * with null. filterPayItems and payGameGoods read it.
     */
    var payGoods: PayGoodsBean? = null
    val goodsLiveData = NotStickyLiveData<PayGoodsBean>()
    val payItemsLiveData = NotStickyLiveData<List<PayItemBean>>()
    /**
     * Set only when requestWallet succeeds and kept as is on failure; its coin exchange rate feeds
     * every goods conversion.
     */
    var wallet: WalletInfo? = null
    val playCard: CardInfo?
        get() = wallet?.playCard
    val walletLiveData = NotStickyLiveData<WalletInfo>()
    /**
     * Receives one PayResultBean per success, failure or cancel reported by either pay method.
     */
    val payResultLiveData = NotStickyLiveData<PayResultBean>()

    val payEnabledLiveData = NotStickyLiveData<Boolean>()

    private val walletRefreshLiveData = NotStickyLiveData<Boolean>()

    /** Posted true after a paid cloud good changed the wallet; the pay page then reloads it. */
    fun walletRefreshEvent(): NotStickyLiveData<Boolean> = walletRefreshLiveData

    /**
     * Zero until fetchDefault runs, so isRecentFetch returns false before the first load.
     */
    private var lastFetchTime: Long = 0L

    private var payOrderId: String? = null

    /**
     * Supplies the tier and allGoodItems request sources that each fetch wraps with
     * applySchedulers.
     */
    val loadingState: PayModel = PayModel()

    val storePageLiveData = NotStickyLiveData<StorePage>()

    // Re-fetches the store page every minute while the module is enabled
    private val storePageRunnable = object : Runnable {
        override fun run() {
            if (ZennoRioConfig.module_fetchStorePageResource) {
                SoraLog.d("fetchStorePage: fetchStorePageRunnable call")
                PayCommonManager.fetchStorePage(this@PayViewModel)
                // The repost sits inside the enabled check, so once the flag turns off the loop
                // ends and only startStorePagePolling restarts it.
                getMainHandler().postDelayed(this, MINUTE_MILLIS)
            }
        }
    }

    companion object {
        const val SECOND_MILLIS = 1000L
        const val HALF_MINUTE_MILLIS = 30 * SECOND_MILLIS
        const val MINUTE_MILLIS = 60 * SECOND_MILLIS

        const val showTipsTypeDialog = "show_tips_type_dialog"
        const val showTipsTypeToast = "show_tips_type_toast"
    }

    /**
     * Source of the wallet request made by requestWallet.
     */
    val tipsManager = WalletRepository()

    var supportText: String = ""
    var orderNo = ""

    /**
     * Loads the wallet for a region, by default the pay service's default cost method. On success
     * it stores and posts the data, which may be null, and broadcasts a WalletEvent only for
     * non-null data. On failure it posts null. Code -104999 runs the maintenance check, whose
     * callback exits the app through the main handler; any other code shows the message as a
     * toast.
     */
    fun requestWallet(region: Int = PayService.defaultCostMethod()) {
        tipsManager.getWalletInfo(region)
            .subscribe({ response ->
                wallet = response.data
                walletLiveData.postValue(response.data)
                response.data?.let {
                    EventBus.post(WalletEvent(it))
                }
            }, LoginStatusErrorConsumer(false) { code, msg, _ ->
                walletLiveData.postValue(null)
                if (code == -104999) {
                    MaintenanceUtils.checkMaintenance(activity) {
                        getMainHandler().post {
                            activity.exitApp()
                        }
                    }
                } else {
                    msg.showToast()
                }
            })
            .bindActivity(activity)
    }

    /** The pay page's first load: the wallet, which walletLiveData then hands on; stamps lastFetchTime. */
    fun fetchDefault() {
        lastFetchTime = System.currentTimeMillis()
        requestWallet()
    }

    /**
     * True when under 30 seconds have passed since fetchDefault. A stamp at 100000 ms checked at
     * 129999 ms gives a gap of 29999, below HALF_MINUTE_MILLIS, so true; at 130000 ms the gap
     * equals the limit and the result is false.
     */
    fun isRecentFetch(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastFetchTime < HALF_MINUTE_MILLIS) return true
        return false
    }

    fun fetchGoodsWithExchange() {
        // Falls back to 10 when the wallet or its coin is missing, the same default that
        // checkGameGood and checkPayItem use.
        val exchange = wallet?.coin?.exchange ?: 10
        fetchGoodsList(exchange)
    }

    fun fetchGoodsList(exchange: Int) {
        // Oversea builds convert the raw list through the combo compact's getProductList. Others
        // first fetch the tier and then the goods. Observers get null on every failure path, but
        // only the compact's onGetFailure and a failed fetchGoodsByTier also clear payGoods.
        if (ZennoRioConfig.isOversea) {
            applySchedulers(loadingState.allGoodItems)
                .subscribe({ response ->
                    val data = response.data
                    if (data != null) {
                        val compact = ServiceLoader2.getComboCompact()
                        if (compact != null) {
                            compact.getProductList(data, exchange, object : CloudProductListCallback {
                                override fun onGetFailure(message: String) {
                                    payGoods = null
                                    goodsLiveData.postValue(null)
                                }

                                override fun onGetSuccess(payGoodsBean: PayGoodsBean) {
                                    payGoods = payGoodsBean
                                    goodsLiveData.postValue(payGoods)
                                }
                            })
                        } else {
                            goodsLiveData.postValue(null)
                        }
                    } else {
                        goodsLiveData.postValue(null)
                    }
                }, LoginStatusErrorConsumer { _, errMsg, _ ->
                    goodsLiveData.postValue(null)
                })
                .bindActivity(activity)
        } else {
            // The tier is stored before fetchGoodsByTier runs because onGoodsFetched reads it when
            // converting the list.
            applySchedulers(loadingState.tier)
                .subscribe({ tierEntity ->
                    tier = tierEntity
                    fetchGoodsByTier(exchange)
                }, LoginStatusErrorConsumer { _, msg, _ ->
                    goodsLiveData.postValue(null)
                })
                .bindActivity(activity)
        }
    }

    /**
     * Fetches the goods list and converts it with the stored tier and the given exchange rate; a
     * request error clears payGoods and posts null.
     */
    fun fetchGoodsByTier(exchange: Int) {
        applySchedulers(loadingState.allGoodItems)
            .subscribe({ response ->
                onGoodsFetched(exchange, response)
            }, LoginStatusErrorConsumer { _, msg, _ ->
                payGoods = null
                goodsLiveData.postValue(null)
            })
            .bindActivity(activity)
    }

    /**
     * Builds the visible pay items from payGoods in their original order. Play-card items are
     * dropped when the play-card feature is shielded for this activity. A missing or empty list
     * yields null, which is both posted and returned. A non-empty list that loses every item
     * yields an empty list, not null. For example, coin and play-card items with the feature
     * shielded give just the coin item.
     */
    fun filterPayItems(): List<PayItemBean>? {
        val selectedList = payGoods?.payItemBeanList?.takeIf { it.isNotEmpty() }?.let {
            val filterList = arrayListOf<PayItemBean>()
            it.forEach { item ->
                if (!(CloudConfig.isFeatureShielded(activity, "cg.key_function_play_card")
                            && item.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name)
                ) {
                    filterList.add(item)
                }
            }
            filterList
        }
        if (selectedList != null) {
            payItemsLiveData.postValue(selectedList)
        } else {
            payItemsLiveData.postValue(null)
        }
        return selectedList
    }

    /**
     * Reloads the goods list before buying to confirm the chosen game good still exists unchanged,
     * and the fresh list replaces payGoods either way. An item with the same itemId that is equal
     * to the given one reports onSucceed; a differing match, no match or no list reports onChange.
     * Request or conversion errors report onFailed and leave payGoods as it was.
     */
    fun checkGameGood(payGoodItem: GameGoodItem, callback: CheckGameGoodsCallback) {
        val onGoodsLoaded: (PayGoodsBean?) -> Unit = { goods ->
            payGoods = goods
            goodsLiveData.postValue(payGoods)
            var handled = false
            goods?.gameGoodsItemListV2?.let {
                it.firstOrNull { itemMember -> itemMember.itemId == payGoodItem.itemId }
                    ?.let { targetGoodsItem ->
                        handled = true
                        if (targetGoodsItem == payGoodItem) {
                            callback.onSucceed(targetGoodsItem)
                        } else {
                            callback.onChange()
                        }
                    }
            }
            if (!handled) {       // 查不到商品
                callback.onChange()
            }
        }
        applySchedulers(loadingState.allGoodItems)
            .subscribe({ response: BaseEntity<GoodItemList> ->
                if (ZennoRioConfig.isOversea) {
                    val data = response.data
                    if (data != null) {
                        val compact = ServiceLoader2.getComboCompact()
                        if (compact != null) {
                            // Uses the wallet's exchange rate at the moment of the call, or 10,
                            // matching fetchGoodsWithExchange.
                            compact.getProductList(data, wallet?.coin?.exchange ?: 10, object : CloudProductListCallback {
                                override fun onGetFailure(message: String) {
                                    callback.onFailed()
                                }

                                override fun onGetSuccess(payGoodsBean: PayGoodsBean) {
                                    onGoodsLoaded(payGoodsBean)
                                }
                            })
                        } else {
                            callback.onFailed()
                        }
                    } else {
                        callback.onFailed()
                    }
                } else {
                    // The domestic path converts with the stored tier; a null response body gives
                    // a null list, which reports onChange rather than onFailed.
                    onGoodsLoaded(
                        response.data?.toItemBean(activity.applicationContext, tier, wallet?.coin?.exchange ?: 10)
                    )
                }
            }, LoginStatusErrorConsumer { _, msg, _ ->
                callback.onFailed()
            })
            .bindActivity(activity)
    }

    /**
     * Follows the same reload-and-compare flow as checkGameGood, but matches by productData
     * productId. It reports onSucceed with the reloaded item even if its other fields changed, and
     * onChange only when no item matches. Two items whose productData is null both yield null ids
     * and therefore match.
     */
    fun checkPayItem(payGoodItem: PayItemBean, callback: CheckGameGoodsCallback) {
        val onGoodsLoaded: (PayGoodsBean?) -> Unit = { goods ->
            payGoods = goods
            goodsLiveData.postValue(payGoods)
            var handled = false
            goods?.payItemBeanList?.let {
                it.firstOrNull { itemMember -> itemMember.productData?.productId == payGoodItem.productData?.productId }
                    ?.let { targetGoodsItem ->
                        handled = true
                        callback.onSucceed(targetGoodsItem)
                    }
            }
            if (!handled) {       // 查不到商品
                callback.onChange()
            }
        }
        applySchedulers(loadingState.allGoodItems)
            .subscribe({ response: BaseEntity<GoodItemList> ->
                if (ZennoRioConfig.isOversea) {
                    val data = response.data
                    if (data != null) {
                        val compact = ServiceLoader2.getComboCompact()
                        if (compact != null) {
                            compact.getProductList(data, wallet?.coin?.exchange ?: 10, object : CloudProductListCallback {
                                override fun onGetFailure(message: String) {
                                    callback.onFailed()
                                }

                                override fun onGetSuccess(payGoodsBean: PayGoodsBean) {
                                    onGoodsLoaded(payGoodsBean)
                                }
                            })
                        } else {
                            callback.onFailed()
                        }
                    } else {
                        callback.onFailed()
                    }
                } else {
                    onGoodsLoaded(
                        response.data?.toItemBean(activity.applicationContext, tier, wallet?.coin?.exchange ?: 10)
                    )
                }
            }, LoginStatusErrorConsumer { _, msg, _ ->
                callback.onFailed()
            })
            .bindActivity(activity)
    }

    /**
     * Starts a game-goods order through the combo compact with the popup switch disabled. Every
     * SDK outcome except success turns the switch back on. The payload mixes fields of the given
     * order with region and role_id read from the stored payGoods, so those two follow whatever
     * goods list was last loaded.
     */
    fun payGameGoods(payGoods: CreateOrderItemBean?) {
        payGoods ?: return
        PopupManager.postEnableSwitch(false)
        // Serialized to a JSON string and stored as one string value, so biz_meta arrives as text
        // inside the payload, not as a nested object.
        val bizMeta = mapOf(
            "ai" to AccountSession.loadUserId(),
            "gi" to WalletDataCenter.returnUrl,
            "cps" to getChannel(activity),
        ).toJson()
        SoraLog.d("note = $bizMeta")
        val jsonObj = JSONObject()
        // The amount is sent in hundredths, rounded to the nearest hundredth. For example, 6.0
        // becomes 600.
        jsonObj.put("amount", (payGoods.amount * 100).roundToInt())
        jsonObj.put("product_name", payGoods.productName)
        jsonObj.put("product_id", payGoods.productId)
        jsonObj.put("product_desc", payGoods.productDesc)
        jsonObj.put("price_tier", payGoods.priceTier)
        jsonObj.put("price_symbol", payGoods.symbol)
        jsonObj.put("country", payGoods.country)
        jsonObj.put("currency", payGoods.currency)
        jsonObj.put("biz_meta", bizMeta)
        jsonObj.put("region", this.payGoods?.gameRegion)
        jsonObj.put("role_id", this.payGoods?.uid)
        jsonObj.put("expend","")
        jsonObj.put("order_id","")
        jsonObj.put("notify_url","")
        jsonObj.put("goods_plat","")
        SoraLog.d("json = $jsonObj")
        ServiceLoader2.getComboCompact()?.payGameGoodWithPlatform(jsonObj.toString(), object : SdkPayCallback{
            override fun onSuccess(code: Int, orderId: String?, resultMap: Map<String, Any>?) {
                // A null order id becomes an empty string, posted as both the order and
                // description fields of the result.
                val realOrderNo = orderId?:""
                payResultLiveData.postValue(PayResultBean(Type.SUCCESS, realOrderNo, realOrderNo))
            }

            override fun onFailed(type: Int, desc: String?) {
                SoraLog.e("payWithPlatform type:$type, desc:$desc")
                PopupManager.postEnableSwitch(true)
                // 115 is reported as an account error
                if (type == 115) {
                    payResultLiveData.postValue(PayResultBean(Type.ACCOUNT_ERROR,"", desc))
                } else {
                    payResultLiveData.postValue(PayResultBean(Type.FAILED,"", desc))
                }
            }

            override fun onWechatNotInstall() {
                PopupManager.postEnableSwitch(true)
            }

            override fun onCancel(type: Int, orderId: String?) {
                PopupManager.postEnableSwitch(true)
                payResultLiveData.postValue(PayResultBean(Type.CANCEL,"", orderId))
            }

            override fun onUnknown(orderId: String?) {
                PopupManager.postEnableSwitch(true)
            }

        }) ?: PopupManager.postEnableSwitch(true)
    }

    /**
     * Unlike payGameGoods, this takes a non-null payload and never touches the popup switch. The
     * SDK also receives the order endpoints and headers.
     */
    fun payWithPlatform(payGoods: CreateOrderItemBean) {
        val bizMeta = mapOf(
            "ai" to AccountSession.loadUserId(),
            "gi" to WalletDataCenter.returnUrl,
            "cps" to getChannel(activity),
        ).toJson()
        SoraLog.d("note = $bizMeta")
        val jsonObj = JSONObject()
        // Headers handed to the SDK as a JSON string under extra_headers; preview is sent as 1 or
        // 0 from isPreviewEnabled.
        val extraHeader = JSONObject().apply {
            put("x-rpc-preview", if (isPreviewEnabled()) 1 else 0)
            put("x-rpc-combo_token", AccountSession.loadComboToken())
            put("x-rpc-client_type", 2)
            put("x-rpc-game_biz", "clgm_hkrpg-cn")
            put("x-rpc-cg_game_biz", "hkrpg_cn")
        }

        jsonObj.put("amount", (payGoods.amount * 100).roundToInt())
        jsonObj.put("product_name", payGoods.productName)
        jsonObj.put("product_id", payGoods.productId)
        jsonObj.put("product_desc", payGoods.productDesc)
        jsonObj.put("price_tier", payGoods.priceTier)
        jsonObj.put("country", payGoods.country)
        jsonObj.put("currency", payGoods.currency)
        jsonObj.put("biz_meta", bizMeta)

        // Both order URLs use the same cloud-order host from ApiUtils and differ only in their
        // path.
        jsonObj.put("check_order_url", ApiUtils.getHost(ApiUtils.HOST_TYPE.API_CLOUD_ORDER) + "/cloud-order/api/checkOrder")
        jsonObj.put("create_order_url", ApiUtils.getHost(ApiUtils.HOST_TYPE.API_CLOUD_ORDER) + "/cloud-order/api/createOrder")
        jsonObj.put("region", "clgm_hkrpg-cn")
        jsonObj.put("game", "clgm_hkrpg-cn")
        jsonObj.put("client_type", 2)
        jsonObj.put("extra_headers", extraHeader.toString())
        jsonObj.put("app_key", ConfigKeys2.getAppKey2())

        // With no compact available the call is skipped and no result is ever posted.
        ServiceLoader2.getComboCompact()?.payWithPlatform(jsonObj.toString(), object : SdkPayCallback{
            override fun onSuccess(code: Int, orderId: String?, resultMap: Map<String, Any>?) {
                val realOrderNo = orderId?:""
                payResultLiveData.postValue(PayResultBean(Type.SUCCESS, realOrderNo, realOrderNo))
            }

            override fun onFailed(type: Int, desc: String?) {
                SoraLog.e("payWithPlatform type:$type, desc:$desc")

                // 115 is reported as an account error
                if (type == 115) {
                    payResultLiveData.postValue(PayResultBean(Type.ACCOUNT_ERROR,"", desc))
                } else {
                    payResultLiveData.postValue(PayResultBean(Type.FAILED,"", desc))
                }
            }

            // A missing-app or unknown outcome posts nothing here, so payResultLiveData observers
            // receive no result for those cases.
            override fun onWechatNotInstall() { }

            override fun onCancel(type: Int, orderId: String?) {
                payResultLiveData.postValue(PayResultBean(Type.CANCEL,"", orderId))
            }

            override fun onUnknown(orderId: String?) {

            }

        })
    }

    /**
     * Removes any pending run first, so repeated calls keep a single loop rather than stacking
     * several; the first fetch runs on the next pass of the main loop.
     */
    fun startStorePagePolling() {
        getMainHandler().removeCallbacks(storePageRunnable)
        getMainHandler().post(storePageRunnable)
    }

    /**
     * Removing the pending run is the only way to end the loop while the module flag stays on; the
     * runnable refers to this view model, so a pending post keeps it reachable.
     */
    fun stopStorePagePolling() {
        getMainHandler().removeCallbacks(storePageRunnable)
    }

    /**
     * Shared ending of the domestic path: converts with the stored tier and posts the result,
     * replacing payGoods with null when the body is null.
     */
    private fun onGoodsFetched(exchange: Int, goodsList: BaseEntity<GoodItemList>) {
        val payGoods = goodsList.data?.toItemBean(activity.applicationContext, tier, exchange)
        this.payGoods = payGoods
        goodsLiveData.postValue(payGoods)
    }
}
