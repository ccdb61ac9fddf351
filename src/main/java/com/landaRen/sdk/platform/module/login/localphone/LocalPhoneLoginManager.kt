/*
 * Decides whether one-key phone login is available, obtains the device's phone info through the
 * passport platform, and builds and shows the replaceable "Login.FlashLogin" screen. hasOpen,
 * isGetPhoneSucceed and isLocalPhoneEntryShow answer availability questions.
 * getPhoneAndOneKeyLogin and openOneKeyLogin use cached info from PorteInfo when present;
 * otherwise getPhoneAndOneKeyLogin requests it under a timeout and falls back to account or phone
 * login on failure. The singleton's init sets isSpecialDevice and specialDeviceTimeout from a
 * manufacturer blacklist check, and these then steer the timeout, the entry source and the entry
 * visibility. Each method and custom getter first asks runtimeDirector whether its index is
 * redirected and, if so, uses the dispatched result instead of its own body.
 */
package com.landaRen.sdk.platform.module.login.localphone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.UIManager
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.bean.OneKeyLoginInfo
import com.landaren.platform.account.sdk.callback.IOneKeyLoginGetPhoneCallback
import com.landaren.platform.account.sdk.config.PorteBoxConfigManager
import com.landaren.platform.account.sdk.login.shanyan.ShanyanUtils

object LocalPhoneLoginManager {
    /**
     * When non-null, every redirect check below passes a fixed index (0 to 12, one per member) to
     * isRedirect. Members called statically pass null as the receiver; the others pass this.
     */
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    /**
     * Set by hasOpen after its first "is_enable" report, so that report is sent only while this
     * flag is still false.
     */
    @JvmField
    var hasOpenReported = false

    // 上次保存的手机信息
    var localPhoneInfo: OneKeyLoginInfo? = null
        get() {
            // Index 0 redirect; otherwise returns the value that openLocalPhoneLoginView last
            // stored, since the private setter is used nowhere else.
            val director = runtimeDirector
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(
                    0,
                    this, arrayOf<Any?>()
                ) as OneKeyLoginInfo?
            }
            return field
        }
        private set

    // 是否为一键登录黑名单设备
    var isSpecialDevice = false
        get() {
            // Index 4 redirect; otherwise returns the flag that only init can set to true.
            val director = runtimeDirector
            if (director != null && director.isRedirect(4)) {
                return director.invocationDispatch(4, this, arrayOf<Any?>()) as Boolean
            }
            return field
        }
        private set

    // 一键登录黑名单设备的取号超时时间
    @JvmField
    var specialDeviceTimeout = 0

    // 一键登录默认取号超时时间
    const val LOCAL_PHONE_LOGIN_TIMEOUT = 4

    /**
     * 获取用户手机卡支持的运营商数量，Passport未开启时返回-1
     */
    val simCount: Int
        get() {
            // Index 1 redirect; otherwise the count is asked of ShanyanUtils only when passport is
            // open, so -1 means passport closed rather than zero SIMs.
            val director = runtimeDirector
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(
                    1,
                    this, arrayOf<Any?>()
                ) as Int
            }
            return if (MDKInternal.isOpenPassport()) {
                ShanyanUtils.getSimCount()
            } else {
                -1
            }
        }

    // 通过透传获取一键登录超时时间
    val localPhoneTimeout: Int
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(5)) {
                return director.invocationDispatch(
                    5,
                    this, arrayOf<Any?>()
                ) as Int
            }
            // Blacklisted devices use specialDeviceTimeout as-is, without the positive check
            // applied to the config value below.
            return if (isSpecialDevice) {
                specialDeviceTimeout
            } else {
                // Example: a config value of "6" gives 6, while "0" or "-3" fails takeIf and gives
                // 4. A missing key makes toString() yield "null", which toIntOrNull rejects, so
                // the result is also 4.
                ConfigCenter.prodConfig().getConfig()["get_local_phone_timeout"].toString()
                    .toIntOrNull()
                    ?.takeIf { it > 0 }
                    ?: LOCAL_PHONE_LOGIN_TIMEOUT
            }
        }

    /**
     * Index 12 redirect. Any missing service, active network or capabilities, or any exception
     * (such as a SecurityException), leaves the result at UNKNOWN.
     */
    private fun getNetworkType(): NetworkType {
        val director = runtimeDirector
        if (director != null && director.isRedirect(12)) {
            return director.invocationDispatch(
                12,
                this, arrayOf<Any?>()
            ) as NetworkType
        }
        var networkType = NetworkType.UNKNOWN;
        try {
            val connectivityManager = ComboApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return networkType
            val activeNetwork: Network = connectivityManager.activeNetwork
                ?: return networkType
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return networkType
            // A network without internet capability counts as UNKNOWN even when it is cellular or
            // Wi-Fi.
            if (!networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            ) {
                return networkType
            }
            // Cellular is tested first, so a network that reports both transports is classed as
            // MOBILE.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = NetworkType.MOBILE
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networkType = NetworkType.WIFI
            }
        } catch (ignored: Exception) {
            // 获取失败时按未知网络处理
        }
        return networkType
    }

    /**
     * Runs once, on first access to the object. If passport is closed at that moment, the
     * blacklist check never happens and isSpecialDevice stays false for the life of the object.
     */
    init {
        if (MDKInternal.isOpenPassport()) {
            // A null result or a result not in the blacklist leaves both fields at their defaults.
            // The report is still sent, with a null msg when the result is null.
            val result = PorteBoxConfigManager.checkManufacturer()
            if (result != null && result.inBlackList) {
                isSpecialDevice = true
                specialDeviceTimeout = result.timeout
            }
            MDKKibanaReport.report(
                "onekey",
                "check_black_list",
                0,
                null,
                mapOf(
                    "stage" to "result",
                    "msg" to result?.toString(),
                )
            )
        }
    }

    /**
     * Index 8 redirect. Uses cached phone info straight away; otherwise shows pre-loading and
     * requests the number, and the callback either opens the login view or degrades to another
     * login screen.
     */
    @JvmStatic
    fun getPhoneAndOneKeyLogin(fromLocalPhoneEntry: Boolean) {
        val director = runtimeDirector
        if (director != null && director.isRedirect(8)) {
            director.invocationDispatch(8, null, arrayOf<Any?>(fromLocalPhoneEntry))
            return
        }
        // Cached info skips the request and the pre-loading screen entirely.
        val phoneInfo = PorteInfo.obtainOneKeyLoginInfo()
        if (phoneInfo != null) {
            openLocalPhoneLoginView(phoneInfo, fromLocalPhoneEntry)
            return
        }

        // The timeout is read once and reused for the report and the request, so both carry the
        // same value.
        val initTime = localPhoneTimeout
        MDKKibanaReport.report(
            "onekey",
            "show_pre_loading",
            0,
            null,
            mapOf("msg" to initTime)
        )
        // Each callback path below closes this pre-loading screen before moving on.
        UIManager.showPreLoading()
        val callback = object : IOneKeyLoginGetPhoneCallback {
            // The checks in this callback read this field, not the manager's runtimeDirector.
            val runtimeDirector: RuntimeDirector? = null
            override fun onFailed(
                code: Int,
                msg: String
            ) {
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(code, msg))
                    return
                }
                MDKKibanaReport.report(
                    "onekey",
                    "close_pre_loading",
                    0,
                    null,
                    null
                )
                UIManager.closePreLoading()
                // Clears the cached one-key info and reports the downgrade before any fallback UI
                // opens.
                downGrade(code, msg)

                // Only when the user came from the one-key entry is the current login UI closed
                // and an error toast shown.
                if (fromLocalPhoneEntry) {
                    LoginManager.getInstance().closeLoginUI()
                    ReplaceableUIManager.showToast(MDKTools.getString("auth_login_shanyan_error"))
                }
                // Fallback screen: accountLogin when initConfig.isNormal is false, phoneLogin
                // otherwise.
                if (!MDKConfig.getInstance().initConfig.isNormal) {
                    LoginManager.getInstance().accountLogin(null)
                } else {
                    LoginManager.getInstance().phoneLogin(null)
                }
                // BLACK_LIST is chosen only when the call came from the entry and the device is
                // blacklisted; every other combination is NO_LIST.
                val entrySource = if (fromLocalPhoneEntry && isSpecialDevice) {
                    LocalPhoneConstants.BLACK_LIST
                } else {
                    LocalPhoneConstants.NO_LIST
                }
                // Trace type 1 records a failure. "op" re-reads localPhoneTimeout rather than
                // reusing initTime.
                MDKInternalTracker.traceOneKeyLogin(
                    1,
                    mapOf(
                        "op" to localPhoneTimeout,
                        "source" to entrySource,
                        "reason" to StringUtils.safeFormat(
                            "code:%s msg:%s",
                            code,
                            msg
                        ),
                        "result" to "fail"
                    )
                )
            }

            override fun onSuccess(phoneInfo: OneKeyLoginInfo) {
                if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(phoneInfo))
                    return
                }
                UIManager.closePreLoading()
                // Opens the view with the freshly obtained info; no close report is sent on this
                // path.
                openLocalPhoneLoginView(phoneInfo, fromLocalPhoneEntry)

            }
        }
        // If passportPlatform() is null, no request is made and neither callback runs.
        MDKInternal.passportPlatform()?.oneKeyLoginGetPhone(callback, initTime)
    }

    /**
     * Index 2 redirect. Passport is checked before the server switch, so with both off the
     * reported code is -1, not -4. Only SUCCEED, PASSPORT_CLOSE and SERVER_CONFIG_CLOSE can come
     * from here.
     */
    @JvmStatic
    fun hasOpen(): Boolean {
        val director = runtimeDirector
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, null, arrayOf<Any?>()) as Boolean
        }
        var checkResult = CheckResult.SUCCEED
        if (!MDKInternal.isOpenPassport()) {
            checkResult = CheckResult.PASSPORT_CLOSE
        } else if (!MDKConfig.getInstance().initConfig.isLocalPhoneLoginOpen) {
            checkResult = CheckResult.SERVER_CONFIG_CLOSE
        }

        // Reports the check code (0, -1 or -4) once, then sets the flag to suppress later reports.
        if (!hasOpenReported) {
            MDKKibanaReport.report(
                "onekey",
                "is_enable",
                0,
                null,
                mapOf("code" to checkResult.value)
            )
            hasOpenReported = true
        }
        return checkResult == CheckResult.SUCCEED
    }

    /**
     * Index 7 redirect; true only with passport open and one-key info already cached in PorteInfo.
     */
    @JvmStatic
    fun isGetPhoneSucceed(): Boolean {
        val director = runtimeDirector
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, null, arrayOf<Any?>()) as Boolean
        }
        if (!MDKInternal.isOpenPassport()) {
            return false
        }
        return PorteInfo.obtainOneKeyLoginInfo() != null
    }

    /**
     * Index 3 redirect. Checks run in order: passport, server switch, cached info, then
     * blacklisted device on a cellular network. Example: with passport and switch on and nothing
     * cached, a blacklisted device on cellular returns true with "special_device", while the same
     * device on Wi-Fi returns false with "no_phone_info".
     */
    @JvmStatic
    fun isLocalPhoneEntryShow(): Boolean {
        val director = runtimeDirector
        if (director != null && director.isRedirect(3)) {
            return director.invocationDispatch(3, null, arrayOf<Any?>()) as Boolean
        }
        if (!MDKInternal.isOpenPassport()) {
            return false
        }
        if (!MDKConfig.getInstance().initConfig.isLocalPhoneLoginOpen) {
            return false
        }

        // The cached-info path returns true without sending an is_local_entry_show report.
        if (isGetPhoneSucceed()) {
            return true
        }

        // A blacklisted device shows the entry without cached info, but only on a MOBILE network.
        if (isSpecialDevice
            && getNetworkType() == NetworkType.MOBILE) {
            MDKKibanaReport.report(
                "onekey",
                "is_local_entry_show",
                0,
                null,
                mapOf("code" to "true", "msg" to "special_device")
            )
            return true
        }

        MDKKibanaReport.report(
            "onekey",
            "is_local_entry_show",
            0,
            null,
            mapOf("code" to "false", "msg" to "no_phone_info")
        )
        return false
    }

    /**
     * Index 11 redirect. Stores the info, builds the presenter and the UI event, registers every
     * element of "Login.FlashLogin", then shows the interface and traces it as type 2.
     */
    private fun openLocalPhoneLoginView(
        localPhoneInfo: OneKeyLoginInfo?,
        fromLocalPhoneEntry: Boolean
    ) {
        val director = runtimeDirector
        if (director != null && director.isRedirect(11)) {
            director.invocationDispatch(
                11,
                this,
                arrayOf<Any?>(localPhoneInfo, fromLocalPhoneEntry)
            )
            return
        }
        // Source mapping: from the entry gives BUTTON_BLACK or BUTTON, depending on
        // isSpecialDevice; any other caller gives OTHER.
        val userSource = if (fromLocalPhoneEntry) {
            if (isSpecialDevice) {
                LocalPhoneConstants.BUTTON_BLACK
            } else {
                LocalPhoneConstants.BUTTON
            }
        } else {
            LocalPhoneConstants.OTHER
        }

        // The qualified name is needed because the parameter shadows the property of the same
        // name.
        this@LocalPhoneLoginManager.localPhoneInfo = localPhoneInfo
        // The same presenter instance backs the lifecycle, the close button and all click actions
        // below, so they all act on one login session.
        val presenter = LocolPhoneLoginPresenter("Login.FlashLogin")
        presenter.setSource(userSource)
        val currentLoginUIEvent =
            object : BaseActivityComboUIEvent<LocolPhoneLoginPresenter>("Login.FlashLogin") {
                // The checks in these overrides read this field, not the manager's
                // runtimeDirector.
                val runtimeDirector: RuntimeDirector? = null
                override fun getLifecyclePresenter(): LocolPhoneLoginPresenter {
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        return runtimeDirector.invocationDispatch(
                            0,
                            this, arrayOf<Any?>()
                        ) as LocolPhoneLoginPresenter
                    }
                    return presenter
                }

                // Launches SdkActivity from the configured activity, passing the
                // LocalPhoneLoginActivity class name in the "model" extra. NEW_TASK together with
                // CLEAR_TOP brings up or reuses that activity instance.
                override fun show() {
                    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                        runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>())
                        return
                    }
                    val intent = Intent(
                        MDKConfig.getInstance().activity,
                        SdkActivity::class.java
                    )
                    intent.putExtra(
                        "model",
                        "com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginActivity"
                    )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    MDKConfig.getInstance().activity.startActivity(intent)
                }

                override fun closeActivity(activity: Activity) {
                    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                        runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(activity))
                        return
                    }
                    activity.finish()
                }
            }

        // The presenter is bound as the default lifecycle before the event is registered with
        // ReplaceableUIManager.
        currentLoginUIEvent.registerDefaultUILifecycle(currentLoginUIEvent.getLifecyclePresenter())
        currentLoginUIEvent.registerActivityLikeListener(object :
            DefaultActivityLikeListener() {
            val runtimeDirector: RuntimeDirector? = null
            // Back press closes the interface by its id instead of finishing the activity
            // directly.
            override fun onBackPressed() {
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>())
                    return
                }
                ReplaceableUIManager.closeUserInterface("Login.FlashLogin")
            }


        })
        // Must be registered before getInterfaceEvent below, which looks the event up by the same
        // id.
        ReplaceableUIManager.registerDefaultInterfaceImpl(currentLoginUIEvent)


        // All elements below are registered on the event returned for this id, which may not be
        // the local currentLoginUIEvent object.
        val event = ReplaceableUIManager.getInterfaceEvent("Login.FlashLogin")




        // Passed to the back button where the other elements pass true, so the back button depends
        // on whether a saved account exists.
        val isHasOldAccount =
            MDKAccountManager.getFirstAccount(false) != null
        // The back button reopens the login UI with "Login.FlashLogin" as the argument.
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.BackButton",
                { jsonObject, callback ->
                    LoginManager.getInstance().showLoginUI("Login.FlashLogin")
                },
                "",
                isHasOldAccount,
                null
            )
        )
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.CloseButton",
                { jsonObject, callback ->
                    presenter.onClose()
                },
                "",
                true,
                null
            )
        )

        val sloganText = MDKTools.getString("auth_login_slogan")
        // A telecom of CMCC, CUCC or CTCC picks the matching operator string to fill the slogan.
        // Any other or null value gives an empty slogan.
        val formatText = when (localPhoneInfo?.telecom) {
            "CMCC" -> {
                StringUtils.safeFormat(sloganText, MDKTools.getString("auth_login_cmcc"))
            }
            "CUCC" -> {
                StringUtils.safeFormat(sloganText, MDKTools.getString("auth_login_cucc"))
            }
            "CTCC" -> {
                StringUtils.safeFormat(sloganText, MDKTools.getString("auth_login_ctcc"))
            }
            else -> {
                ""
            }
        }

        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.SloganText",
                { jsonObject, callback ->
                },
                formatText,
                true,
                null
            )
        )

        // Null info or a null number yields an empty phone text.
        val phoneNumber = localPhoneInfo?.number ?: ""
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.PhoneText",
                { jsonObject, callback ->

                },
                phoneNumber,
                true,
                null
            )
        )

        // The action copies "checked" from the event JSON into the element's isChecked; a null
        // JSON sets it to false. This element alone passes the extra 0L argument.
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.UserAgreementCheckBox",
                { jsonObject, callback ->
                    event.elementsManager().getElement("Login.FlashLogin.UserAgreementCheckBox")
                        .isChecked = jsonObject?.getBoolean("checked") ?: false
                },
                "",
                true,
                null,
                0L
            )
        )

        val agreementText = MDKTools.getString("auth_login_ua")
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.UserAgreementTip",
                { jsonObject, callback ->

                },
                agreementText,
                true,
                null
            )
        )

        val userAgreementText = MDKTools.getString("user_agreement_notice_ua")
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.UserAgreement",
                { jsonObject, callback ->
                    presenter.onUserAgreementClick()
                },
                userAgreementText,
                true,
                null
            )
        )

        val userPrivacyText = MDKTools.getString("user_agreement_notice_privacy")
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.UserPrivacy",
                { jsonObject, callback ->
                    presenter.onUserPrivacyClick()
                },
                userPrivacyText,
                true,
                null
            )
        )

        // A null protocolName formats the protocol text with an empty name.
        val protocolNameText = StringUtils.safeFormat(
            MDKTools.getString("auth_login_protocol"),
            localPhoneInfo?.protocolName ?: ""
        )
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.TelecomProtocol",
                { jsonObject, callback ->
                    presenter.onOperatorAgreementClick()
                },
                protocolNameText,
                true,
                null
            )
        )

        val loginText = MDKTools.getString("auth_login")
        // Only this button starts the actual login, through presenter.login().
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.FlashLoginButton",
                { jsonObject, callback ->
                    presenter.login()
                },
                loginText,
                true,
                null
            )
        )

        val otherLoginText = MDKTools.getString("login_other")
        event.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.FlashLogin.LoginOtherAccountButton",
                { jsonObject, callback ->
                    presenter.otherLoginClick()
                },
                otherLoginText,
                true,
                null
            )
        )

        // Shown only after every element is registered, so the UI has all of them from the start.
        ReplaceableUIManager.showUserInterface("Login.FlashLogin")

        MDKInternalTracker.traceOneKeyLogin(
            2,
            mapOf(
                "source" to userSource
            )
        )
    }

    /**
     * Index 9 redirect. Opens the view only from cached info, with source OTHER; unlike
     * getPhoneAndOneKeyLogin it never requests a number, and reports -1 when nothing is cached.
     */
    @JvmStatic
    fun openOneKeyLogin() {
        val director = runtimeDirector
        if (director != null && director.isRedirect(9)) {
            director.invocationDispatch(9, null, arrayOf<Any?>())
            return
        }
        val phoneInfo = PorteInfo.obtainOneKeyLoginInfo()
        if (phoneInfo != null) {
            openLocalPhoneLoginView(phoneInfo, false)
        } else {
            MDKKibanaReport.report(
                "onekey",
                "open_onekey_login",
                -1,
                "phoneInfo is null",
                null
            )
        }
    }

    /**
     * 重置一键登录数据，并上报降级
     */
    fun downGrade(code: Int, msg: String) {
        // Index 10 redirect. Resets cached one-key info first, so isGetPhoneSucceed returns false
        // afterwards. Code -20065 is reported as result 0 with "operator downgrade"; any other
        // code is reported as -1 with the code and msg.
        val director = runtimeDirector
        if (director != null && director.isRedirect(10)) {
            director.invocationDispatch(10, this, arrayOf<Any?>(code, msg))
            return
        }
        PorteInfo.resetOneKeyLoginInfo()
        if (code == -20065) {
            MDKKibanaReport.report(
                "onekey",
                "down_grade",
                0,
                "operator downgrade",
                null
            )
        } else {
            MDKKibanaReport.report(
                "onekey",
                "down_grade",
                -1,
                null,
                mapOf(
                    "code" to code,
                    "msg" to msg
                )
            )
        }

    }

    /**
     * 无感获取手机号
     */
    fun silenceGetPhone() {
        // Index 6 redirect. Requests the number without a callback, and only when passport and the
        // server switch are on and nothing is cached, so repeated calls after a successful fetch
        // send no new request.
        val director = runtimeDirector
        if (director != null && director.isRedirect(6)) {
            director.invocationDispatch(6, this, arrayOf<Any?>())
            return
        }
        if (MDKInternal.isOpenPassport()
            && MDKConfig.getInstance().initConfig.isLocalPhoneLoginOpen
            && PorteInfo.obtainOneKeyLoginInfo() == null
        ) {
            MDKInternal.passportPlatform()?.oneKeyLoginGetPhone(null, localPhoneTimeout)
        }
    }

    /**
     * value is the code sent in hasOpen's "is_enable" report.
     */
    enum class CheckResult(val value: Int) {
        SUCCEED(0), PASSPORT_CLOSE(-1), // Passport未打开
        DOWN_GRADE(-2), ALREADY_LOGIN(-3), // 已登录
        SERVER_CONFIG_CLOSE(-4), // 开关未开启
    }
}
