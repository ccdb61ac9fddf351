package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class UnitCallbackRunnerD(private val callback: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        val director = m__m
        // A redirected call returns early; the callback below runs only when no patch claims it.
        if (director != null && director.isRedirect("3093bcf8", 0)) {
            director.invocationDispatch("3093bcf8", 0, this, *EmptyArgs.EMPTY)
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
