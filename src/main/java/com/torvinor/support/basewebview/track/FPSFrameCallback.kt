package com.torvinor.support.basewebview.track

import android.view.Choreographer
import com.landaRen.support.utils.LogUtils

class FPSFrameCallback : Choreographer.FrameCallback {

    // 1秒对应的纳秒
    private val nanoTimePerSecond = 1000 * 1000 * 1000
    private val nanoTimeTenSecond = 10L * 1000L * 1000L * 1000L

    // 最近10秒内每一帧的时间（纳秒）
    private val frameTimeList = ArrayList<Long>()

    // 小于15fps 30fps 45fps的计数器
    private var fpsLowerThen15Count = 0

    private var fpsLowerThen30Count = 0

    private var fpsLowerThen45Count = 0

    // 1秒前的那一帧的数据index
    private var oneSecondAgoIndex = 0

    override fun doFrame(frameTimeNanos: Long) {
        frameTimeList.add(frameTimeNanos)
        // Every frame older than ten seconds is dropped, so the list holds the last ten seconds of
        // frame times.
        while (frameTimeNanos - frameTimeList.first() > nanoTimeTenSecond) {
            frameTimeList.removeAt(0)
            // 移除第一帧后，index 随之前移
            if (oneSecondAgoIndex > 0) {
                oneSecondAgoIndex -= 1
            }
        }
        if (frameTimeList.lastIndex > oneSecondAgoIndex) {
            // Once more than one second has passed since the marked frame, that bucket is counted.
            // For example, 20 frames in it counts toward the under-30 and under-45 counters but
            // not the under-15 counter.
            if (frameTimeNanos - frameTimeList[oneSecondAgoIndex] > nanoTimePerSecond) {
                if (frameTimeList.lastIndex - oneSecondAgoIndex < 15) {
                    fpsLowerThen15Count += 1
                }
                if (frameTimeList.lastIndex - oneSecondAgoIndex < 30) {
                    fpsLowerThen30Count += 1
                }
                if (frameTimeList.lastIndex - oneSecondAgoIndex < 45) {
                    fpsLowerThen45Count += 1
                }
                oneSecondAgoIndex = frameTimeList.lastIndex
            }
        }
        // Frame callbacks fire once, so re-posting keeps sampling every frame.
        Choreographer.getInstance().postFrameCallback(this)
    }

    // 获取统计的数据，包括fps和低于特定fps的次数
    fun getFpsData(fpsData: (fps: Long, lowFpsArrayString: String) -> Unit, fail: () -> Unit) {
        LogUtils.v("getFpsData")
        try {
            val listCopy = ArrayList<Long>()
            listCopy.addAll(frameTimeList)
            if (listCopy.lastIndex <= 0) {
                fail.invoke()
                return
            }
            // The span keeps its fractional seconds, so a span of 9.8 s gives t = 9.8. Any span under one
            // second goes to the fail path.
            val t = (frameTimeList.last() - frameTimeList.first()).toDouble() / nanoTimePerSecond
            if (t < 1) {
                fail.invoke()
                return
            }
            // 590 frames over t = 9.8 reports 60 fps.
            fpsData.invoke((frameTimeList.size / t).toLong(), "$fpsLowerThen15Count:$fpsLowerThen30Count:$fpsLowerThen45Count")
        } catch (e: Exception) {
            fail.invoke()
            LogUtils.e("getFpsData except,error is $e")
        }
    }
}
