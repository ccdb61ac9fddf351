/*
 * Turns any error from the retry timer, including a null one, into an errorCallback call with code
 * 0 and an empty message. The throwable itself is dropped.
 */
package app.enqueue

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class RetryErrorHandler(
    private val errorCallback: (Int, String) -> Unit
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (m__m?.isRedirect("-346aa545", 0) == true) { m__m?.invocationDispatch("-346aa545", 0, this, error); return }
        errorCallback.invoke(0, "")
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
