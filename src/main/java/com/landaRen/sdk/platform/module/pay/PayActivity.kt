/*
 * Hosts a payment page inside an SdkActivity. It reads the order and the offered pay ways from the
 * launching Intent, then shows a PayLayout and a single DefaultWayFragment. The user's pay-way
 * choice becomes a presenter createOrder call. Outcome methods such as paySuccess, payFailed,
 * payCancel and noResult only update the layout and store a pending payCallBack. Nothing reaches
 * PayManager until onDestroy runs that callback, so the last one stored before destruction wins.
 */
package com.landaRen.sdk.platform.module.pay

import android.app.Fragment
import android.content.Intent
import android.graphics.Typeface

import com.torvinor.module.platform.trace.MDKTracker
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.entity.CheckPayWayEntity
import com.landaRen.sdk.platform.entity.GamePayEntity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.pay.view.PayLayout
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.view.WebViewManager
import com.landaren.combo.info.SDKInfo

class PayActivity constructor(sdkActivity: SdkActivity, intent: Intent) : BaseMvpActivity<PayPresenter>(sdkActivity) {

    companion object {
        const val FRAGMENT_ID = 1
        const val TAG_PAY_WAY = "tag_pay_way"
        const val ALI_PAY = 1
        const val WECHAT_PAY = 2
        const val HUA_BEI_PAY = 3
    }

    lateinit var mLayout: PayLayout

    var gamePayEntity: GamePayEntity
    lateinit var payWayEntity: CheckPayWayEntity
    var isWeChatCallback = false
    /**
     * Pending result report. Each outcome method replaces it, and onDestroy runs it once; null
     * means no outcome was recorded.
     */
    private var payCallBack: (() -> Unit)? = null
    /**
     * One-shot flag: when true, the next onResume keeps the presenter's web view and clears the
     * flag.
     */
    var skipWebViewDestroyDueToPayLimit = false
    /**
     * One-shot flag: when true, the next onResume starts the order check and clears the flag.
     */
    var needCheckOrder = false

    lateinit var defaultWayFragment: DefaultWayFragment

    init {
        MDKKibanaReport.payModuleKibanaReport("pay_show_ui", mapOf("msg" to "open pay page"))
        // The "pay" extra is required; if it is missing, this line throws and the page is never
        // built.
        gamePayEntity = intent.getParcelableExtra<GamePayEntity>("pay")!!
        // Missing pay-way info falls back to a default-constructed entity, so later reads such as
        // aliPayMarketingKey still have an object to read from.
        payWayEntity = intent.getParcelableExtra<CheckPayWayEntity>("pay_way_entity") ?: CheckPayWayEntity()

        val payTypes = intent.getIntArrayExtra("pay_types")
        val priceTier = intent.getStringExtra("price_tier")

        MDKTracker.tracePay(0, 5)

        mLayout = PayLayout(
            sdkActivity,
            gamePayEntity.amountStr,
            gamePayEntity.productName
        ) {
            // The layout's callback is treated as a failure with pay type 2 (WECHAT_PAY), which
            // shows the failed state and queues a failure report.
            payFailed(2, "微信支付结果未知")
        }

        if (SDKInfo.isNap()) {
            mLayout.tvBack.setTypeface(
                mLayout.tvBack.typeface,
                Typeface.ITALIC
            )
        }
        sdkActivity.setContentView(mLayout)

        // The close button does nothing on this page
        mLayout.setCloseOnClickListener {
        }

        mLayout.setBackOnClickListener {
            showCancelNotice()
        }
        // 只用一个DefaultFragment
        val fragmentManager = sdkActivity.fragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        // An existing DefaultWayFragment under TAG_PAY_WAY is reused so only one instance exists;
        // any other fragment under that tag gets replaced below.
        var fragment: Fragment? = fragmentManager.findFragmentByTag(TAG_PAY_WAY)
        if (fragment != null && fragment is DefaultWayFragment) {
            defaultWayFragment = fragment
        } else {
            defaultWayFragment = DefaultWayFragment()
        }
        defaultWayFragment.payWays = payTypes
        defaultWayFragment.payWayEntity = payWayEntity
        // Receives the chosen pay-way code, which goes to both the tracker and createOrder; the
        // Huabei flag is true only when the code equals HUA_BEI_PAY.
        defaultWayFragment.callback = {
            MDKTracker.tracePay(it, 6)
            mPresenter.createOrder(
                gamePayEntity.orderId, it, "CNY", gamePayEntity.amount,
                gamePayEntity.productId, gamePayEntity.productName,
                payWayEntity.aliPayMarketingKey,
                gamePayEntity.notifyUrl,
                gamePayEntity.expend, it == HUA_BEI_PAY,
                priceTier = priceTier,
                goodsPlat = gamePayEntity.goodsPlat,
                extra = gamePayEntity.bizMeta
            )
        }
        beginTransaction.replace(FRAGMENT_ID, defaultWayFragment, TAG_PAY_WAY)
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        beginTransaction.commitAllowingStateLoss()
    }


    // 检查状态
    private fun checkOrder() {
        // The layout switches to its checking state before the presenter starts checking.
        mLayout.checkResult()
        mPresenter.startCheck()
    }

    private fun showCancelNotice() {
        val dialog = TwoBottomBtnDialog(
            sdkActivity,
            { i ->
                if (i == 2) {
                    sdkActivity.finish()
                    // This is set after finish(), but it still takes effect because the report
                    // only runs later, in onDestroy.
                    payCallBack = {
                        PayManager.getInstance().callback(0, null, "用户取消支付")
                    }
                }
            },
            MDKTools.getString("if_cancel_pay"),
            MDKTools.getString("cancel_pay"),
            MDKTools.getString("continue_pay"),
        )
        // The dialog is built first but shown only while the activity is not finishing.
        if (sdkActivity != null && sdkActivity.isFinishing) {
            LogUtils.d("don't show dialog due to activity finishing")
            return
        }
        dialog.show()
    }

    fun noResult() {
        mLayout.showNoResult()
        payCallBack = {
            PayManager.getInstance().callback(0, null,
                unknownInfo = "未知错误"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no outcome was stored, a generic cancel report is sent, so each destroyed page
        // reports exactly once.
        payCallBack?.invoke() ?: run {
            PayManager.getInstance().callback(0, null, null, "支付取消")
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume")
        if (skipWebViewDestroyDueToPayLimit) {
            skipWebViewDestroyDueToPayLimit = false
        } else {
            // Unless the one-shot flag was set, every resume tears down the presenter's web view
            // through WebViewManager.
            WebViewManager.getInstance().onDestroy(mPresenter.webview)
        }
        if (needCheckOrder) {
            checkOrder()
            needCheckOrder = false
        }
    }

    fun createOrderFinish() {
        // Lets the fragment accept another pay-way selection after an order request completes.
        defaultWayFragment.resetPayState()
    }

    // Not used by this page
    fun setNoPayWayLocked(lock: Boolean) {
    }

    /**
     * Unlike payCancel, this also finishes the activity, so the cancel report follows through
     * onDestroy.
     */
    fun payCancelOnlyCall(payPlat: Int) {
        payCallBack = {
            PayManager.getInstance().callback(payPlat, null, "用户取消支付")
        }
        sdkActivity.finish()
    }

    /**
     * Only queues the report; the page stays open, and a later outcome method can overwrite it.
     */
    fun payCancel(type: Int) {
        payCallBack = {
            PayManager.getInstance().callback(type, null, "取消")
        }
    }

    /**
     * Shows the failed state; the queued report carries failedDesc as its fourth argument.
     */
    fun payFailed(type: Int, failedDesc: String = "支付取消", errorDesc: String? = null) {
        mLayout.showFailedStatus()
        payCallBack = {
            PayManager.getInstance().callback(type, null, null, failedDesc)
        }
    }

    /**
     * orderNo, which may be null, is passed into the report unchanged.
     */
    fun paySuccess(type: Int, orderNo: String?) {
        mLayout.showSuccessStatus()
        payCallBack = {
            PayManager.getInstance().callback(type, orderNo)
        }
    }

    override fun getPresenter(): PayPresenter {
        // A new presenter bound to this page is built on each call.
        return PayPresenter(this)
    }

    // Back presses are always consumed here
    override fun interceptBackPressed(): Boolean {
        return true
    }
}
