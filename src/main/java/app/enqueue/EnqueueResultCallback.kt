/*
 * Turns a Boolean result into a queue switch. The received value goes straight through as the flag
 * to switchQueue, together with the activity, queue info and launch info fixed when this object
 * was built.
 */
package app.enqueue

import android.app.Activity
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class EnqueueResultCallback(
    private val activity: Activity,
    private val info: DispatchQueueInfo,
    private val launchInfo: LaunchInfo
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (m__m?.isRedirect("63586b32", 0) == true) { m__m?.invocationDispatch("63586b32", 0, this, p1); return }
        QueueStateManager.instance.switchQueue(activity, info, p1, launchInfo)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
