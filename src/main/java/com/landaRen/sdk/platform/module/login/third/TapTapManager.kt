/*
 * Runs the TapTap sign-in and the server check that follows it. login sets up the TapTap SDK from
 * the game config's client id and token, then starts a login with the public_profile scope. It
 * reports the outcome through the callback with a TYPE_ code. compileTaptapModel builds the verify
 * request as an Observable. The two compile…Verify methods subscribe to a model's taptapVerify
 * result and pass it to the caller's callbacks. One shared instance is used throughout.
 */
package com.landaRen.sdk.platform.module.login.third

import android.app.Activity
import android.text.TextUtils
import com.torvinor.module.platform.http.SimpleSubscriber
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.support.utils.Base64Utils
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.support.ToastUtils
import com.taptap.sdk.core.TapTapLanguage
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import rx.Subscription
import rx.Observable

/**
 * The constructor is private, so the only instance is the one created by TapTapHolder.
 */
class TapTapManager private constructor() {

    companion object {
        /**
         * The JVM getter of instance would also be named getInstance and clash with the function
         * below, so the getter is renamed.
         */
        @get:JvmName("instanceProperty")
        val instance: TapTapManager = TapTapHolder.holder

        /** The same instance, in the call form most callers use. */
        @JvmStatic
        fun getInstance(): TapTapManager = instance

        /**
         * These are the first argument of the login callback; only TYPE_SUCCESS comes with a
         * non-null account.
         */
        const val TYPE_SUCCESS = 0
        const val TYPE_CANCEL = 1
        const val TYPE_ERROR = 2
    }

    fun init() {
    }

    /**
     * Sends no request and returns null when macKey or kid is null or empty; neither callback runs
     * then. The subscriber is tied to the activity for progress display. failCallback does nothing
     * unless one is given.
     */
    fun compilePresenterVerify(
        activity: Activity,
        mModel: ApiContract.TapTapVerify,
        macKey: String?,
        kid: String?,
        successCallback: (PhoneLoginEntity) -> Unit,
        failCallback: (Throwable?) -> Unit = {
        }
    ): Subscription? {
        return if (!TextUtils.isEmpty(macKey) && !TextUtils.isEmpty(kid))
            mModel.taptapVerify(macKey, kid)
                .subscribe(object : PhoneLoginEntityProgressSubscriber(activity) {
                    override fun call0(phoneLoginEntity: PhoneLoginEntity) {
                        successCallback.invoke(phoneLoginEntity)
                    }

                    override fun onError(e: Throwable?) {
                        // The base error handling runs first, then the caller's failCallback gets
                        // the same throwable.
                        super.onError(e)
                        failCallback.invoke(e)
                    }

                    override fun isApiExceptionShow(): Boolean {
                        return false
                    }
                })
        else null
    }

    /**
     * Works like compilePresenterVerify, but with a plain SimpleSubscriber and no progress UI. It
     * only takes non-null keys.
     */
    fun compileNoProgressPresenterVerify(
        activity: Activity,
        mModel: ApiContract.TapTapVerify,
        macKey: String,
        kid: String,
        successCallback: (PhoneLoginEntity) -> Unit,
        errorCallback: (Throwable?) -> Unit
    ): Subscription? {
        return if (!TextUtils.isEmpty(macKey) && !TextUtils.isEmpty(kid))
            mModel.taptapVerify(macKey, kid)
                .subscribe(object : SimpleSubscriber<PhoneLoginEntity>() {
                    override fun call(phoneLoginEntity: PhoneLoginEntity?) {
                        // A null entity ends the call silently: successCallback only ever receives
                        // a non-null entity.
                        phoneLoginEntity ?: return
                        successCallback.invoke(phoneLoginEntity)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        errorCallback.invoke(e)
                    }
                })
        else null
    }
    /**
     * The body sent is thirdparty "tp", no_regist set to noRegister, and access_token.
     * access_token is the Base64 of the JSON map holding mac_key, kid and the configured
     * client_id.
     */
    fun compileTaptapModel(
        macKey: String?,
        kid: String?,
        noRegister : Boolean
    ): Observable<PhoneLoginEntity> {
        val tempMap = hashMapOf<String,Any?>().apply {
            put("mac_key", macKey)
            put("kid", kid)
            put("client_id", MDKConfig.getInstance().gameConfig.taptapClientId)
        }

        val body = hashMapOf<String, Any?>().apply {
            put("thirdparty", "tp")
            put("no_regist", noRegister)
            // The JSON is turned into bytes as UTF-8, so the token does not depend on the
            // platform's default charset.
            val token = GsonUtils.toString(tempMap).toByteArray(charset("UTF-8"))
            put("access_token", Base64Utils.encode(token))
        }

        return AccountService.taptapVerify(HttpCompleteUtils.completeNotSign(body))
    }

    fun login(activity: Activity?, callback: (type: Int, account: TapTapAccount?) -> Unit) {
        // Only config reading and SDK setup are inside the try; login goes on even if they throw.
        try {
            val clientId: String = MDKConfig.getInstance().gameConfig.taptapClientId
            val token: String = MDKConfig.getInstance().gameConfig.taptapClientToken
            val tapTapSdkOptions = TapTapSdkOptions(
                clientId = clientId, clientToken = token, region = 0,
                language = TapTapLanguage.ZH_HANS
            )
            // SDK setup is skipped when the config activity has no application context.
            MDKConfig.getInstance().activity.applicationContext?.let {
                TapTapSdk.init(it, tapTapSdkOptions)
            }

        } catch (e: Exception) {
            // A failed SDK initialization does not stop the login attempt
        }
        // The reveal event is recorded before the activity is checked.
        TapTapTracker.traceReveal()
        activity?.let {
            TapTapLogin.loginWithScopes(it, setOf("public_profile").toTypedArray(),
                object : TapTapCallback<TapTapAccount> {
                    override fun onCancel() {
                        ToastUtils.show(MDKTools.getString("login_cancel"))
                        // Cancel and failure both show a toast, record REASON_THIRD_FAIL and pass
                        // a null account.
                        TapTapTracker.traceLoginFailed(TapTapTracker.FailReason.REASON_THIRD_FAIL)
                        callback.invoke(TYPE_CANCEL, null)
                    }

                    override fun onFail(exception: TapTapException) {
                        ToastUtils.show(MDKTools.getString("login_failed"))
                        TapTapTracker.traceLoginFailed(TapTapTracker.FailReason.REASON_THIRD_FAIL)
                        callback.invoke(TYPE_ERROR, null)
                    }

                    // Success shows no toast and records no event here; the caller gets the
                    // account.
                    override fun onSuccess(result: TapTapAccount) {
                        callback.invoke(TYPE_SUCCESS, result)
                    }
                })
        }
    }


    /**
     * The holder is created when TapTapHolder is first accessed, which the companion's instance
     * field does.
     */
    object TapTapHolder {
        val holder = TapTapManager()
    }

}
