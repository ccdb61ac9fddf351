package com.landaRen.sdk.platform.module.register

import account.AccountSession
import android.view.View
import android.view.ViewGroup
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.AgreeAlertActivity
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.module.login.NewAccountLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes

/** A new player registers on the login page's register link. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    @Test
    fun aPhoneWithNoAccountRegistersAndTheGameLogsInWithTheNewAccount() {
        val main = startFromLauncher()
        loginFromHome(main).window.decorView.find("AccountLoginButton")!!.performClick()
        val accountLogin = opened(SdkActivity::class.java)
        assertTrue(accountLogin.model is NewAccountLoginActivity)
        accountLogin.window.decorView.find("RegisterButton")!!.performClick()
        val register = opened(SdkActivity::class.java)
        assertTrue(register.model is NewPhoneRegisterActivity)

        val (phone, code) = inputs(register.window.decorView)
        phone.setText("13900001111")
        code.getTvCode().performClick()
        opened(AgreeAlertActivity::class.java).window.decorView
            .findText(elementText("Login.ProtocolReConfirm", "AcceptButton"))!!.performClick()
        waitFor { code.isOnTime() }
        code.setText(AccountRoutes.CAPTCHA)
        register.window.decorView.findText(elementText("Login.PhoneRegister", "RegisterAndLoginButton"))!!.performClick()
        waitFor { !offersLogin(main) }

        // The server made a new account for the phone, and the game plays with it.
        val account = AccountRoutes.mdkPhones.getValue("13900001111")
        assertTrue(account.isNew)
        assertEquals(account.aid.toString(), AccountSession.openId)
    }

    private fun inputs(view: View): List<InputLayout> = when (view) {
        is InputLayout -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { inputs(view.getChildAt(it)) }
        else -> emptyList()
    }
}
