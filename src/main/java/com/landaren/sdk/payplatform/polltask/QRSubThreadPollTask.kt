/*
 * Runs a countdown poll on one background HandlerThread shared by all instances and forwards each
 * tick and the finish to suspend callbacks launched on the main dispatcher. start posts timer
 * creation to that thread, registers the task in a shared list and starts the timer.
 * stopAllInstance detaches the thread, then on it cancels every registered task, clears the list
 * and quits, so a later start builds a new thread.
 */
package com.landaren.sdk.payplatform.polltask

import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import com.landaren.sdk.payplatform.utils.LasionLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 子线程执行的CountDownTimer，用来做二维码支付类型的轮询
 */
abstract class QRSubThreadPollTask(
    val millisInFuture: Long,
    val countDownInterval: Long
) {

    private var countDownTimer: CountDownTimer? = null

    internal val mainScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val cancel = AtomicBoolean(false)

    fun cancel() {
        // The flag only goes from false to true, so a repeated cancel, or one racing
        // stopAllInstance, does nothing.
        if (cancel.compareAndSet(false, true)) {
            countDownTimer?.cancel()
            pollTasks.remove(this)
        }
    }

    /**
     * 结束轮询
     */
    abstract suspend fun onFinish()

    /**
     * 每次轮询触发回调
     */
    abstract suspend fun onTick(millisUntilFinished: Long)

    fun isCancel() = cancel.get()

    fun start() {
        // Only a cancelled task is rejected here; the flag is never reset, so a cancelled task
        // cannot be restarted.
        if (isCancel()) {
            LasionLog.e("repeat start poll task!!!")
            return
        }
        ensureThreadInit()
        handlerThread?.looper?.let { it ->
            Handler(it).post {
                // Cancel may run between start and this posted block; in that case no timer is
                // built or registered.
                if (isCancel()) return@post

                // The timer is built on the handler thread, so its callbacks fire there rather
                // than on the caller's thread.
                countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {

                    override fun onFinish() {
                        //轮询结束
                        cancel()
                        mainScope.launch { this@QRSubThreadPollTask.onFinish() }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        //每次轮询触发
                        mainScope.launch { this@QRSubThreadPollTask.onTick(millisUntilFinished) }
                    }
                }
                pollTasks.add(this)
                countDownTimer?.start()
            }
        }

    }

    companion object {
        private var handlerThread: HandlerThread? = null
        private val pollTasks =
            CopyOnWriteArrayList<QRSubThreadPollTask>()

        @Synchronized
        private fun ensureThreadInit() {
            if (handlerThread == null || handlerThread?.isAlive == false) {
                handlerThread = HandlerThread("SubThreadCountDownTimerThread")
                handlerThread?.start()
            }
        }

        @Synchronized
        @JvmStatic
        fun stopAllInstance() {
            if (handlerThread?.isAlive == true) {
                val thread = handlerThread!!
                // This is cleared before posting so that a start racing this call creates a fresh
                // thread instead of reusing the one about to quit.
                handlerThread = null
                Handler(thread.looper).post {
                    pollTasks.forEach {
                        // Tasks already cancelled are skipped; the list is cleared afterwards
                        // instead of removing each task here.
                        if (it.cancel.compareAndSet(false, true)) {
                            it.countDownTimer?.cancel()
                        }
                    }
                    pollTasks.clear()
                    thread.quitSafely()
                }
            }
        }
    }


}
