/*
 * Holds app-wide state in a lazily created singleton. init loads a string map from
 * config_combo.json through Tools, and gameInit sets the flag that isInit() reports.
 */
package com.torvinor.support.base

import android.content.Context

class BaseInfo {
    var gameResource: Map<String, String> = mutableMapOf()

    @get:JvmName("isInitValue") var isInit: Boolean = false

    fun isInit(): Boolean = isInit

    fun init(activity: Context) {
        this.gameResource = Tools.getConfigMapJson(activity, "config_combo.json")
    }

    fun gameInit() {
        isInit = true
    }

    private object Holder { val holder = BaseInfo() }

    companion object {
        @JvmStatic fun getInstance(): BaseInfo = Holder.holder
    }
}
