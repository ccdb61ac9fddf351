/*
 * Robolectric tests of AccountSession's storage. A saved login must fire one LoginSuccessEvent,
 * survive cleared memory and sign the combo token header. A logout must fire LogoutEvent and clear
 * the account while the app and open ids stay.
 */
package account

import android.app.Application
import app.event.LoginSuccessEvent
import app.util.EventBus
import com.landaRen.support.utils.HMACUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountSessionTest {

    /** What a new start sees: nothing in memory, only the login table. */
    private fun restart() = AccountSession.apply {
        // Nulling every in-memory field makes the load and resolve calls below read back from
        // storage.
        openId = null; comboToken = null; channelToken = null; userId = null; appId = null; channelId = null
    }

    @Test
    fun aLoginIsKeptForTheNextStartAndSignsTheComboTokenHeader() {
        val logins = ArrayList<LoginSuccessEvent>()
        EventBus.getEvents<LoginSuccessEvent>().subscribe { logins += it }

        AccountSession.saveLogin("open1", "ct1", "ch1", "uid1", false, 4, 1, null, null)
        assertEquals(1, logins.size)

        restart()
        assertTrue(AccountSession.hasUserId())
        assertEquals("uid1", AccountSession.loadUserId())
        assertEquals("ct1", AccountSession.loadComboToken())
        AccountSession.signKey = "test-key"
        // The HMAC-SHA256 covers the fields in alphabetical key order. app_id=4 and channel_id=1
        // come from saveLogin's sixth and seventh arguments.
        val signature = HMACUtils.sha256HMAC("app_id=4&channel_id=1&combo_token=ct1&open_id=open1", "test-key")
        assertEquals("ai=4;ci=1;oi=open1;ct=ct1;si=$signature;bi=hkrpg_cn", AccountSession.buildSignedToken())
    }

    @Test
    fun logoutForgetsTheAccountButKeepsTheAppAndOpenIds() {
        AccountSession.saveLogin("open2", "ct2", "ch2", "uid2", true, 5, 2, 1, null)
        var loggedOut = false
        EventBus.getEvents<LogoutEvent>().subscribe { loggedOut = true }

        AccountSession.logout()
        restart()

        assertTrue(loggedOut)
        assertFalse(AccountSession.hasUserId())
        assertEquals("", AccountSession.loadComboToken())
        // After logout app id 5 still resolves, and the header keeps ai, ci and oi with an empty
        // ct.
        assertEquals(5, AccountSession.resolveAppId())
        assertTrue(AccountSession.buildSignedToken().startsWith("ai=5;ci=2;oi=open2;ct=;"))
    }
}
