package com.landaRen.sdk.platform.module.login

import android.widget.CheckBox
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startSdk
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaren.combo.MHYCombo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes
import stubserver.StubServer

/** The account and password login, reached from the phone login's link. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginScreenTest {

    /** The account login screen, opened from the first login screen's "account login" link. */
    private fun accountScreen(login: SdkScreens.Login): SdkActivity {
        startSdk()
        MHYCombo.accountModule()!!.login(login)
        val phone = opened(SdkActivity::class.java)
        phone.window.decorView.find("AccountLoginButton")!!.performClick()
        val screen = opened(SdkActivity::class.java)
        assertTrue(screen.model is NewAccountLoginActivity)
        return screen
    }

    private fun fill(screen: SdkActivity, account: String, password: String) {
        val root = screen.window.decorView
        (root.find("AccountInput") as InputLayout).setText(account)
        (root.find("PasswordInput") as InputLayout).setText(password)
        (root.find("UserAgreementCheckBox") as CheckBox).performClick()
    }

    @Test
    fun accountAndPasswordLogTheGameIn() {
        val login = SdkScreens.Login()
        val screen = accountScreen(login)
        fill(screen, "player@example.com", "secret123")
        screen.window.decorView.find("LoginButton")!!.performClick()

        waitFor { login.response != null || login.failure != null }

        assertNull(login.failure)
        assertTrue(StubServer.calls.any { it.path == "account/ma-cn-passport/app/loginByPassword" })
        val session = AccountRoutes.sessions.values.single()
        assertEquals(session.aid.toString(), login.response!!.openId)
        assertEquals(AccountRoutes.comboTokens[session.aid.toString()], login.response!!.comboToken)
    }

    @Test
    fun aWrongPasswordIsShownAndTheScreenStays() {
        val login = SdkScreens.Login()
        val screen = accountScreen(login)
        AccountRoutes.failNextLogin = AccountRoutes.RET_PASSWORD_WRONG to "账号或密码错误"
        fill(screen, "player@example.com", "wrong")
        screen.window.decorView.find("LoginButton")!!.performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(login.response)
        assertTrue(AccountRoutes.sessions.isEmpty())
        assertFalse(screen.isFinishing)
    }
}
