package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class UnitCallbackRunnerB(private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        val director = m__m
        // When the patch claims slot 0, it replaces this call and the wrapped callback is not run
        // here.
        if (director != null && director.isRedirect("3093bcf6", 0)) {
            director.invocationDispatch("3093bcf6", 0, this, *EmptyArgs.EMPTY)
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
