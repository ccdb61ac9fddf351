package com.torvinor.support.base

import android.content.Context

class BaseInfo {
    /**
     * This map stays empty until init() loads config_combo.json, and each init replaces the whole
     * map.
     */
    var gameResource: Map<String, String> = mutableMapOf()

    var isInit: Boolean = false

    fun init(activity: Context) {
        this.gameResource = Tools.getConfigMapJson(activity, "config_combo.json")
    }

    fun gameInit() {
        isInit = true
    }

    private object Holder { val holder = BaseInfo() }

    companion object {
        val instance: BaseInfo = Holder.holder
    }
}
