/*
 * Reacts to a game language change by calling, through ClassUtils on PlatformTemp, the function
 * that FrameworkHandler maps to login_set_language. It passes the stored parameters, plus the new
 * language map under language_s when one is given.
 */
package com.torvinor.module.platform

import com.torvinor.framework.base.FrameworkHandler
import com.torvinor.framework.utils.ClassUtils
import com.landaRen.support.utils.LogUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class SetLanguageAction(private val temp: PlatformTemp?, private val paramsMap: Map<String, Any>) : Function2<String, Map<String, String>?, Unit> {
    override fun invoke(preLang: String, currLangMap: Map<String, String>?) {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf(preLang, currLangMap))
            return
        }
        // 设置游戏语言回调
        if (currLangMap.isNullOrEmpty()) {
            temp?.run {
                val funcName = FrameworkHandler.getInstance().getFuncName("login_set_language")
                // funcName!! throws if no name is mapped for the key. A false result from invoke
                // is only logged at debug level.
                if (!ClassUtils.invoke(this, funcName!!, paramsMap)) {
                    LogUtils.d("there is no function named login_set_language")
                }
            }
        } else {
            // Working on a mutable copy leaves paramsMap itself unchanged.
            val params = paramsMap.toMutableMap()
            params["language_s"] = currLangMap
            temp?.run {
                val funcName = FrameworkHandler.getInstance().getFuncName("login_set_language")
                if (!ClassUtils.invoke(this, funcName!!, params)) {
                    LogUtils.d("there is no function named login_set_language")
                }
            }
        }
    }
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
