/*
 * Intercepts invocations: any method other than set_language goes straight to the invocation's own
 * processing, and set_language applies one language across the SDK. The combo info, the ordinary
 * modules and the extern modules all receive the internal name derived from the fixed code. The
 * notice module instead gets a name derived from the caller's parameter, and the region manager is
 * last given the raw parameter.
 */
package com.landaren.combo.account

import android.app.Application
import com.landaRen.support.utils.FontNameUtils
import com.landaren.combo.base.Invocation
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.interf.INoticeModule
import com.landaren.combo.language.MultiRegionManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class InitInvokeHandler(private val context: Application) : (Invocation) -> Unit {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    //SDK各模块的内码写死为zh-cn，不使用传入的简码
    override fun invoke(invocation: Invocation) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(invocation))
            return
        }
        // Only an exact method-name match is handled here; anything else returns right after
        // process, so nothing below runs for it.
        if (invocation.invokePath.methodName != "set_language") {
            invocation.process(invocation.invokePath)
            return
        }

        val lang = FontNameUtils.getInternalLangName("zh-cn")
        ComboInternal.info().updateLanguage(lang)
        // Notice modules are filtered out of this loop because they receive the caller's language
        // further down rather than the fixed one.
        ModulesManager.comboModules().filter {
            it !is INoticeModule
        }.forEach { //设置各个模块 内码
            it.setLanguage(lang)
        }
        ExternModulesManager.comboModules().forEach {
            it.setLanguage(lang)
        }
        //notice通知模块特殊处理
        ComboInternal.noticeInternal()?.setLanguage(FontNameUtils.getInternalLangName(invocation.invokePath.params))

        // The completion lambda ignores both of its arguments, so the result of the region switch
        // is not reported back to the invocation.
        MultiRegionManager.setLanguage(context, invocation.invokePath.params) { _, _ ->

        }
    }
}
