/*
 * Holds the state of one UI element: its click action, keyed sub-actions, text, hint, visibility,
 * checked flag and type, which the factory fills in and view binding reads.
 */
package com.landaren.combo.plugin.ui

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject
import kotlin.jvm.Transient

open class ComboElement(
    val id: String
) {

    // 点击时触发的操作
    @Transient
    open var invocation: (JSONObject, INormalCallback?) -> Unit = { _, _ -> }
        /**
         * Only code in this module can replace the action; ComboElementFactory sets it when
         * building an element.
         */
        internal set

    /**
     * Like invocation, it is marked transient, so serializers that honour the JVM modifier skip
     * it.
     */
    @Transient
    open var subInvocations: MutableMap<String, (JSONObject, INormalCallback?) -> Unit> =
        mutableMapOf()

    // Option 指对应的操作
    // subActions 指列表内点击的结果
    @Transient
    open var subActions: MutableMap<Int, String> = mutableMapOf()

    // 文本内容
    open var text: String? = null

    // 可见性
    open var visible = false

    // hint文本
    open var hintText: String? = null
        internal set

    // 是否选中
    open var isChecked = false

    // 元素类型
    open var type = 0
}
