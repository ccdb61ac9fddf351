package com.landaRen.sdk.platform.module.login

import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.common.mvp.BaseMvpModel
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaren.combo.support.ToastUtils
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback

/**
 * The presenter of the old account login screen ([AccountLoginActivity]): the account and its
 * password log in through the passport, as on the element-built account login; the screen closes
 * once the login has gone through.
 */
class AccountLoginPresenter(activity: AccountLoginActivity) :
    BaseMvpPresenter<AccountLoginActivity, BaseMvpModel>(activity, null) {

    /**
     * Logs [account] in with [password]. An empty field is told in a toast; without the agreement
     * ([agreed]) the agreement alert asks first, and its consent ticks the screen's box.
     */
    fun login(account: String?, password: String?, agreed: Boolean) {
        when {
            account.isNullOrEmpty() -> ToastUtils.show(MDKTools.getString("account_empty"))
            password.isNullOrEmpty() -> ToastUtils.show(MDKTools.getString("password_empty"))
            agreed -> passportLogin(account, password)
            else -> AgreeAlertManager.showDefaultAgreeAlert(MDKTools.getString("user_agreement_alert_content")) {
                mActivity.mLayout.setAgreementCheck(true)
                passportLogin(account, password)
            }
        }
    }

    private fun passportLogin(account: String, password: String) {
        MDKInternal.passportPlatform()?.login(mActivity.sdkActivity, account, password, object : ILoginCallback {
            override fun onSuccess(account: Account?) {
                if (account != null && account.needRealPerson) {
                    RealPersonManager.passportRealPeron({ mActivity.sdkActivity.finish() }, null)
                    return
                }
                mActivity.sdkActivity.finish()
                LoginManager.getInstance().loginResult(account?.aid, account?.tokenStr, false)
            }

            override fun onFailed(code: Int, msg: String) {
                ToastUtils.show(PassportBridge.toastMessage(code, msg))
            }

            override fun onCancel(code: Int) {
            }
        })
    }

    /** The guest account of this device logs in, over the page below this screen. */
    fun guestLogin() {
        mActivity.sdkActivity.finish()
        LoginManager.getInstance().guestLogin()
    }
}
