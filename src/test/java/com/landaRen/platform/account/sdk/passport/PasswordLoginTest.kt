package com.landaren.platform.account.sdk.passport

import android.app.Application
import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.PorteAccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes
import stubserver.StubServer

// The manifest's Application is not in the build yet; the passport SDK needs only a context.
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @Test
    fun passwordLoginKeepsTheSessionTokenAndTheCheckPasses() {
        val activity = PassportTestSupport.setUp()
        val result = PassportTestSupport.LoginResult()

        Porte.login(activity, "player@example.com", "secret-1", result)
        PassportTestSupport.waitFor { result.done }

        val account = result.account
        assertNotNull("login failed: ${result.failed}", account)
        // The account and password travel encrypted, never in clear.
        val sent = StubServer.calls.last { it.path.endsWith("loginByPassword") }.json()
        assertFalse(sent.optString("account").contains("player"))
        assertTrue(sent.optString("password").isNotEmpty())
        // The token kept is the one the server's session has.
        val session = AccountRoutes.sessions[account!!.tokenStr]
        assertNotNull(session)
        assertEquals(session!!.aid.toString(), account.aid)
        assertEquals(account.aid, PorteAccountManager.currentAccount?.aid)
        assertTrue(PorteAccountManager.loginStatus)

        // The login check sends the kept token and the server knows it.
        val check = PassportTestSupport.LoginResult()
        Porte.loginCheck(activity, false, check)
        PassportTestSupport.waitFor { check.done }
        assertNotNull("check failed: ${check.failed}", check.account)
    }

    @Test
    fun aWrongPasswordIsReportedWithTheServersMessage() {
        val activity = PassportTestSupport.setUp()
        AccountRoutes.failNextLogin = AccountRoutes.RET_PASSWORD_WRONG to "账号或密码错误"
        val result = PassportTestSupport.LoginResult()

        Porte.login(activity, "player@example.com", "wrong", result)
        PassportTestSupport.waitFor { result.done }

        assertNull(result.account)
        assertEquals(AccountRoutes.RET_PASSWORD_WRONG, result.failed?.first)
        assertEquals("账号或密码错误", result.failed?.second)
    }
}
