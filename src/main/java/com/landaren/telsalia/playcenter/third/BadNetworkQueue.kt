/*
 * Keeps a sliding window of the last length network samples, each BAD or GOOD, with running counts
 * of each kind so the BAD share can be read without scanning. trackPoint drops the oldest sample
 * once the window is full and then appends the new one; reset empties the window. isBadRatioBelow
 * compares the BAD count against length. Each method, and the points getter, first hands the call
 * to the m__m director when it is set and reports a redirect for that key and index.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.hotfix.runtime.patch.RuntimeDirector

import app.log.SoraLog

class BadNetworkQueue(private val length: Int) {
    enum class PointHandle {
        BAD,
        GOOD;

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private class QueueSupplier(private val queue: BadNetworkQueue) : () -> ArrayDeque<PointHandle> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(): ArrayDeque<PointHandle> {
            val director = m__m
            if (director != null && director.isRedirect("14b64c67", 0)) {
                return director.invocationDispatch("14b64c67", 0, this) as ArrayDeque<PointHandle>
            }
            return ArrayDeque(queue.length)
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private var goodCount = 0
    private var badCount = 0
    /**
     * The deque is built on first access to points, with length as its initial capacity. That
     * capacity does not bound it; trackPoint does.
     */
    private val pointsLazy: Lazy<ArrayDeque<PointHandle>> = lazy(QueueSupplier(this))

    val points: ArrayDeque<PointHandle>
        @Suppress("UNCHECKED_CAST")
        get() {
            val director = m__m
            return if (director != null && director.isRedirect("-73e36731", 0)) {
                director.invocationDispatch("-73e36731", 0, this) as ArrayDeque<PointHandle>
            } else {
                pointsLazy.value
            }
        }

    fun trackPoint(point: PointHandle) {
        val director = m__m
        if (director != null && director.isRedirect("-73e36731", 1)) {
            director.invocationDispatch("-73e36731", 1, this, point)
            return
        }
        // Dropping the oldest sample before appending keeps size at most length and keeps
        // goodCount plus badCount equal to size.
        if (points.size == length) {
            points.removeFirstOrNull()?.also {
                when (it) {
                    PointHandle.GOOD -> goodCount--
                    PointHandle.BAD -> badCount--
                }
            }
        }
        points.addLast(point)
        when (point) {
            PointHandle.GOOD -> ++goodCount
            PointHandle.BAD -> ++badCount
        }
        SoraLog.debug("pullTrackPoint ${point.name} , length : $length count ($goodCount, $badCount)")
    }

    fun reset() {
        val director = m__m
        if (director != null && director.isRedirect("-73e36731", 3)) {
            director.invocationDispatch("-73e36731", 3, this)
            return
        }
        points.clear()
        goodCount = 0
        badCount = 0
    }

    // True when the share of BAD points in the window is at least [ratio].
    fun isBadRatioBelow(ratio: Float): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-73e36731", 2)) {
            return director.invocationDispatch("-73e36731", 2, this, ratio) as Boolean
        }
        // Divides by length, not the current size, so empty slots count as not BAD: length 10 with
        // 3 BAD among 4 points gives 0.3, which meets a ratio of 0.3.
        return (badCount.toFloat() / length) >= ratio
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
