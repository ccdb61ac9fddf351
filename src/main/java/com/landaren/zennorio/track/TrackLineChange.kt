/*
 * Holds a line_change value and passes the given node string to TrackGameNode.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

@Keep
class TrackLineChange(
    _enqueue_node : String,
    val line_change: Int,
) : TrackGameNode(_enqueue_node)
