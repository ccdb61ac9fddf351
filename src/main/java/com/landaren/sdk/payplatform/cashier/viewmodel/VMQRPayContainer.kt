/*
 * Turns a PayPlat into a scannable payment QR code and watches for the payment to complete,
 * reporting each stage through cViewState. generalQRCode first requests an order token through a
 * callback that is wrapped as a suspend call. It then builds a URL from the token, an optional
 * WeChat app id and the channel, and renders that URL to a Drawable on the IO dispatcher. While
 * the code is shown, a countdown of the token's duration reports QROutDatedError when it runs out.
 * Separately, beginPollPayResultTask checks the order status about once a second for up to 65
 * minutes and reports QRPaySuccess once the order is paid.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.cashier.entry.PayPlat
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCheckOrder
import com.landaren.sdk.payplatform.cashier.entry.TokenResponse
import com.landaren.sdk.payplatform.cashier.repository.RemoteCallback
import com.landaren.sdk.payplatform.cashier.repository.RemoteRepository
import com.landaren.sdk.payplatform.cashier.viewmodel.base.BaseStatusViewModel
import com.landaren.sdk.payplatform.cashier.viewmodel.base.ViewState
import com.landaren.sdk.payplatform.constant.RemotePayType
import com.landaren.sdk.payplatform.lasion.R
import com.landaren.sdk.payplatform.polltask.QRSubThreadPollTask
import com.landaren.sdk.payplatform.utils.LasionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class VMQRPayContainer : BaseStatusViewModel() {

    companion object {
        // 长链轮询结果时长
        private const val TIME_FOR_POLL_QR_PAY_RESULT = 60 * 1000 * 65L       // 轮询超时为65分钟
        // 每次轮询时间
        private const val TIME_FOR_POLL_INTER_INTERVAL = 1000L // ms

    }

    /**
     * Created only in beginPollPayResultTask and never reset to null in this class, so repeated
     * calls start at most one result poll.
     */
    private var qrPayResultPollTask: QRSubThreadPollTask? = null
    /**
     * Expiry countdown for the QR code currently shown; getCurrentQRCodeExpireTime reads its
     * millisInFuture.
     */
    private var lastQROutDatedPollTask: QRSubThreadPollTask? = null

    /**
     * Encodes with no quiet-zone margin and the lowest error-correction level; any encoding
     * exception yields null, which generalQRCode reports as QRGeneralError.
     */
    internal fun generateQRCodeDrawable(content: String, context: Context): Drawable? {
        return try {
            val multiFormatWriter = MultiFormatWriter()
            val hints = HashMap<EncodeHintType, Any>()
            hints[EncodeHintType.MARGIN] = 0
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            // The dimension is converted to pixels and truncated to an Int, then used as both
            // width and height so the code is square.
            val size = context.resources
                .getDimension(R.dimen.lasion_pay_dimens_132).toInt()
            val bitMatrix = multiFormatWriter.encode(
                content,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )
            BitmapDrawable(bitMatrixToBitmap(bitMatrix))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取二维码的orderToken
     */
    private suspend fun getOrderToken(payPlat: PayPlat): TokenResult = suspendCoroutine<TokenResult> { continuation ->
        val qrCodePayInfoLists = payPlat.qrPayInfo?.qrCodePayInfoLists ?: emptyList()
        // A null qrPayInfo or list is sent as an empty list. The continuation is resumed from
        // exactly one of the two callbacks; resuming it twice would throw.
        RemoteRepository.getQROrderToken(qrCodePayInfoLists, object : RemoteCallback<TokenResponse> {
            override fun onSuccess(result: TokenResponse) {
                continuation.resume(TokenResult.Success(result))
            }

            override fun onFailed(code: Int, message: String?) {
                continuation.resume(TokenResult.Failure(code, message))
            }
        })
    }

    /**
     * generate the final qr code content
     * 生成二维码最终的数据
     */
    private fun getQRMidPageUrlByEnv(
        orderTokenRes: String,
        payPlat: PayPlat,
        qrSupportChannel: QRSupportChannel?,
    ): String {
        // The domain from comboInterface takes priority; otherwise the environment's qrUrl
        // template is formatted with gameBiz.
        val comboSupportApi = LasionConfig.comboInterface
        val qrUrl = comboSupportApi?.getQRPageDomainUrl()
            ?: String.format(LasionConfig.currentNativeInnerEnv.qrUrl, LasionConfig.gameBiz)
        val finalContent =
            StringBuilder(qrUrl)
        // 透传当前的orderID
        finalContent.append("?")
        // For example, token "abc", a WeChat official account id "wx1" and channel ALIPAY give
        // "<qrUrl>?token=abc&wxapp_id=wx1&from=alipay"; values are appended without URL encoding.
        finalContent.append("token=$orderTokenRes")

        // 分配到的子appID
        val appId =
            payPlat.qrPayInfo?.qrCodePayInfoLists?.find { it.payType == RemotePayType.WECHAT.value }?.merchantInfo?.officialAccountId
        // The id comes from the first WECHAT entry only; the parameter is left out when that id is
        // null or empty.
        if (!appId.isNullOrEmpty()) {
            finalContent.append("&")
            finalContent.append("wxapp_id=$appId")
        }

        // 渠道号
        when (qrSupportChannel?.value) {
            // Only WX and ALIPAY add a from parameter; a null or other channel adds nothing.
            QRSupportChannel.WX.value -> {
                finalContent.append("&")
                finalContent.append("from=wechatpay")
            }
            QRSupportChannel.ALIPAY.value -> {
                finalContent.append("&")
                finalContent.append("from=alipay")
            }
            else -> {}
        }

        return finalContent.toString()
    }

    /**
     * begin to poll the order status task
     * 注册二维码支付结果轮询任务
     */
    suspend fun beginPollPayResultTask(context: Context?) {
        context ?: return
        if (qrPayResultPollTask == null) {
            qrPayResultPollTask = object: QRSubThreadPollTask(
                TIME_FOR_POLL_QR_PAY_RESULT,
                TIME_FOR_POLL_INTER_INTERVAL
            ) {
                // Ticks arrive every second, but a status request can take longer. This flag makes
                // ticks return early while a request is still pending, so checks never overlap.
                private var lastRequestHadResponse = true // 上次请求是否返回

                override suspend fun onTick(millisUntilFinished: Long) {
                    if (!lastRequestHadResponse) return
                    lastRequestHadResponse = false
                    LasionLog.d("qrPayResultPollTask CountDownTimer onFinish millisUntilFinished:$millisUntilFinished")
                    // The result is true only when the device has a network and the server reports
                    // the order as successful; every other outcome counts as not yet paid.
                    val result = withContext(Dispatchers.IO) {
                        checkOrderStatue(context)
                    }
                    if (result) {
                        // Success is published on the tick's context and the task is cancelled, so
                        // no further checks run after payment.
                        cViewState.value = ViewState.Success(QRPayStatus.QRPaySuccess(true))
                        cancel()
                    }
                    lastRequestHadResponse = true
                }

                // The 65-minute limit ends the poll silently; no state is emitted on timeout.
                override suspend fun onFinish() {
                    cancel()
                }
            }
            qrPayResultPollTask?.start()
        }
    }

    /**
     * Every module is written with setPixel, true as black and false as white; x walks columns and
     * y walks rows.
     */
    private fun bitMatrixToBitmap(bitMatrix: BitMatrix): Bitmap {
        val width = bitMatrix.width
        val height = bitMatrix.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    /**
     * get lastest order status
     * 请求订单状态
     */
    internal suspend fun checkOrderStatue(context: Context): Boolean = suspendCoroutine { continuation->
        if (!context.isNetworkConnected()) {
            // With no network the call resolves false without contacting the server, and the poll
            // simply tries again on a later tick.
            continuation.resume(false)
            return@suspendCoroutine
        }
        RemoteRepository.checkOrderStates(
            false,
            object : RemoteCallback<RemoteEntryCheckOrder> {
                override fun onSuccess(result: RemoteEntryCheckOrder) {
                    if (result.success()) {
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                }

                override fun onFailed(code: Int, errorMsg: String?) {
                    LasionLog.d("checkOrderStatue onFailed,$code|$errorMsg")
                    continuation.resume(false)
                }
            },
        )
    }

    private fun Context.isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as disconnected.
        val netInfo = connectivityManager.activeNetworkInfo ?: return false
        return netInfo.isConnected
    }

    /**
     * bind the payOrder token to generate the finally qrcode url
     * 生成支付二维码
     */
    fun generalQRCode(context: Context, payPlat: PayPlat, channel: QRSupportChannel?) {
        // Runs on Main so each cViewState write happens on the main thread; Loading is shown
        // before the token request starts.
        viewModelScope.launch(Dispatchers.Main) {
            cViewState.value = ViewState.Loading(QRViewStatus.QRGeneralLoading())
            // code and msg carry the token failure details into the Error state and stay null on
            // success.
            var code: Int?
            var msg: String?
            val orderTokenRes = when (val result = getOrderToken(payPlat)) {
                is TokenResult.Success -> {
                    code = null
                    msg = null
                    result.tokenResponse
                }
                is TokenResult.Failure -> {
                    code = result.code
                    msg = result.message
                    null
                }
            }
            if (orderTokenRes == null) {
                cViewState.value = ViewState.Error(QRViewStatus.QRGeneralError(), code, msg)
                return@launch
            }

            // 停止上一个定时任务
            lastQROutDatedPollTask?.let {
                // Stops the previous code's countdown so it cannot later report QROutDatedError
                // over the new code.
                if (!it.isCancel()) {
                    it.cancel()
                }
            }

            // After the cancel above, this is true when there was no timer or it is cancelled. For
            // example, a duration of 300 gives a 300,000 ms countdown with 1 s ticks.
            if (lastQROutDatedPollTask?.isCancel() != false) {
                lastQROutDatedPollTask = object : QRSubThreadPollTask(
                    orderTokenRes.duration * 1000L,
                    1000L
                ) {
                    override suspend fun onTick(millisUntilFinished: Long) {
                        LasionLog.d("lastQROutDatedPollTask CountDownTimer running millisUntilFinished $millisUntilFinished")
                    }

                    // Fires when the token's lifetime has elapsed and tells the UI the shown code
                    // is outdated.
                    override suspend fun onFinish() {
                        cancel()
                        LasionLog.d("lastQROutDatedPollTask CountDownTimer onFinish")
                        cViewState.value = ViewState.Error(QRViewStatus.QROutDatedError())
                    }
                }
                lastQROutDatedPollTask?.start()
            }

            val content = getQRMidPageUrlByEnv(orderTokenRes.token.toString(), payPlat, channel)
            val qrcodeBitmap = withContext(Dispatchers.IO) {
                generateQRCodeDrawable(content, context)
            }
            // If rendering fails, the countdown just started is cancelled so a later outdated
            // error cannot replace this error.
            if (qrcodeBitmap == null) {
                lastQROutDatedPollTask?.cancel()
                cViewState.value = ViewState.Error(QRViewStatus.QRGeneralError(), null, "GeneralError: general qrcode failed")
                return@launch
            }
            // The Drawable is handed to the UI only after the token, URL and expiry timer are all
            // in place.
            cViewState.value = ViewState.Success(QRViewStatus.QRGeneralSuccess(qrcodeBitmap))
        }
    }

    /**
     * return the time for current qr code expires
     * 获取当前二维码失效时间
     */
    fun getCurrentQRCodeExpireTime(): Int = lastQROutDatedPollTask?.millisInFuture?.toInt() ?: 0

    /**
     * Cleanup goes through the QRSubThreadPollTask companion's stopAllInstance instead of
     * cancelling the two task fields one by one.
     */
    override fun onCleared() {
        super.onCleared()
        QRSubThreadPollTask.stopAllInstance()
    }
}
