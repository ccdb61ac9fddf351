/*
 * Wraps a dialog callback as a no-argument action. Invoking it later passes the stored dialog to
 * the callback, unless m__m reports a redirect, in which case the call goes to m__m instead.
 */
package app.enqueue

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class ActionInvoker(
    private val callback: (EnqueueDialog) -> Unit,
    private val dialog: EnqueueDialog
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() { if (m__m?.isRedirect("63586b31", 0) == true) { m__m?.invocationDispatch("63586b31", 0, this, *util.EmptyArgs.INSTANCE); return }
        callback.invoke(dialog) }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
