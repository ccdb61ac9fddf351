/*
 * Connects PointStore persistence with PointEmitter. Each new point is inserted into the database
 * and queued in memory on an executor thread, then an emitter task is started either directly or,
 * for background requests, through a main-looper Handler. The Handler path reloads up to
 * queryLimit points from the database into the emitter before starting. The listener deletes each
 * uploaded point from storage and posts a reload when the queue drains while rows remain.
 * startEmitterTask is synchronized and keeps the last Future so a background request can cancel
 * it.
 */
package app.tracker

import storage.PointStore
import app.tracker.request.TrackRequest
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.tracker2.TrackExecutors
import app.tracker2.TrackLogger
import com.landaren.sora.tracker.entities.TrackPointInfo
import com.landaren.sora.tracker.greendao.DbTrackPointInfo
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

internal class TrackLogicCenter(context: Context, trackRequest: TrackRequest,dbName: String? = null) {
    private val pointStore = PointStore()
    private val emitter = PointEmitter(trackRequest)
    /**
     * Runs on the main thread; messages whose obj is not an EmitterConfig are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val data = msg.obj
            if (data is EmitterConfig) {
                //从数据库加载的点,由于不能全部加入队列中，因此做替换操作
                val points = pointStore.query(data.queryLimit)
                emitter.replacePoints(points)
                TrackLogger.logVerbose("load point from db! Emitter Start !points size:${points.size}")
                startEmitterTask(data.background)
            }
        }
    }

    /**
     * Most recently submitted emitter task, kept only so a background start can cancel it.
     */
    private var emitterTask: Future<*>? = null

    init {
        pointStore.initialize(context,dbName)
        app.tracker2.TrackLogger.enabled = true
        emitter.listener = object : PointEmitter.EmitterListener {
            override fun onPointEmitted(pointInfo: DbTrackPointInfo) {
                // A point is deleted from the database only after its upload succeeded.
                pointStore.delete(pointInfo.id)
            }

            override fun onFinished() {
                //检查数据库是否还有数据
                val filterCount = pointStore.count()
                TrackLogger.logVerbose("pointQueueIsEmpty db point : $filterCount")
                if (filterCount > 0) {
                    // A default config reloads up to 50 points and starts without background mode.
                    val msg = Message.obtain().apply {
                        obj = EmitterConfig()
                    }
                    handler.sendMessage(msg)
                }
            }
        }
    }

    fun addPoint(pointInfo: TrackPointInfo, emitterConfig: EmitterConfig) {
        val dbPoint = DbTrackPointInfo()
        dbPoint.trackPointInfo = pointInfo
        //只会在工作线程中运行
        TrackExecutors.getExecutor().execute {
            //保存进数据库中
            pointStore.insert(dbPoint)
            emitter.addPoint(dbPoint)
            // Background requests reload from the database and force a send; others only start a
            // task if none is running.
            if (emitterConfig.background) {
                TrackLogger.logVerbose("track all point for background or foreground")
                val emitterMsg = Message.obtain()
                emitterMsg.obj = emitterConfig
                handler.sendMessage(emitterMsg)
            } else {
                startEmitterTask()
            }
        }
    }

    /**
     * Forces an immediate send: reload from storage, cancel any running task, and emit without
     * waiting for a full batch.
     */
    fun flushPoints(){
        val emitterMsg = Message.obtain()
        emitterMsg.obj = EmitterConfig().apply {
            background = true
        }
        handler.sendMessage(emitterMsg)
    }

    /**
     * 开启点发送器
     */
    @Synchronized
    private fun startEmitterTask(background: Boolean = false) {
        TrackLogger.logVerbose("startEmitterTask $background")
        if (background) {
            emitterTask?.let {
                //停止任务
                TrackLogger.logVerbose("cancel lastTask result: ${it.cancel(true)}")
                // cancel(true) interrupts the worker, and clearing running lets the check below
                // submit a replacement.
                emitter.running = false
            }
        }
        // Without background, a start while a cycle runs does nothing; the running cycle picks up
        // newly queued points.
        if(!emitter.running) {
            val emitterExecutor = TrackExecutors.emitterExecutor
            emitterTask = emitterExecutor.submit(FutureTask {
                emitter.startEmitter(background)
            })
        }

    }

    class EmitterConfig {
        //是否是后台进点请求，会强制发送，并取消线程任务
        var background = false
        /**
         * 100 / 2 = 50 points per database reload.
         */
        var queryLimit = PointEmitter.maxPointCount / 2
    }

}
