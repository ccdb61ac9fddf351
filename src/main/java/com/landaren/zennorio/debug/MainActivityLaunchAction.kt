/*
 * Debug action that asks the foreground MainActivity to show an error code built from four text
 * inputs, unless the RuntimeDirector in m__m redirects it. Nothing happens when another activity
 * is on top. Bad input shows a toast instead of throwing.
 */
package com.landaren.zennorio.debug

import app.startup.ToastHelper
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.topactivity.TopActivityHolder

object MainActivityLaunchAction : Function1<List<String>, Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Expects at least four elements: inputs[0] and inputs[3] must parse as Int, and inputs[1],
     * inputs[2] are passed as text.
     */
    override fun invoke(inputs: List<String>) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("4ff68265", 0)) {
            // A list shorter than four, or a non-numeric inputs[0] or inputs[3], throws and is
            // caught below. For example, ["404","a","b","x"] gets past 404, a and b, then fails
            // when "x" is parsed with toInt.
            try {
                if (TopActivityHolder.topActivity() is MainActivity) {
                    (TopActivityHolder.topActivity() as MainActivity).showErrorCode(
                        inputs[0].toInt(),
                        inputs[1],
                        inputs[2],
                        inputs[3].toInt()
                    )
                }
            } catch (e: Exception) {
                ToastHelper.show(TopActivityHolder.topActivity(), "请检查输入是否合法")
            }
            return
        }
        runtimeDirector.invocationDispatch("4ff68265", 0, this, inputs)
    }
}
