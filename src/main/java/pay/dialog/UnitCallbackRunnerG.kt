package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class UnitCallbackRunnerG(private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        val director = m__m
        // Without an active patch this is a plain pass-through, calling the callback on the
        // caller's thread.
        if (director != null && director.isRedirect("3093bcfb", 0)) {
            director.invocationDispatch("3093bcfb", 0, this, *EmptyArgs.EMPTY)
            return
        }

        callback()
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
