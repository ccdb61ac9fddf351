/*
 * Supplies channel account defaults on top of BaseAccountModule: login data built from SDKData's
 * user record, a logout that goes straight to logout, and neutral answers for passport id, QR
 * data, anti-addiction and cloud sub-channel checks. Each member first consults this class's own
 * static runtimeDirector, which is separate from the parent's. When the member's index is
 * redirected, the call goes to invocationDispatch; otherwise the default runs.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.data.SDKData
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

abstract class BaseChannelAccountModule : BaseAccountModule(), ICNChannelModule {

    companion object {
        /**
         * Separate from BaseAccountModule.runtimeDirector: members declared here consult only this
         * one, while inherited members not overridden here still consult the parent's.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

    }

    override val loginData: IAccountModule.LoginData? get() {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        // Indexes 0 to 9 are each used by exactly one member of this class.
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(
                0,
                this,
                emptyArray<Any?>()
            ) as IAccountModule.LoginData?
        }

        // Without a user record there is no login data.
        SDKData.getInstance().userData ?: return null
        // Copies the record field by field, turning a null heartBeat into false and passing the
        // other fields as they are. userData is read a second time here, so if it became null
        // after the check above, let is skipped and null is still returned.
        return SDKData.getInstance().userData?.let {
            IAccountModule.LoginData(
                it.comboId,
                it.openId,
                it.token,
                it.heartBeat ?: false,
                it.guest,
                it.isNewAccount,
                it.accountType,
                it.channelToken,
                it.data
            )
        }
    }

    override fun logoutWithoutConfirm(callback: IAccountModule.ILogoutCallback) {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(callback))
            return
        }
        // Without a redirect this is the same as calling logout with the same callback.
        logout(callback)
    }

    override val passportAppId: String get() {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(5, this, emptyArray<Any?>()) as String
        }
        // Returns an empty string by default; a redirected result is cast to non-null String, so
        // the director must not return null.
        return ""
    }

    override fun openPersonalInfo() {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, this, emptyArray<Any?>())
            return
        }
        ChannelPersonlInfoUtils.open()
    }

    override fun getQrCodeRawData(): HashMap<String, Any> {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(
                4,
                this,
                emptyArray<Any?>()
            ) as HashMap<String, Any>
        }
        // A new empty map is created on each call, so a caller that fills it does not affect later
        // calls.
        return HashMap()
    }

    override fun antiAddictionIntervalTime(): Long {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            // The cast needs a boxed Long; a director returning an Int would throw here.
            return runtimeDirector.invocationDispatch(3, this, emptyArray<Any?>()) as Long
        }
        return -1
    }

    override fun checkAntiAddiction(callback: ICNChannelModule.IAntiAddictionCallback) {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(callback))
            return
        }

        // Reports success with an empty JSON object before this method returns, on the calling
        // thread.
        callback.onSuccess(JSONObject())
    }

    override fun checkAndInitCloudSubChannel(
        successAction: () -> Unit,
        failAction: (() -> Unit)?
    ) {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            runtimeDirector.invocationDispatch(9, this, arrayOf(successAction, failAction))
            return
        }
        // Runs the success action at once; failAction is never invoked on this path, which is why
        // null is accepted for it.
        successAction.invoke()
    }

    /**
     * This replaces the parent's override without calling super, so BaseAccountModule's director
     * index 5 is never consulted for instances of this class.
     */
    override fun onGameReconnection() {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, emptyArray<Any?>())
            return
        }
    }

    override fun gameReconnection() {
        val runtimeDirector = BaseChannelAccountModule.runtimeDirector
        // The default body is empty: unless index 8 is redirected, the call has no effect.
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(8, this, emptyArray<Any?>())
            return
        }
    }

}
