/*
 * Checks what a logout without a prompt does: the session, the home page's login button, and the
 * stored account the next login offers. Three tests call the SDK login manager's
 * logoutWithoutConfirm directly after a phone login. One sends the same logout the way the game
 * does, as an invoke message through the SDK holder. The stored-account tests then enter from the
 * account list. The stub either logs the same session in again, or, once its sessions are cleared,
 * refuses the token and the player lands on the phone login.
 */
package com.landaRen.sdk.platform.module.logout

import account.AccountSession
import android.view.View
import com.landaren.telsalia.playcenter.entity.GameDataEntity
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import com.landaren.zennorio.main.HomeScreen
import org.junit.After
import playcenter.GameStart
import playcenter.SdkHolder
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.loginByPhone
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.login.AccountListLoginActivity
import com.landaRen.sdk.platform.module.login.NewPhoneLoginActivity
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.telsalia.torvinor.SdkLoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes

/** Logging out (the client's logout without a prompt) and the stored account the next login offers. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @After
    fun tearDown() = HomeScreen.tearDown()

    @Test
    fun logoutForgetsTheLoginAndTheStoredAccountLogsInAgainFromTheList() {
        val main = startFromLauncher()
        val session = loginByPhone(main)

        SdkLoginManager.getInstance().logoutWithoutConfirm()
        // The test waits on the session rather than checking it at once, because the logout has
        // not taken effect when the call returns.
        waitFor { !AccountSession.hasUserId() }

        assertFalse(AccountSession.hasUserId())
        assertFalse(MDKAccountManager.getLoginStatus())
        // The account stays stored: the next login offers it in the account list, and entering
        // with it logs the same account in again without asking for a code.
        val list = loginFromHome(main)
        assertTrue(list.model is AccountListLoginActivity)
        // getFirstAccount(false) must give the stored account whose uid is the phone login's
        // account id. A null result fails the comparison.
        assertEquals(session.aid.toString(), MDKAccountManager.getFirstAccount(false)?.uid)
        list.window.decorView.findText(elementText("Login.AccountListLogin", "EnterGameButton"))!!.performClick()
        waitFor { AccountSession.hasUserId() }

        assertEquals(session.aid.toString(), AccountSession.openId)
        // The re-login reused the stub's existing session: the stub still holds exactly that one
        // session, so no new code login created another.
        assertEquals(listOf(session), AccountRoutes.sessions.values.toList())
        assertTrue(list.isFinishing)
    }

    @Test
    fun theHomePageShowsItsLoginButtonAgainAfterALogout() {
        val main = startFromLauncher()
        loginByPhone(main)
        assertFalse(offersLogin(main))

        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { offersLogin(main) }

        assertTrue(offersLogin(main))
    }

    @Test
    fun theGamesLogoutWithoutConfirmBringsTheHomePageBackToItsLoginButton() {
        GameStart.setUp()
        val home = HomeScreen.open()
        // The launcher button starts MainActivity. offersLogin(home) being false then shows the
        // home is logged in before the logout.
        home.window.decorView.findViewById<View>(app.R.id.btnLauncher).performClick()
        opened(MainActivity::class.java)
        assertFalse(offersLogin(home))

        // The game's call, as the streaming core hands it to the SDK holder.
        (SdkHolder.getService() as BaseSdkHolder).handleOnGameData(GameDataEntity().apply {
            // The outer f selects an invoke. The JSON in p names login_logout_without_confirm with
            // an empty argument.
            f = "invoke"
            p = """{"f":"login_logout_without_confirm","p":""}"""
        }, "")
        // The home page's login button coming back is the only sign checked that the game's call
        // reached the SDK's logout.
        waitFor { offersLogin(home) }

        assertTrue(offersLogin(home))
    }

    @Test
    fun aStoredAccountWhoseSessionTheServerEndedGoesBackToTheLoginPage() {
        val main = startFromLauncher()
        loginByPhone(main)
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { !AccountSession.hasUserId() }
        val list = loginFromHome(main)
        // Meanwhile the session ended on the server (it expired, or the password changed).
        AccountRoutes.sessions.clear()

        // The enter button now sends the stored token to a stub that holds no session for it.
        list.window.decorView.findText(elementText("Login.AccountListLogin", "EnterGameButton"))!!.performClick()

        // The stored token is refused: a toast, and the phone login instead.
        val login = opened(SdkActivity::class.java)
        assertTrue(login.model is NewPhoneLoginActivity)
        // The refusal shows the token_invalid string as a toast, and the screen opened is the
        // phone login, not the list again.
        assertEquals(MDKTools.getString("token_invalid"), ShadowToast.getTextOfLatestToast())
        assertFalse(AccountSession.hasUserId())
    }
}
