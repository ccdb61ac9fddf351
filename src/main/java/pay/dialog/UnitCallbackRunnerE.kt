package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class UnitCallbackRunnerE(private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("3093bcf9", 0)) {
            director.invocationDispatch("3093bcf9", 0, this, *EmptyArgs.EMPTY)
            return
        }

        // Runs with no arguments and returns nothing; any exception from the callback propagates
        // to the caller.
        callback()
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
