/*
 * Touch callback that asks the SDK service to simulate a tap and then posts (false, 0) to the view
 * model's tapState. The MotionEvent itself is never read.
 */
package com.landaren.telsalia.playcenter.view

import android.view.MotionEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import playcenter.SdkHolder

internal class TapSimulateHandler(private val view: FloatClickExpandViewV2) : ((MotionEvent) -> Unit) {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(event: MotionEvent) {
        val director = m__m
        if (director != null && director.isRedirect("-14d527c1", 0)) {
            director.invocationDispatch("-14d527c1", 0, this, event)
            return
        }
        // If getService() returns null, the tap is skipped but the state below is still posted.
        SdkHolder.instance.getService()?.simulateTap()
        getViewModel(view).tapState().postValue(Pair(first = false, second = 0))
    }
}
