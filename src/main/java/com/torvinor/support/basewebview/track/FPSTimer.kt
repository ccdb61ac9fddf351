/*
 * Samples a WebView's frame rate while a timer runs and reports it every ten seconds. startTimer
 * registers the frame counter with Choreographer and starts a background timer thread. Each tick
 * sends work to the main thread, which reads the counter's stats. closeTimer stops the counter,
 * ends the thread and sends one last report. hasStart makes repeated start or close calls no-ops.
 */
package com.torvinor.support.basewebview.track

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Choreographer
import android.webkit.WebView
import com.landaRen.support.utils.LogUtils

class FPSTimer(webView: WebView, webViewID: String, webViewType: Int) {

    private val timerRunnable: Runnable

    private var timerHandler: Handler? = null

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    private val fpsCounter = FPSFrameCallback()

    private var hasStart = false

    /**
     * A usable span reports native fps with the three low-fps counts joined by colons. Otherwise
     * the JS-side statistics call runs instead.
     */
    private val mainThreadRunnable = Runnable {
        fpsCounter.getFpsData({ fps, lowFpsArrayString ->
            WebViewTracker.fpsStatisticsNative(webView, fps, lowFpsArrayString, webViewID, webViewType)
        }) {
            WebViewTracker.fpsStatisticsJS(webView, webViewID, webViewType)
        }
    }

    init {
        LogUtils.v("init")
        // The runnable reposts itself with a 10000 ms delay, so it ticks every ten seconds until
        // removed.
        timerRunnable = object : Runnable {
            override fun run() {
                mainThreadHandler.post(mainThreadRunnable)
                timerHandler?.postDelayed(this, 10000)
            }
        }
    }

    fun closeTimer() {
        if (!WebViewTracker.enableTrack()) {
            return
        }
        LogUtils.v("closeTimer,$hasStart")
        if (!hasStart) {
            return
        }
        timerHandler?.removeCallbacks(timerRunnable)
        // The timer thread lives only while sampling: it is quit here and made again by startTimer.
        timerHandler?.looper?.quitSafely()
        timerHandler = null
        Choreographer.getInstance().removeFrameCallback(fpsCounter)
        // This final report covers the frames counted since the last ten-second tick.
        mainThreadHandler.post(mainThreadRunnable)
        hasStart = false
    }

    fun startTimer() {
        if (!WebViewTracker.enableTrack()) {
            return
        }
        LogUtils.v("startTimer,$hasStart")
        if (hasStart) {
            return
        }
        hasStart = true
        val handlerThread = HandlerThread("FPSCount")
        handlerThread.start()
        timerHandler = Handler(handlerThread.looper)
        timerHandler?.postDelayed(timerRunnable, 10000)
        Choreographer.getInstance().postFrameCallback(fpsCounter)
    }
}
