/*
 * Implements the user-agreement module interface and a string-keyed dispatcher for the combo
 * framework. Show requests flow through a skip check, then register the caller's callbacks with
 * CallbackManager, then go to the UserAgreementHandler singleton. Configuration calls forward to
 * that handler, apart from setSkipFlag, which only sets a private flag. The URL getters combine
 * UAContext values with a per-document type code in UADomain.getAgreementUrl. Each method checks
 * the RuntimeDirector in m__m for its own index (0 to 17) and hands the call to invocationDispatch
 * when it is redirected.
 */
package com.torvinor.module.ua

import android.app.Application
import com.torvinor.module.ua.constants.UADomain
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.base.annotations.ComboParam
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.IUAModule.IUAActivityCallback
import com.landaren.combo.interf.IUAModule.IUACallback
import com.landaren.combo.interf.IUAModuleInternal
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

@ComboModule(dispatchPath = "user_agreement", moduleName = "UserAgreementSupport")
object UAModule : IUAModuleInternal {
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * Read by every show variant in this object. While true, no callback is registered and the
     * handler is never asked to show.
     */
    private var skipUA: Boolean = false

    /**
     * Routes framework calls by function name, using its own RuntimeDirector with indices 0 and 1,
     * separate from the outer object's.
     */
    @ComboDispatcher(moduleName = "UserAgreementSupport", dispatchPath = "user_agreement")
    object Dispatcher : IComboDispatcher {
        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(functionName: String, jsonText: String?, callbackId: Int) {
            val args = arrayOf<Any?>(functionName, jsonText, Integer.valueOf(callbackId))
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect(0) != true) {
                // A null or malformed jsonText becomes an empty JSONObject instead of throwing.
                // The lookups below then yield null for obj and "" for test.
                val jsonObject = try {
                    JSONObject(jsonText ?: "")
                } catch (e: Exception) {
                    JSONObject()
                }
                // "show_user_agreement" is the only name this dispatcher handles, matching the
                // ComboInvoke name on the show overload below.
                if (functionName == "show_user_agreement") {
                    val defaultInvokeCallback = DefaultInvokeCallback(callbackId, "show_user_agreement", "user_agreement")
                    show(defaultInvokeCallback, jsonObject.opt("obj"), jsonObject.optString("test"))
                } else if (callbackId >= 0) {
                    DefaultInvokeCallback(callbackId, "", "").callback(-10, "no such method: $functionName found in combo.")
                }
            } else {
                runtimeDirector.invocationDispatch(0, this, args)
            }
        }

        override fun invokeReturn(functionName: String, jsonText: String?): String {
            val args = arrayOf<Any?>(functionName, jsonText)
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect(1) == true) {
                return runtimeDirector.invocationDispatch(1, this, args) as String
            }
            try {
                JSONObject(jsonText ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            // For functionName "x" this gives {"ret":"-10","msg":"no such method: x found in
            // com.torvinor.module.ua.UAModule$Dispatcher"}.
            return """{"ret":"-10","msg":"no such method: $functionName found in ${Dispatcher::class.java.name}"}"""
        }
    }

    /**
     * Builds the minors agreement URL with type code 4 from UAContext. The channel is the decimal
     * form of UAContext.channelId. For example, with channel 1 and language "zh-cn" this calls
     * getAgreementUrl(4, appId, "zh-cn", "1", gameBiz). The other three URL getters build their
     * arguments the same way.
     */
    override fun getCurrentMinorsAgreementUrl(): String {
            val args = arrayOfNulls<Any>(0)
            val invocationDispatch = m__m
            return if (invocationDispatch?.isRedirect(13) != true) {
                var value: String? = UAContext.channelId.toString()
                var channel: String? = "0.0.0"
                if (value?.length != 0) {
                    channel = value
                }
                value = UAContext.appId
                if (value == null) {
                    value = ""
                }
                UADomain.getAgreementUrl(4, value, UAContext.language, channel!!, UAContext.gameBiz)
            } else {
                invocationDispatch.invocationDispatch(13, this, args) as String
            }
        }

    /**
     * Same argument assembly as the minors URL, with privacy type code 2 and redirect index 12.
     */
    override fun getCurrentPrivacyAgreementUrl(): String {
            val args = arrayOfNulls<Any>(0)
            val invocationDispatch = m__m
            return if (invocationDispatch?.isRedirect(12) != true) {
                var value: String? = UAContext.channelId.toString()
                var channel: String? = "0.0.0"
                if (value?.length != 0) {
                    channel = value
                }
                value = UAContext.appId
                if (value == null) {
                    value = ""
                }
                UADomain.getAgreementUrl(2, value, UAContext.language, channel!!, UAContext.gameBiz)
            } else {
                invocationDispatch.invocationDispatch(12, this, args) as String
            }
        }

    /**
     * Same argument assembly, with third-party type code 5, the code
     * ProtocolPresenter.showThirdPrivacy also uses.
     */
    override fun getCurrentThirdPartyAgreementUrl(): String {
            val args = arrayOfNulls<Any>(0)
            val invocationDispatch = m__m
            return if (invocationDispatch?.isRedirect(14) != true) {
                var value: String? = UAContext.channelId.toString()
                var channel: String? = "0.0.0"
                if (value?.length != 0) {
                    channel = value
                }
                value = UAContext.appId
                if (value == null) {
                    value = ""
                }
                UADomain.getAgreementUrl(5, value, UAContext.language, channel!!, UAContext.gameBiz)
            } else {
                invocationDispatch.invocationDispatch(14, this, args) as String
            }
        }

    /**
     * Same argument assembly, with user-agreement type code 1 and redirect index 11.
     */
    override fun getCurrentUserAgreementUrl(): String {
            val args = arrayOfNulls<Any>(0)
            val invocationDispatch = m__m
            return if (invocationDispatch?.isRedirect(11) != true) {
                var value: String? = UAContext.channelId.toString()
                var channel: String? = "0.0.0"
                if (value?.length != 0) {
                    channel = value
                }
                value = UAContext.appId
                if (value == null) {
                    value = ""
                }
                UADomain.getAgreementUrl(1, value, UAContext.language, channel!!, UAContext.gameBiz)
            } else {
                invocationDispatch.invocationDispatch(11, this, args) as String
            }
        }

    override fun hide() {
        val args = arrayOfNulls<Any>(0)
        val invocationDispatch = m__m
        if (invocationDispatch?.isRedirect(4) != true) {
            UserAgreementHandler.getInstance().hide()
        } else {
            invocationDispatch.invocationDispatch(4, this, args)
        }
    }

    override fun init(application: Application) {
        val args = arrayOf<Any>(application)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(15) == true) {
            runtimeDirector.invocationDispatch(15, this, args)
        }
    }

    override fun setDataReporter(reporter: (Boolean, Any) -> Unit) {
        val args = arrayOf<Any>(reporter)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(3) != true) {
            UserAgreementHandler.dataReporter = reporter as (Boolean, Any?) -> Unit
        } else {
            runtimeDirector.invocationDispatch(3, this, args)
        }
    }

    override fun setEnable(enable: Boolean) {
        val args = arrayOf<Any>(enable)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(1) != true) {
            UserAgreementHandler.getInstance().setEnable(enable)
        } else {
            runtimeDirector.invocationDispatch(1, this, args)
        }
    }

    /**
     * The handler takes the environment as a string, so env 2 is passed as "2". UAContext.env is
     * not touched here.
     */
    override fun setEnvironment(env: Int) {
        val args = arrayOf<Any>(env.toInt())
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(16) != true) {
            UserAgreementHandler.getInstance().setEnv(env.toString())
        } else {
            runtimeDirector.invocationDispatch(16, this, args)
        }
    }

    override fun setLanguage(lang: String) {
        val args = arrayOf<Any>(lang)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(17) != true) {
            UserAgreementHandler.getInstance().setLanguage(lang)
        } else {
            runtimeDirector.invocationDispatch(17, this, args)
        }
    }

    /**
     * Only stores the flag. It affects show calls made after this point, not a display already in
     * progress.
     */
    override fun setSkipFlag(skipUA: Boolean) {
        val args = arrayOf<Any>(skipUA)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(0) != true) {
            this.skipUA = skipUA
        } else {
            runtimeDirector.invocationDispatch(0, this, args)
        }
    }

    /**
     * With skipUA set, the callback gets onSkip("auto test skip") at once and returns before
     * registration. The handler then never sees the request.
     */
    override fun show(callback: IUACallback) {
        val args = arrayOf<Any>(callback)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(5) != true) {
            if (skipUA) {
                callback.onSkip("auto test skip")
                return
            }
            // The callback is registered with CallbackManager before the handler is asked to show,
            // so it is already recorded when display starts.
            CallbackManager.registerCallback(callback)
            UserAgreementHandler.getInstance().showUserAgreement(callback)
            return
        }
        runtimeDirector.invocationDispatch(5, this, args)
    }

    /**
     * Also registers the activity-finish callback, which the two-argument overload leaves out,
     * then shows using the caller's params.
     */
    override fun showWithParams(params: String, callback: IUACallback, activityCallback: IUAActivityCallback) {
        val args = arrayOf<Any>(params, callback, activityCallback)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(7) != true) {
            if (skipUA) {
                callback.onSkip("auto test skip")
                return
            }
            CallbackManager.registerCallback(callback)
            CallbackManager.registerActivityFinishCallback(activityCallback)
            UserAgreementHandler.getInstance().showUserAgreementWithParams(params, callback)
            return
        }
        runtimeDirector.invocationDispatch(7, this, args)
    }

    /**
     * Same flow as the three-argument form, but no activity-finish callback is registered.
     */
    override fun showWithParams(params: String, callback: IUACallback) {
        val args = arrayOf<Any>(params, callback)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(8) != true) {
            if (skipUA) {
                callback.onSkip("auto test skip")
                return
            }
            CallbackManager.registerCallback(callback)
            UserAgreementHandler.getInstance().showUserAgreementWithParams(params, callback)
            return
        }
        runtimeDirector.invocationDispatch(8, this, args)
    }

    /**
     * Differs from showWithParams only in calling the handler's V2 display method.
     */
    override fun showWithParamsCompliance(params: String, callback: IUACallback) {
        val args = arrayOf<Any>(params, callback)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(9) != true) {
            if (skipUA) {
                callback.onSkip("auto test skip")
                return
            }
            CallbackManager.registerCallback(callback)
            UserAgreementHandler.getInstance().showUserAgreementWithParamsV2(params, callback)
            return
        }
        runtimeDirector.invocationDispatch(9, this, args)
    }

    /**
     * The V2 compliance display with an activity-finish callback registered as well, in the same
     * order as the three-argument showWithParams.
     */
    override fun showWithParamsCompliance(
        params: String,
        callback: IUACallback,
        activityCallback: IUAActivityCallback,
    ) {
        val args = arrayOf<Any>(params, callback, activityCallback)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(10) != true) {
            if (skipUA) {
                callback.onSkip("auto test skip")
                return
            }
            CallbackManager.registerCallback(callback)
            CallbackManager.registerActivityFinishCallback(activityCallback)
            UserAgreementHandler.getInstance().showUserAgreementWithParamsV2(params, callback)
            return
        }
        runtimeDirector.invocationDispatch(10, this, args)
    }

    /**
     * Skips or registers like the other show variants, then passes params to the handler's
     * token-based display.
     */
    override fun showWithToken(params: String, callback: IUACallback) {
        val args = arrayOf<Any>(params, callback)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(2) != true) {
            if (skipUA) {
                callback.onSkip("auto test skip")
                return
            }
            CallbackManager.registerCallback(callback)
            UserAgreementHandler.getInstance().showWithToken(params, callback)
            return
        }
        runtimeDirector.invocationDispatch(2, this, args)
    }

    /**
     * Entry point reached from Dispatcher.invoke. It wraps the request in a fresh IUACallback and
     * goes through show(IUACallback), so the skip flag and callback registration apply here too.
     */
    @ComboInvoke(funcName = "show_user_agreement")
    fun show(callback: IInvokeCallback, @ComboParam obj: Any?, @ComboParam test: String) {
        val args = arrayOf<Any?>(callback, obj, test)
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(6) != true) {
            show(object : IUACallback {
                // Only a skip needs handling here; the other results are ignored.
                override fun onAccept() {
                }

                override fun onRefuse() {
                }

                override fun onShown() {
                }

                override fun onSkip(reason: String) {
                    // On a skip, the callbacks held by CallbackManager are cleared.
                    CallbackManager.clearCallback()
                }
            })
        } else {
            runtimeDirector.invocationDispatch(6, this, args)
        }
    }
}
