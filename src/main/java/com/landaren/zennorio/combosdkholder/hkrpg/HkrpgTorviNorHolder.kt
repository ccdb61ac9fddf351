/*
 * Implements ITorviNorHolder for the hkrpg game biz by forwarding account, permission,
 * user-agreement and invoke-result calls to MHYCombo and its modules. Every method copies the
 * static runtimeDirector into a local and asks isRedirect with a string key and a per-method
 * index. When that returns true, invocationDispatch runs instead of the body, and any result is
 * cast to the return type. Nested callbacks repeat this check under their own keys. The holder
 * keeps no instance state, and module getters are used with ?. so a null module silently skips the
 * call.
 */
package com.landaren.zennorio.combosdkholder.hkrpg

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import app.language2.MultiLanguageManager
import app.log.SoraLog
import account.AccountSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IUAModule
import com.landaren.combo.interf.PermissionRequestInfoV2
import com.landaren.telsalia.torvinor.sdkholder.ITorviNorHolder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.permissions.IRequestPermissionV2ResultCallback
import util.EmptyArgs

@Route(
    path = "/ITorviNorHolder/combosdkholder",
    name = "HkrpgTorviNorHolder"
)
class HkrpgTorviNorHolder : ITorviNorHolder {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    override fun gameBiz(): String {
        // Reading the field once means the null check, isRedirect and invocationDispatch all use
        // the same instance even if the static field is reassigned meanwhile.
        val director = runtimeDirector
        return if (director != null && director.isRedirect("-354ac351", 1)) {
            // invocationDispatch returns an untyped value that is cast with as String, so a
            // redirect for index 1 must yield a non-null String.
            director.invocationDispatch("-354ac351", 1, this, EmptyArgs.INSTANCE) as String
        } else {
            "hkrpg"
        }

    }

    override fun getComboInvokeResultDispatchName(result: InvokeResult): String {
        val director = runtimeDirector
        return if (director != null && director.isRedirect("-354ac351", 8)) {
            director.invocationDispatch("-354ac351", 8, this, result) as String
        } else {
            // Returns the name the result already carries, unchanged.
            result.dispatchName
        }

    }

    override fun getCookieTokenCloud() {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 7)) {
            director.invocationDispatch("-354ac351", 7, this, EmptyArgs.INSTANCE)
        } else {
            // The token arrives asynchronously in this lambda, which has its own key; on redirect
            // it passes null as the receiver and the token as the only argument.
            MHYCombo.getCookieTokenCloud {
                val tokenDirector = runtimeDirector
                if (tokenDirector != null && tokenDirector.isRedirect(
                        "-396ea72",
                        0
                    )
                ) {
                    tokenDirector.invocationDispatch("-396ea72", 0, null, it)
                } else {
                    // The token itself is a credential and is kept out of the log
                    SoraLog.instance.debug("getCookieTokenCloud: token length = ${it.length}")
                    // An empty token is only logged and saveCookieToken is not called for it.
                    if (it.isNotEmpty()) {
                        AccountSession.saveCookieToken(it)
                    }
                }
            }
        }

    }

    override fun getDeferredDeeplink(): String? {
        val director = runtimeDirector
        return if (director != null && director.isRedirect("-354ac351", 5)) {
            // The cast is to String? so a redirect may return null, while the local path returns
            // an empty string rather than null.
            director.invocationDispatch("-354ac351", 5, this, EmptyArgs.INSTANCE) as String?
        } else {
            ""
        }

    }

    override fun init(context: Context?) {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 9)) {
            // context is passed through as given and may be null.
            director.invocationDispatch("-354ac351", 9, this, context)
        } else {
            // Falls back to the ITorviNorHolder default implementation.
            super.init(context)
        }

    }

    override fun invokeResultProcess(result: InvokeResult) {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 0)) {
            director.invocationDispatch("-354ac351", 0, this, result)
        } else {
            SoraLog.instance.debug("HkrpgTorviNorHolder: invokeResultProcess start")
            // Hands the result's own fields back to its process method, so this holder adds no
            // handling of its own beyond the log line.
            result.process(
                result.invokeIndex,
                result.invokeName,
                result.returnCode,
                result.returnMessage,
                result.data,
                result.errMsg
            )
        }

    }

    override fun requestPermissionV2ForNative(activity: Activity, requestCode: Int) {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 4)) {
            director.invocationDispatch("-354ac351", 4, this, activity, requestCode)
        } else {

            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // devices return here without asking and no callback fires.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                return
            // The prompt text is looked up by key through MultiLanguageManager; the other two
            // arguments are fixed.
            val info = PermissionRequestInfoV2(true,
                MultiLanguageManager.getString("request_permission_notification"), "")
            // If launchModule() returns null, no request is made and none of the four callbacks
            // below is called.
            MHYCombo.launchModule()?.requestPermissionV2ForNative(activity, Manifest.permission.POST_NOTIFICATIONS, info, object: IRequestPermissionV2ResultCallback {
                // The four callbacks share one key with indexes 0 to 3, and on redirect this is
                // the anonymous callback object, not the holder.
                override fun onFailure() {
                    val callbackDirector = runtimeDirector
                    if (callbackDirector != null && callbackDirector.isRedirect(
                            "-71262bd8",
                            0
                        )
                    ) {
                        callbackDirector.invocationDispatch(
                            "-71262bd8",
                            0,
                            this,
                            EmptyArgs.INSTANCE
                        )
                    } else {
                        // Each local branch evaluates to Unit, so the request's outcome is ignored
                        // unless a redirect handles it.
                        Unit
                    }

                }

                override fun onPermissionDenied() {
                    val callbackDirector = runtimeDirector
                    if (callbackDirector != null && callbackDirector.isRedirect(
                            "-71262bd8",
                            1
                        )
                    ) {
                        callbackDirector.invocationDispatch(
                            "-71262bd8",
                            1,
                            this,
                            EmptyArgs.INSTANCE
                        )
                    } else {
                        Unit
                    }

                }

                override fun onPermissionGranted() {
                    val callbackDirector = runtimeDirector
                    if (callbackDirector != null && callbackDirector.isRedirect(
                            "-71262bd8",
                            2
                        )
                    ) {
                        callbackDirector.invocationDispatch(
                            "-71262bd8",
                            2,
                            this,
                            EmptyArgs.INSTANCE
                        )
                    } else {
                        Unit
                    }

                }

                override fun onPermissionRejectRequest() {
                    val callbackDirector = runtimeDirector
                    if (callbackDirector != null && callbackDirector.isRedirect(
                            "-71262bd8",
                            3
                        )
                    ) {
                        callbackDirector.invocationDispatch(
                            "-71262bd8",
                            3,
                            this,
                            EmptyArgs.INSTANCE
                        )
                    } else {
                        Unit
                    }

                }

            })
        }

    }


    override fun safeInit(callback: IAccountModule.IAccountModuleInitCallback) {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 2)) {
            director.invocationDispatch("-354ac351", 2, this, callback)
        } else {
            // If accountModule() returns null, safeInit is skipped and callback is never invoked.
            MHYCombo.accountModule()?.safeInit(callback)
        }

    }


    override fun showWithParams(
        params: String,
        callback: IUAModule.IUACallback,
        activityCallback: IUAModule.IUAActivityCallback
    ) {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 3)) {
            director.invocationDispatch(
                "-354ac351",
                3,
                this,
                params,
                callback,
                activityCallback
            )
        } else {
            // The flag defaults to true, so the compliance variant is used unless configuration
            // stores false for this key.
            if (Box.getBoolean("enabled_user_agreement_compliance", true)) {
                SoraLog.instance.debug("call showWithParamsCompliance")
                MHYCombo.uaModule()?.showWithParamsCompliance(params, callback, activityCallback)
            } else {
                SoraLog.instance.debug("call showWithParams")
                // Same arguments as the compliance call; only the module method differs.
                MHYCombo.uaModule()?.showWithParams(params, callback, activityCallback)
            }
        }

    }

    override fun voxPause() {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 10)) {
            director.invocationDispatch("-354ac351", 10, this, EmptyArgs.INSTANCE)
        } else {
            // The local path uses the ITorviNorHolder default, as voxResume does below.
            super.voxPause()
        }

    }

    override fun voxResume() {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 11)) {
            director.invocationDispatch("-354ac351", 11, this, EmptyArgs.INSTANCE)
        } else {
            super.voxResume()
        }

    }


    override fun clearDeferredDeeplink() {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-354ac351", 6)) {
            director.invocationDispatch("-354ac351", 6, this, EmptyArgs.INSTANCE)
        } else {
            // The local body does nothing, which matches getDeferredDeeplink returning an empty
            // string when not redirected.
            Unit
        }

    }

}
