/*
 * Tracks the most recent length good or bad points in a sliding window. Running counts are kept so
 * the bad ratio is checked without scanning the queue. addPoint evicts the oldest entry once the
 * window is full, and reset empties the queue and both counts.
 */
package com.landaren.telsalia.playcenter.third

import app.log.SoraLog

class PointCheckQueue(private val length: Int, private val name: String) {

    private var goodCount = 0
    private var badCount = 0

    enum class PointHandle {
        BAD, GOOD
    }

    private val queue: ArrayDeque<PointHandle> by lazy {
        ArrayDeque(length)
    }

    fun isBadRatioReached(baseRatio: Float): Boolean {
        // This divides by the full window length, not the current size. With length 10 and 3 bad
        // points, 0.3 meets a base of 0.3 even if only 3 points were added.
        return badCount / length.toFloat() >= baseRatio
    }

    fun reset() {
        queue.clear()
        goodCount = 0
        badCount = 0
    }

    fun addPoint(point: PointHandle) {
        // Window is full: drop the oldest point and its count
        if (queue.size == length) {
            val old = queue.removeFirstOrNull()
            if (old != null) {
                if (old == PointHandle.GOOD) goodCount-- else badCount--
            }
        }
        queue.addLast(point)
        if (point == PointHandle.GOOD) goodCount++ else badCount++
        SoraLog.debug("QueueName : $name ,pullTrackPoint ${point.name} , length : ${this@PointCheckQueue.length} count ($goodCount, $badCount)")
    }
}
