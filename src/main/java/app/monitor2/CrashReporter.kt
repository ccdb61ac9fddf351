/*
 * Records uncaught exceptions into DataLoader while enabled, then lets the previously installed
 * handler finish the crash. open installs a default uncaught handler that wraps the previous one
 * and routes every crash through handleUncaught to reportCrash; close only clears the enabled
 * flag. reportCrash shows a toast, pauses, unwraps WrappedCrashException, builds a
 * WolfExceptionInfo with buildCrashInfo and stores it. Every method first lets runtimeDirector
 * take the call through invocationDispatch.
 */
package app.monitor2

import android.content.Context
import devtools.R as DevToolsResourceIds
import app.monitor.Logger
import app.monitor.MonitorController
import app.storage.DataLoader
import app.wolf.ProcessUtil
import app.wolf.ToastUtil
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.wolf.base.entities.WolfExceptionInfo
import util.EmptyArgs
import wolf.monitor.WolfMonitor

/**
 * enabled is read by isOpen and written only through setAutoOpen, which both open and close call.
 */
internal class CrashReporter(private var enabled: Boolean = false) : MonitorController {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    override fun isOpen(): Boolean {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 0)) {
                return it.invocationDispatch("-3c183ff2", 0, this, *EmptyArgs.EMPTY) as Boolean
            }
        }
        return enabled
    }

    override fun setAutoOpen(value: Boolean) {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 1)) {
                it.invocationDispatch("-3c183ff2", 1, this, *arrayOf<Any>(value))
                return
            }
        }
        enabled = value
    }

    override fun open(context: Context) {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 2)) {
                it.invocationDispatch("-3c183ff2", 2, this, *arrayOf<Any>(context))
                return
            }
        }

        // 保留原有的默认处理器, 上报后在主线程崩溃时交给它处理
        val defaultHandler: Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()

        // The new handler stays installed after close(). While closed, reportCrash passes the crash
        // straight to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handleUncaught(defaultHandler, t, e)
        }

        // The flag is set only after the handler is installed, so isOpen stays false until both
        // steps are done.
        setAutoOpen(true)
    }

    override fun close() {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 3)) {
                it.invocationDispatch("-3c183ff2", 3, this, *EmptyArgs.EMPTY)
                return
            }
        }
        setAutoOpen(false)
    }

    override fun getFeature(): MonitorController.Feature {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 4)) {
                return it.invocationDispatch(
                    "-3c183ff2",
                    4,
                    this,
                    *EmptyArgs.EMPTY
                ) as MonitorController.Feature
            }
        }
        return MonitorController.exceptionFeature
    }

    fun reportCrash(exception: Throwable, t: Thread, handler: Thread.UncaughtExceptionHandler? = null) {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 5)) {
                it.invocationDispatch("-3c183ff2", 5, this, *arrayOf<Any?>(exception, t, handler))
                return
            }
        }
        // When closed, nothing is recorded and the previous handler gets the exception directly.
        if (!isOpen()) {
            handler?.uncaughtException(t, exception)
            return
        }

        val isWrapped = exception is WrappedCrashException

        val title = getApplication().resources.getString(DevToolsResourceIds.string.wolf_exception_toast)

        ToastUtil.show(
            title,
            WolfMonitor.application
        )

        // An unwrapped crash waits one second after the toast; WrappedCrashException skips this
        // pause and the later one.
        if (!isWrapped) {
            Thread.sleep(1000)
        }

        // For a WrappedCrashException the recorded exception is its cause, or the wrapper itself
        // if the cause is null.
        val realException = if (isWrapped) {
            exception.cause ?: exception
        } else {
            exception
        }
        // This is the thread running reportCrash: inside the uncaught handler it is the thread
        // that threw, but a direct caller records its own name.
        val threadName = Thread.currentThread().name
        val crashInfo =
            buildCrashInfo(
                realException,
                threadName
            )
        DataLoader.addExceptionInfo(crashInfo)

        // Only a crash on the main thread is passed on to handler, after another 1.5 seconds
        // unless wrapped; crashes on other threads are recorded and go no further, and a null
        // handler does nothing.
        if (ProcessUtil.isMainThread(t.id)) {
            if (!isWrapped) {
                Thread.sleep(1500)
            }
            handler?.uncaughtException(t, exception)
        }
    }

    /**
     * Copies the stack trace, class name, message (empty when null), thread name, current time and
     * current activity name into a new WolfExceptionInfo.
     */
    fun buildCrashInfo(e: Throwable, threadName: String): WolfExceptionInfo {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 7)) {
                return it.invocationDispatch(
                    "-3c183ff2",
                    7,
                    this,
                    *arrayOf<Any>(e, threadName)
                ) as WolfExceptionInfo
            }
        }

        return WolfExceptionInfo().apply {
            crashTraceStr = Logger.getStackTraceString2(e)
            exceptionName = e::class.java.name
            simpleMessage = e.message ?: ""
            this.threadName = threadName
            time = System.currentTimeMillis()
            pageName = WolfMonitor.currentActivityName
        }
    }

    // 处理未捕获异常
    private fun handleUncaught(
        handler: Thread.UncaughtExceptionHandler?,
        t: Thread,
        e: Throwable
    ) {
        runtimeDirector?.let {
            if (it.isRedirect("-3c183ff2", 8)) {
                it.invocationDispatch("-3c183ff2", 8, null, *arrayOf<Any?>(this, handler, t, e))
                return
            }
        }
        // handler is the one open found already installed, so reportCrash can pass the crash on to
        // it.
        reportCrash(e, t, handler)
    }
}
