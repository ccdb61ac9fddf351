/*
 * Shows the native cashier: it inflates its binding once, wires the click handlers, asks
 * VMNativeCashier for the pay list, and copies that view model's LiveData onto the views and onto
 * the activity-scoped VMContainer (loading, success, pay result, closing, QR page). The list
 * adapter calls back through IQRViewControllerInterface to set the selected channel, resize the
 * list and read the pay button state. When the first pay list arrives, one-shot global layout
 * listeners measure the pay button. If the button is cut off or overlaps, they shrink the list or
 * pin the panel, then report the load state again. isInit limits view setup and the pay list
 * request to the first onViewCreated, while observers are registered on every view creation.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.landaren.sdk.payplatform.getDp
import com.landaren.sdk.payplatform.observeOnce
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.entry.PayPlat
import com.landaren.sdk.payplatform.cashier.repository.LocalRepository
import com.landaren.sdk.payplatform.cashier.view.adpter.IQRViewControllerInterface
import com.landaren.sdk.payplatform.cashier.view.adpter.NativeCashierPayListAdapter
import com.landaren.sdk.payplatform.cashier.viewmodel.VMContainer
import com.landaren.sdk.payplatform.cashier.viewmodel.VMNativeCashier
import com.landaren.sdk.payplatform.cashier.viewmodel.livedata.PayPlatLiveData
import com.landaren.sdk.payplatform.constant.RemotePayType
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.lasion.R
import com.landaren.sdk.payplatform.lasion.databinding.FragmentLasionPayNativeCashierBinding
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.report.ShowType
import com.landaren.sdk.payplatform.report.SilentCheckOrderEnum
import com.landaren.sdk.payplatform.utils.FontUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import org.json.JSONObject
import payconfig.PayEndConfig
import payregister.PayEndRegistry

class FragmentNativeCashier : Fragment(),
    IQRViewControllerInterface {
    /**
     * Guards one-time setup in onViewCreated. The binding is kept across view recreation, so
     * listeners and the pay list request are not repeated.
     */
    private var isInit: Boolean = false

    //界面控件
    lateinit var nativeCashierLayout: FragmentLasionPayNativeCashierBinding

    //viewmodel
    private val nativeCashierVM: VMNativeCashier by viewModels()
    /**
     * Activity-scoped view model; this fragment only posts values to it and never observes it.
     */
    private val containerVM: VMContainer by activityViewModels()
    private val cancelPayDialogTag = "CANCEL_PAY_FRAGMENT"
    //退出支付弹窗
    private val cancelPayDialog: DialogCancelPay by lazy {
        // A single lazily created instance, so the isAdded checks in the close handler and in
        // cashierCancelDialogHide always refer to the same dialog.
        DialogCancelPay()
    }

    private val adapter: NativeCashierPayListAdapter by lazy {
        NativeCashierPayListAdapter(this)
    }

    /**
     * 状态栏/导航栏高度可变的情况
     * 1.检测原生支付按钮是否能完全在屏幕中展示
     * 2.检测原生支付按钮与recyclerView是否存在重叠(原生支付按钮高度约为40dp)
     */
    private fun dealMayBeUnFullUI() {
        // The listener runs on the next layout pass and then removes itself at the end. Each call
        // to this method adds one such one-shot check.
        nativeCashierLayout.payImmediately.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //解决极端刘海区 布局超出屏幕边界
                if (isHalfHeightNotInScreen()) {
                    // Reached when more than half the 40dp button would fall below the screen
                    // bottom. The panel is then pinned to the parent bottom, centered, with no
                    // bottom margin. Every adjustment path here reports with last argument 1,
                    // while the first load report passes 0.
                    val params =
                        nativeCashierLayout.nativeCashier.layoutParams as RelativeLayout.LayoutParams
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    params.bottomMargin = 0
                    nativeCashierLayout.nativeCashier.layoutParams = params
                    //重新上报一次加载状态
                    EventTrack.reportCashierLoaded(null, null, null, 1)
                }

                //解决支付列表与原生支付石可以重叠问题
                val rect = Rect()
                // The local visible rect covers only the on-screen part of the button, so its
                // height is the number of visible pixels.
                nativeCashierLayout.payImmediately.getLocalVisibleRect(rect)
                val immediatelyButtonHeightRemain = rect.height()
                val immediatelyButtonHeightHalf = getDp(PAY_BUTTON_HEIGHT) / 2
                // Example at density 3: the button is 120px and half is 60px. If only 30px are
                // visible, the list shrinks by 120 - 30 = 90px, but never below 66dp (198px).
                if (immediatelyButtonHeightRemain < immediatelyButtonHeightHalf) {
                    val layoutParams =
                        nativeCashierLayout.payList.layoutParams
                    layoutParams.height -= (
                            getDp(
                                PAY_BUTTON_HEIGHT
                            ) - immediatelyButtonHeightRemain)
                    if (layoutParams.height < getDp(PAY_LIST_MIN_HEIGHT)) layoutParams.height =
                        getDp(PAY_LIST_MIN_HEIGHT)
                    nativeCashierLayout.payList.layoutParams = layoutParams
                    val buttonParams =
                        nativeCashierLayout.payImmediately.layoutParams as ViewGroup.MarginLayoutParams
                    buttonParams.bottomMargin = getDp(16)
                    nativeCashierLayout.payImmediately.layoutParams = buttonParams

                    //重新上报一次加载状态
                    EventTrack.reportCashierLoaded(null, null, null, 1)
                } else {
                    val buttonLocation = IntArray(2)
                    val recyclerViewLocation = IntArray(2)
                    nativeCashierLayout.payImmediately.getLocationOnScreen(buttonLocation)
                    nativeCashierLayout.nativeCashier.getLocationOnScreen(
                        recyclerViewLocation
                    )
                    // The button's bottom minus the panel's bottom, both on screen. A positive
                    // value means the button extends below the panel. Example: button bottom 2000
                    // and panel bottom 1900 give 100, which exceeds 60px at density 3, so the list
                    // shrinks by 100px.
                    val overlapping =
                        buttonLocation[1] + nativeCashierLayout.payImmediately.height -
                                (recyclerViewLocation[1] + nativeCashierLayout.nativeCashier.height)
                    if (overlapping > immediatelyButtonHeightHalf) {
                        val layoutParams =
                            nativeCashierLayout.payList.layoutParams
                        layoutParams.height -= overlapping
                        if (layoutParams.height < getDp(PAY_LIST_MIN_HEIGHT)) layoutParams.height =
                            getDp(PAY_LIST_MIN_HEIGHT)
                        nativeCashierLayout.payList.layoutParams = layoutParams
                        val buttonParams =
                            nativeCashierLayout.payImmediately.layoutParams as ViewGroup.MarginLayoutParams
                        buttonParams.bottomMargin = getDp(16)
                        nativeCashierLayout.payImmediately.layoutParams = buttonParams

                        //重新上报一次加载状态
                        EventTrack.reportCashierLoaded(null, null, null, 1)
                    }
                }
                // Removing the listener keeps it one-shot. Otherwise its own layout changes would
                // trigger it again and shrink the list repeatedly.
                nativeCashierLayout.payImmediately.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    private fun initView() {
        LasionLog.d("initView")
        // Silent-check records are reset on every tap. A QR channel opens the QR page without
        // creating an order here; every other channel creates the order and pays.
        nativeCashierLayout.payImmediately.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                LasionLog.d("payImmediately onSingleClick")
                nativeCashierVM.resetCheckOrderSilentRecords()
                if (nativeCashierVM.currentSelectPay?.payTypeChannelName == RemotePayType.QRPAY.value) {
                    // With a null originData, a QR selection does nothing beyond the log and the
                    // H5 report below.
                    nativeCashierVM.currentSelectPay?.originData?.let {
                        //记录支付方式
                        LocalRepository.saveSelectPayType(
                            CallerInfo.accountId,
                            it.payType
                        )
                        nativeCashierVM.reportConfirmPay(it.payType)
                        openQRPayPage(it)
                    }
                } else {
                    //创建订单,立即支付
                    val extraData = EventTrack.buildReportVolatileData()
                    nativeCashierVM.createOrderAndPay(extraData, activity)
                }
                // Reported on both the QR path and the order path.
                H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
                    this["pay_platform_stage"] = "start_pay_click"
                })
            }
        })
        //遮罩层拦截
        nativeCashierLayout.payImmediatelyMask.setOnClickListener(object : OnSingleClickListener() {
            // The mask covers the button whenever the button is disabled. A tap on an enabled
            // button's mask just hides the mask; otherwise it triggers a silent order query.
            override fun onSingleClick(v: View) {
                if (nativeCashierLayout.payImmediately.isEnabled) {
                    nativeCashierLayout.payImmediatelyMask.visibility = View.GONE
                } else {
                    //支付按钮不可用时，静默查询订单状态
                    nativeCashierVM.checkOrderSilent(SilentCheckOrderEnum.CLICK_BLOCK_PAY_BUTTON)
                }
            }
        })

        nativeCashierLayout.closeCashierButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                LasionLog.d("closeCashierButton onSingleClick")
                // The report records whether paying was still possible when the user chose to
                // close.
                EventTrack.reportCloseCashier(nativeCashierLayout.payImmediately.isEnabled)

                if (!nativeCashierLayout.payImmediately.isEnabled) {
                    nativeCashierVM.checkOrderSilent(SilentCheckOrderEnum.CLICK_CLOSE_BUTTON)
                }

                // The isAdded check avoids adding the same dialog instance again when the close
                // button is tapped repeatedly.
                if (!cancelPayDialog.isAdded) {
                    cancelPayDialog.show(parentFragmentManager, cancelPayDialogTag)
                }
            }
        })

        // Removing the item animator drops change animations when the adapter rebinds items.
        nativeCashierLayout.payList.itemAnimator = null
        // Without a context the layout manager becomes null and the list shows no items.
        nativeCashierLayout.payList.layoutManager = context?.let { LinearLayoutManager(it) }
        nativeCashierLayout.payList.adapter = adapter
    }

    private fun initViewModel() {
        LasionLog.d("initViewModel")
        // After a successful payment, a true loading value is reset to false and not forwarded.
        // That reset emits false through this same observer, so the container's loading overlay is
        // hidden.
        nativeCashierVM.loadingStatusLiveData.observe(viewLifecycleOwner) {
            LasionLog.d("loadingStatusLiveData $it")
            //如果已支付成功,则不控制loading逻辑
            if (nativeCashierVM.paySuccessFragment.value == true && it) {
                //将loading恢复成false
                nativeCashierVM.loadingStatusLiveData.value = false
                return@observe
            }
            containerVM.showLoading.postValue(it)
        }
        // The mask is visible exactly while the button is disabled, so taps on a disabled button
        // reach the mask handler.
        nativeCashierVM.payButtonEnable.observe(viewLifecycleOwner) {
            LasionLog.d("payImmediatelyButtonEnable $it")
            nativeCashierLayout.payImmediately.isEnabled = it
            if (it) {
                nativeCashierLayout.payImmediatelyMask.visibility = View.GONE
            } else {
                nativeCashierLayout.payImmediatelyMask.visibility = View.VISIBLE
            }
        }
        nativeCashierVM.closeButtonEnable.observe(viewLifecycleOwner) {
            LasionLog.d("closeCashierButton $it")
            // setOnClickListener in initView makes the button clickable. Values from this observer
            // are applied afterwards and decide the final clickability.
            nativeCashierLayout.closeCashierButton.isClickable = it
        }
        // Only the first pay list emission is handled. It reveals the cashier, fills the amount
        // and product name, hides loading, reports the show and hands the list to the adapter.
        nativeCashierVM.payPlatList.observeOnce(
            viewLifecycleOwner
        ) {
            LasionLog.d("nativeCashierConfig observe")
            nativeCashierLayout.nativeCashierRoot.visibility = View.VISIBLE
            //金额/商品名称
            nativeCashierLayout.cashierCommodityAmount.text = nativeCashierVM.getOrderAmount()
            nativeCashierLayout.cashierCommodityName.text =
                CashierConfig.currentOrderInfo?.productName
            // A marquee only scrolls while the text view is selected. A repeat limit of -1 scrolls
            // without end.
            nativeCashierLayout.cashierCommodityName.requestFocus()
            nativeCashierLayout.cashierCommodityName.isSelected = true
            nativeCashierLayout.cashierCommodityName.ellipsize = TextUtils.TruncateAt.MARQUEE
            nativeCashierLayout.cashierCommodityName.marqueeRepeatLimit = -1
            containerVM.showLoading.postValue(false)


            EventTrack.reportCashierShow(ShowType.FIRST)
            H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
                this["pay_platform_stage"] = "show_native_cashier_success"
                this["stage_param"] = JSONObject().apply {
                    this.put("native_cashier_fold", it.needFoldPayChannel)
                    this.put("select_pay_index", it.selectedIndex)
                }
            })

            adapter.setData(it)

            // Visibility check for the report. Example at density 2: the full width is 560 * 0.95
            // = 532px and the full height is 80 * 0.95 = 76px. Both visible dimensions must reach
            // these values for the button to count as complete.
            nativeCashierLayout.payImmediately.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //检测原生支付按钮是否完全可见并上报
                    val rect = Rect()
                    nativeCashierLayout.payImmediately.getLocalVisibleRect(rect)
                    val visibleHeight = rect.height()
                    val visibleWidth = rect.width()
                    val fullWidth = (getDp(280) * VIEW_FULL_THRESHOLD).toInt()
                    val fullHeight = (getDp(PAY_BUTTON_HEIGHT) * VIEW_FULL_THRESHOLD).toInt()
                    val immediatelyButtonCompleted =
                        visibleHeight >= fullHeight && visibleWidth >= fullWidth
                    EventTrack.reportCashierLoaded(
                        immediatelyButtonCompleted, fullWidth, fullHeight, 0
                    )
                    nativeCashierLayout.payImmediately.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            })

            // Registered after the report listener, so both checks run on the next layout pass.
            dealMayBeUnFullUI()
        }

        nativeCashierVM.toastShowLiveData.observe(viewLifecycleOwner) {
            LasionLog.d("toastShowLiveData observe $it")
            // An empty string is ignored. The hide observer posts exactly that, so clearing the
            // text never shows the toast again.
            if (it.isNotEmpty()) {
                nativeCashierLayout.cashierToastView.text = it
                nativeCashierLayout.cashierToastView.visibility = View.VISIBLE
                nativeCashierVM.toastTimerStart()
            }
        }
        nativeCashierVM.toastHideLiveData.observe(viewLifecycleOwner) {
            LasionLog.d("toastHideLiveData observe $it")
            nativeCashierLayout.cashierToastView.visibility = View.GONE
            nativeCashierVM.toastShowLiveData.postValue("")
        }
        nativeCashierVM.paySuccessFragment.observe(viewLifecycleOwner) {
            LasionLog.d("paySuccessFragment observe $it")
            // A success while loading is shown forces loading off. The loading observer then
            // forwards false to the container.
            if (it && nativeCashierVM.loadingStatusLiveData.value == true) {
                //强制将loading终止
                nativeCashierVM.loadingStatusLiveData.value = false
            }
            // Reset on every emission, including false, before the value is passed to the
            // container.
            EventTrack.setSuccessFromQR(false)
            containerVM.paySuccessFragment.postValue(it)
        }
        nativeCashierVM.loadingNetError.observe(viewLifecycleOwner) {
            LasionLog.d("loadingNetError observe $it")
            // The lambda always returns Unit from show, so firstNotNullOf stops at the first entry
            // and only one dialog is shown per emission.
            it.firstNotNullOf { netErrorKv ->
                val netErrorTip = DialogNetErrorTip()
                netErrorTip.arguments = Bundle().apply {
                    putString("errorCode", netErrorKv.key)
                    putString("tips", netErrorKv.value)
                    putBoolean("needCloseCashier", true)
                }
                netErrorTip.show(parentFragmentManager, null)
            }
        }

        //抛出支付结果
        nativeCashierVM.payResultFunc.observe(viewLifecycleOwner) {
            LasionLog.d("payResultFunc observe")
            containerVM.payResultFunc.postValue(it)
        }
        nativeCashierVM.cashierClose.observe(viewLifecycleOwner) {
            LasionLog.d("cashierClose observe $it")
            containerVM.closeActivity.postValue(it)
        }
        nativeCashierVM.cashierCancelDialogHide.observe(viewLifecycleOwner) {
            LasionLog.d("cashierCancelDialogHide observe $it")
            // Dismisses only when the dialog is both attached and actually showing; otherwise the
            // signal is ignored.
            if (cancelPayDialog.isAdded && isDialogFragmentShowing(cancelPayDialog)) {
                cancelPayDialog.dismiss()
            }
        }
    }


    /**
     * Called by the adapter on selection. The pay click reads this value to choose between the QR
     * path and order creation.
     */
    override fun setPayPlatInfoWhenSelect(payPlat: PayPlatLiveData) {
        nativeCashierVM.currentSelectPay = payPlat
    }

    /**
     * Sets the list to the 154dp dimension, falling back to getDp(154) without a context. It also
     * sets the button's top margin to 8dp, then schedules a new overlap check for the resized
     * layout.
     */
    override fun updateRecyclerViewHigh() {
        val layoutParams =
            nativeCashierLayout.payList.layoutParams

        layoutParams?.height = context
            ?.resources?.getDimension(R.dimen.lasion_pay_dimens_154)
            ?.toInt() ?: getDp(154)
        nativeCashierLayout.payList.layoutParams = layoutParams
        // 重要部分
        nativeCashierLayout.payList.requestLayout()

        (nativeCashierLayout.payImmediately.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            context?.resources?.getDimension(R.dimen.lasion_pay_dimens_8)
                ?.toInt() ?: getDp(8)
        dealMayBeUnFullUI()
    }

    /**
     * setValue delivers synchronously to observers, so this must run on the main thread, as the
     * click handler does.
     */
    private fun openQRPayPage(payInfo: PayPlat) {
        containerVM.arPayFragment.value = payInfo
    }

    override fun getRootView(): ViewGroup {
        return nativeCashierLayout.root
    }

    override fun changeImmediatelyBtn(resId: Int) {
        // Without an attached context the button text becomes null.
        nativeCashierLayout.payImmediately.text = context?.getText(resId)
    }

    override fun isCashierEnable(): Boolean {
        return nativeCashierLayout.payImmediately.isEnabled
    }


    /**
     * A channel switch while paying is blocked triggers a silent order query with its own reason.
     */
    override fun onItemViewClick(view: View) {
        if (!nativeCashierLayout.payImmediately.isEnabled) {
            nativeCashierVM.checkOrderSilent(SilentCheckOrderEnum.SWITCH_PAY_CHANNEL)
        }
    }


    /**
     * Applies the custom typeface when one can be created. The italic button style is used only
     * when no typeface exists and the config asks for italics.
     */
    override fun applyFont(view: View) {
        val typeface = FontUtils.createTypeface(view.context)
        typeface?.let {
            FontUtils.applyFont(view, it)
        }
        //有字体的时候不需要设置启动斜体
        if (typeface == null && CashierConfig.buttonTextItalic) {
            FontUtils.changeButtonStyle(view)
        }
    }


    /**
     * The registered callback only logs the pay-end model. It is registered again on each
     * onCreate, before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LasionLog.d("onCreate")
        //支付宝支付信息
        PayEndRegistry.register(
            PayEndConfig.Builder()
                .callback { payEndModel -> Log.i("alipayRegister", "onPayEnd:$payEndModel") }
                .build()
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LasionLog.d("onCreateView")
        // The binding is inflated once and reused. On recreation its root is detached from the old
        // parent, because a view that still has a parent cannot be added to a new container.
        if (!(::nativeCashierLayout.isInitialized)) {
            nativeCashierLayout = FragmentLasionPayNativeCashierBinding.inflate(
                inflater, container, false
            )
        } else {
            (nativeCashierLayout.root.parent as? ViewGroup)?.removeView(nativeCashierLayout.root)
        }
        return nativeCashierLayout.root
    }


    override fun onPause() {
        super.onPause()
        LasionLog.d("onPause")
        // Forwards the pause so the view model can react to the cashier leaving the foreground.
        nativeCashierVM.fragmentOnPause()
    }

    override fun onResume() {
        super.onResume()
        LasionLog.d("onResume")
        // Forwards the resume, paired with the pause above.
        nativeCashierVM.fragmentOnResume()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        LasionLog.d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // One-time setup: the global native-cashier flag, listeners, the pay list request, fonts
        // and the show report.
        if (!isInit) {
            isInit = true
            CashierConfig.finalNativeCashier = true
            initView()
            nativeCashierVM.requestPayList()
            // 初始化字体 & 按钮样式
            val typeface = FontUtils.createTypeface(nativeCashierLayout.root.context)
            typeface?.let {
                FontUtils.applyFont(nativeCashierLayout.root, it)
            }
            //有字体的时候不需要设置启动斜体
            if (typeface == null && CashierConfig.buttonTextItalic) {
                FontUtils.changeButtonStyle(nativeCashierLayout.root)
            }
            H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
                this["pay_platform_stage"] = "show_native_cashier"
            })
        }
        // Runs on every view creation, because each new view has a new viewLifecycleOwner and the
        // old observers were removed with it.
        initViewModel()
    }

    private fun isDialogFragmentShowing(dialogFragment: DialogFragment?): Boolean {
        // Returns false when the fragment is null or has no dialog yet.
        return dialogFragment?.dialog?.let {
            it.isShowing
        } ?: false
    }

    private fun isHalfHeightNotInScreen(): Boolean {
        //是否超出移动端屏幕区域
        val location = IntArray(2)
        nativeCashierLayout.payImmediately.getLocationOnScreen(location)
        // True when the part of the button below the screen bottom exceeds half its height.
        // Example at density 3 on a 2400px screen: a button top at 2360 gives 2360 + 120 - 2400 =
        // 80 > 60.
        return (location[1] + getDp(PAY_BUTTON_HEIGHT)
                - Resources.getSystem().displayMetrics.heightPixels > getDp(
            PAY_BUTTON_HEIGHT
        ) / 2)//一半
    }

    companion object {
        /**
         * Sizes here are in dp and are converted through getDp. VIEW_FULL_THRESHOLD is the
         * fraction of the button that must be visible to count as fully shown.
         */
        private const val PAY_LIST_MIN_HEIGHT = 66 // pay list 最小高度
        private const val PAY_BUTTON_HEIGHT = 40
        private const val VIEW_FULL_THRESHOLD = 0.95
    }
}
