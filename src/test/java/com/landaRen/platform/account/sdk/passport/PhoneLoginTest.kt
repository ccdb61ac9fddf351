package com.landaren.platform.account.sdk.passport

import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes

// Phone login, which is also how a new account registers: the login of a new phone number creates
// its account (the stand-in server cannot read the encrypted number, so every number is new to it).
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    private class Captcha : ISendCaptchaCallback {
        @Volatile var sent = false
        @Volatile var failed: Pair<Int, String>? = null
        override fun onSuccess(needVoice: Boolean, countDownSec: Int) { sent = true }
        override fun onFailed(code: Int, msg: String) { failed = code to msg }
        override fun onCancel() { failed = -1 to "cancel" }
    }

    private fun login(activity: android.app.Activity, phone: String, captcha: String): PassportTestSupport.LoginResult {
        val sent = Captcha()
        Porte.loginSendPhoneCaptcha(activity, "+86", phone, sent)
        PassportTestSupport.waitFor { sent.sent || sent.failed != null }
        assertTrue("captcha not sent: ${sent.failed}", sent.sent)
        val result = PassportTestSupport.LoginResult()
        Porte.login(activity, "+86", phone, captcha, result)
        PassportTestSupport.waitFor { result.done }
        return result
    }

    @Test
    fun aNewPhoneRegistersAndLogsIn() {
        val activity = PassportTestSupport.setUp()

        val first = login(activity, "13800001111", AccountRoutes.CAPTCHA)
        val account = first.account
        assertNotNull("login failed: ${first.failed}", account)
        val session = AccountRoutes.sessions[account!!.tokenStr]
        assertTrue(session!!.isNew)
        assertEquals(account.aid, PorteAccountManager.currentAccount?.aid)
        assertTrue(PorteAccountManager.loginStatus)
    }

    @Test
    fun aWrongCaptchaIsRefused() {
        val activity = PassportTestSupport.setUp()

        val result = login(activity, "13800002222", "000000")

        assertNull(result.account)
        assertEquals(AccountRoutes.RET_CAPTCHA_WRONG, result.failed?.first)
    }
}
