/*
 * No-argument action used as a confirm handler. It switches the activity onto the stored queue
 * with the switch flag fixed to true.
 */
package app.enqueue

import android.app.Activity
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class EnqueueAfterPayAction(
    private val activity: Activity,
    private val info: DispatchQueueInfo
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { if (m__m?.isRedirect("-34bb9cd8", 0) == true) { m__m?.invocationDispatch("-34bb9cd8", 0, this, *util.EmptyArgs.INSTANCE); return }
        // launchInfo is a shared static that must already be set, because the !! throws if it is
        // null.
        QueueStateManager.instance.switchQueue(activity, info, true, QueueStateManager.launchInfo!!) }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
