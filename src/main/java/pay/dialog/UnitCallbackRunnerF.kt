package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class UnitCallbackRunnerF(private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        val director = m__m
        // Each runner has its own hook field and key, so patching one leaves the others unchanged.
        if (director != null && director.isRedirect("3093bcfa", 0)) {
            director.invocationDispatch("3093bcfa", 0, this, *EmptyArgs.EMPTY)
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
