package com.landaRen.sdk.platform.module.login

import android.widget.CheckBox
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startSdk
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.AgreeAlertActivity
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaren.combo.MHYCombo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes

/** A player without a stored account logs in with phone and captcha on the SDK's login screen. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginScreenTest {

    @Test
    fun phoneAndCaptchaOnTheLoginScreenLogTheGameIn() {
        startSdk()
        val login = SdkScreens.Login()
        MHYCombo.accountModule()!!.login(login)

        val screen = opened(SdkActivity::class.java)
        assertTrue(screen.model is NewPhoneLoginActivity)
        val root = screen.window.decorView
        val phone = root.find("PhoneInput") as InputLayout
        val captcha = root.find("CaptchaInput") as InputLayout
        (root.find("UserAgreementCheckBox") as CheckBox).performClick()
        phone.setText("13800000000")
        captcha.getTvCode().performClick()
        // Before the code is sent the player confirms the agreement once more.
        val agree = opened(AgreeAlertActivity::class.java)
        agree.window.decorView.findText(elementText("Login.ProtocolReConfirm", "AcceptButton"))!!.performClick()
        // The code went out: the "get code" button counts down.
        waitFor { captcha.isOnTime() }
        assertTrue(captcha.isOnTime())
        captcha.setText(AccountRoutes.CAPTCHA)
        root.find("LoginButton")!!.performClick()

        waitFor { login.response != null || login.failure != null }

        assertNull(login.failure)
        val response = login.response!!
        // The combo login followed the phone login, with the account the phone login gave.
        val session = AccountRoutes.sessions.values.single()
        assertEquals(session.aid.toString(), response.openId)
        assertEquals(AccountRoutes.comboTokens[session.aid.toString()], response.comboToken)
        assertTrue(screen.isFinishing)
    }
}
