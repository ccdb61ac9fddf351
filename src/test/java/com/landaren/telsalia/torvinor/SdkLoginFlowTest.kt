/*
 * Checks the login path with the SdkScreens helpers: start from the launcher, log in by phone,
 * then look at AccountSession. The first test narrows the white list in the runtime config before
 * logging in. tearDown reparses the cached config, so later tests do not keep that list.
 */
package com.landaren.telsalia.torvinor

import account.AccountSession
import app.context.RuntimeConfigManager
import com.landaRen.sdk.platform.SdkScreens.loginByPhone
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaren.zennorio.app.ManifestProviders
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The home page's login button runs callSdkLogin: the account SDK's login, then the account kept in
 * the cloud session unless the white list refuses it; logoutWithoutConfirm (token errors, the user
 * page) ends the session.
 */
@RunWith(RobolectricTestRunner::class)
class SdkLoginFlowTest {

    @Before
    fun setUp() {
        ManifestProviders.install()
    }

    @After
    fun tearDown() {
        RuntimeConfigManager.readCachedConfig(RuntimeEnvironment.getApplication()) {
            RuntimeConfigManager.parseLocalConfig(it)
        }
    }

    @Test
    fun anAccountOutsideTheWhiteListIsRefusedAndNotKept() {
        val main = startFromLauncher()
        val app = RuntimeEnvironment.getApplication()
        val json = JSONObject(app.assets.open(RuntimeConfigManager.ASSET_NAME).bufferedReader().readText())
        // The white list holds only 1L, and the account the phone login gets is expected to fall
        // outside it.
        RuntimeConfigManager.parseLocalConfig(json.put("aidWhiteList", JSONArray().put(1L)).toString())

        loginByPhone(main)

        // A refusal stores no user id and offers the login again.
        assertFalse(AccountSession.hasUserId())
        assertTrue(offersLogin(main))
    }

    @Test
    fun aLogoutWithoutConfirmEndsTheSession() {
        val main = startFromLauncher()
        val session = loginByPhone(main)
        assertEquals(session.aid.toString(), AccountSession.loadUserId())

        // The logout finishes asynchronously, so the test waits until the user id is gone.
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { !AccountSession.hasUserId() }

        assertFalse(AccountSession.hasUserId())
    }
}
