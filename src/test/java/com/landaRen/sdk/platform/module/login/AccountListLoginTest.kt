/*
 * Checks the list of stored accounts that login offers after a logout. In the first test, two
 * accounts log in one after the other, and MDKAccountManager must list them newest login first. In
 * the second, the only stored account is removed from its list row; the phone login page must open
 * and the store must end up empty. Each logout waits until AccountSession has no user id before
 * the home page's login is used again.
 */
package com.landaRen.sdk.platform.module.login

import android.view.View
import account.AccountSession
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.loginByPhoneOn
import com.landaRen.sdk.platform.SdkScreens.loginByPhone
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.SelectView
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.combo.ConfirmActivity
import com.landaren.telsalia.torvinor.SdkLoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored accounts the login offers after a logout: removing one. */
@RunWith(RobolectricTestRunner::class)
class AccountListLoginTest {

    @Test
    fun twoAccountsLoggedInOneAfterTheOtherAreBothOfferedNewestFirst() {
        val main = startFromLauncher()
        val first = loginByPhone(main)
        // Logs out with no dialog; the wait on hasUserId keeps the next login from starting before
        // the logout has taken effect.
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { !AccountSession.hasUserId() }
        // The second account logs in from the list's "other account".
        val list = loginFromHome(main)
        list.window.decorView.findText(elementText("Login.AccountListLogin", "AccountListLoginOtherAccountButton"))!!.performClick()
        // loginByPhoneOn returns the session whose token did not exist before the login, so first
        // and second are separate sessions.
        val second = loginByPhoneOn(opened(SdkActivity::class.java), main)
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { !AccountSession.hasUserId() }

        // With false, getAllByLoginTime must put the later login ahead of the earlier one.
        assertEquals(listOf(second.aid.toString(), first.aid.toString()),
            MDKAccountManager.getAllByLoginTime(false)!!.map { it.uid })
    }

    @Test
    fun removingTheOnlyStoredAccountLeavesNoneAndShowsTheLoginPage() {
        val main = startFromLauncher()
        loginByPhone(main)
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { !AccountSession.hasUserId() }
        val list = loginFromHome(main)
        assertTrue(list.model is AccountListLoginActivity)

        // With one stored account the row's right button removes it, after a confirmation.
        list.window.decorView.findViewById<View>(SelectView.ID_RIGHT_BTN).performClick()
        val confirm = opened(ConfirmActivity::class.java)
        confirm.window.decorView.findText(MDKTools.getString("delete_ensure"))!!.performClick()

        val login = opened(SdkActivity::class.java)
        assertTrue(login.model is NewPhoneLoginActivity)
        // A null first account means the store holds no account at all.
        assertNull(MDKAccountManager.getFirstAccount(false))
    }
}
