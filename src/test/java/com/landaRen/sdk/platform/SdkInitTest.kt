package com.landaRen.sdk.platform

import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.login.NewPhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The start after the agreement is accepted: the account SDK initialises and the home page's login opens it. */
@RunWith(RobolectricTestRunner::class)
class SdkInitTest {

    @Test
    fun acceptingTheAgreementInitialisesTheAccountSdkAndTheHomePageLoginOpensIt() {
        val main = SdkScreens.startFromLauncher()

        // The account SDK asked the server for its init config with the game's key and kept it.
        val call = StubServer.calls.last { it.path == "combo/loadConfig" }
        assertEquals("hkrpg_cn", call.query["game_key"])
        assertTrue(MDKConfig.getInstance().initConfig.disableMMt)

        val screen = SdkScreens.loginFromHome(main)
        assertTrue(screen.model is NewPhoneLoginActivity)
    }
}
