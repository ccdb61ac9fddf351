package com.landaRen.sdk.platform.module.login

import android.widget.CheckBox
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.AgreeAlertActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import account.AccountSession
import com.landaren.torvinor.ComboForUnity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import stubserver.AccountRoutes

/** A player without a stored account logs in with phone and captcha on the SDK's login screen. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginScreenTest {

    @Test
    fun phoneAndCaptchaOnTheLoginScreenLogTheGameIn() {
        val main = startFromLauncher()
        val screen = loginFromHome(main)
        assertTrue(screen.model is NewPhoneLoginActivity)
        val root = screen.window.decorView
        // The screen shows the account SDK's language pack, not its keys.
        assertTrue(root.findText("手机号登录") != null && root.findText("获取验证码") != null)
        // The agreement box fills the notice's slots with the two agreements' names.
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", (root.find("UserAgreementCheckBox") as CheckBox).text.toString())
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

        waitFor { !offersLogin(main) }

        // The combo login followed the phone login, with the account the phone login gave, and
        // the home page shows the logged-in page.
        val session = AccountRoutes.sessions.values.single()
        assertEquals(session.aid.toString(), AccountSession.openId)
        assertEquals(AccountRoutes.comboTokens[session.aid.toString()], AccountSession.comboToken)
        assertFalse(offersLogin(main))
        assertTrue(screen.isFinishing)
        // The account and pay SDKs see that account: the engine's user centre opens for it.
        ComboForUnity.invoke("login_open_user_center", "", 9)
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertTrue(ShadowToast.getTextOfLatestToast() != MDKTools.getString("login_first"))
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)
    }

    @Test
    fun aPhoneNumberOfTenDigitsGetsNoCode() {
        val screen = loginFromHome(startFromLauncher())
        val root = screen.window.decorView
        (root.find("PhoneInput") as InputLayout).setText("1380000000")
        (root.find("CaptchaInput") as InputLayout).getTvCode().performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(MDKTools.getString("invaild_phone"), ShadowToast.getTextOfLatestToast())
        // Neither the agreement prompt nor the code request followed.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(StubServer.calls.any { it.path.endsWith("createLoginCaptcha") })
    }

    @Test
    fun aWrongCodeIsShownAndNobodyIsLoggedIn() {
        val main = startFromLauncher()
        val screen = loginFromHome(main)
        val root = screen.window.decorView
        val captcha = root.find("CaptchaInput") as InputLayout
        (root.find("UserAgreementCheckBox") as CheckBox).performClick()
        (root.find("PhoneInput") as InputLayout).setText("13800000000")
        captcha.getTvCode().performClick()
        opened(AgreeAlertActivity::class.java).window.decorView
            .findText(elementText("Login.ProtocolReConfirm", "AcceptButton"))!!.performClick()
        waitFor { captcha.isOnTime() }
        captcha.setText("654321")
        root.find("LoginButton")!!.performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(AccountRoutes.sessions.isEmpty())
        assertFalse(AccountSession.hasUserId())
        assertTrue(offersLogin(main))
        assertFalse(screen.isFinishing)
    }
}
