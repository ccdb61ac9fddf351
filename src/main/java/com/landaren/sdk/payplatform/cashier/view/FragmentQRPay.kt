/*
 * Shows a scan-to-pay QR code for one payment platform and updates the screen from view-model
 * state. onCreateView reads the PayPlat from the arguments as JSON. onViewCreated works out the
 * supported channel, fills in the title, price, product line and bottom tips, starts collecting
 * vmForQRPay.viewState, and then asks for a code. Loading shows a spinning icon, and errors turn
 * the frame into a tap-to-regenerate button. A generated code starts result polling, and a
 * completed payment is passed on through the activity-scoped VMContainer. Without a parsable
 * PayPlat the fragment pops the back stack and does nothing else.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.landaren.platform.utilities.JsonHelper
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.entry.PayPlat
import com.landaren.sdk.payplatform.cashier.viewmodel.QRPayStatus
import com.landaren.sdk.payplatform.cashier.viewmodel.QRSupportChannel
import com.landaren.sdk.payplatform.cashier.viewmodel.QRViewStatus
import com.landaren.sdk.payplatform.cashier.viewmodel.VMContainer
import com.landaren.sdk.payplatform.cashier.viewmodel.VMNativeCashier
import com.landaren.sdk.payplatform.cashier.viewmodel.VMQRPayContainer
import com.landaren.sdk.payplatform.cashier.viewmodel.base.ViewState
import com.landaren.sdk.payplatform.constant.RemoteCode
import com.landaren.sdk.payplatform.constant.RemotePayType
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.lasion.R
import com.landaren.sdk.payplatform.lasion.databinding.FragmentLasionPayQrcodeCashierBinding
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.FontUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class FragmentQRPay : Fragment() {
    /**
     * Scoped to this fragment: generates the code, polls the result and emits every viewState
     * rendered below.
     */
    private val vmForQRPay by viewModels<VMQRPayContainer>()
    /**
     * Activity-scoped, so the success flags written in dealSuccess reach whatever observes the
     * container outside this fragment.
     */
    private val containerVM by activityViewModels<VMContainer>()
    /**
     * Used only for the order amount and for deciding which QR channel the current PayPlat
     * supports.
     */
    private val vmNativeCashier by viewModels<VMNativeCashier>()
    /**
     * Assigned in onCreateView; onDestroy checks isInitialized before touching it.
     */
    private lateinit var qrPayFragment: FragmentLasionPayQrcodeCashierBinding

    /**
     * Stays null if the argument is missing or unparsable; onViewCreated then backs out, and the
     * refresh click handlers return early.
     */
    private var payPlat: PayPlat? = null

    /**
     * The channel only affects the bottom tips; the title falls back to an empty string when
     * payPlat has no name.
     */
    private fun initView(channel: QRSupportChannel?) {
        qrPayFragment.qrCloseBtn.setOnClickListener {
            back()
            EventTrack.reportQRCodePageBackBtnClick()
        }

        // 设置支付名称
        qrPayFragment.qrTitle.text = payPlat?.payTypeName ?: ""

        // 设置价格
        qrPayFragment.qrPriceTv.text = vmNativeCashier.getOrderAmount()

        // 设置描述
        qrPayFragment.qrInfoTv.text = CashierConfig.currentOrderInfo?.productName

        // 滚动字体
        qrPayFragment.qrInfoTv.requestFocus()
        // A marquee only scrolls while the TextView is focused or selected, so both are set; a
        // repeat limit of -1 keeps it scrolling with no limit.
        qrPayFragment.qrInfoTv.isSelected = true
        qrPayFragment.qrInfoTv.ellipsize = TextUtils.TruncateAt.MARQUEE
        qrPayFragment.qrInfoTv.marqueeRepeatLimit = -1

        dealQRBottomTips(channel)
    }

    private fun initObserver() {
        // Runs on the main thread in the fragment's lifecycleScope, so each emitted state is
        // rendered until the fragment is destroyed; any state other than Loading, Error or Success
        // is ignored.
        lifecycleScope.launch(Dispatchers.Main) {
            vmForQRPay.viewState.collect { viewState ->
                when (viewState) {
                    is ViewState.Loading -> {
                        dealLoading(viewState)
                    }
                    is ViewState.Error -> {
                        dealError(viewState)
                    }
                    is ViewState.Success -> {
                        dealSuccess(viewState)
                    }
                    else -> {}
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun dealLoading(loading: ViewState.Loading) {
        // Only QRGeneralLoading changes the view. The error frame is reused as a placeholder with
        // both tips hidden, and the frame is made unclickable so a tap cannot start a second
        // generation.
        when (loading.status) {
            is QRViewStatus.QRGeneralLoading -> {
                qrPayFragment.qrCodeFrame.isClickable = false
                qrPayFragment.qrCodeImage.visibility = View.GONE
                qrPayFragment.qrCodeErrorFrame.visibility = View.VISIBLE
                qrPayFragment.qrCodeErrorTips1.visibility = View.GONE
                qrPayFragment.qrCodeErrorTips2.visibility = View.GONE
                qrPayFragment.qrCodeErrorImage.visibility = View.VISIBLE
                qrPayFragment.qrCodeErrorImage.setImageResource(R.drawable.lasion_pay_cashier_qr_code_general_loading_icon)
                qrPayFragment.qrCodeFrame.background =
                    context?.getDrawable(R.drawable.lasion_pay_cashier_qr_code_bg)

                // Paused again by dealError, dealSuccess and onDestroy.
                qrPayFragment.qrCodeErrorImage.tryStartRotate()
            }
            else -> {}
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun dealError(e: ViewState.Error) {
        // Stops the loading spin before the same image view is switched to the error icon.
        qrPayFragment.qrCodeErrorImage.tryPauseRotate()

        // Makes the frame tappable so the listener set below can request a new code.
        qrPayFragment.qrCodeFrame.isClickable = true
        qrPayFragment.qrCodeImage.visibility = View.GONE
        qrPayFragment.qrCodeErrorFrame.visibility = View.VISIBLE
        qrPayFragment.qrCodeErrorTips1.visibility = View.VISIBLE
        qrPayFragment.qrCodeErrorTips2.visibility = View.VISIBLE
        qrPayFragment.qrCodeErrorImage.visibility = View.VISIBLE
        qrPayFragment.qrCodeErrorImage.setImageResource(R.drawable.lasion_pay_cashier_qr_code_general_error_icon)
        qrPayFragment.qrCodeFrame.background =
            context?.getDrawable(R.drawable.lasion_pay_cashier_qr_code_general_error_bg)
        // The two error kinds differ in tip text, tracked event and logged error type. Only the
        // general error also passes its code to dealErrorCode, which may open a dialog.
        when (e.status) {
            is QRViewStatus.QRGeneralError -> {
                dealErrorCode(e.code, e.message)
                LasionLog.d("deal QRGeneralError")
                qrPayFragment.qrCodeErrorTips1.text =
                    context?.getString(R.string.lasion_pay_cashier_qr_channel_general_error_text1)
                qrPayFragment.qrCodeErrorTips2.text =
                    context?.getString(R.string.lasion_pay_cashier_qr_channel_general_error_text2)
                // The listener is replaced on every error. It re-checks the channel against the
                // current payPlat before regenerating, and it does nothing if payPlat is null or
                // the context is gone.
                qrPayFragment.qrCodeFrame.setOnClickListener {
                    val plat = payPlat ?: return@setOnClickListener
                    val channel = vmNativeCashier.checkQRCodeSupportChannel(plat)
                    context?.let { vmForQRPay.generalQRCode(it, plat, channel) }
                    EventTrack.reportRefreshErrorQRCode()
                }
                // The log entry holds the stage name plus a JSONObject with the error type and the
                // message, or an empty string when the message is null.
                H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
                    this["pay_platform_stage"] = "show_qr_cashier_failed"
                    JSONObject().let {
                        it.put("qr_error_type", "general")
                        it.put("qr_error_msg", e.message ?: "")
                        this["stage_param"] = it
                    }
                })
            }
            is QRViewStatus.QROutDatedError -> {
                qrPayFragment.qrCodeErrorTips1.text =
                    context?.getString(R.string.lasion_pay_cashier_qr_channel_outdata_error_text1)
                qrPayFragment.qrCodeErrorTips2.text =
                    context?.getString(R.string.lasion_pay_cashier_qr_channel_outdata_error_text2)
                qrPayFragment.qrCodeFrame.setOnClickListener {
                    val plat = payPlat ?: return@setOnClickListener
                    val channel = vmNativeCashier.checkQRCodeSupportChannel(plat)
                    context?.let { vmForQRPay.generalQRCode(it, plat, channel) }
                    EventTrack.reportRefreshOutDateQRCode()
                }
                H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
                    this["pay_platform_stage"] = "show_qr_cashier_failed"
                    JSONObject().let {
                        it.put("qr_error_type", "outdata")
                        it.put("qr_error_msg", e.message ?: "")
                        this["stage_param"] = it
                    }
                })
            }
            else -> {}
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun dealSuccess(success: ViewState.Success) {
        qrPayFragment.qrCodeErrorImage.tryPauseRotate()
        // A Success state is either a freshly generated code or a confirmed payment reported while
        // polling.
        when (success.status) {
            is QRViewStatus.QRGeneralSuccess -> {
                // An explicit cast is needed because status is not smart-cast after the is check.
                val qrBitmap = (success.status as QRViewStatus.QRGeneralSuccess).data
                qrPayFragment.qrCodeFrame.isClickable = false
                qrPayFragment.qrCodeFrame.background =
                    context?.getDrawable(R.drawable.lasion_pay_cashier_qr_code_bg)
                qrPayFragment.qrCodeImage.setImageDrawable(qrBitmap)
                qrPayFragment.qrCodeImage.visibility = View.VISIBLE
                qrPayFragment.qrCodeErrorFrame.visibility = View.GONE
                // Runs in its own coroutine so the collector in initObserver is not held while
                // polling runs.
                lifecycleScope.launch(Dispatchers.Main) {
                    vmForQRPay.beginPollPayResultTask(activity?.application?.applicationContext)
                }
                // The event gets the expire time divided by 1000, so 120000 becomes 120. The H5
                // log below gets the undivided value.
                EventTrack.reportQRCodeShow(vmForQRPay.getCurrentQRCodeExpireTime() / 1000)
                H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
                    this["pay_platform_stage"] = "show_qr_cashier_success"
                    JSONObject().let {
                        it.put("expire", vmForQRPay.getCurrentQRCodeExpireTime())
                        this["stage_param"] = it
                    }
                })
            }
            is QRPayStatus.QRPaySuccess -> {
                // Marks the success as coming from the QR flow before the container is told to
                // show the success page.
                EventTrack.setSuccessFromQR(true)
                // The lambda is stored rather than called, so the success callback runs only when
                // the container's observer invokes it.
                containerVM.paySuccessFragment.value = true
                containerVM.payResultFunc.value = { CashierConfig.callBackResultSuccess() }
                H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
                    this["pay_platform_stage"] = "qr_pay_success"
                })
            }
            else -> {}
        }
    }

    /**
     * When the channel names one wallet, the other wallet's title and icon and the separator
     * between them are hidden. None and null hide the whole tip frame.
     */
    private fun dealQRBottomTips(channel: QRSupportChannel?) {
        when (channel) {
            QRSupportChannel.ALIPAY -> {
                setAlipayBottomTips()
                qrPayFragment.qrTipTitle2.visibility = View.GONE
                qrPayFragment.qrTipIcon2.visibility = View.GONE
                qrPayFragment.qrTipsMidfix.visibility = View.GONE
            }
            QRSupportChannel.WX -> {
                setWXBottomTips()
                qrPayFragment.qrTipTitle1.visibility = View.GONE
                qrPayFragment.qrTipIcon1.visibility = View.GONE
                qrPayFragment.qrTipsMidfix.visibility = View.GONE
            }
            QRSupportChannel.WX_AND_ALIPAY -> {
                setAlipayBottomTips()
                setWXBottomTips()
            }
            QRSupportChannel.None -> {
                qrPayFragment.qrTipFrame.visibility = View.GONE
            }
            null -> {
                qrPayFragment.qrTipFrame.visibility = View.GONE
            }
        }
    }

    private fun setAlipayBottomTips() {
        // Takes the first entry whose payType matches the Alipay value; the result is null if the
        // info or list is absent.
        val alipayItem = payPlat?.qrPayInfo?.qrCodePayInfoLists?.firstOrNull {
            it.payType == RemotePayType.ALIPAY.value
        }
        if (alipayItem != null) {
            qrPayFragment.qrTipTitle1.text = alipayItem.payTypeName
            qrPayFragment.qrTipTitle1.visibility = View.VISIBLE
            // The icon loads into a custom target, and a custom target does not start a
            // GifDrawable by itself. Animated icons are therefore started here with an unlimited
            // loop count of -1.
            Glide.with(context)
                .load(alipayItem.patTypeIconUrl)
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        if (resource is GifDrawable) {
                            resource.setLoopCount(-1)
                            resource.start()
                        }
                        qrPayFragment.qrTipIcon1.setImageDrawable(resource)
                    }
                })
        } else {
            // Without an Alipay entry only the icon is hidden; the title keeps its layout
            // visibility.
            qrPayFragment.qrTipIcon1.visibility = View.GONE
        }
    }

    private fun setWXBottomTips() {
        // Same lookup as the Alipay tip, matched against the WeChat value and filling the second
        // title and icon.
        val wxItem = payPlat?.qrPayInfo?.qrCodePayInfoLists?.firstOrNull {
            it.payType == RemotePayType.WECHAT.value
        }
        if (wxItem != null) {
            qrPayFragment.qrTipTitle2.text = wxItem.payTypeName
            qrPayFragment.qrTipTitle2.visibility = View.VISIBLE
            Glide.with(context)
                .load(wxItem.patTypeIconUrl)
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        if (resource is GifDrawable) {
                            resource.setLoopCount(-1)
                            resource.start()
                        }
                        qrPayFragment.qrTipIcon2.setImageDrawable(resource)
                    }
                })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LasionLog.d("onCreateView")
        // Any exception while parsing is swallowed and payPlat stays null. A missing key passes an
        // empty string to fromJSON.
        kotlin.runCatching {
            arguments?.let {
                val jsonData = it.getString("payPlat", "")
                val curPayPlat: PayPlat? = JsonHelper.fromJSON(jsonData, PayPlat::class.java)
                if (curPayPlat != null) {
                    payPlat = curPayPlat
                }
            }
        }
        qrPayFragment = FragmentLasionPayQrcodeCashierBinding.inflate(inflater, container, false)
        return qrPayFragment.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LasionLog.d("onViewCreated")
        // A local copy lets the compiler smart-cast the nullable property to non-null for the
        // calls below.
        val payPlat = this.payPlat
        if (payPlat == null) {
            back()
            return
        }
        // Computed once here and shared by the bottom tips and the first code request; later
        // refreshes recompute it.
        val channel = vmNativeCashier.checkQRCodeSupportChannel(payPlat)
        initView(channel)
        initObserver()
        // A custom typeface is applied to the whole view tree. The italic button style is used
        // only when no typeface was created and the config flag is set.
        val fontTypeface = FontUtils.createTypeface(qrPayFragment.root.context)
        if (fontTypeface != null) {
            FontUtils.applyFont(qrPayFragment.root, fontTypeface)
        }
        if (fontTypeface == null && CashierConfig.buttonTextItalic) {
            FontUtils.changeButtonStyle(qrPayFragment.root)
        }
        // Requested last, after the collector is running, so the Loading state and its result are
        // observed.
        context?.let { vmForQRPay.generalQRCode(it, payPlat, channel) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(::qrPayFragment.isInitialized){
            qrPayFragment.qrCodeErrorImage.tryPauseRotate()
        }
    }

    /**
     * The dialog is told through needCloseCashier to close the cashier, and it is shown on the
     * parent fragment manager.
     */
    private fun showErrorDialog(code: Int, tips: String) {
        val type = DialogNetErrorTip()
        type.arguments = Bundle().apply {
            this.putString("errorCode", code.toString())
            this.putString("tips", tips)
            this.putBoolean("needCloseCashier", true)
        }
        type.show(parentFragmentManager, null)
    }

    private fun back() {
        // Pops the activity-level back stack; used by the close button and when no PayPlat could
        // be read.
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * While a message is visible, new calls are dropped. Each shown message is hidden again 2000
     * ms later by its own coroutine.
     */
    private fun showErrorToast(msg: String) {
        if (qrPayFragment.qrCashierToastView.visibility == View.VISIBLE) return
        qrPayFragment.qrCashierToastView.text = msg
        qrPayFragment.qrCashierToastView.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            qrPayFragment.qrCashierToastView.visibility = View.GONE
        }
    }

    /**
     * A null code does nothing. A dialog appears only when RemoteCode marks the code as needing
     * one and a message text exists.
     */
    private fun dealErrorCode(code: Int?, tips: String?) {
        code ?: return
        if(RemoteCode.checkOrderFailNeedDialog(code) && tips != null){
            showErrorDialog(code, tips)
        }
    }

}
