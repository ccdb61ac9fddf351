/*
 * Handles the init config response: a non-null body is converted into SDKData's initData and its
 * announcement, push and widget settings go to the internal modules. Every path calls initSDKEnv,
 * so UA and push switches are applied on success, null body or failure.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.data.SDKData
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.framework.ComboInternal

internal class InitConfigCallback : ComboResponseCallback<PlatformApiServer.InitEntity?>() {
    override fun onSuccess(entity: PlatformApiServer.InitEntity?) {
        if (entity == null) {
            initSDKEnv()
            return
        }
        // Must run before initSDKEnv, which reads protocol and jPushEnable back from this
        // initData.
        SDKData.getInstance().initData = entity.toInitData()
        initSDKEnv()
        ComboInternal.noticeInternal()?.setUrls(entity.getAnnounceUrl())
        ComboInternal.noticeInternal()?.setPicSwitch(entity.isEnableAnnouncePicPopup.toString())
        ComboInternal.pushInternal()?.setAliasType(entity.getPushAliasType().toString())
        ComboInternal.widgetModuleInternal()?.refreshInternal("ENV_LOAD")
    }

    override fun onFailure(code: Int, e: Throwable) {
        LogUtils.e("getConfig failed:" + code + " msg:" + e.message)
        initSDKEnv()
    }

    /**
     * On a null body or failure initData is not replaced, so whatever SDKData already holds is
     * applied; a null module accessor skips that step.
     */
    fun initSDKEnv() {
        ComboInternal.uaInternal()?.setEnable(SDKData.getInstance().initData.protocol)
        ComboInternal.pushInternal()
            ?.pushSwitchConfig(SDKData.getInstance().initData.jPushEnable)
    }
}
