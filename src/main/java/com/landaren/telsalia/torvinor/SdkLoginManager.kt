/*
 * Wraps the account and agreement modules behind one shared manager, turning each module callback
 * into a plain Kotlin callback that receives one of the integer result codes declared in the
 * companion. onCreate prepares the modules with an activity and copies the environment app key
 * into AccountSession. callSdkLogin stores the login in AccountSession before it reports success.
 * logoutWithoutConfirm exits the game and then clears the session. Every public method and every
 * callback first asks runtimeDirector whether to redirect; if it does, the method hands its
 * arguments to invocationDispatch and skips its own body.
 */
package com.landaren.telsalia.torvinor

import account.AccountSession
import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import app.appcontext.AppInfo2
import app.context.RuntimeConfigManager
import app.zennorio.config.ZennoRioConfig
import app.util.JsonUtils
import app.language2.MultiLanguageManager
import app.log.SoraLog
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.parseLongOrZero
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.combo.MHYCombo
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IInfoModule
import com.landaren.combo.interf.IUAModule
import com.landaren.telsalia.torvinor.sdkholder.TorviNorHolderFactory
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.Locale
import util.EmptyArgs

class SdkLoginManager : LifecycleObserver {

    /**
     * Holds the single instance; instance and getInstance in the companion both return this same
     * object, so all callers share one manager.
     */
    object SdkLoginHolder {
        val holder: SdkLoginManager = SdkLoginManager()
    }

    companion object {
        /**
         * Stays null unless assigned from outside; while it is null, every isRedirect check below
         * yields null rather than true, so each method runs its own body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        // 登录成功
        const val LOGIN_SUCCESS = 0

        // token兑换错误
        const val LOGIN_TOKEN_ERROR = 1

        // 登录失败
        const val LOGIN_FAIL = 2

        // 取消登录
        const val LOGIN_CANCEL = 3

        // 用户未同意协议
        const val UA_FAILURE = 4

        // 用户同意协议
        const val UA_PASS = 5

        // 登出成功
        const val LOGOUT_SUCCESS = 6

        // 登出失败
        const val LOGOUT_FAILURE = 7

        // 登出取消
        const val LOGOUT_CANCEL = 8

        // 包账号受限
        const val LOGIN_PACKAGE_LIMITED = 9

        @JvmField
        val instance: SdkLoginManager = SdkLoginHolder.holder

        fun getInstance(): SdkLoginManager = instance
    }


    // 调用登录
    fun callSdkLogin(callback: (result: Int, message: String, retcode: Int) -> Unit) {
        if (runtimeDirector?.isRedirect("-5f04ad1", 1) == true) {
            runtimeDirector?.invocationDispatch("-5f04ad1", 1, this, callback)
            return
        }
        // If the account module is null, no login is started and callback is never invoked.
        val accountModule = MHYCombo.accountModule()
        accountModule?.zennoRioLogin(object : IAccountModule.ILoginCallback {
            override fun onSuccess(
                message: String,
                entity: IAccountModule.ComboLoginResponseEntity
            ) {
                if (runtimeDirector?.isRedirect("-424cead1", 2) == true) {
                    runtimeDirector?.invocationDispatch("-424cead1", 2, this, message, entity)
                    return
                }

                val aid = parseLongOrZero(entity.openId)
                // An empty aidWhiteList lets every account through; otherwise the openId parsed as
                // a long must be in the list. For example, with a list of [100] and openId "200",
                // the callback gets LOGIN_PACKAGE_LIMITED with retcode 0, a toast is shown and
                // nothing is saved to AccountSession.
                if (RuntimeConfigManager.config.aidWhiteList.isNotEmpty()
                        && !RuntimeConfigManager.config.aidWhiteList.contains(aid)) {
                    // aid白名单过滤
                    callback.invoke(LOGIN_PACKAGE_LIMITED, "package access limited", 0)
                    showToast(MultiLanguageManager.translate("package_access_blocked"))
                    return
                }

                var lrsag: Int? = null
                var country: String? = null
                // Each extension field is read in its own try, so a missing or mistyped lrsag
                // still lets country be read. A field that fails to parse stays null and is saved
                // as null.
                try {
                    lrsag = entity.extensionParams.getInt("lrsag")
                } catch (e: Exception) {
                    // 忽略扩展参数解析异常
                }
                try {
                    country = entity.extensionParams.getString("country")
                } catch (e: Exception) {
                    // 忽略扩展参数解析异常
                }

                // 保存登录信息到AccountSession
                AccountSession.saveLogin(
                    openId = entity.openId,
                    comboToken = entity.comboToken,
                    channelToken = entity.channel.channelToken ?: "",
                    uuid = entity.channel.uuid,
                    isGuest = entity.channel.isGuest,
                    appId = entity.appId,
                    channelId = entity.channelId,
                    ageGate = lrsag,
                    sessionExtra = country
                )

                // Reported only after saveLogin, so a caller reacting to LOGIN_SUCCESS finds the
                // session already filled; a null channelToken was stored as an empty string.
                callback.invoke(LOGIN_SUCCESS, "success", 0)

            }

            override fun onFailed(code: Int, e: Exception) {
                if (runtimeDirector?.isRedirect("-424cead1", 1) == true) {
                    runtimeDirector?.invocationDispatch("-424cead1", 1, this, code, e)
                    return
                }
                // The module's own error code is passed through as retcode, and a null exception
                // message becomes an empty string.
                callback.invoke(LOGIN_FAIL, e.message ?: "", code)
            }

            override fun onCancel() {
                if (runtimeDirector?.isRedirect("-424cead1", 0) == true) {
                    runtimeDirector?.invocationDispatch("-424cead1", 0, this, *EmptyArgs.EMPTY)
                    return
                }
                callback.invoke(LOGIN_CANCEL, "cancel", 0)
            }
        })
    }

    // 调用登出
    fun callSdkLogout(callback: (result: Int, message: String) -> Unit) {
        if (runtimeDirector?.isRedirect("-5f04ad1", 2) == true) {
            runtimeDirector?.invocationDispatch("-5f04ad1", 2, this, callback)
            return
        }
        // As with login, a null account module means no logout is started and callback is never
        // invoked.
        val accountModule = MHYCombo.accountModule()
        accountModule?.logout(object : IAccountModule.ILogoutCallback {
            override fun onSuccess(message: String) {
                if (runtimeDirector?.isRedirect("-6f788c2", 2) == true) {
                    runtimeDirector?.invocationDispatch("-6f788c2", 2, this, message)
                    return
                }
                callback.invoke(LOGOUT_SUCCESS, "success")
            }

            override fun onFailed(code: Int, e: Exception) {
                if (runtimeDirector?.isRedirect("-6f788c2", 1) == true) {
                    runtimeDirector?.invocationDispatch("-6f788c2", 1, this, code, e)
                    return
                }
                callback.invoke(LOGOUT_FAILURE, e.message ?: "")
            }

            override fun onCancel() {
                if (runtimeDirector?.isRedirect("-6f788c2", 0) == true) {
                    runtimeDirector?.invocationDispatch("-6f788c2", 0, this, *EmptyArgs.EMPTY)
                    return
                }
                // Unlike login cancel, logout cancel reports an empty message.
                callback.invoke(LOGOUT_CANCEL, "")
            }
        })
    }

    // 单包用户协议
    fun callUserAgreement(activity: Activity, callback: (result: Int, message: String) -> Unit) {
        if (runtimeDirector?.isRedirect("-5f04ad1", 3) == true) {
            runtimeDirector?.invocationDispatch("-5f04ad1", 3, this, activity, callback)
            return
        }
        // Builds the agreement parameters as JSON. Language is the device language code when
        // ZennoRioConfig.isOversea is true and "zh-CN" otherwise, both lowercased with the default
        // locale, so the fixed case sends "zh-cn".
        val paramsJson = JsonUtils.toJson(
            mapOf(
                "env" to RuntimeConfigManager.config.miHoYoSdkEnv,
                "language" to if (ZennoRioConfig.isOversea) {
                    LanguageUtils.getLanguageCode(activity).lowercase(Locale.getDefault())
                } else {
                    "zh-CN".lowercase(Locale.getDefault())
                },
                "game_biz" to "hkrpg_cn"
            )
        )

        SoraLog.d("callUserAgreement: paramsJson = $paramsJson")

        // If no holder is returned, nothing is shown and callback is never invoked.
        TorviNorHolderFactory.getTorviNorHolder()
            ?.showWithParams(paramsJson,
                object : IUAModule.IUACallback {
                    override fun onRefuse() {
                        if (runtimeDirector?.isRedirect("2627de19", 1) == true) {
                            runtimeDirector?.invocationDispatch("2627de19", 1, this, *EmptyArgs.EMPTY)
                            return
                        }
                        // Refusal is the only path that reports UA_FAILURE.
                        callback.invoke(UA_FAILURE, "")
                    }

                    override fun onAccept() {
                        if (runtimeDirector?.isRedirect("2627de19", 0) == true) {
                            runtimeDirector?.invocationDispatch("2627de19", 0, this, *EmptyArgs.EMPTY)
                            return
                        }
                        // Acceptance here only logs; UA_PASS for an accepted agreement comes from
                        // onActivityFinish.
                        SoraLog.d("showWithParams: onAccept")
                    }

                    override fun onShown() {
                        if (runtimeDirector?.isRedirect("2627de19", 2) == true) {
                            runtimeDirector?.invocationDispatch("2627de19", 2, this, *EmptyArgs.EMPTY)
                            return
                        }
                    }

                    override fun onSkip(reason: String) {
                        if (runtimeDirector?.isRedirect("2627de19", 3) == true) {
                            runtimeDirector?.invocationDispatch("2627de19", 3, this, reason)
                            return
                        }
                        // A skipped agreement is reported as passed.
                        callback.invoke(UA_PASS, "")
                    }
                },
                object : IUAModule.IUAActivityCallback {
                    override fun onActivityFinish(isAccepted: Boolean) {
                        if (runtimeDirector?.isRedirect("2627de1a", 0) == true) {
                            runtimeDirector?.invocationDispatch(
                                "2627de1a", 0, this, isAccepted
                            )
                            return
                        }
                        SoraLog.d("showWithParams: onActivityFinish isAccepted = $isAccepted")
                        // A finish without acceptance reports nothing, so the caller learns of a
                        // refusal only through onRefuse.
                        if (isAccepted) {
                            callback.invoke(UA_PASS, "")
                        }
                    }

                })
    }

    /**
     * Logs out without a confirmation step. Only onSuccess changes state: failure is only logged
     * and cancel does nothing.
     */
    fun logoutWithoutConfirm() {
        if (runtimeDirector?.isRedirect("-5f04ad1", 4) == true) {
            runtimeDirector?.invocationDispatch("-5f04ad1", 4, this, *EmptyArgs.EMPTY)
            return
        }
        val accountModule = MHYCombo.accountModule()
        accountModule?.logoutWithoutConfirm(object : IAccountModule.ILogoutCallback {
            override fun onSuccess(message: String) {
                if (runtimeDirector?.isRedirect("85a3424", 2) == true) {
                    runtimeDirector?.invocationDispatch("85a3424", 2, this, message)
                    return
                }

                //无弹窗登出成功
                //执行退出游戏
                MHYCombo.accountModule()?.exitGame(object : IAccountModule.IExitCallback {
                    override fun onSuccess(message: String) {
                        if (runtimeDirector?.isRedirect("-3b5c13cf", 1) == true) {
                            runtimeDirector?.invocationDispatch("-3b5c13cf", 1, this, message)
                            return
                        }
                    }

                    override fun onFailed(code: Int, e: Exception) {
                        if (runtimeDirector?.isRedirect("-3b5c13cf", 0) == true) {
                            runtimeDirector?.invocationDispatch("-3b5c13cf", 0, this, code, e)
                            return
                        }
                    }
                })
                // Runs right after exitGame is called, without waiting for its callbacks, whose
                // bodies do nothing beyond the redirect check.
                AccountSession.logout()
            }

            override fun onFailed(code: Int, e: Exception) {
                if (runtimeDirector?.isRedirect("85a3424", 1) == true) {
                    runtimeDirector?.invocationDispatch("85a3424", 1, this, code, e)
                    return
                }
                SoraLog.d("Logout without confirm failure! code : $code , msg : ${e.message ?: ""}")
            }

            override fun onCancel() {
                if (runtimeDirector?.isRedirect("85a3424", 0) == true) {
                    runtimeDirector?.invocationDispatch("85a3424", 0, this, *EmptyArgs.EMPTY)
                    return
                }
            }

        })
    }

    /**
     * Initialises the transfer bridge with the given activity, reports the game version to the
     * info module when one exists, and stores the environment app key as AccountSession.signKey,
     * which this class sets nowhere else.
     */
    fun onCreate(activity: Activity) {
        if (runtimeDirector?.isRedirect("-5f04ad1", 0) == true) {
            runtimeDirector?.invocationDispatch("-5f04ad1", 0, this, activity)
            return
        }
        TransferBridgeFactory.loadITransferBridge().init(activity)
        val infoModule: IInfoModule? = MHYCombo.info()
        infoModule?.setGameVersion(AppInfo2.getGameVersion())
        val signKey = SDKInfo.getEnvInfo().appKey
        AccountSession.signKey = signKey
    }
}
