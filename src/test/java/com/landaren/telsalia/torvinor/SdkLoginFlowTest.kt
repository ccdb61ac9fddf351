package com.landaren.telsalia.torvinor

import account.AccountSession
import android.widget.CheckBox
import app.context.RuntimeConfigManager
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startSdk
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.InputLayout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.AccountRoutes

/**
 * The home page's login button: callSdkLogin runs the account SDK's login and keeps the account
 * in the cloud session; logoutWithoutConfirm (token errors, the user page) ends it.
 */
@RunWith(RobolectricTestRunner::class)
class SdkLoginFlowTest {

    private val results = ArrayList<Int>()

    @Before
    fun setUp() {
        com.landaren.zennorio.app.ManifestProviders.install()
        // A fresh process holds no session.
        AccountSession.clearSession()
    }

    @After
    fun tearDown() {
        RuntimeConfigManager.readCachedConfig(RuntimeEnvironment.getApplication()) {
            RuntimeConfigManager.parseLocalConfig(it)
        }
    }

    /** Logs in with account and password on the SDK's account screen, as a user does. */
    private fun loginWithPassword() {
        startSdk()
        SdkLoginManager.getInstance().callSdkLogin { result, _, _ -> results += result }
        opened(SdkActivity::class.java).window.decorView.find("AccountLoginButton")!!.performClick()
        val root = opened(SdkActivity::class.java).window.decorView
        (root.find("AccountInput") as InputLayout).setText("player@example.com")
        (root.find("PasswordInput") as InputLayout).setText("secret123")
        (root.find("UserAgreementCheckBox") as CheckBox).performClick()
        root.find("LoginButton")!!.performClick()
        waitFor { results.isNotEmpty() }
    }

    @Test
    fun aLoginKeepsTheAccountInTheCloudSession() {
        loginWithPassword()

        assertEquals(listOf(SdkLoginManager.LOGIN_SUCCESS), results)
        val aid = AccountRoutes.sessions.values.single().aid.toString()
        assertEquals(aid, AccountSession.loadUserId())
        assertEquals(AccountRoutes.comboTokens[aid], AccountSession.loadComboToken())
    }

    @Test
    fun anAccountOutsideTheWhiteListIsRefusedAndNotKept() {
        val app = RuntimeEnvironment.getApplication()
        val json = JSONObject(app.assets.open(RuntimeConfigManager.ASSET_NAME).bufferedReader().readText())
        RuntimeConfigManager.parseLocalConfig(json.put("aidWhiteList", JSONArray().put(1L)).toString())

        loginWithPassword()

        assertEquals(listOf(SdkLoginManager.LOGIN_PACKAGE_LIMITED), results)
        assertFalse(AccountSession.hasUserId())
    }

    @Test
    fun aLogoutWithoutConfirmEndsTheSession() {
        loginWithPassword()
        assertTrue(AccountSession.hasUserId())

        SdkLoginManager.getInstance().logoutWithoutConfirm()
        waitFor { !AccountSession.hasUserId() }

        assertFalse(AccountSession.hasUserId())
    }
}
