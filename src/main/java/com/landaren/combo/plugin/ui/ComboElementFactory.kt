/*
 * Builds ComboElement instances from a label, visibility flag and hint, wrapping the click
 * listener in an optional per-element time throttle.
 */
package com.landaren.combo.plugin.ui

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.interf.INormalCallback
import kotlin.jvm.JvmOverloads
import org.json.JSONObject

object ComboElementFactory {

    /**
     * 创建一个基础的元素
     * [id]: 这个元素在当前界面中的唯一id,id必须拼接界面的id，可以参考[DefaultElementsManager.registerElement]
     * [actionListener]: 当这个和元素触发了点击事件时执行的操作，例如打开了某个UI
     * [label]: 元素的文本内容，例如 '同意这个协议'
     * [isDefault]: 元素的可见性
     * [hintText]: 元素的提示文字，例如 '请同意这段内容后再点击'
     * [throttling]: 两次触发之间的最小间隔（毫秒），为0时不做限制
     */
    @JvmOverloads
    fun baseElement(
        id: String,
        actionListener: (JSONObject, INormalCallback?) -> Unit,
        label: String,
        isDefault: Boolean,
        hintText: String?,
        throttling: Long = 500
    ): ComboElement {
        return ComboElement(id).apply {
            // With zero, the listener is stored unwrapped, so there is no time check and no
            // logging.
            if (throttling == 0L) {
                this.invocation = actionListener
            } else {
                // The lambda below captures this value, so each element keeps its own last-fire
                // time. Starting at 0 lets the first call through.
                var invokeTime = 0L
                this.invocation = { jsonObject, callback ->
                    val lastTime = System.currentTimeMillis()
                    if (lastTime - invokeTime > throttling){
                        invokeTime = lastTime
                        actionListener.invoke(jsonObject, callback)
                    }else{
                        // A dropped call does not update invokeTime, so the window is always
                        // measured from the last call that ran.
                        LogUtils.i("throttling $invokeTime, $lastTime avoid bypass invocation")
                    }

                }
            }
            this.text = label
            this.visible = isDefault
            this.hintText = hintText
        }
    }
}
