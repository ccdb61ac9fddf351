/*
 * Opens the channel personal-info web page for the current user. open checks that the user has an
 * openId and a token, builds the URL from SDKInfo and the current server id, and hands it to
 * PersonalInfoViewUtils.open. Each stage (call, failed, succeed) is logged through h5logReport and
 * tagged with the login lifecycle id.
 */
package com.landaren.combo.account

import util.EmptyArgs
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.module.user.PersonalInfoViewUtils
import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.LifecycleIdHelper

object ChannelPersonlInfoUtils {

    fun open() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, EmptyArgs.arg)
        } else {
            h5logReport("call")
            val userData = SDKData.getInstance().userData
            // A null userData makes both safe calls yield null, which also fails this check. Any
            // missing value shows a toast, logs "failed" with a reason and closes the view instead
            // of opening it.
            if (userData?.openId.isNullOrEmpty() || userData?.token.isNullOrEmpty()) {
                ReplaceableUIManager.showToast(PlatformTools.getString("list_token_request_fail"))
                h5logReport("failed", reason = "no channel account")
                PersonalInfoViewUtils.onClose()
                return
            }
            val sdkInfo = SDKInfo
            val platform = PlatformTools.clientTypeStr(sdkInfo.clientType)
            // The query starts with "lang=" and no separator, so the configured base value must
            // supply the "?" or "&". The values are concatenated as they are, without URL
            // encoding.
            val url = ConfigCenter.currentConfig().url("personalInfoListURL") +
                "lang=" + sdkInfo.callerInfo.language +
                "&game_biz=" + sdkInfo.gameBiz() +
                "&game=" + sdkInfo.game() + "&region=" + SDKData.getInstance().gameData.serverId +
                "&platform=" + platform +
                "&channel_id=" + sdkInfo.channelId +
                "&is_guest=0"
            PersonalInfoViewUtils.open(url)
            h5logReport("succeed", url = url)
        }
    }

    /**
     * url and reason default to empty strings, so every stage sends the same set of keys.
     */
    private fun h5logReport(stage: String, url: String = "", reason: String = "") {
        val runtimeDirector = m__m

        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(stage, url, reason))
        } else {
            H5LogProxy.recordEvent(
                hashMapOf(
                    "module" to "web",
                    "function" to "open_personal_info_channel",
                    "url" to url,
                    "stage" to stage,
                    "reason" to reason,
                    "login_trace_id" to LifecycleIdHelper.loginLifecycleId
                )
            )
        }
    }

    /**
     * When set and redirecting index 0 or 1, it takes over open or h5logReport respectively.
     */
    @JvmField
    var m__m: RuntimeDirector? = null
}
