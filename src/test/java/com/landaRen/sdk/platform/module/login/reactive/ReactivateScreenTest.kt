/*
 * Drives a cancelled account's password login through the reactivation screen under Robolectric,
 * against the stub account server. The helper reactivationScreen flags the stub to require
 * reactivation, logs in by password and returns the screen; each test then either confirms or
 * closes it. The tests check the session, the home page's login offer and the stub's records of
 * cancelled accounts and calls. The helper must run first in every test because it also sets main,
 * which the assertions read.
 */
package com.landaRen.sdk.platform.module.login.reactive

import account.AccountSession
import android.widget.CheckBox
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes
import stubserver.StubServer

/** A cancelled account that logs in is offered its reactivation first. */
@RunWith(RobolectricTestRunner::class)
class ReactivateScreenTest {

    /**
     * Set only inside reactivationScreen, so a test must call that helper before reading it.
     */
    private lateinit var main: MiHoYoCloudMainActivity

    /** Logs a cancelled account in by password; returns the reactivation screen it gets. */
    private fun reactivationScreen(): SdkActivity {
        main = startFromLauncher()
        // Set after the launcher start and before the login click, so the stub's answer to this
        // password login asks for reactivation.
        AccountRoutes.requireReactivate = true
        loginFromHome(main).window.decorView.find("AccountLoginButton")!!.performClick()
        val root = opened(SdkActivity::class.java).window.decorView
        (root.find("AccountInput") as InputLayout).setText("player@example.com")
        (root.find("PasswordInput") as InputLayout).setText("secret123")
        (root.find("UserAgreementCheckBox") as CheckBox).performClick()
        root.find("LoginButton")!!.performClick()
        val screen = opened(SdkActivity::class.java)
        assertTrue(screen.model is NewReactivateActivity)
        return screen
    }

    @Test
    fun reactivatingOnTheScreenLogsTheAccountIn() {
        val screen = reactivationScreen()
        // The account is not reactivated yet, so nothing is logged in and the home page still
        // offers its login.
        assertTrue(offersLogin(main))

        screen.window.decorView.find("ConfirmButton")!!.performClick()
        waitFor { !offersLogin(main) }

        val session = AccountRoutes.sessions.values.single()
        assertEquals(session.aid.toString(), AccountSession.openId)
        // Confirming removed the account from the stub's cancelled set. The single() above also
        // fails if more than one session was created.
        assertTrue(AccountRoutes.cancelled.isEmpty())
    }

    @Test
    fun closingTheReactivationLeavesTheAccountCancelledAndNobodyLoggedIn() {
        val screen = reactivationScreen()

        screen.window.decorView.find("close")!!.performClick()
        waitFor { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertFalse(AccountSession.hasUserId())
        assertTrue(offersLogin(main))
        // Closing must never reach the reactivation route, so the one account stays in the stub's
        // cancelled set.
        assertFalse(StubServer.calls.any { it.path == "account/ma-cn-passport/app/reactivateAccount" })
        assertEquals(1, AccountRoutes.cancelled.size)
    }
}
