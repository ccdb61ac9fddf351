/*
 * Declares channel-specific account features: binding contact details and real name, forum,
 * support and user-center entry points, scan login, exit and logout styles, and extra order
 * parameters. It repeats the redirect pattern of IAccountModuleInternal through its own companion
 * runtimeDirector, which hides the parent's director inside this interface, and it numbers slots
 * separately. Slot 0 is isRunningCloud and slots 1 to 5 are the five account overrides. When a
 * slot is not redirected, the override calls the parent's version, which can still be redirected
 * through the parent's director.
 */
package com.landaren.combo.interf

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.combo.interf.IAccountModule.IAccountModuleInitCallback
import com.landaren.combo.interf.IAccountModule.IMiHoYoSDKNotifyCallback
import com.landaren.combo.interf.IAccountModule.IResultCallback
import com.landaren.combo.interf.IAccountModule.IUserCenterCallback

interface IChannelModule : IAccountModuleInternal {
    companion object {
        @JvmStatic
        var runtimeDirector: RuntimeDirector? = null
    }

    val bindState: String

    fun verifyEmail(callback: IResultCallback)

    fun isAccountBindMobile(): Boolean

    /**
     * 绑定手机
     */
    fun bindMobile(callback: IResultCallback)

    fun isAccountRealName(): Boolean

    fun bindEmail(callback: IResultCallback)

    val accountName: String

    val asteriskAccountName: String

    /**
     * 绑定实名
     */
    fun bindRealName(callback: IResultCallback)

    fun openForum()

    fun hasForum(): Boolean

    fun hasCustomerService(): Boolean

    /**
     * 请调用客服
     */
    fun openCustomerService()

    fun exitType(): ExitType

    fun hasUserCenter(): Boolean

    fun openUserCenter(callback: IUserCenterCallback)

    fun closeUserCenter()

    /**
     * 查看个人信息
     */
    fun openPersonalInfo()

    fun hasScanLogin(): Boolean

    fun openScanCode(url: String)

    fun registerNotifyCallback(callback: IMiHoYoSDKNotifyCallback)


    fun logoutType(): LogoutType



    /**
     * Each enum carries its own runtimeDirector, separate from the interface's.
     */
    enum class ExitType{
        EXIT_TYPE_NO_IMPLEMENT,
        EXIT_TYPE_NOT_DIALOG,
        EXIT_TYPE_OPEN_DIALOG;

        companion object {
            @JvmStatic
            var runtimeDirector: RuntimeDirector? = null
        }
    }
    /**
     * The nullable map type lets a channel contribute no extra order parameters.
     */
    fun extensionCreateOrderParams(): MutableMap<String, Any>?

    enum class LogoutType(){
        LOGOUT_TYPE_NO_IMPLEMENT,
        LOGOUT_TYPE_NOT_DIALOG,
        LOGOUT_TYPE_OPEN_DIALOG,
        LOGOUT_NOT_LOGIN,
        LOGOUT_OPEN_LOGIN;
        companion object {
            @JvmStatic
            var runtimeDirector: RuntimeDirector? = null
        }
    }
    override fun safeInit(callback: IAccountModuleInitCallback) {
        // Slot 1 here belongs to this interface's director, whereas slot 1 of
        // IAccountModuleInternal's director is canAutoLogin.
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, null, arrayOf(this, callback))
            return
        }
        super.safeInit(callback)
    }
    override fun canAutoLogin(): Boolean {
        if (runtimeDirector?.isRedirect(2) == true) {
            return runtimeDirector?.invocationDispatch(2, null, arrayOf(this)) as Boolean
        }
        return super.canAutoLogin()
    }
    override fun currentAid(): String? {
        if (runtimeDirector?.isRedirect(3) == true) {
            return runtimeDirector?.invocationDispatch(3, null, arrayOf(this)) as String?
        }
        return super.currentAid()
    }
    override fun currentMid(): String? {
        if (runtimeDirector?.isRedirect(4) == true) {
            return runtimeDirector?.invocationDispatch(4, null, arrayOf(this)) as String?
        }
        return super.currentMid()
    }
    override fun currentCookieToken(resultCallback: (String) -> Unit) {
        if (runtimeDirector?.isRedirect(5) == true) {
            runtimeDirector?.invocationDispatch(5, null, arrayOf(this, resultCallback))
            return
        }
        super.currentCookieToken(resultCallback)
    }
    /**
     * Unless an implementer overrides it or slot 0 is redirected, the answer is false.
     */
    fun isRunningCloud(): Boolean {
        if (runtimeDirector?.isRedirect(0) == true) {
            return runtimeDirector?.invocationDispatch(0, null, arrayOf(this)) as Boolean
        }
        return false
    }
}
