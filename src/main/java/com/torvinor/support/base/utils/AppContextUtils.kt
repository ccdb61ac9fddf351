/*
 * Keeps one process-wide Context, set through setAppContext, and hands back its application
 * context from getAppContext. Each method first tries the runtimeDirector redirect, setAppContext
 * at index 0 and getAppContext at index 1.
 */
package com.torvinor.support.base.utils

import android.annotation.SuppressLint
import android.content.Context
import util.EmptyArgs

@SuppressLint("StaticFieldLeak")
object AppContextUtils {
    /**
     * Stores the Context exactly as passed, which may be an Activity; only the getter converts it
     * to applicationContext.
     */
    @JvmField
    var context: Context? = null

    @JvmField
    var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null

    /**
     * 获取当前 Context 的 ApplicationContext
     * @return Context?
     */
    fun getAppContext(): Context? {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (runtimeDirector.invocationDispatch(1, this, EmptyArgs.ARGS)) as Context?
        }
        // Returns null until setAppContext has run.
        val ct = context ?: return null
        return ct.applicationContext
    }

    /**
     * 设置当前的 ApplicationContext
     * @param context Context
     */
    fun setAppContext(context: Context) {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(context))
            return
        }
        this.context = context
    }
}
