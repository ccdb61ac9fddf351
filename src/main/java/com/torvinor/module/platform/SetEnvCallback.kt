/*
 * Handles the init configuration response. Success stores the init data in SDKData, sets UA from
 * its protocol, and passes the announcement URLs, picture switch and push alias type to the notice
 * and push modules. Failure only logs, and still calls initSDKEnv with whatever init data SDKData
 * already holds.
 */
package com.torvinor.module.platform

import com.torvinor.module.platform.data.SDKData
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class SetEnvCallback : ComboResponseCallback<PlatformApiServer.InitEntity>() {
    override fun onSuccess(entity: PlatformApiServer.InitEntity?) {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf(entity))
            return
        }
        // For a null entity, the right side runs initSDKEnv, which returns Unit, so run executes
        // its return and the method ends. A non-null entity skips that side.
        entity ?: initSDKEnv()?.run {
            return
        }
        // initData must be set before initSDKEnv, which reads its protocol.
        SDKData.getInstance().initData = entity!!.toInitData()
        initSDKEnv()
        ComboInternal.run {
            noticeInternal()?.setUrls(entity.announceUrl)
            noticeInternal()?.setPicSwitch(entity.isEnableAnnouncePicPopup.toString())

            pushInternal()?.setAliasType(entity.pushAliasType.toString())
        }
    }

    fun initSDKEnv() {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(2, this, arrayOf<Any>())
            return
        }
        ComboInternal.uaInternal()?.setEnable(SDKData.getInstance().initData.protocol)
    }

    override fun onFailure(errorCode: Int, throwable: Throwable) {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this, arrayOf(errorCode, throwable))
            return
        }
        LogUtils.e("getConfig failed:$errorCode msg:${throwable.message}")
        initSDKEnv()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
