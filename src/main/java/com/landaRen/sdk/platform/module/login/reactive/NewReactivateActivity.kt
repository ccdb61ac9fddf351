/*
 * Shows an account reactivation screen inside a host SdkActivity and decides what data to hand
 * back when the user leaves it. The constructor sets a ReactivateAccountLayout as the host's
 * content view, and getBackData builds a return Intent only when the previous screen was one of
 * two login screens.
 */
package com.landaRen.sdk.platform.module.login.reactive

import com.landaRen.sdk.platform.entity.Account
import util.EmptyArgs

import android.content.Intent
import android.text.TextUtils

import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class NewReactivateActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity("Login.Reactivation", sdkActivity, intent) {

    @JvmField
    var mLayout: ReactivateAccountLayout? = null

    init {
        mLayout = ReactivateAccountLayout(sdkActivity)
        sdkActivity.setContentView(mLayout)
    }

    override fun getBackData(): Intent? {
        val director = m__m
        // When the shared director is set and reports a redirect for index 0, its dispatch result
        // is returned in place of the whole method body.
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, EmptyArgs.args) as Intent?
        }

        // Going back to a login screen: skip the agreement check and prefill the username.
        if (TextUtils.equals(
                backModel,
                "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
            ) ||
            TextUtils.equals(
                backModel,
                "com.landaRen.sdk.platform.module.login.NewPhoneLoginActivity"
            )
        ) {
            val backIntent = Intent()
            backIntent.putExtra(
                "check_agreement_status",
                false
            )

            val account = MDKConfig.getInstance().loggingAccount
            account?.run {
                // The username is added only for a non-empty login name of account or phone type,
                // and a null loggingAccount also leaves it out, so the Intent may carry only the
                // flag.
                if (!TextUtils.isEmpty(account.loginAccount) &&
                    (account.type == Account.TYPE_ACCOUNT || account.type == Account.TYPE_PHONE)
                ) {
                    backIntent.putExtra(
                        "username",
                        account.loginAccount
                    )
                }
            }
            return backIntent
        }
        // Any other backModel, including null, returns no data.
        return null
    }

    companion object {
        /**
         * Companion field shared by every instance and read on each getBackData call.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
