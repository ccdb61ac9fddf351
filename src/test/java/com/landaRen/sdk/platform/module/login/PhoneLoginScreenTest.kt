package com.landaRen.sdk.platform.module.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import java.time.Duration
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.view.AgreeAlertActivity
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaren.combo.MHYCombo
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.torvinor.openapi.ComboApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AccountRoutes
import stubserver.StubServer

/** A player without a stored account logs in with phone and captcha on the SDK's login screen. */
// The manifest's Application stops at its native library (absent here); the combo one starts the SDK.
@RunWith(RobolectricTestRunner::class)
@Config(application = ComboApplication::class)
class PhoneLoginScreenTest {

    private class Login : IAccountModule.ILoginCallback {
        var response: IAccountModule.ComboLoginResponseEntity? = null
        var failure: Pair<Int, Exception>? = null
        var cancelled = false
        override fun onSuccess(token: String, response: IAccountModule.ComboLoginResponseEntity) {
            this.response = response
        }

        override fun onFailed(code: Int, exception: Exception) {
            failure = code to exception
        }

        override fun onCancel() {
            cancelled = true
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun View.find(description: String): View? {
        if (contentDescription == description) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(description)?.let { return it }
        return null
    }

    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /** The SDK initialised after the agreement, as the start does; returns the game's activity. */
    private fun startSdk(): Activity {
        StubServer.start()
        AccountRoutes.reset()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TransferBridgeFactory.loadITransferBridge().init(activity)
        MHYCombo.init(0, "hkrpg_cn", "zh-cn", emptyMap())
        var inited = false
        MHYCombo.accountModule()!!.realInit(object : IAccountModule.IAccountModuleInitCallback {
            override fun onSuccess(result: String) {
                inited = true
            }

            override fun onFailed(errCode: Int, expception: Exception) {
            }
        })
        waitFor { inited }
        return activity
    }

    /** The next screen the SDK opened, of class [type]. */
    private fun <T : Activity> opened(type: Class<T>): T {
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        assertNotNull("no screen opened; calls: ${StubServer.calls.map { it.path }}; passport: ${com.landaRen.sdk.platform.MDKInternal.passportPlatform()}", started)
        assertEquals(type.name, started!!.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    @Test
    fun phoneAndCaptchaOnTheLoginScreenLogTheGameIn() {
        startSdk()
        val login = Login()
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
        val accept = ReplaceableUIManager.getInterfaceEvent("Login.ProtocolReConfirm").elementsManager()
            .getElement("Login.ProtocolReConfirm.AcceptButton").text
        agree.window.decorView.findText(accept!!)!!.performClick()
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
