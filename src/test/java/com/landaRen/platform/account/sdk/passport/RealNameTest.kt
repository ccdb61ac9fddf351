package com.landaren.platform.account.sdk.passport

import android.app.Application
import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.callback.ICommonCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AccountRoutes

// An account without a real name: the login answers that one is needed (with the action ticket),
// the name and identity number are sent with that ticket, and the account then has its real name.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealNameTest {

    private class Common : ICommonCallback {
        @Volatile var ok = false
        @Volatile var failed: Pair<Int, String>? = null
        override fun onSuccess() { ok = true }
        override fun onFailed(code: Int, msg: String) { failed = code to msg }
    }

    @Test
    fun theRealNameTheLoginAskedForIsSentAndKept() {
        val activity = PassportTestSupport.setUp()
        AccountRoutes.requireRealName = true
        val login = PassportTestSupport.LoginResult()

        Porte.login(activity, "newbie@example.com", "secret-2", login)
        PassportTestSupport.waitFor { login.done }

        // -20023: the account must add a real name; the message is the action ticket.
        assertNull(login.account)
        assertEquals(-20023, login.failed?.first)
        val ticket = login.failed!!.second
        val session = AccountRoutes.actionTickets[ticket]!!
        assertFalse(session.realName)

        val sent = Common()
        Porte.realName("张三", "110101199001011234", sent, ticket)
        PassportTestSupport.waitFor { sent.ok || sent.failed != null }

        assertTrue("real name failed: ${sent.failed}", sent.ok)
        assertTrue(session.realName)
    }
}
