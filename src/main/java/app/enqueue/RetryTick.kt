/*
 * Timer tick that carries out the single dispatch retry scheduled by QueueRetryHandler. It ignores
 * the tick value, increments the shared counters and sends the original request body again with
 * the saved dispatch response.
 */
package app.enqueue

import android.content.Context
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.QueueRequestBody
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class RetryTick(
    private val context: Context,
    private val body: QueueRequestBody,
    private val resp: DispatchResp,
    private val successCallback: (DispatchResp) -> Unit,
    private val errorCallback: (Int, String) -> Unit
) : Lambda<Unit>(1), (Long?) -> Unit {
    override fun invoke(p1: Long?) {
        if (m__m?.isRedirect("-346aa546", 0) == true) { m__m?.invocationDispatch("-346aa546", 0, this, p1); return }
        val qsm = QueueStateManager.instance;
        // Once dispatchRetry is at least 1, QueueRetryHandler no longer schedules a retry when the
        // next -999 error arrives.
        QueueStateManager.dispatchRetry = QueueStateManager.dispatchRetry + 1
        qsm.queuePosition = qsm.queuePosition + 1
        qsm.requestDispatch(context, body, resp, successCallback, errorCallback);
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
