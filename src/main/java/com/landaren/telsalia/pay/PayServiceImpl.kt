/*
 * Implements the pay service that this class registers under an ARouter route, so that callers can
 * open a recharge page without depending on this module. A pay() call runs as a chain. It shows a
 * loading dialog, gets the PayViewModel scoped to the activity, waits once for a wallet, then
 * calls fetchGoods with the wallet's exchange rate. fetchGoods waits once for a goods list, checks
 * it and opens the page through a PayHolder. The holder is kept in activeHolder until closePayPage
 * releases it. Each one-shot observer is attached before the request that feeds it starts.
 */
package com.landaren.telsalia.pay

import android.content.Context
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog.LoadingDialog
import app.language2.MultiLanguageManager
import app.host.bindActivity
import app.log.SoraLog
import app.pay.PayModel
import app.pay2.PayViewModel
import app.pay2.WalletRepository
import io.reactivex.Observable
import account.KibanaManager
import pay.PayCommonManager
import pay.PayHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.manager.PayStep
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.getGson
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.zennorio.interfaces.pay.http.entity.PayGoodsBean
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.telsalia.torvinor.LoginStatusErrorConsumer
import retrofit2.HttpException

@Route(name = "PayServiceImpl", path = "/PayService/pay")
class PayServiceImpl : PayService {
    /**
     * Holder for the pay page currently shown. fetchGoods sets it and closePayPage releases and
     * clears it.
     */
    private var activeHolder: PayHolder? = null

    override fun init(applicationContext: Context?) {
        super.init(applicationContext)
    }

    override fun pay(
        context: Context,
        callback: (PayResult) -> Unit,
        dialogOnTouch: (MotionEvent) -> Unit,
        dialogDismiss: (Int) -> Unit,
        source: TrackPlayerRecharge.Source,
        callCloseTime: Int,
    ) {
        // A context that is not an AppCompatActivity returns silently, with no dialog and no
        // callback.
        if (context !is AppCompatActivity) return
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        // The view model is shared per activity, so these fields are reset on every call rather
        // than carried over from an earlier payment.
        val payViewModel = ViewModelProvider(context)[PayViewModel::class.java].apply {
            this.activity = context
            supportText = ""
            orderNo = ""
        }
        payViewModel.walletLiveData.observe(context, object : Observer<WalletInfo?> {
            //只处理拿到钱包的逻辑
            override fun onChanged(walletInfo: WalletInfo?) {
                // The observer removes itself, so it handles only the first value delivered. That
                // value can be one the LiveData already held.
                payViewModel.walletLiveData.removeObserver(this)
                // With no wallet the chain stops here, and only the dialog is closed. The callback
                // is never invoked.
                if (walletInfo == null) {
                    loadingDialog.dismiss()
                    return
                }
                // If either coin or exchange is null, the rate falls back to 10.
                fetchGoods(
                    context,
                    payViewModel,
                    callback,
                    dialogOnTouch,
                    dialogDismiss,
                    loadingDialog,
                    source,
                    walletInfo.coin?.exchange ?: 10,
                    callCloseTime,
                )
            }
        })
        // These requests start only after the wallet observer is attached, so their result has
        // someone to deliver it to.
        payViewModel.fetchDefault()
        SoraLog.d("fetchStorePage: PayServiceImpl call")
        PayCommonManager.fetchStorePage(payViewModel)
    }

    /**
     * Creates an order from fixed literal arguments and logs the body and headers. On success it
     * reads the age-gate header from the response, and on error from the HttpException.
     */
    override fun payDebugCreateOrder(context: Context) {
        if (context !is AppCompatActivity) return
        ViewModelProvider(context)[PayViewModel::class.java].apply {
            this.activity = context
        }
        PayModel()
            .createOrder(
                getApplication(),
                -1, "", false, 100, "123", "123", "123",
                "", "", "CNY", "", true
            )
            .applySchedulers()
            .subscribe({
                SoraLog.d("json = ${getGson().toJson(it.body()?.data)}, headers = ${it.headers()}")
                val componentsWithPrefix = mutableMapOf<String, String>()
                it.headers()["X-Rpc-Age_gate_payload"]?.let { AgeGatePayload ->
                    componentsWithPrefix["X-Rpc-Age_gate_payload"] = AgeGatePayload
                }
            },
                LoginStatusErrorConsumer(false, mBlock = { code, errMsg, e ->
                    SoraLog.d("errMsg = $errMsg, headers = ${(e as? HttpException)?.response()?.headers()}")
                    val componentsWithPrefix = mutableMapOf<String, String>()
                    (e as? HttpException)?.response()?.headers()
                        ?.get("X-Rpc-Age_gate_payload")?.let { AgeGatePayload ->
                            componentsWithPrefix["X-Rpc-Age_gate_payload"] = AgeGatePayload
                        }
                }))
            .bindActivity(getApplication())
    }

    /**
     * Second step of pay(). It must receive the same view model and loading dialog that pay()
     * created.
     */
    private fun fetchGoods(
        context: Context,
        payViewModel: PayViewModel,
        payCallback: (PayResult) -> Unit,
        dialogOnTouch: (MotionEvent) -> Unit,
        dialogDismiss: (Int) -> Unit,
        loadingDialog: LoadingDialog,
        from: TrackPlayerRecharge.Source,
        exchange: Int,
        callCloseTime: Int,

    ) {
        if (context !is AppCompatActivity) return
        payViewModel.goodsLiveData.observe(context, object : Observer<PayGoodsBean?> {
            override fun onChanged(goods: PayGoodsBean?) {
                // This is also one-shot. The loading dialog closes here for both valid and
                // rejected goods.
                payViewModel.goodsLiveData.removeObserver(this)
                loadingDialog.dismiss()
                // 无商品，或配置命中且商品全为畅玩卡时，视为拉取商品失败
                if (goods == null
                    || (goods.payItemBeanList.isNullOrEmpty()
                        && goods.gameGoodsItemListV2.isNullOrEmpty())
                    || (goods.gameGoodsItemListV2.isNullOrEmpty()
                        && CloudConfig.isFeatureShielded(
                        context,
                        "cg.key_function_play_card"
                    )
                        && goods.payItemBeanList?.all { item -> item.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name } == true)
                ) {
                    // The failure case covers three conditions: no goods, both lists null or
                    // empty, or an empty V2 list combined with a shielded play-card feature and a
                    // pay list made only of play cards. For example, an empty V2 list and two
                    // play-card items with the feature shielded ends up here. Only the reports and
                    // the toast run, and payCallback is not called.
                    KibanaManager.instance.reportPayStep(mutableMapOf<String, String>(), PayStep.FLOAT_PULL_GOODS_FAILED)
                    showToast(MultiLanguageManager.translate("get_product_failed"))
                    KibanaManager.instance.reportAlert(
                        AlertSerial.CLOUD_GAME_PAY_ERROR,
                        "云游戏支付失败",
                        1
                    )
                    return
                }
                // The holder is stored so that closePayPage can release this page later.
                activeHolder = PayHolder()
                activeHolder!!.showPayPage(
                    context,
                    payViewModel,
                    payCallback,
                    dialogOnTouch,
                    dialogDismiss,
                    from,
                    callCloseTime
                )
            }
        })
        // The fetch starts after the goods observer is attached, and it uses the exchange rate
        // taken from the wallet.
        payViewModel.fetchGoodsList(exchange)
    }

    /**
     * Calling this with no page open does nothing. Because the field is cleared, repeated calls
     * are also harmless.
     */
    override fun closePayPage() {
        activeHolder?.release()
        activeHolder = null
    }

    override fun getWalletInfo(
        ingress: Int,
        gameId: Int
    ): Observable<BaseEntity<WalletInfo>> {
        // Each call builds a new repository and returns its observable.
        return WalletRepository().getWalletInfo(ingress, gameId)
    }

    override fun fetchStorePage() {
        // Unlike the call in pay(), this one passes no view model.
        PayCommonManager.fetchStorePage()
    }
}
