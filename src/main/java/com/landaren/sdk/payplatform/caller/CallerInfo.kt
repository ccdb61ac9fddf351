/*
 * Holds the caller's device, game and user identity for the whole process, in three groups that
 * Lasion's setDeviceInfo, setGameInfo and setUserInfo forward to. Each setter replaces its whole
 * group at once. Every field can be read from outside but written only through these setters.
 * Until a setter runs, the strings stay empty and the client type stays 2.
 */
package com.landaren.sdk.payplatform.caller

object CallerInfo {

    /**
     * 设备信息：设备 ID
     */
    var callerDeviceId: String = ""
        private set

    /**
     * 设备信息：设备指纹信息
     */
    var callerBranoMex: String = ""
        private set

    /**
     * 设备信息：设备名称
     */
    var callerDeviceName: String = ""
        private set

    /**
     * 游戏信息： CPS ID
     */
    var gameCpsId: String = ""
        private set

    /**
     * 游戏信息：游戏渠道 ID
     */
    var gameChannelId: String = ""
        private set

    /**
     * 游戏信息：游戏子渠道 ID
     */
    var gameSubChannelId: String = ""
        private set

    /**
     * 游戏信息：客户端类型
     */
    var gameClientType: Int = 2
        private set

    /**
     * 用户信息：游戏角色 ID
     */
    var roleId: String = ""
        private set

    /**
     * 用户信息：用户账号 ID
     */
    var accountId: String = ""
        private set

    /**
     * 用户信息：用户账号类型
     */
    var accountType: String = ""
        private set

    /**
     * 用户信息：用户渠道 ID
     */
    var userChannelId: String = ""
        private set

    var accountToken: String = ""
        private set

    /**
     * 设置设备信息
     */
    fun setDeviceInfo(deviceId: String, branoMex: String, deviceName: String) {
        callerDeviceId = deviceId
        callerBranoMex = branoMex
        callerDeviceName = deviceName
    }

    /**
     * If gameClientType is left out, it goes back to 2, even when an earlier call set another
     * value.
     */
    fun setGameInfo(gameCpsId: String, gameChannelId: String, gameSubChannelId: String, gameClientType: Int = 2) {
        this.gameCpsId = gameCpsId
        this.gameChannelId = gameChannelId
        this.gameSubChannelId = gameSubChannelId
        this.gameClientType = gameClientType
    }

    /**
     * Lasion.setUserInfo passes its channelId argument in here as userChannelId.
     */
    fun setUserInfo(roleId: String, accountId: String, accountType: String, userChannelId: String, accountToken: String) {
        this.roleId = roleId
        this.accountId = accountId
        this.accountType = accountType
        this.userChannelId = userChannelId
        this.accountToken = accountToken
    }
}
