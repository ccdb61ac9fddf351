/*
 * A Robolectric test of PlatformHandler.loginVerify with a channel uid and token. It checks that
 * the SDK Login object gets a response and that the listener's onSuccess runs exactly once. If the
 * check starts a screen first, the test taps the matching text on ProtocolActivity and waits again
 * for the response.
 */
package com.torvinor.module.platform

import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.torvinor.module.ua.ProtocolActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The old platform module's login check of a channel login. */
@RunWith(RobolectricTestRunner::class)
class LoginVerifyTest {

    @Test
    fun theLoginListenerHearsTheVerifiedLogin() {
        SdkScreens.startFromLauncher()
        val login = SdkScreens.Login()
        var heard = 0
        val listener = object : PlatformHandler.LoginListener {
            override fun onSuccess() { heard++ }
        }

        PlatformHandler.instance.loginVerify(null, JSONObject().put("uid", "1001").put("token", "t1001"), listener, null, login)
        // Either outcome may come first, so polling stops on a response or on any started
        // activity; peek leaves the intent queued for SdkScreens.opened.
        waitFor { login.response != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        if (login.response == null) {
            SdkScreens.opened(ProtocolActivity::class.java).window.decorView.findText("同意")!!.performClick()
            waitFor { login.response != null }
        }

        assertNotNull(login.response)
        assertEquals(1, heard)
    }
}
