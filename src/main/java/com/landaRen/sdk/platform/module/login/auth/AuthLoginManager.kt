/*
 * Decides whether quick login through the external MYS app is offered, shows the screen for it,
 * launches that app and turns the authorization result it broadcasts back into a login.
 * hasAuthLoginEntry and hasAuthLoginView run ordered checks that each end in one FailType, and
 * only the first call of each reports its outcome. openMYSAuth first registers a local broadcast
 * receiver, then launches the app either directly through a deep link or through the passport
 * platform, depending on MDKInternal.isOpenPassport(). The single shared receiver field is
 * replaced on every launch, and the handler chooses the passport or direct result path again when
 * the broadcast is handled.
 */
package com.landaRen.sdk.platform.module.login.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.utils.APKHelper
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.torvinor.support.base.utils.ApkUtils

object AuthLoginManager {
    /**
     * Action the auth receiver filters on; it is registered with LocalBroadcastManager, so only
     * broadcasts sent inside this app's process with exactly this action reach it.
     */
    val AUTH_BROADCAST_ACTION = "mdk.auth.broadcast.action"
    /**
     * Sub-channel ids allowed per check: channels 1 and 2 pass the entry check but only channel 2
     * passes the view check, so channel 1 gets hasAuthLoginEntry true and hasAuthLoginView false
     * with ChannelId.
     */
    private val showMYSEntryChannelSet = setOf(1, 2)
    private val showMYSViewChannelSet = setOf(2)

    /**
     * Once-only report guards; nothing here resets them, so later calls still compute and return
     * the result but send no further report.
     */
    private var showEntryReported = false
    private var showViewReported = false

    /**
     * Holds the one receiver registered through this object; it is replaced in
     * startMYSAuthReceiver and unregistered in stopMYSAuthReceiver.
     */
    private var receiver: BroadcastReceiver? = null

    @JvmStatic
    fun hasAuthLoginEntry(): Boolean {
        val ft = FailType.Succeed
        var msg = ""
        // Checks run in order and the first failure wins; a null gameConfig or null key does not
        // count as empty and falls through to the channel check, so only an explicitly empty key
        // yields AuthKey.
        val code = if (MDKConfig.getInstance().gameConfig?.bbsAuthKey?.isEmpty() == true) {
            // 配置了空的AuthKey，表示不开启APP免登
            FailType.AuthKey
        } else {
            if (!showMYSEntryChannelSet.contains(SDKInfo.subChannelId())) {
                // The channel id goes into the report message, e.g. sub-channel 3 reports code -2
                // with msg "3".
                msg = SDKInfo.subChannelId().toString()
                FailType.ChannelId
            } else {
                // 是否开启App快捷登录
                val ret = MDKConfig.getInstance().initConfig.isAuthLoginEnable
                if (!ret) FailType.ServerConfig else ft
            }
        }
        if (!showEntryReported) {
            MDKKibanaReport.report(
                "mys_auth",
                "is_show_entry",
                msgObject = hashMapOf("code" to code.value, "msg" to msg)
            )
            showEntryReported = true
        }
        // True only when every check above passed, leaving code at Succeed.
        return code == ft
    }

    @JvmStatic
    fun hasAuthLoginView(): Boolean {
        val ft = FailType.Succeed
        var msg = ""
        // An existing account is checked before any config, so a logged-in user never gets the
        // view even when the key, channel, server switch and app support all allow it.
        val alreadyLogin = MDKAccountManager.getFirstAccount(true) != null
        val code = if (alreadyLogin) {
            FailType.AlreadyLogin
        } else {
            if (MDKConfig.getInstance().gameConfig?.bbsAuthKey?.isEmpty() == true) {
                // 配置了空的AuthKey，表示不开启APP免登
                FailType.AuthKey
            } else {
                if (!showMYSViewChannelSet.contains(SDKInfo.subChannelId())) {
                    msg = SDKInfo.subChannelId().toString()
                    FailType.ChannelId
                } else {
                    // 未配置开启APP免登，表示：不开启APP免登
                    val ret = MDKConfig.getInstance().initConfig.isAuthLoginEnable
                    if (!ret) {
                        FailType.ServerConfig
                    } else {
                        // Last gate is whether the installed app is supported; on failure the
                        // cached app version is reported as msg.
                        if (!APKHelper.isMYSSupported(ComboApplication.getContext())) {
                            msg = APKHelper.getCachedMYSVersion()
                            FailType.MYSSupport
                        } else {
                            ft
                        }
                    }
                }
            }
        }
        if (!showViewReported) {
            MDKKibanaReport.report(
                "mys_auth",
                "is_show_view",
                msgObject = hashMapOf("code" to code.value, "msg" to msg)
            )
            showViewReported = true
        }
        return code == FailType.Succeed
    }

    @JvmStatic
    fun openAuthLoginView() {
        // The same presenter instance serves the lifecycle hook and the close, agreement, privacy,
        // login and other-account element callbacks.
        val presenter = AuthLoginPresenter("Login.MiYouSheLogin")
        val ui = object :
            BaseActivityComboUIEvent<AuthLoginPresenter>(
                "Login.MiYouSheLogin"
            ) {
            override fun getLifecyclePresenter(): AuthLoginPresenter {
                return presenter
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

            // Starts SdkActivity with the "model" extra naming the activity class it should host;
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance instead of stacking a
            // second one.
            override fun show() {
                val activity = MDKConfig.getInstance().activity
                val intent = Intent(
                    activity,
                    SdkActivity::class.java
                )
                intent.putExtra("model", "com.landaRen.sdk.platform.module.login.auth.AuthLoginActivity")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                MDKConfig.getInstance().activity.startActivity(intent)
            }
        }
        ui.registerDefaultUILifecycle(ui.getLifecyclePresenter())
        // System back closes this interface, while the BackButton element instead returns to the
        // login UI.
        ui.registerActivityLikeListener(object : DefaultActivityLikeListener() {
            override fun onBackPressed() {
                ReplaceableUIManager.closeUserInterface("Login.MiYouSheLogin")
            }
        })
        // The default implementation is registered before getInterfaceEvent is called, so the
        // elements below are attached to the event fetched for this UI name.
        ReplaceableUIManager.registerDefaultInterfaceImpl(ui)
        val interfaceDsl = ReplaceableUIManager.getInterfaceEvent("Login.MiYouSheLogin")

        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.BackButton",
                { _, _ ->
                    LoginManager.getInstance().showLoginUI("Login.MiYouSheLogin")
                },
                "",
                false,
                null
            )
        )

        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.CloseButton",
                { _, _ ->
                    presenter.onClose()
                },
                "",
                true,
                null
            )
        )

        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.UserAgreementCheckBox",
                { data, _ ->
                    interfaceDsl.elementsManager()
                        .getElement("Login.MiYouSheLogin.UserAgreementCheckBox").isChecked =
                            data?.getBoolean("checked") ?: false
                },
                "",
                true,
                null,
                0L
            )
        )
        val agreeMsg = MDKTools.getString("user_agreement_notice")
        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.UserAgreementTip",
                { _, _ ->
                }, agreeMsg, true, null
            )
        )
        val agreement = MDKTools.getString("user_agreement_notice_ua")
        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.UserAgreement",
                { _, _ ->
                    presenter.onUserAgreementClick()
                },
                agreement, true, null
            )
        )
        val privacy = MDKTools.getString("user_agreement_notice_privacy")
        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.UserPrivacy",
                { _, _ ->
                    presenter.onUserPrivacyClick()
                },
                privacy, true, null
            )
        )
        val ok = MDKTools.getString("login_mys_auth")
        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.MiYouSheLoginButton",
                { _, _ ->
                    presenter.authLogin()
                },
                ok, true, null
            )
        )

        val other = MDKTools.getString("login_other")
        interfaceDsl.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.MiYouSheLogin.LoginOtherAccountButton",
                { _, _ ->
                    presenter.otherLoginClick()
                },
                other, true, null
            )
        )
        // Shown only after every element is registered; login tracing and the silent phone lookup
        // follow the show request.
        ReplaceableUIManager.showUserInterface("Login.MiYouSheLogin")
        MDKInternalTracker.traceLogin(10, 1)
        LocalPhoneLoginManager.silenceGetPhone()
    }

    /**
     * 执行APP免登录流程
     */
    private fun mdkOpenMYSAuth(activity: Activity, source: String) {
        // Support is checked before building the link, so an unsupported or missing app gets the
        // uninstall toast and NOT_INSTALL failure without any launch attempt.
        if (!APKHelper.isMYSSupported(ComboApplication.getContext())) {
            ReplaceableUIManager.showToast(MDKTools.getString("login_mys_uninstall"))
            MDKKibanaReport.report(
                "mys_auth",
                "open_mys",
                msgObject = hashMapOf("msg" to APKHelper.getCachedMYSVersion())
            )
            AuthTracker.loginFailed("", source, AuthTracker.FAIL_REASON_NOT_INSTALL)
            return
        }
        val appInfo = activity.applicationInfo
        val name = activity.packageManager.getApplicationLabel(appInfo)
        val authKey = MDKConfig.getInstance().gameConfig.bbsAuthKey
        val sign = ApkUtils.getSignature(activity)
        // Query carries the configured auth key, the app label, the package name and the signing
        // signature, each inserted as-is into the link.
        val url = Uri.parse("mihoyobbs://auth?auth_key=$authKey&app_name=$name&pkg_name=${activity.packageName}&app_sign=$sign")
        val intent = Intent(Intent.ACTION_VIEW, url)
        // ActivityNotFoundException is caught before the general Exception because it is also an
        // Exception; it maps to the uninstall toast, report code -1 and NOT_INSTALL, while any
        // other failure maps to the open-fail toast, code -2 and PULL.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.e("mys not found", e)
            ReplaceableUIManager.showToast(MDKTools.getString("login_mys_uninstall"))
            MDKKibanaReport.report(
                "mys_auth",
                "open_mys",
                -1,
                msgObject = hashMapOf("code" to -1, "msg" to e.message)
            )
            AuthTracker.loginFailed("", source, AuthTracker.FAIL_REASON_NOT_INSTALL)
        } catch (e: Exception) {
            LogUtils.e("mys open failed", e)
            ReplaceableUIManager.showToast(MDKTools.getString("login_mys_open_fail"))
            MDKKibanaReport.report(
                "mys_auth",
                "open_mys",
                -1,
                msgObject = hashMapOf("code" to -2, "msg" to e.message)
            )
            AuthTracker.loginFailed("", source, AuthTracker.FAIL_REASON_PULL)
        }
    }

    /**
     * 通过Passport执行APP免登录流程
     */
    private fun passportOpenMYSAuth(activity: Activity, source: String) {
        // A null passport platform leaves code null so no branch below runs; a null signature is
        // sent as an empty string.
        val code = MDKInternal.passportPlatform()?.openMYSAuth(
            activity,
            MDKConfig.getInstance().gameConfig.bbsAuthKey,
            activity.packageName,
            ApkUtils.getSignature(activity) ?: "",
            APKHelper.getMYS_PACKAGE_NAME(),
            APKHelper.getMYSSupportVersion()
        )
        // Only these two codes are handled here; any other value produces no toast or failure
        // record here, and the outcome is left to the broadcast receiver.
        when (code) {
            // 米游社未安装
            -20071 -> {
                ReplaceableUIManager.showToast(MDKTools.getString("login_mys_uninstall"))
                AuthTracker.loginFailed("", source, AuthTracker.FAIL_REASON_NOT_INSTALL)
                LoginFlowTracker.openMysError(code, "mys not installed")
            }
            // 米游社拉起失败
            -20072 -> {
                ReplaceableUIManager.showToast(MDKTools.getString("login_mys_open_fail"))
                AuthTracker.loginFailed("", source, AuthTracker.FAIL_REASON_PULL)
                LoginFlowTracker.openMysError(code, "open mys failed")
            }
        }
    }

    fun isValidAuthLink(uri: Uri?): Boolean {
        // A null uri gives a null host, which is not "auth", so it returns false; the scheme and
        // query are not checked.
        if (uri?.host != "auth") {
            return false
        }
        return true
    }

    fun openMYSAuth(
        activity: Activity,
        sourceViewID: String,
        authInvoke: (String, String) -> Unit
    ) {
        // Maps the calling view to a tracking source; any other view ID gives an empty source
        // string.
        val authSource = when (sourceViewID) {
            "Login.AccountLogin" -> {
                AuthTracker.SOURCE_VIEW_ACCOUNT
            }
            "Login.PhoneLogin" -> {
                AuthTracker.SOURCE_VIEW_CAPTCHA
            }
            "Login.MiYouSheLogin" -> {
                AuthTracker.SOURCE_VIEW_AUTH
            }
            else -> {
                ""
            }
        }
        // The receiver is registered before the app is launched, so a result broadcast sent back
        // afterwards already has a listener.
        startMYSAuthReceiver(sourceViewID, authSource, authInvoke)
        if (MDKInternal.isOpenPassport()) {
            passportOpenMYSAuth(activity, authSource)
        } else {
            mdkOpenMYSAuth(activity, authSource)
        }
    }

    /**
     * Unregisters the current receiver when one exists; with none registered it does nothing.
     */
    fun stopMYSAuthReceiver() {
        receiver?.let {
            LocalBroadcastManager.getInstance(ComboApplication.getContext())
                .unregisterReceiver(it)
        }
    }

    private fun startMYSAuthReceiver(uiName: String, source: String, authInvoke: (String, String) -> Unit) {
        // Any earlier receiver is removed first, so only the latest launch's uiName, source and
        // authInvoke handle a result.
        receiver?.let {
            LocalBroadcastManager.getInstance(ComboApplication.getContext())
                .unregisterReceiver(it)
        }
        receiver = object : BroadcastReceiver() {
            // isOpenPassport is evaluated when the result is handled, not when the app was
            // launched, so the chosen result path follows the value at that moment.
            override fun onReceive(context: Context?, intent: Intent) {
                // 延迟200ms后在主线程处理授权结果
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        if (MDKInternal.isOpenPassport()) {
                            passportReceiveAuthResult(intent, uiName, source)
                        } else {
                            mdkReceiveAuthResult(intent, source, authInvoke)
                        }
                    },
                    200
                )
            }

        }
        LocalBroadcastManager.getInstance(ComboApplication.getContext())
            .registerReceiver(receiver!!, IntentFilter(AUTH_BROADCAST_ACTION))
    }

    private fun mdkReceiveAuthResult(intent: Intent, source: String, authInvoke: (String, String) -> Unit) {
        val resultCode = intent.getStringExtra("result_code")
        val ticket = intent.getStringExtra("ticket")
        val nickName = intent.getStringExtra("nick_name")

        H5LogProxy.recordEvent(
            hashMapOf(
                "module" to "auth_login",
                "function" to "receive_intent",
                "msg" to resultCode
            )
        )
        // Only the exact string "0" continues the login through authInvoke; a null or any other
        // code shows the cancel toast and records a CANCEL failure with the received ticket.
        if (resultCode == "0") {
            authInvoke(ticket, nickName)
        } else {
            ReplaceableUIManager.showToast(MDKTools.getString("login_cancel"))
            AuthTracker.loginFailed(ticket, source, AuthTracker.FAIL_REASON_CANCEL)
        }
    }

    private fun passportReceiveAuthResult(intent: Intent, uiName: String, source: String) {
        val resultCode = intent.getStringExtra("result_code")
        val ticket = intent.getStringExtra("ticket")
        val nickName = intent.getStringExtra("nick_name")
        H5LogProxy.recordEvent(
            hashMapOf(
                "module" to "auth_login",
                "function" to "receive_intent",
                "msg" to resultCode
            )
        )
        // Whether the result counts as confirmed is decided by the passport platform; a null
        // platform makes the check false and leads to the cancel branch.
        if (MDKInternal.passportPlatform()?.isAuthConfirmed(resultCode) == true) {
            MDKInternal.passportPlatform()?.loginByAuthTicket(
                ComboApplication.getCurrentActivity(),
                ticket,
                nickName,
                object : ILoginCallback {
                    override fun onAuthLoginEnd(account: Account?) {
                        super.onAuthLoginEnd(account)
                    }

                    override fun onSuccess(account: Account?) {
                        AuthTracker.loginSucceed(ticket, source)
                        // When the account needs real-person verification, that flow runs with the
                        // first lambda closing this UI and the second reshowing the login UI; the
                        // login result is not reported here.
                        if (account?.needRealPerson == true) {
                            RealPersonManager.passportRealPeron(
                                { ReplaceableUIManager.closeUserInterface(uiName) },
                                { LoginManager.getInstance().reShowLoginUI(uiName) }
                            )
                        } else {
                            // Otherwise the account id and token are handed to LoginManager, then
                            // this UI is closed.
                            LoginManager.getInstance()
                                .loginResult(
                                    account?.aid,
                                    account?.tokenStr,
                                    false
                                )
                            ReplaceableUIManager.closeUserInterface(uiName)
                        }
                    }

                    override fun onFailed(code: Int, msg: String) {
                        ReplaceableUIManager.showToast(
                            PassportBridge.toastMessage(
                                code,
                                msg
                            )
                        )
                        // Passport failures show the platform's mapped toast and are recorded as a
                        // TOKEN_REQUEST failure as well as a passport error report.
                        AuthTracker.loginFailed(ticket, source, AuthTracker.FAIL_REASON_TOKEN_REQUEST)
                        LoginFlowTracker.passportResponseErrorReport(code, msg)
                    }

                    override fun onCancel(errorCode: Int) {
                        // The UI is shown again only when it is not already on the stack, which
                        // avoids a second copy after a cancel.
                        if (!UIStack.contains(uiName)) {
                            ReplaceableUIManager.showUserInterface(uiName)
                        }
                    }

                    override fun onClose(errorCode: Int) {
                        super.onClose(errorCode)
                    }
                }
            )
        } else {
            ReplaceableUIManager.showToast(MDKTools.getString("login_cancel"))
            AuthTracker.loginFailed(ticket, source, AuthTracker.FAIL_REASON_CANCEL)
        }
    }

    /**
     * Each value is sent as the "code" field of the show reports: 0 for success and one negative
     * number per check, naming the first check that failed.
     */
    enum class FailType(val value: Int) {
        Succeed(0),
        AuthKey(-1),
        ChannelId(-2),
        ServerConfig(-3),
        MYSSupport(-4),
        AlreadyLogin(-5)
    }
}
