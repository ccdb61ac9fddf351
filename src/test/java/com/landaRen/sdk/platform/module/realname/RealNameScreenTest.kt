/*
 * Follows the real-name step the stub passport inserts into a login when its requireRealName flag
 * is set. realNameScreen logs in by password and returns the real-name screen. The registration
 * tests reach the same screen through phone registration, either on a fresh start or after a
 * logout via the stored-account list, then share bindRealNameAndOpenTheUserCentre. The tests check
 * that a valid name and identity number finish the login. Closing the screen, or a malformed
 * number, stops it without an addRealname call. The logged-in account's page must carry its id in
 * a cookie. Every test sets main before the assertions read it.
 */
package com.landaRen.sdk.platform.module.realname

import android.webkit.CookieManager
import android.widget.CheckBox
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.loginByPhone
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.openAccountSecurity
import com.landaRen.sdk.platform.SdkScreens.registerByPhone
import com.landaRen.sdk.platform.SdkScreens.registerByPhoneOn
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.module.login.NewAccountLoginActivity
import account.AccountSession
import com.landaren.telsalia.torvinor.SdkLoginManager
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes
import stubserver.StubServer

/** An account without a real name gives it on the SDK's real-name screen before the game logs in. */
@RunWith(RobolectricTestRunner::class)
class RealNameScreenTest {

    /**
     * Assigned at the start of each test, by realNameScreen or directly, before offersLogin reads
     * it.
     */
    private lateinit var main: MiHoYoCloudMainActivity

    /** Logs in by password an account the passport asks a real name of; returns the real-name screen. */
    private fun realNameScreen(): SdkActivity {
        main = startFromLauncher()
        // Set after the launcher start, so that the password login that follows is asked for a
        // real name.
        AccountRoutes.requireRealName = true
        loginFromHome(main).window.decorView.find("AccountLoginButton")!!.performClick()
        val account = opened(SdkActivity::class.java)
        assertTrue(account.model is NewAccountLoginActivity)
        val root = account.window.decorView
        (root.find("AccountInput") as InputLayout).setText("player@example.com")
        (root.find("PasswordInput") as InputLayout).setText("secret123")
        (root.find("UserAgreementCheckBox") as CheckBox).performClick()
        root.find("LoginButton")!!.performClick()
        val screen = opened(SdkActivity::class.java)
        assertTrue(screen.model is NewRealNameActivity)
        return screen
    }

    @Test
    fun nameAndIdentityOnTheRealNameScreenFinishTheLogin() {
        val screen = realNameScreen()
        // The real-name step comes before the login completes, so the home page still shows its
        // login button.
        assertTrue(offersLogin(main))
        val root = screen.window.decorView
        (root.find("NameInput") as InputLayout).setText("张三")
        (root.find("IDInput") as InputLayout).setText("110101199001011234")
        root.find("ConfirmButton")!!.performClick()

        waitFor { !offersLogin(main) }

        // last() picks the latest addRealname call. Its action_ticket must be non-empty, which
        // ties the real name to this login.
        val call = StubServer.calls.last { it.path == "account/ma-cn-passport/passport/addRealname" }
        assertTrue(call.json().optString("action_ticket").isNotEmpty())
        val session = AccountRoutes.sessions.values.single()
        // The one stub session now carries realName true, and the SDK's openId is that session's
        // account id.
        assertTrue(session.realName)
        assertEquals(session.aid.toString(), AccountSession.openId)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRegistrationAskedForItsRealNameGivesItOnTheScreenAndPlaysWithItsUserCentre() {
        // The flag is set in the launcher block, before the app starts, so the very first
        // registration is asked for a real name.
        main = startFromLauncher { AccountRoutes.requireRealName = true }
        registerByPhone(main, "13900006666")
        bindRealNameAndOpenTheUserCentre("13900006666")
    }

    @Test
    fun aRegistrationAfterAnotherAccountLoggedOutGivesItsRealNameOnTheScreenToo() {
        main = startFromLauncher()
        // This first account logs in and out before the flag is set, so it is never asked for a
        // real name.
        loginByPhone(main)
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { !AccountSession.hasUserId() }
        // Set only after the logout, so that just the second registration is asked.
        AccountRoutes.requireRealName = true
        // The stored-account list's "other account": the login page, its register link.
        loginFromHome(main).window.decorView.findText(elementText("Login.AccountListLogin", "AccountListLoginOtherAccountButton"))!!.performClick()
        registerByPhoneOn(opened(SdkActivity::class.java), "13900007777")
        bindRealNameAndOpenTheUserCentre("13900007777")
    }

    /** Gives a real name on the real-name screen the registration of [phone] opened; the game plays with its own user centre. */
    private fun bindRealNameAndOpenTheUserCentre(phone: String) {
        val screen = opened(SdkActivity::class.java)
        assertTrue(screen.model is NewRealNameActivity)
        val root = screen.window.decorView
        (root.find("NameInput") as InputLayout).setText("张三")
        (root.find("IDInput") as InputLayout).setText("110101199001011234")
        root.find("ConfirmButton")!!.performClick()
        waitFor { !offersLogin(main) }

        // getValue throws if the stub has no account for the phone, so this also checks that the
        // registration reached the stub.
        val account = AccountRoutes.mdkPhones.getValue(phone)
        assertTrue(account.realName)
        // The real name is stored on the registered account itself, and the SDK's openId is that
        // account's id.
        assertEquals(account.aid.toString(), AccountSession.openId)
        // The user centre's account row opens this account's own page.
        val page = openAccountSecurity(main).intent.getStringExtra("web_url")
        // orEmpty turns a missing cookie into an empty string, so the check fails instead of
        // throwing.
        assertTrue(CookieManager.getInstance().getCookie(page).orEmpty().contains("account_id=${account.aid}"))
    }

    @Test
    fun closingTheRealNameScreenLeavesTheGameLoggedOut() {
        val screen = realNameScreen()
        // The top bar's close button.
        screen.window.decorView.find("close")!!.performClick()

        waitFor { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertFalse(AccountSession.hasUserId())
        assertTrue(offersLogin(main))
        // No addRealname call was made, and the stub's one session still has realName false.
        assertFalse(StubServer.calls.any { it.path == "account/ma-cn-passport/passport/addRealname" })
        assertFalse(AccountRoutes.sessions.values.single().realName)
    }

    @Test
    fun anIdentityNumberWithAnXBeforeItsEndIsRefusedOnTheScreen() {
        val screen = realNameScreen()
        val root = screen.window.decorView
        (root.find("NameInput") as InputLayout).setText("张三")
        (root.find("IDInput") as InputLayout).setText("11010119900101X234")
        root.find("ConfirmButton")!!.performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == MDKTools.getString("invaild_realname") }

        assertEquals(MDKTools.getString("invaild_realname"), ShadowToast.getTextOfLatestToast())
        // The refusal happens before any request: no addRealname call reached the stub, the screen
        // stays open and nobody is logged in.
        assertFalse(StubServer.calls.any { it.path == "account/ma-cn-passport/passport/addRealname" })
        assertFalse(screen.isFinishing)
        assertTrue(offersLogin(main))
    }
}
