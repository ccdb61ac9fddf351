/*
 * Shows the account login form as the activity's content, fills in its account from the intent's
 * "username" extra when present, and passes the interface's updates on to the form.
 */
package com.landaRen.sdk.platform.module.login

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.AccountLoginLayout
import com.landaRen.sdk.platform.module.login.view.BackViewStack
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/** The account and password login screen of "Login.AccountLogin". */
class NewAccountLoginActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity(INTERFACE_ID, sdkActivity, intent) {

    /**
     * showBack is true only when BackViewStack has a view, so the form shows a back button just
     * then.
     */
    val layout = AccountLoginLayout(sdkActivity, BackViewStack.getBackStackView() != null)

    init {
        sdkActivity.setContentView(layout)
        intent.getStringExtra("username")?.let { layout.setUserInfo(it, null) }
        ReplaceableUIManager.getInterfaceEvent(INTERFACE_ID).registerUpdateListener { layout.update(it) }
    }

    companion object {
        const val INTERFACE_ID = "Login.AccountLogin"
    }
}
