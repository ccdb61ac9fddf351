package com.landaren.platform.account.sdk.passport

import com.landaren.platform.account.sdk.Porte
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

// One-key login asks the carrier's SDK for a token first; that SDK is a stand-in that has no SIM
// to use, so the login ends with its failure and no passport call is made.
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {

    @Test
    fun oneKeyLoginFailsWithoutTheCarrierSdk() {
        val activity = PassportTestSupport.setUp()
        val result = PassportTestSupport.LoginResult()

        Porte.oneKeyLogin(activity, result)
        PassportTestSupport.waitFor { result.done }

        assertNull(result.account)
        assertNotNull(result.failed)
        assertNull(StubServer.calls.lastOrNull { it.path.endsWith("loginByFlash") })
    }
}
