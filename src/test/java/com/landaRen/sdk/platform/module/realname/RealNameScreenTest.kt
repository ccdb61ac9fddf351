package com.landaRen.sdk.platform.module.realname

import android.widget.CheckBox
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startSdk
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.module.login.NewAccountLoginActivity
import com.landaren.combo.MHYCombo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes
import stubserver.StubServer

/** An account without a real name gives it on the SDK's real-name screen before the game logs in. */
@RunWith(RobolectricTestRunner::class)
class RealNameScreenTest {

    /** Logs in by password an account the passport asks a real name of; returns the real-name screen. */
    private fun realNameScreen(login: SdkScreens.Login): SdkActivity {
        startSdk()
        AccountRoutes.requireRealName = true
        MHYCombo.accountModule()!!.login(login)
        opened(SdkActivity::class.java).window.decorView.find("AccountLoginButton")!!.performClick()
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
        val login = SdkScreens.Login()
        val screen = realNameScreen(login)
        assertNull(login.response)
        val root = screen.window.decorView
        (root.find("NameInput") as InputLayout).setText("张三")
        (root.find("IDInput") as InputLayout).setText("110101199001011234")
        root.find("ConfirmButton")!!.performClick()

        waitFor { login.response != null || login.failure != null }

        assertNull(login.failure)
        val call = StubServer.calls.last { it.path == "account/ma-cn-passport/passport/addRealname" }
        assertTrue(call.json().optString("action_ticket").isNotEmpty())
        val session = AccountRoutes.sessions.values.single()
        assertTrue(session.realName)
        assertEquals(session.aid.toString(), login.response!!.openId)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closingTheRealNameScreenLeavesTheGameLoggedOut() {
        val login = SdkScreens.Login()
        val screen = realNameScreen(login)
        // The top bar's close button.
        screen.window.decorView.find("close")!!.performClick()

        waitFor { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertNull(login.response)
        assertFalse(StubServer.calls.any { it.path == "account/ma-cn-passport/passport/addRealname" })
        assertFalse(AccountRoutes.sessions.values.single().realName)
    }
}
