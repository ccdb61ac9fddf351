package com.landaRen.sdk.platform.module.register

import account.AccountSession
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.registerByPhone
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes

/** A new player registers on the account login page's register link. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    @Test
    fun aPhoneWithNoAccountRegistersAndTheGameLogsInWithTheNewAccount() {
        val main = startFromLauncher()
        registerByPhone(main, "13900001111")
        waitFor { !offersLogin(main) }

        // The server made a new account for the phone, and the game plays with it.
        val account = AccountRoutes.mdkPhones.getValue("13900001111")
        assertTrue(account.isNew)
        assertEquals(account.aid.toString(), AccountSession.openId)
    }
}
