/*
 * Tests the account-and-password login screens. accountScreen starts the app, opens the home
 * page's login and follows its account-login link, checking the new screen's model. fill types the
 * account and password and taps the agreement box. A success means the home page stops offering
 * login and AccountSession holds the aid and combo token the server issued. A failure must toast
 * the server's message and leave everything as it was.
 */
package com.landaRen.sdk.platform.module.login

import android.content.Intent
import android.widget.CheckBox
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.InputLayout
import account.AccountSession
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes
import stubserver.StubServer

/** The account and password login, reached from the phone login's link. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginScreenTest {

    /**
     * Set by accountScreen or by the test itself; the assertions use it to read the home page's
     * login button.
     */
    private lateinit var main: MiHoYoCloudMainActivity

    /** The account login screen, opened from the first login screen's "account login" link. */
    private fun accountScreen(): SdkActivity {
        main = startFromLauncher()
        val phone = loginFromHome(main)
        phone.window.decorView.find("AccountLoginButton")!!.performClick()
        val screen = opened(SdkActivity::class.java)
        assertTrue(screen.model is NewAccountLoginActivity)
        return screen
    }

    /**
     * Taps the agreement box once, which toggles it from whatever state it starts in.
     */
    private fun fill(screen: SdkActivity, account: String, password: String) {
        val root = screen.window.decorView
        (root.find("AccountInput") as InputLayout).setText(account)
        (root.find("PasswordInput") as InputLayout).setText(password)
        (root.find("UserAgreementCheckBox") as CheckBox).performClick()
    }

    @Test
    fun accountAndPasswordLogTheGameIn() {
        val screen = accountScreen()
        fill(screen, "player@example.com", "secret123")
        screen.window.decorView.find("LoginButton")!!.performClick()

        // The wait ends when the Log in text is gone or after 30 seconds; the asserts below judge
        // which one happened.
        waitFor { !offersLogin(main) }

        assertTrue(StubServer.calls.any { it.path == "account/ma-cn-passport/app/loginByPassword" })
        // single() also proves the login opened exactly one server session.
        val session = AccountRoutes.sessions.values.single()
        assertEquals(session.aid.toString(), AccountSession.openId)
        assertEquals(AccountRoutes.comboTokens[session.aid.toString()], AccountSession.comboToken)
        assertFalse(offersLogin(main))
    }

    @Test
    fun aWrongPasswordIsShownAndTheScreenStays() {
        val screen = accountScreen()
        // Set after the screen is open, so the error falls on this screen's login request.
        AccountRoutes.failNextLogin = AccountRoutes.RET_PASSWORD_WRONG to "账号或密码错误"
        fill(screen, "player@example.com", "wrong")
        screen.window.decorView.find("LoginButton")!!.performClick()

        // The toast must show the server's message text unchanged.
        waitFor { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(AccountRoutes.sessions.isEmpty())
        assertTrue(offersLogin(main))
        assertFalse(screen.isFinishing)
    }

    /**
     * The old account screen (nothing in the app opens it: the element-built one replaced it),
     * opened as the SDK opens its screens, over the login the home page shows; the agreement is
     * asked by the box, the account logs the game in and the screen closes.
     */
    @Test
    fun theOldAccountScreenLogsTheGameIn() {
        main = startFromLauncher()
        loginFromHome(main)
        // The MODEL extra names the screen class SdkActivity hosts; username supplies the account,
        // which this test never types.
        val intent = Intent(main, SdkActivity::class.java)
            .putExtra(SdkActivity.MODEL, AccountLoginActivity::class.java.name).putExtra("username", "player@example.com")
        val screen = Robolectric.buildActivity(SdkActivity::class.java, intent).setup().get()
        (screen.window.decorView.find("PasswordInput") as InputLayout).setText("secret123")
        val agreement = screen.window.decorView.find("UserAgreementCheckBox") as CheckBox
        // Checked before clicking, so a box that starts checked is not toggled off.
        if (!agreement.isChecked) agreement.performClick()
        screen.window.decorView.find("LoginButton")!!.performClick()

        waitFor { !offersLogin(main) }

        assertEquals(AccountRoutes.sessions.values.single().aid.toString(), AccountSession.openId)
        // A successful login also finishes the screen.
        assertTrue(screen.isFinishing)
    }
}
