/*
 * Keeps one process-wide SDKData holding the current UserData, GameData and InitData, and gives
 * access to the current EnvConfig. SDKDataHolder builds the single instance through the private
 * constructor, and callers reach it through the companion's instance or getInstance(). Three
 * separate static directors each use index 0 for their own member. runtimeDirector covers the
 * instance accessors 0 to 5, SDKDataHolder.runtimeDirector covers holder, and
 * companionRuntimeDirector covers instance.
 */
package com.torvinor.module.platform.data

import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.config.EnvConfig
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 *
 * SDK全局变量，用于存放内部全局数据
 *
 */
class SDKData private constructor() {

    /**
     * 登录信息
     */
    var userData: UserData? = null
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(1)) {
                 return director.invocationDispatch(1, this, EmptyArgs.EMPTY) as UserData?;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(2)) {
                 director.invocationDispatch(2, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 获取游戏侧信息
     */
    val gameData: GameData = GameData()
        get() {
             // gameData is a val with no setter, so the same GameData lives as long as this
             // SDKData. It is emptied in place with its clear() rather than replaced.
             val director = runtimeDirector
             if (director != null && director.isRedirect(0)) {
                 return director.invocationDispatch(0, this, EmptyArgs.EMPTY) as GameData;
             }
            return field
        }

    var initData: InitData = InitData()
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(3)) {
                 return director.invocationDispatch(3, this, EmptyArgs.EMPTY) as InitData;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(4)) {
                 director.invocationDispatch(4, this, arrayOf(value));
                 return
             }
            field = value
        }


    fun getChannelParams(): EnvConfig {
         val director = runtimeDirector
         if (director != null && director.isRedirect(5)) {
             return director.invocationDispatch(5, this, EmptyArgs.EMPTY) as EnvConfig;
         }
        // Nothing is cached here; ConfigCenter is asked on every call.
        return ConfigCenter.currentConfig()
    }

    object SDKDataHolder {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        /**
         * Built when SDKDataHolder is first used, which the companion's instance initializer
         * triggers.
         */
        val holder: SDKData = SDKData()
            get() {
                 val director = runtimeDirector
                 if (director != null && director.isRedirect(0)) {
                     return director.invocationDispatch(0, this, EmptyArgs.EMPTY) as SDKData;
                 }
                return field
            }
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        // Redirects the companion's own accessors
        @JvmField
        var companionRuntimeDirector: RuntimeDirector? = null

        const val SPLASH_NAME: String = "sdk_splash.png"

        /** The instance in the getter form most callers use. */
        @JvmStatic
        fun getInstance(): SDKData = instance

        @get:JvmName("instanceProperty")
        val instance: SDKData = SDKDataHolder.holder
            get() {
                 val director = companionRuntimeDirector
                 if (director != null && director.isRedirect(0)) {
                     return director.invocationDispatch(0, this, EmptyArgs.EMPTY) as SDKData;
                 }
                return field
            }
    }
}
