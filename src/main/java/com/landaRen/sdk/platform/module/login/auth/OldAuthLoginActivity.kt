/*
 * Builds an older auth-login screen on top of an SdkActivity. It installs an AuthLoginLayout,
 * traces code 1 under group 10, and routes the layout's actions to closing the screen, opening
 * agreement pages, auth login or another login method. Auth login first makes sure the agreement
 * box is checked, asking through an alert if it is not. It then asks AuthLoginManager to open the
 * auth app; the returned ticket and username go to AuthLoginService.loginByAuthTicket. That
 * request's subscriber drives the layout's loading state and passes success on to afterLogin.
 * Request subscriptions collect in compositeSubscription and are released, along with the auth
 * receiver, in onDestroy.
 */
package com.landaRen.sdk.platform.module.login.auth

import android.content.Intent
import com.torvinor.module.platform.http.SimpleSubscriber
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.subscriptions.CompositeSubscription

@Deprecated("使用plugin ui重构")
class OldAuthLoginActivity : BaseActivity {

    companion object{
        /**
         * Shared by the activity and its anonymous listener and subscriber objects. Redirected
         * calls receive whichever of those objects made the check as `this`.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Created in the constructor and used by the subscriber callbacks and the agreement alert to
     * show loading, block clicks and tick the agreement box.
     */
    @JvmField
    var mLayout: AuthLoginLayout? = null
    /**
     * Collects each login request made by authVerify so onDestroy can unsubscribe them together.
     * In RxJava 1, once a CompositeSubscription is unsubscribed, anything added later is
     * unsubscribed at once.
     */
    @JvmField
    var compositeSubscription = CompositeSubscription()

    constructor(sdkActivity: SdkActivity, intent: Intent) : super(sdkActivity, intent) {
        // The layout is set as content before the listener is attached, and the trace below runs
        // when the screen is built, before any user action.
        mLayout = AuthLoginLayout(sdkActivity)
        sdkActivity.setContentView(mLayout)

        MDKInternalTracker.traceLogin(10,1)

        mLayout?.setActionListener(object : AuthLoginLayout.OnActionListener {
            override fun onClose() {
                if (m__m != null && m__m?.isRedirect(2) == true) {
                    m__m?.invocationDispatch(2, this, arrayOf<Any>())
                    return
                } else {
                    // Closing finishes the host activity and also closes the replaceable UI
                    // registered as "Login.ProtocolReConfirm".
                    sdkActivity.finish()
                    ReplaceableUIManager.closeUserInterface("Login.ProtocolReConfirm")
                }
            }

            override fun onUserAgreementClick() {
                if (m__m != null && m__m?.isRedirect(3) == true) {
                    m__m?.invocationDispatch(3, this, arrayOf<Any>())
                    return
                } else {
                    // Both agreement links open in WebManager with an address from MdkDomain and a
                    // localized title, and they leave the login flow untouched.
                    WebManager.getInstance().load(MdkDomain.userAgreement, "", null, 2, MDKTools.getString("user_agreement"), false)
                }
            }

            override fun onUserPrivacyClick() {
                if (m__m != null && m__m?.isRedirect(4) == true) {
                    m__m?.invocationDispatch(4, this, arrayOf<Any>())
                    return
                } else {
                    WebManager.getInstance().load(MdkDomain.privacyAgreement, "", null, 2, MDKTools.getString("privacy"), false)
                }
            }

            // isAgreed is the state of the layout's agreement box, and authLogin uses it to decide
            // whether to show the agreement alert first.
            override fun authLoginClick(isAgreed: Boolean) {
                if (m__m != null && m__m?.isRedirect(0) == true) {
                    m__m?.invocationDispatch(0, this, arrayOf<Any>(isAgreed))
                    return
                } else {
                    authLogin(isAgreed)
                }
            }

            override fun otherLoginClick() {
                if (m__m != null && m__m?.isRedirect(1) == true) {
                    m__m?.invocationDispatch(1, this, arrayOf<Any>())
                    return
                } else {
                    otherLogin()
                }
            }
        })
    }


    /**
     * 拉起授权登录
     */
    private fun authLogin(checked: Boolean) {
        if (m__m != null && m__m?.isRedirect(1) == true) {
            m__m?.invocationDispatch(1, this, arrayOf<Any>(checked))
            return
        } else {
            // With the box unchecked, auth starts only from the lambda passed to the alert, which
            // first ticks the box so the layout matches the agreement. With the box checked, auth
            // starts at once.
            if (!checked) {
                val content = MDKTools.getString("user_agreement_alert_content")
                AgreeAlertManager.showDefaultAgreeAlert(content) {
                    if (m__m != null && m__m?.isRedirect(0) == true) {
                        m__m?.invocationDispatch(0, this, arrayOf<Any>())
                        return@showDefaultAgreeAlert
                    } else {
                        mLayout?.setAgreementCheck(true)
                        startMYSAuth()
                    }
                }
            } else {
                startMYSAuth()
            }
        }
    }

    /**
     * 通过授权ticket登录
     */
    private fun authVerify(ticket: String?, username: String?) {
        if (m__m != null && m__m?.isRedirect(3) == true) {
            m__m?.invocationDispatch(3, this, arrayOf<Any?>(ticket,username))
            return
        } else {
            // The token-request trace is sent before subscribing, so it is recorded even if the
            // request fails straight away.
            AuthTracker.tokenRequest(ticket, AuthTracker.SOURCE_VIEW_AUTH)
            val subscription = AuthLoginService.loginByAuthTicket(ticket).subscribe(
                loginResultSubscriber(ticket, username)
            )
            // Kept so the request can be cancelled in onDestroy, which stops its callbacks from
            // touching the layout after the screen is gone.
            compositeSubscription.add(subscription)
        }
    }

    /**
     * Ties the layout to the request's lifecycle. onStart blocks input, onCompleted or onError
     * restores it, and call passes a successful result on. ticket and username are captured for
     * the failure trace and for afterLogin.
     */
    private fun loginResultSubscriber(
        ticket: String?,
        username: String?
    ): SimpleSubscriber<PhoneLoginEntity> {
        if (m__m != null && m__m?.isRedirect(5) == true) {
            return m__m?.invocationDispatch(5, this, arrayOf<Any?>(ticket,username)) as SimpleSubscriber<PhoneLoginEntity>
        } else {
            return object : SimpleSubscriber<PhoneLoginEntity>() {
                override fun onStart() {
                    if (m__m != null && m__m?.isRedirect(1) == true) {
                        m__m?.invocationDispatch(1, this, arrayOf<Any>())
                        return
                    } else {
                        super.onStart()
                        mLayout?.showLoading(MDKTools.getString("login_request"))
                        // Clicks stay disabled while the request runs, so a second auth or close
                        // cannot start a parallel login. Both onCompleted and onError turn them
                        // back on.
                        mLayout?.disableAllClicks()
                    }
                }

                override fun onCompleted() {
                    if (m__m != null && m__m?.isRedirect(2) == true) {
                        m__m?.invocationDispatch(2, this, arrayOf<Any>())
                        return
                    } else {
                        super.onCompleted()
                        mLayout?.stopLoading()
                        mLayout?.enableAllClicks()
                    }
                }

                override fun onError(e: Throwable?) {
                    if (m__m != null && m__m?.isRedirect(4) == true) {
                        m__m?.invocationDispatch(4, this, arrayOf<Any?>(e))
                        return
                    } else {
                        super.onError(e)
                        // On failure the loading view stops with the login_mys_auth string, input
                        // is restored, and a token-request failure is traced for the auth source
                        // view.
                        mLayout?.stopLoading(MDKTools.getString("login_mys_auth"))
                        mLayout?.enableAllClicks()
                        AuthTracker.loginFailed(
                            ticket,
                            AuthTracker.SOURCE_VIEW_AUTH,
                            AuthTracker.FAIL_REASON_TOKEN_REQUEST
                        )
                    }
                }

                override fun call(phoneLoginEntity: PhoneLoginEntity?) {
                    if (m__m != null && m__m?.isRedirect(0) == true) {
                        m__m?.invocationDispatch(0, this, arrayOf<Any?>(phoneLoginEntity))
                        return
                    } else {
                        // The "Login.MiYouSheLogin" label passed here is the same one startMYSAuth
                        // gives to openMYSAuth.
                        AuthLoginService.afterLogin(phoneLoginEntity, username, ticket, "Login.MiYouSheLogin")
                    }
                }

                override fun getAPIExceptionShow(): String {
                    if (m__m != null && m__m?.isRedirect(3) == true) {
                        return m__m?.invocationDispatch(3, this, arrayOf<Any>()) as String
                    } else {
                        // This text is what SimpleSubscriber shows for an API exception from this
                        // request.
                        return MDKTools.getString("token_invalid")
                    }
                }
            }
        }
    }

    private fun otherLogin() {
        if (m__m != null && m__m?.isRedirect(4) == true) {
            m__m?.invocationDispatch(4, this, arrayOf<Any>())
            return
        } else {
            // isNormal picks phone login; otherwise account login is used. In both cases the new
            // login is started before this activity finishes.
            if (MDKConfig.getInstance().initConfig.isNormal) {
                LoginManager.getInstance().phoneLogin(null)
                mSdkActivity.finish()
            } else {
                LoginManager.getInstance().accountLogin(null)
                mSdkActivity.finish()
            }
        }
    }


    private fun startMYSAuth() {
        if (m__m != null && m__m?.isRedirect(2) == true) {
            m__m?.invocationDispatch(2, this, arrayOf<Any>())
            return
        } else {
            // The callback passes the ticket and username, either of which may be null, to
            // authVerify. clickAuth is traced once openMYSAuth returns, whether or not the
            // callback has run yet.
            AuthLoginManager.openMYSAuth(sdkActivity, "Login.MiYouSheLogin") { ticket, username ->
                if (m__m != null && m__m?.isRedirect(0) == true) {
                    m__m?.invocationDispatch(0, this, arrayOf<Any?>(ticket,username))
                    return@openMYSAuth
                } else {
                    authVerify(ticket, username)
                }
            }
            AuthTracker.clickAuth(AuthTracker.SOURCE_VIEW_AUTH)
        }
    }

    override fun onDestroy() {
        if (m__m != null && m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(0, this, arrayOf<Any>())
            return
        } else {
            // super.onDestroy runs first. Then pending login requests are unsubscribed and the
            // auth receiver is stopped, so no later auth result or request callback reaches this
            // destroyed screen.
            super.onDestroy()
            compositeSubscription.unsubscribe()
            AuthLoginManager.stopMYSAuthReceiver()
        }
    }
}
