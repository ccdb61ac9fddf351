/*
 * Buffers stored track points in a bounded in-memory queue and uploads them to TrackRequest in
 * batches. startEmitter resets the sleep counter and enters circleEmit. circleEmit either emits at
 * once (more than batchSize points, or background mode) or sleeps in 5-second steps before sending
 * whatever is left. emitTrackPoints copies the head batch under the lock and uploads it; on
 * success it removes the sent points by id, notifies the listener and chains to the next batch,
 * and on failure it counts the failure and restarts through startEmitter. The lock serializes
 * queue changes between producer calls and upload callbacks.
 */
package app.tracker

import app.tracker.request.TrackRequest
import app.tracker2.TrackLogger
import com.landaren.sora.tracker.entities.TrackPointInfo
import com.landaren.sora.tracker.greendao.DbTrackPointInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 *@Des: 埋点发送器，按需自动发射埋点
 */

internal class PointEmitter(val trackRequest: TrackRequest) {

    /**
     * 允许最大休眠次数 ， 当前为5次，每次5秒，若积累的点数没有超过10，则达到该次数后发送
     */
    private val maxSleepCount = 5
    /**
     * 一次发送的点数量
     */
    private val batchSize = 10
    /**
     * 每次睡眠时间
     */
    private val sleepInterval = 5000L

    /**
     * 允许最大失败次数
     */
    private val maxFailedCount = 3

    /**
     *当前睡眠次数
     */
    private var sleepCount = 0
    var listener: EmitterListener? = null
    /**
     * 当前的任务队列
     */
    private val pendingPoints = CopyOnWriteArrayList<DbTrackPointInfo>()
    /**
     * Set true when startEmitter begins a cycle; cleared when the queue drains, the final sleep
     * finds it empty, a sleep is interrupted, or the failure limit is hit.
     */
    var running = false
    /**
     * Consecutive upload failures; reset to 0 by a successful upload and when the limit is
     * reached.
     */
    private var emitterFailedCount = 0
    private val lock = ReentrantLock()

    /**
     * Points beyond maxPointCount (100) are dropped from the queue; the size check and add share
     * the lock, so two concurrent callers cannot both pass at 99.
     */
    fun addPoint(pointInfo: DbTrackPointInfo) {
        lock.lock()
        try {
            if (pendingPoints.size < maxPointCount) {
                pendingPoints.add(pointInfo)
                TrackLogger.logVerbose("add point.. current point count : ${pendingPoints.size}")
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Elements equal to the given ones are removed first, so the given points end up once at the
     * tail; the maxPointCount cap from addPoint is not applied here.
     */
    fun replacePoints(points: List<DbTrackPointInfo>) {
        lock.lock()
        try {
            pendingPoints.removeAll(points)
            pendingPoints.addAll(points)
        } finally {
            lock.unlock()
        }
    }

    /**
     * 遍历等待发射的埋点
     * 积累超过batchSize个点或background为true时立即发射，否则休眠等待
     */
    private fun circleEmit(background: Boolean = false) {
        // A cancelled task (interrupted thread) returns before sleeping or uploading.
        if (Thread.currentThread().isInterrupted) {
            TrackLogger.logVerbose("thread track task cancel")
            return
        }
        TrackLogger.logVerbose("track point process $background trackPointsList.size:${pendingPoints.size}")
        // Strictly greater: 10 pending points keep waiting, 11 emit at once.
        if (pendingPoints.size > batchSize || background) {
            TrackLogger.logVerbose("EmitterTask circleEmitterPoint -> emitterTrackPoints")
            emitTrackPoints()
        } else {
            sleepCount++
            TrackLogger.logVerbose(" current sleep : $sleepCount")
            // sleepCount starts at 0, so calls 1 to 4 sleep and call 5 falls through: at most 4
            // sleeps (20 s) before leftovers are sent.
            if (sleepCount < maxSleepCount) {
                TrackLogger.logVerbose("point count : ${pendingPoints.size}, continue sleeping")
                try {
                    Thread.sleep(sleepInterval)
                    // Recursing re-checks the queue after each sleep, so points added meanwhile
                    // can trigger an early emit once they exceed batchSize.
                    circleEmit(background)
                } catch (e: InterruptedException) {
                    // Clearing running lets a later start request submit a new task.
                    running = false
                    TrackLogger.logError("thread track task cancel")
                }
            } else {
                // After the last sleep, a partial batch (1 to 10 points) is still sent; an empty
                // queue ends the cycle without calling onFinished.
                if(pendingPoints.isNotEmpty()) {
                    TrackLogger.logVerbose("EmitterTask circleEmitterPoint -> sleep -> emitterTrackPoints")
                    emitTrackPoints()
                } else{
                    running = false
                    TrackLogger.logVerbose("EmitterTask Stop")
                }
            }
        }
    }

    /**
     * 发射埋点
     */
    fun startEmitter(background: Boolean = false) {
        // After 3 consecutive failures the cycle stops and the counter resets, so the next start
        // gets three fresh attempts.
        if (emitterFailedCount >= maxFailedCount) {
            TrackLogger.logVerbose("超出最大发送失败次数!")
            running = false
            emitterFailedCount = 0
            return
        }
        TrackLogger.logVerbose("EmitterTask Start $background ,${Thread.currentThread()}")
        running = true
        sleepCount = 0 //重置
        // An empty queue still reports onFinished so the listener can check storage for more
        // points.
        if (pendingPoints.isEmpty()) {
            listener?.onFinished()
            TrackLogger.logVerbose("EmitterTask Stop")
            running = false
            return
        }
        circleEmit(background)
    }

    /**
     * 开始一次点批量上报
     */
    private fun emitTrackPoints() {
        if (pendingPoints.isEmpty()) {
            return
        }
        TrackLogger.logVerbose("emitterTrackPoints  ${pendingPoints.size}")
        // Takes at most batchSize: 23 pending gives 10, 7 pending gives 7.
        val nextCount = if (pendingPoints.size > batchSize) batchSize else pendingPoints.size
        val copiedList: MutableList<DbTrackPointInfo> = mutableListOf()
        // The copies keep each point's id and trackPointInfo, and are taken under the lock so the
        // subList is not read while addPoint or replacePoints change the list.
        lock.withLock {
            pendingPoints.subList(0,nextCount).forEach { point ->
                copiedList.add(DbTrackPointInfo(point.id, point.trackPointInfo))
            }
        }
        TrackLogger.logVerbose("emitterTrackPoints copiedList size :  ${copiedList.size}")
        //回调服务端上报接口
        trackRequest.upload(copiedList.map { p -> p.trackPointInfo }, object : TrackRequest.UploadCallback {

            override fun onFailure() {
                emitterFailedCount++
                TrackLogger.logVerbose("emitter to server failed , emitterFailedCount : $emitterFailedCount")
                // The failed batch stays in pendingPoints; restarting without background sends it
                // back through the batch-or-sleep logic.
                startEmitter()
            }

            override fun onSuccess() {
                var emitterWithError = false //未成功发射标记
                lock.withLock {
                    emitterFailedCount = 0 //重置
                    // 删除 copiedList 中的点
                    copiedList.forEach { p ->
                        val point = pendingPoints.firstOrNull { d -> d.id == p.id }
                        // Copies are matched by id, not reference; a point no longer in the queue
                        // sets the error flag.
                        if (point == null || pendingPoints.remove(point).not()) {
                            TrackLogger.logVerbose("remove emitter point status false!!  stop emitter")
                            emitterWithError = true //标记
                        }
                        // Called for every uploaded point, even when its removal failed.
                        listener?.onPointEmitted(p)
                    }
                }
                // Remaining points are sent right away without sleeping, unless a removal failed,
                // which stops the chain.
                if (pendingPoints.isNotEmpty()) {
                    if (emitterWithError.not()) {
                        //若pendingPoints已经不为空，则再次启动发射
                        emitTrackPoints()
                    } else {
                        TrackLogger.logVerbose("emitterWithError is true --> stop emitter!")
                    }
                } else {
                    TrackLogger.logVerbose("emitter all count ! EmitterTask Stop")
                    running = false
                    listener?.onFinished()
                }
            }

        })
    }

    interface EmitterListener {

        fun onPointEmitted(pointInfo: DbTrackPointInfo)

        fun onFinished()

    }

    companion object {
        /**
         * Shared queue cap; EmitterConfig uses half of it (50) as the database query limit.
         */
        val maxPointCount = 100
    }
}
