/*
 * Receives an EnqueueDialog and opens the speed-up dialog for it through the shared
 * QueueStateManager instance. The stored queue info and completion callback are passed along
 * unchanged.
 */
package app.enqueue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class DialogShowCallback(
    private val context: Context,
    private val info: DispatchQueueInfo,
    private val callback: () -> Unit
) : Lambda<Unit>(1), (EnqueueDialog) -> Unit {
    override fun invoke(p1: EnqueueDialog) {
        if (m__m?.isRedirect("-242d27bd", 0) == true) { m__m?.invocationDispatch("-242d27bd", 0, this, p1); return }
        // The cast needs context to be an AppCompatActivity; any other Context throws
        // ClassCastException at this point.
        QueueStateManager.instance.showSpeedUpDialog(context as AppCompatActivity, info, p1, callback)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
