/*
 * Gson model of the player section of an upload record, with empty-string defaults.
 */
package com.torvinor.framework.module.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserInfo {
    /**
     * 用户id
     */
    var uid: String = ""

    /** 游戏角色等级 */
    var level: String = ""

    /** 游戏账号类型 */
    @Expose
    @SerializedName("account_type")
    var accountType: String = ""

    /** 游戏账号openid */
    @Expose
    @SerializedName("open_id")
    var openId: String = ""

    /** 标签信息 */
    var tag: String = ""

}
