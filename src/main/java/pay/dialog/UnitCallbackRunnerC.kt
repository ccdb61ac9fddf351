package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class UnitCallbackRunnerC(private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        // The hook is read once so a concurrent change cannot split the check from the dispatch.
        val director = m__m
        if (director != null && director.isRedirect("3093bcf7", 0)) {
            director.invocationDispatch("3093bcf7", 0, this, *EmptyArgs.EMPTY)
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
