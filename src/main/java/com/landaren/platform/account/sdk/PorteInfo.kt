package com.landaren.platform.account.sdk

import android.content.Context

import com.landaren.platform.account.sdk.bean.OneKeyLoginInfo
import com.landaren.platform.account.sdk.bean.PorteProtocol
import com.landaren.platform.account.sdk.config.LoginConfigUtils
import com.landaren.platform.account.sdk.config.PorteBoxConfigManager
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.db.AccountDbHelper
import com.landaren.platform.account.sdk.entity.SwitchConfig
import com.landaren.platform.account.sdk.login.shanyan.ShanyanUtils
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.utils.DeviceUtils
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.utilities.XDeviceUtils

import java.util.UUID

object PorteInfo {
    var applicationContext: Context? = null
        private set

    // appId
    var appId: String = ""
        private set
    var env: PorteEnv = PorteEnv.PRODUCT
        private set
    // gameBiz
    var gameBiz: String = ""
        private set

    // 应用版本号
    var appVersion: String = ""
        private set

    // 闪验ID
    var shanyanId: String = ""
        private set

    // taptap id
    var taptapId: String = ""
        private set

    // taptap token
    var taptapToken: String = ""
        private set

    // 客户端版本type类别
    var clientType: String = "2"
        private set

    var sourceDeviceID: String = ""
        private set

    /**
     * Unlike the neighbouring fields, this has a public setter, so callers outside setup can
     * replace it.
     */
    var lifecycleId: String = ""

    // deviceId
    var deviceID: String = ""
        private set

    // deviceName
    var deviceName: String = ""
        private set

    // deviceModel
    var deviceModel: String = ""
        private set

    // deviceOs
    var deviceOs: String = ""
        private set

    var packageName: String = ""
        private set

    // Debug 模式
    var debugEnable: Boolean = false

    // 记录登录类型
    private var loginType: Int = LoginType.UN_KNOWN.type;

    // ===================== 以下代码为客户端定制使用 ======================
    // 记录一键登录页定制协议
    var customPrivacyProtocol: PorteProtocol? = null

    var customUserProtocol: PorteProtocol? = null

    // 记录一键登录自定义一键登录方式
    var onekeyLoginType: Int? = null

    /**
     * The stored value is returned by obtainLoginType and starts as LoginType.UN_KNOWN.
     */
    internal fun setLoginType(loginType: Int) {
        PorteInfo.loginType = loginType;
    }

    internal var loginBaseUrl = ""
        private set
    internal var cdnBaseUrl = ""
        private set
    internal var dataUploadUrl = ""
        private set

    internal var webPlatBaseUrl = ""
        private set

    //登录密码跳转链接
    @Deprecated(message = "不用了")
    private var forgetPwdHost = ""

    //跳转申诉
    internal var accountAppealUrl = ""
        private set

    //跳转反馈
    internal var commonProblemUrl = ""
        private set

    fun setup(context: Context, config: PorteConfig) {
        // Keep only the application context so an Activity passed in is not held by this
        // singleton. It must be set before appVersion, because defaultAppVersion reads it.
        applicationContext = context.applicationContext
        appId = config.appId
        env = config.env
        gameBiz = config.gameBiz
        // An empty configured version falls back to the installed package's versionName, or "" if
        // that lookup fails.
        appVersion = config.appVersion.let {
            it.ifEmpty { defaultAppVersion() }
        }

        shanyanId = config.shanyanId ?: ""
        taptapId = config.taptapId ?: ""
        taptapToken = config.taptapToken ?: ""
        sourceDeviceID = config.deviceId ?: ""
        // A null or empty clientType falls back to "2", the same as the field's initial value.
        clientType = if (!config.clientType.isNullOrEmpty()) {
            config.clientType.apply {  } ?:  "2"
        } else {
            "2"
        }

        // Each setup call starts a new random lifecycleId, so calling setup again changes it.
        lifecycleId = UUID.randomUUID().toString()

        packageName = context.applicationContext.packageName
        PorteLogUtils.init("PorteSDK")
        // Every URL field is overwritten here from env alone. Nothing in the shown config
        // overrides them.
        when (env) {
            PorteEnv.DEV -> {
                loginBaseUrl = "https://devapi-takumi.example"
                cdnBaseUrl = "https://devapi-static.example/takumi/"
                dataUploadUrl = "https://devlog-upload.example/client/event/"
                webPlatBaseUrl = "https://user-test.example/login-platform-test/mobile.html"
                forgetPwdHost =
                    "https://webstatic-test.example/vendor/common/accountSystemFE/index.html"
                accountAppealUrl =
                    "https://webstatic-test.example/vendor/common/accountSystemFE/sdk-appeal.html"
                commonProblemUrl =
                    "https://webstatic-test.example/vendor/common/accountSystemFE/index.html#/questions?type=game&game=sdk"
            }
            PorteEnv.PRE -> {
                loginBaseUrl = "https://pre-passport-api.example"
                cdnBaseUrl = "https://pre-passport-api.example"
                dataUploadUrl = "https://devlog-upload.example/client/event/"
                webPlatBaseUrl = "https://user-pre.example/login-platform-pre/mobile.html"
                forgetPwdHost =
                    "https://webstatic-test.example/vendor/common/accountSystemPreFE/index.html"
                accountAppealUrl =
                    "https://webstatic-test.example/vendor/common/accountSystemPreFE/sdk-appeal.html"
                commonProblemUrl =
                    "https://webstatic-test.example/vendor/common/accountSystemPreFE/index.html#/questions?type=game&game=sdk"
            }
            PorteEnv.SANDBOX -> {
                loginBaseUrl = "https://sandbox-sdk.example"
                cdnBaseUrl = "https://sandbox-sdk-static.example"
                dataUploadUrl = "https://devlog-upload.example/client/event/"
                webPlatBaseUrl = "https://user-pre.example/login-platform-sandbox/mobile.html"
                forgetPwdHost =
                    "https://webstatic-test.example/vendor/common/accountSystemSandboxFE/index.html"
                accountAppealUrl =
                    "https://webstatic-test.example/vendor/common/accountSystemSandboxFE/sdk-appeal.html"
                commonProblemUrl =
                    "https://webstatic-test.example/vendor/common/accountSystemSandboxFE/index.html#/questions?type=game&game=sdk"
            }
            PorteEnv.UE -> {
                loginBaseUrl = "https://ue-account.example"
                cdnBaseUrl = "https://ue-account.example"
                dataUploadUrl = "https://devlog-upload.example/client/event/"
                webPlatBaseUrl = "https://user.example/login-platform-ue/mobile.html"
                forgetPwdHost =
                    "https://webstatic.example/vendor/common/accountSystemUeFE/"
                accountAppealUrl =
                    "https://webstatic.example/vendor/common/accountSystemUeFE/sdk-appeal.html"
                commonProblemUrl =
                    "https://webstatic.example/vendor/common/accountSystemUeFE/#/questions?type=game&game=sdk"
            }
            PorteEnv.PTS -> {
                loginBaseUrl = "https://ptsapi-takumi.example"
                cdnBaseUrl = "https://ptsapi-takumi.example"
                dataUploadUrl = "https://devlog-upload.example/client/event/"
                webPlatBaseUrl = "https://user.example/login-platform-pts/mobile.html"
                forgetPwdHost = "https://webstatic-test.example/vendor/common/accountSystemFE/index.html"
                accountAppealUrl = "https://user.example/sdk-appeal.html"
                commonProblemUrl = "https://user.example/#/questions?type=game&game=sdk"
            }
            PorteEnv.PRODUCT -> {
                // The passport's own servers are not part of this client: every product host is
                // the stand-in server on this machine.
                loginBaseUrl = "http://127.0.0.1:18080/"
                cdnBaseUrl = "http://127.0.0.1:18080/"
                dataUploadUrl = "http://127.0.0.1:18080/loginsdk/"
                webPlatBaseUrl = "http://127.0.0.1:18080/login-platform/mobile.html"
                forgetPwdHost = "https://user.example/"
                accountAppealUrl = "https://user.example/sdk-appeal.html"
                commonProblemUrl = "https://user.example/#/questions?type=game&game=sdk"
            }
            else -> {
            }
        }
        // Must run after gameBiz and sourceDeviceID are assigned above, since the device ID choice
        // depends on both.
        getDeviceInfo(context.applicationContext)
        // Pass env to these helpers before the report and fetch below, so they use the same
        // environment's endpoints.
        RequestUtils.setEnv(env)
        LoginConfigUtils.setEnv(env)
        PorteAccountManager.setEnv(env)
        PorteTokenManager.setEnv(env)
        AccountDbHelper.setEnv(env)
        PorteH5logUtils.init(env)

        //日志埋点
        PorteH5logUtils.report("porte", "setup", mapOf("msg" to config.toString()))
        // Runs last, after every helper has received env.
        PorteBoxConfigManager.fetch(env)
    }

    private fun defaultAppVersion(): String {
        // Before setup, applicationContext is null, so this returns "" instead of throwing.
        val context = applicationContext ?: return ""
        return try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Matches the same "bbs_cn" literal that getDeviceInfo checks.
     */
    fun isMYS() = gameBiz == "bbs_cn"

    private fun getDeviceInfo(context: Context) {
        // bbs_cn 使用本地设备ID，其他情况优先使用接入方传入的设备ID（仅使用一次）
        deviceID = if (gameBiz == "bbs_cn") {
            // For "bbs_cn" a caller-supplied deviceId is ignored and sourceDeviceID is left as it
            // is.
            DeviceUtils.getDeviceID(context)
        } else {
            // An empty sourceDeviceID falls back to the locally derived ID.
            sourceDeviceID.ifEmpty {
                DeviceUtils.getDeviceID(context)
            }.also {
                // Clearing it means the supplied ID is used only once. A later setup with no
                // deviceId in config falls back to DeviceUtils.
                sourceDeviceID = ""
            }
        }

        deviceModel = XDeviceUtils.getDeviceModel()
        deviceName = XDeviceUtils.getDeviceName(context)
        deviceOs = XDeviceUtils.getDeviceVersion()
        sciX = XDeviceUtils.getScreenResolutionX(context)
        sciY = XDeviceUtils.getScreenResolutionY(context)
    }
    var sciX:Int = 0
        private set
    var sciY: Int = 0
        private set

    // 获取登录配置
    fun obtainLoginConfig(): SwitchConfig? = LoginConfigUtils.obtain();

    fun obtainLoginType(): Int = loginType

    // 获取一键登录信息
    fun obtainOneKeyLoginInfo(): OneKeyLoginInfo? = ShanyanUtils.oneKeyLoginInfo

    // 重置一键登录信息
    fun resetOneKeyLoginInfo() {
        // Passing null clears the stored info, so obtainOneKeyLoginInfo returns whatever
        // ShanyanUtils yields for a cleared value.
        ShanyanUtils.oneKeyLoginInfo = null
    }
    var mysAccountSwitchEnable:Boolean = true
}
