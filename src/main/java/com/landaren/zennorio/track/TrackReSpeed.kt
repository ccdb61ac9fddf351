/*
 * Tracking record holding an op code; the node name goes to TrackGameNode and is marked transient.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
class TrackReSpeed(val op: Int, @Transient val nodeName: String) : TrackGameNode(nodeName) {

    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
