/*
 * Writes Android log lines that are tagged from the calling code, and does so only while the
 * enabled flag is set. On first use it records Logger's class name and the names of all its
 * declared methods. callerInfo and formatWithCaller then walk a fresh stack trace, skip any frame
 * from Logger or with one of those method names, and use the first frame left. callerInfo builds a
 * tag from that frame's class name and a message with its method and line number; formatWithCaller
 * only puts the class name in front of the message.
 */
package utils

import android.util.Log
import kotlin.jvm.JvmStatic

object Logger {

    private const val UNIVERSAL_LOG_TAG = "universal tag"
    private const val CLASS_NAME = "."

    /**
     * Off by default, so every method does nothing until setLogEnabled(true) is called or the flag
     * is assigned directly.
     */
    var enabled = false

    private val className: String

    private val methodNames: MutableCollection<String>

    init {
        className = Logger::class.java.name
        methodNames = ArrayList()
        // declaredMethods includes private and synthetic methods, so a caller's method that shares
        // a name with any of them is skipped as well.
        val methods = Logger::class.java.declaredMethods
        for (m in methods) {
            methodNames.add(m.name)
        }
    }


    private fun callerInfo(msg: String): Array<String> {
        var tag: String
        var log: String
        try {
            val elements = Throwable().stackTrace
            for (ste in elements) {
                if (className == ste.className) {// 忽略Logger类的log
                    continue
                } else if (methodNames.contains(ste.methodName)) {// 忽略Logger类辅助的log
                    continue
                }
                val clsName = ste.className
                // indexOf finds the first dot, so "a.b.Foo" gives the tag "b.Foo"; a name with no
                // dot keeps the whole name, since -1 + 1 is 0.
                tag = clsName.substring(clsName.indexOf(CLASS_NAME) + 1)
                log = (ste.methodName + "():"
                        + ste.lineNumber + "->" + msg)
                return arrayOf(tag, log)
            }
        } catch (e: Exception) {// 确保log能打印出来，但可能范围tag
        }
        // Reached when every frame is skipped or the stack walk throws; the generic tag and the
        // bare message are used.
        tag = UNIVERSAL_LOG_TAG
        log = msg
        return arrayOf(tag, log)
    }

    private fun formatWithCaller(logMsg: String): String {
        try {
            val elements = Throwable().stackTrace
            for (ste in elements) {
                if (className == ste.className) {// 忽略Logger类的log
                    continue
                } else if (methodNames.contains(ste.methodName)) {// 忽略Logger类辅助的log
                    continue
                }
                val clsName = ste.className
                // Chooses the frame the same way as callerInfo, but the result is "b.Foo->msg",
                // with no method name or line number.
                return clsName.substring(clsName.indexOf(CLASS_NAME) + 1) + "->" + logMsg
            }
        } catch (e: Exception) {// 确保log能打印出来，但可能范围tag
        }
        return logMsg
    }

    fun setLogEnabled(enable: Boolean) {
        enabled = enable
    }

    fun debugAny(msg: Any) {
        if (enabled) {
            val info = callerInfo(msg.toString())
        }
    }

    fun logInfo() {
        if (enabled) {
            val info = callerInfo("")
            Log.i(info[0], info[1])
        }
    }

    fun traceTagged(tag: String, msg: String) {
        if (enabled) {
            formatWithCaller(msg)
        }
    }

    fun logInfoMessage(msg: String) {
        if (enabled) {
            val info = callerInfo(msg)
            Log.i(info[0], info[1])
        }
    }

    fun logWarn(msg: String) {
        if (enabled) {
            val info = callerInfo(msg)
            Log.w(info[0], info[1])
        }
    }

    fun logWarnTagged(tag: String, msg: String) {
        if (enabled) {
            // The caller's tag is used as it is given; the calling class appears only inside the
            // message.
            Log.w(tag, formatWithCaller(msg))
        }
    }

    fun logError(msg: String) {
        if (enabled) {
            val info = callerInfo(msg)
            Log.e(info[0], info[1])
        }
    }

    fun logErrorTagged(tag: String, msg: String) {
        if (enabled) {
            Log.e(tag, formatWithCaller(msg))
        }
    }

    fun logVerbose(msg: String) {
        if (enabled) {
            val info = callerInfo(msg)
        }
    }

    fun logTagged(tag: String, msg: String) {
    }


    fun logInfoTagged(tag: String, msg: String) {
        if (enabled) {
            Log.i(tag, formatWithCaller(msg))
        }
    }


    @JvmStatic
    fun logTaggedStatic(tag: String, msg: String) {
    }
}
