/*
 * Carries the caller's game, biz, version, domain prefix, language, device id and account id as a
 * data class, so equals, hashCode, toString and copy cover all seven fields.
 */
package com.landaren.combo.info

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 调用方传递信息
 * */
data class CallerInfo(
    internal var game: String,

    /***
     * 游戏biz
     * */
    internal var gameBiz: String,

    /**
     * 游戏版本号
     * */
    var gameVersion: String,

    /**
     * 域名前缀
     * */
    internal var domainPrefix: String,

    /**
     * 语言
     * */
    var language: String,

    /**
     * 设备id
     * */
    internal var deviceId: String,


    /**
     * accountId
     * */
    var accountId: String
) {

    /**
     * The four setters give callers outside the module write access to properties that are
     * internal; changing a field also changes hashCode, so an instance already used as a hash key
     * will no longer be found under its old hash.
     */
    fun setDeviceId(deviceId: String) {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
            runtimeDirector.invocationDispatch(14, this, arrayOf(deviceId))
            return
        }
        this.deviceId = deviceId
    }

    fun setGame(game: String) {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(15)) {
            runtimeDirector.invocationDispatch(15, this, arrayOf(game))
            return
        }
        this.game = game
    }

    fun setGameBiz(gameBiz: String) {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(16)) {
            runtimeDirector.invocationDispatch(16, this, arrayOf(gameBiz))
            return
        }
        this.gameBiz = gameBiz
    }

    fun setDomainPrefix(domainPrefix: String) {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(17)) {
            runtimeDirector.invocationDispatch(17, this, arrayOf(domainPrefix))
            return
        }
        this.domainPrefix = domainPrefix
    }

    companion object {
        /**
         * Shared by all instances; when it is set and redirects a setter's index, the field is
         * left unchanged unless the director changes it.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

}
