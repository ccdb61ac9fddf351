/*
 * Touch callback with the same body as TapSimulateHandler: it simulates a tap through the SDK
 * service when one is available, then posts (false, 0) to tapState. Its own director field lets it
 * be redirected separately.
 */
package com.landaren.telsalia.playcenter.view

import android.view.MotionEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import playcenter.SdkHolder

internal class TapSimulateRetryHandler(private val view: FloatClickExpandViewV2) : ((MotionEvent) -> Unit) {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(event: MotionEvent) {
        val director = m__m
        if (director != null && director.isRedirect("-14c71040", 0)) {
            director.invocationDispatch("-14c71040", 0, this, event)
            return
        }
        SdkHolder.instance.getService()?.simulateTap()
        getViewModel(view).tapState().postValue(Pair(first = false, second = 0))
    }
}
