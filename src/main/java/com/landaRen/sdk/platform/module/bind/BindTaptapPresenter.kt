/*
 * Verifies a TapTap ticket and sign through TapTapManager, then routes the result to one of three
 * paths: reactivation, binding a safe phone first, or going straight to the post-login steps.
 * taptapVerify is the entry point, and its success callback builds an Account from the response.
 * goRealNameOrBack saves that account as the current one and closes the SDK activity. It then
 * opens real-name binding, real-name modification or a real-person check, or delivers the login
 * result. Each of the three methods first checks the shared sRunTimeDirector; when it reports a
 * redirect for that method's index, the call is dispatched with its arguments and the body is
 * skipped.
 */
package com.landaRen.sdk.platform.module.bind

import android.view.View

import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * @Description: TapTap账号绑定界面的Presenter
 */
@Deprecated("用不到了")
class BindTaptapPresenter(activity: BindTaptapActivity) :
    BaseMvpPresenter<BindTaptapActivity, BindTaptapModel>(activity, BindTaptapModel()) {

    /**
     * 登录成功后进行的流程
     */
    private fun goRealNameOrBack(entity: PhoneLoginEntity, account: Account) {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this,
                    arrayOf<Any?>(entity, account))
            return
        }
        // The value returned by saveTapTapAccount becomes MDKConfig's current account, and this
        // happens before the SDK activity finishes and before any real-name step opens.
        MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveTapTapAccount(account)
        mActivity.sdkActivity.finish()
        // The checks run in a fixed priority: forced real-name binding, then real-name
        // modification, then the real-person check. Only when none is needed is the login result
        // delivered directly with the uid and token and the old-style tips shown.
        if (entity.needBindRealName()) {
            // 强制绑定
            RealNameManager.getInstance().open(object : RealNameCallback {

                override fun onSuccess() {
                    // On this path, login success is reported only from the success callback of
                    // real-name binding.
                    reportLoginSuccess()
                }

                override fun onFailed() {
                }
            }, 5)
        } else {
            if (entity.needModifyRealName()) {
                ModifyRealNameManager.open(entity)
            } else {
                if (entity.needRealPerson()) {
                    RealPersonManager.open(entity)
                } else {
                    LoginManager.getInstance().loginResult(account.uid, account.token, false)
                    LoginSuccessTipsManager.getInstance().showOld()
                    reportLoginSuccess()
                }
            }
        }
    }

    private fun reportLoginSuccess() {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(2, this,
                    arrayOfNulls<Any>(0))
            return
        }
        if (MDKConfig.getInstance().initConfig.isTemple) {
        } else if (MDKConfig.getInstance().initConfig.isUser) {
        }

    }

    fun taptapVerify(ticket: String?, sign: String?) {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf<Any?>(ticket, sign))
            return
        }
        // mModel is cast to ApiContract.TapTapVerify, so BindTaptapModel must implement that
        // interface or the cast throws ClassCastException.
        val subscription = TapTapManager.getInstance().compilePresenterVerify(mActivity.sdkActivity,
                mModel as ApiContract.TapTapVerify,//note 此处可以强转
                ticket, sign, {
            // Before any branch uses the account, it is converted to a TapTap account whose
            // loginAccount is set to its nickname and whose type is set to TYPE_TAPTAP.
            val account = it.account.toTapTapAccount()
            account.loginAccount = account.nickName
            account.type = Account.TYPE_TAPTAP
            // Branches are tried in order, so an account flagged for both reactivation and a safe
            // phone goes only to reactivation.
            when {
                it.isReactiveRequired -> {
                    // 假若当前账户需要重新激活的话
                    MDKConfig.getInstance().loggingAccount = account
                    // On this path the account is stored only as loggingAccount; it is neither
                    // saved through DBManager nor made current.
                    ReactivateManager.navigate()
                }
                it.isSafeMobileRequired -> {
                    // 假若当前账户需要绑定手机号的话
                    mActivity.sdkActivity.window.decorView.visibility = View.GONE
                    BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                        override fun onSuccess() {
                            // goRealNameOrBack finishes the SDK activity before control returns,
                            // so the visibility restore on the next line runs on a finishing
                            // activity.
                            goRealNameOrBack(it, account)
                            mActivity.sdkActivity.window.decorView.visibility = View.VISIBLE
                        }

                        override fun onClose() {
                            mActivity.sdkActivity.finish()
                        }

                        override fun onBack() {
                            // Going back clears the current account, which undoes nothing saved
                            // here because this path saves no account before success.
                            MDKConfig.getInstance().clearCurrentAccount()
                            mActivity.sdkActivity.window.decorView.visibility = View.VISIBLE
                        }
                    }, account.uid, account.token, account.email)
                }
                else -> {
                    goRealNameOrBack(it, account)
                }

            }
        }, {
        })
        // When compilePresenterVerify returns null, a login_failed toast is shown and nothing is
        // added to compositeSubscription.
        if (subscription == null) {
            ToastUtils.show(MDKTools.getString("login_failed"))
            return
        } else {
            //绑定订阅者
            compositeSubscription.add(subscription)
        }
    }
    /**
     * A single static director is shared by every instance; while it is null, each method runs its
     * own body.
     */
    companion object {
        @JvmField
        var sRunTimeDirector: RuntimeDirector? = null
    }

}
