/*
 * Converts a Throwable from an RxJava error path into a code, a message and the original error for
 * the caller's callback, and optionally shows a localized toast. Connectivity is checked first, so
 * any error raised while offline reports ERROR_NET, whatever its type. HTTP, timeout and IO
 * failures map to ERROR_NET, except HTTP 429, which maps to ERROR_QUERY_LIMITED. ApiException goes
 * to the subclass through onApiExceptionCall, and subclasses also supply logError.
 */
package app.net.error

import app.language2.MultiLanguageManager
import app.log.SoraLog
import com.landaren.zennorio.commonlib.utils.isNetworkAvailable
import com.landaren.zennorio.commonlib.utils.showToastMessage
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * 通用错误处理
 *
 * @param showToast 是否显示toast
 */
abstract class NetErrorHandler(
    private val showToast: Boolean = true,
    private val mBlock: (Int, String, Throwable) -> Unit = { _, _, _ -> }
) : Consumer<Throwable> {

    companion object {
        //网络错误
        const val ERROR_NET = -999

        //查询次数超限
        const val ERROR_QUERY_LIMITED = -1000
    }

    // Used as the onError consumer of a subscribe call, and runs once per failed stream.
    override fun accept(e: Throwable) {
        // 网络检测
        if (!isNetworkAvailable()) {
            //网络不可用
            SoraLog.i("no net")
            val netMessage = MultiLanguageManager.getText("net_error_message_toast")
            mBlock.invoke(ERROR_NET, netMessage, e)
            if (showToast) {
                showToastMessage(netMessage)
            }
            // Returning here skips both type dispatch and logError for offline failures.
            return
        }
        // 服务器返回错误
        if (e is HttpException) {
            SoraLog.i("HttpException")
            //服务器返回了错误，根据返回错误发出不同提示
            when (e.code()) {
                //代表查询限制
                429 -> {
                    if (showToast) {
                        showToastMessage(MultiLanguageManager.getText("network_error_429"))
                    }
                    // Both HTTP branches pass an empty message, so callbacks cannot rely on the
                    // message for HttpException.
                    mBlock.invoke(ERROR_QUERY_LIMITED, "", e)
                }
                else -> {
                    if (showToast) {
                        showToastMessage(MultiLanguageManager.getText("net_error_message_toast"))
                    }
                    mBlock.invoke(ERROR_NET, "", e)
                }
            }
            logError(e)
            // socket 超时
        } else if (e is SocketTimeoutException) {
            SoraLog.i("SocketTimeoutException")
            val socketError = MultiLanguageManager.getText("net_error_message_toast")
            mBlock.invoke(ERROR_NET, socketError, e)
            logError(e)
            if (showToast) {
                showToastMessage(socketError)
            }
        } else if (e is IOException) {
            SoraLog.i("IOException")
            val ioError = MultiLanguageManager.getText("net_error_message_toast")
            mBlock.invoke(ERROR_NET, ioError, e)
            logError(e)
            if (showToast) {
                showToastMessage(ioError)
            }
        } else if (e is ApiException) {
            //服务器返回的错误码
            SoraLog.i("ApiException : " + e.code)
            // Neither toast nor callback fires here, and showToast is ignored; the subclass
            // decides both.
            onApiExceptionCall(e)
        } else {
            // 其他未知异常
            val otherError = MultiLanguageManager.getText("error_message_toast")
            mBlock.invoke(ERROR_NET, otherError, e)
            logError(e)
            SoraLog.i(otherError)
            if (showToast) {
                showToastMessage(otherError)
            }
        }
    }

    abstract fun onApiExceptionCall(apiException: ApiException)

    abstract fun logError(e: Throwable)
}
