/*
 * Error handler for a dispatch request that retries once on error code -999. The retry waits one
 * second on an Rx timer tied to the context's lifecycle, and then RetryTick sends the request
 * again. dispatchNext and dispatchError only forward the timer's events to the given actions.
 * Every other path resets the dispatch state and reports the code to errorCallback.
 */
package app.enqueue

import io.reactivex.Observable
import android.content.Context
import app.host.LifecycleBinder
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.QueueRequestBody
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

class QueueRetryHandler(
    private val errorCallback: (Int, String) -> Unit,
    private val context: Context,
    private val body: QueueRequestBody,
    private val successCallback: (DispatchResp) -> Unit
) : Lambda<Unit>(3), (Int, String, Throwable) -> Unit {
    override fun invoke(p1: Int, p2: String, p3: Throwable) {
        if (m__m?.isRedirect("-55784f20", 0) == true) { m__m?.invocationDispatch("-55784f20", 0, this, p1, p2, p3); return }
        // A retry needs all three conditions: code -999, dispatchRetry still below 1 (RetryTick
        // increments it), and a saved dispatchResult.
        if (p1 == -999) {
            if (QueueStateManager.dispatchRetry < 1) {
                val resp = QueueStateManager.dispatchResult
                // If dispatchResult is null, the retry is skipped and control falls through to the
                // reset below without a toast.
                if (resp != null) {
                    // Retry the dispatch once after a one second delay
                    val tick = RetryTick(context, body, resp, successCallback, errorCallback)
                    val onError = RetryErrorHandler(errorCallback)
                    applySchedulers(Observable.timer(1, TimeUnit.SECONDS))
                        .subscribe({ dispatchNext(tick, it) }, { dispatchError(onError, it) })
                        .also { LifecycleBinder.bindActivity(it, context) }
                    return
                }
            } else {
                // When the single retry has already been used, the server message is shown as a
                // toast before the failure is reported.
                showToastView(p2)
            }
        }
        QueueStateManager.instance.resetDispatchState()
        // The message p2 is not forwarded; from here errorCallback always receives an empty
        // string.
        errorCallback.invoke(p1, "")
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        @JvmStatic
        fun dispatchNext(action: (Long?) -> Unit, p1: Long?) {
            if (m__m?.isRedirect("-55784f20", 1) == true) { m__m?.invocationDispatch("-55784f20", 1, null, action, p1); return }
            action.invoke(p1)
        }

        @JvmStatic
        fun dispatchError(action: (Throwable?) -> Unit, p1: Throwable?) {
            if (m__m?.isRedirect("-55784f20", 2) == true) { m__m?.invocationDispatch("-55784f20", 2, null, action, p1); return }
            action.invoke(p1)
        }
    }
}
