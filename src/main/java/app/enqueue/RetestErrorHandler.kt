/*
 * Singleton error consumer that only logs the throwable's message at debug level. A failed speed
 * retest is swallowed here and nothing else happens.
 */
package app.enqueue

import app.log.SoraLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

object RetestErrorHandler : Lambda<Unit>(1), (Throwable) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(error: Throwable) {
        if (m__m?.isRedirect("5ecf532b", 0) == true) { m__m?.invocationDispatch("5ecf532b", 0, this, error); return }
        SoraLog.instance.debug("singleMachineRoomEnqueueSpeedRetest error: ${error.message}")
    }
}
