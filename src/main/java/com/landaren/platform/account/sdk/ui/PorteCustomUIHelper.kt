package com.landaren.platform.account.sdk.ui

import android.app.Activity
import android.content.Context
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.constant.LogoutType

/**
 * The host's handlers for what the passport SDK shows: web pages, toasts, dialogs, the real-name
 * and reactivate screens, and what to do on a forced logout. A handler not registered means the
 * SDK skips that step (see each caller).
 */
object PorteCustomUIHelper {

    /** Opens an account web page: (activity, url, full screen, listener). */
    @get:JvmName("webHandlerValue")
    var webHandler: ((Activity, String, Boolean, IPorteWebEventListener) -> Unit)? = null
        private set

    /** Shows a toast: (context, text). */
    var toastHandler: ((Context, String) -> Unit)? = null
        private set

    /** Handles a forced logout of an account: (why, account). */
    @get:JvmName("logoutHandlerValue")
    var logoutHandler: ((LogoutType, Account?) -> Unit)? = null
        private set

    /** Shows the reactivate dialog: (activity, login type, title, message, cancel, confirm, listener). */
    var reactivateViewHandler: ((Activity, LoginType, String, String, String, String, IPorteReactivateEventListener) -> Unit)? =
        null
        private set

    /** Shows the real-name screen: (activity, login type, listener). */
    var realNameViewHandler: ((Activity, LoginType, IPorteRealNameEventListener) -> Unit)? = null
        private set

    /** Shows a two-choice dialog: (context, type, title, content, first, second, listener). */
    var selectDialogHandler: ((Context, PorteCustomDialogType, String, String, String, String, IPorteSelectDialogEventListener) -> Unit)? =
        null
        private set

    /** Shows a confirm dialog: (context, type, title, content, negative, positive, listener). */
    var confirmDialogHandler: ((Context, PorteCustomDialogType, String, String, String, String, IPorteDialogEventListener) -> Unit)? =
        null
        private set

    /** Shows the account-locked dialog: (activity, title, content, negative, positive, listener). */
    private var unlockAccountDialogHandler: ((Activity, String, String, String, String, IPorteDialogEventListener) -> Unit)? =
        null

    /** Told about the risk verification page's steps. */
    var riskEventListener: IPorteRiskEventListener? = null
        private set

    /** Whether a login that needs a real name shows the real-name screen (else it fails). */
    @get:JvmName("loginRealNameEnableValue")
    var isLoginRealNameEnable: Boolean = false
        private set

    fun isLoginRealNameEnable(): Boolean = isLoginRealNameEnable

    fun setLoginRealNameEnable(enable: Boolean) {
        isLoginRealNameEnable = enable
    }

    fun getWebHandler(): ((Activity, String, Boolean, IPorteWebEventListener) -> Unit)? = webHandler

    fun registerWebHandler(handler: (Activity, String, Boolean, IPorteWebEventListener) -> Unit) {
        webHandler = handler
    }

    fun unRegisterWebHandler() {
        webHandler = null
    }

    fun registerToastHandler(handler: (Context, String) -> Unit) {
        toastHandler = handler
    }

    fun unRegisterToastHandler() {
        toastHandler = null
    }

    fun getLogoutHandler(): ((LogoutType, Account?) -> Unit)? = logoutHandler

    fun registerLogoutHandler(handler: (LogoutType, Account?) -> Unit) {
        logoutHandler = handler
    }

    fun unRegisterLogoutHandler() {
        logoutHandler = null
    }

    fun registerReactivateViewHandler(
        handler: (Activity, LoginType, String, String, String, String, IPorteReactivateEventListener) -> Unit
    ) {
        reactivateViewHandler = handler
    }

    fun unRegisterReactivateViewHandler() {
        reactivateViewHandler = null
    }

    fun registerRealNameViewHandler(handler: (Activity, LoginType, IPorteRealNameEventListener) -> Unit) {
        realNameViewHandler = handler
    }

    fun unRegisterRealNameViewHandler() {
        realNameViewHandler = null
    }

    fun registerSelectDialogHandler(
        handler: (Context, PorteCustomDialogType, String, String, String, String, IPorteSelectDialogEventListener) -> Unit
    ) {
        selectDialogHandler = handler
    }

    fun unRegisterSelectDialogHandler() {
        selectDialogHandler = null
    }

    fun registerConfirmDialogHandler(
        handler: (Context, PorteCustomDialogType, String, String, String, String, IPorteDialogEventListener) -> Unit
    ) {
        confirmDialogHandler = handler
    }

    fun unRegisterConfirmDialogHandler() {
        confirmDialogHandler = null
    }

    fun getUnlockAccountDialogHandler(): ((Activity, String, String, String, String, IPorteDialogEventListener) -> Unit)? =
        unlockAccountDialogHandler

    fun registerUnlockAccountDialogHandler(
        handler: (Activity, String, String, String, String, IPorteDialogEventListener) -> Unit
    ) {
        unlockAccountDialogHandler = handler
    }

    fun registerRiskEventListener(listener: IPorteRiskEventListener?) {
        riskEventListener = listener
    }
}
