/*
 * Answers process and thread questions and maps a feature name to a log info class. Each method
 * first lets the shared runtimeDirector take the call when it is redirected.
 */
package app.wolf

import android.content.Context
import android.os.Looper
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.wolf.base.entities.WolfHttpLogInfo
import app.monitor.MonitorController

object ProcessUtil {


    fun isMainProcess(context: Context?): Boolean {
        runtimeDirector?.takeIf { it.isRedirect("117c67e5", 0) }?.let {
            return it.invocationDispatch("117c67e5", 0, this, context) as Boolean
        }
        // Android names an app's default process after its package, so equal names mean the main
        // process; a null context gives false without any lookup.
        return context != null && context.packageName == getProcessName(context)
    }

    fun getProcessName(context: Context?): String? {
        runtimeDirector?.takeIf { it.isRedirect("117c67e5", 1) }?.let {
            return (it.invocationDispatch("117c67e5", 1, this, context) as String?)
        }
        return com.landaren.zennorio.commonlib.utils.getProcessName()
    }

    fun resolveLogInfoClass(name: String): Class<*> {
        runtimeDirector?.takeIf { it.isRedirect("117c67e5", 2) }?.let {
            return it.invocationDispatch("117c67e5", 2, this, name) as Class<*>
        }
        // Both branches return WolfHttpLogInfo, so the net feature's name and any other name give
        // the same class.
        return if (name == MonitorController.netFeature.name) {
            WolfHttpLogInfo::class.java
        } else {
            WolfHttpLogInfo::class.java
        }
    }


    fun isMainThread(id: Long): Boolean {
        runtimeDirector?.takeIf { it.isRedirect("117c67e5", 3) }?.let {
            return it.invocationDispatch("117c67e5", 3, this, id) as Boolean
        }
        // Passing Thread.currentThread().id tells whether the caller is on the main looper's
        // thread.
        return Looper.getMainLooper().thread.id == id
    }
    @JvmField
    var runtimeDirector: RuntimeDirector? = null
}
