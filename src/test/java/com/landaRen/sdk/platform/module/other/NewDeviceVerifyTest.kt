/*
 * Covers a login the stub account server treats as coming from a new device. After registering by
 * phone and reactivating, the account must pass a code on a verify screen before the game logs in.
 * The startFromLauncher block sets both stub flags before the app starts, so registration goes to
 * the reactivation screen, then to the verify screen, in that order. The first test checks that
 * the stub granted the account's token and that the user centre's page carries the account id in
 * its cookie. The second checks which delivery way the code request named.
 */
package com.landaRen.sdk.platform.module.other

import account.AccountSession
import android.webkit.CookieManager
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.openAccountSecurity
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.registerByPhone
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.views
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.module.login.reactive.NewReactivateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountRoutes
import stubserver.StubServer

/** A login from a device the account has not used must pass a code sent to its phone. */
@RunWith(RobolectricTestRunner::class)
class NewDeviceVerifyTest {

    @Test
    fun aReactivatedAccountOnANewDevicePlaysAfterTheCodeSentToItsPhone() {
        // Flags set inside the launcher block apply before the app starts. The reactivation test,
        // by contrast, sets its flag afterwards.
        val main = startFromLauncher {
            AccountRoutes.requireReactivate = true
            AccountRoutes.requireDeviceGrant = true
        }
        registerByPhone(main, "13900005555")
        val reactivate = opened(SdkActivity::class.java)
        assertTrue(reactivate.model is NewReactivateActivity)
        reactivate.window.decorView.find("ConfirmButton")!!.performClick()

        val verify = opened(SdkActivity::class.java)
        assertTrue(verify.model is NewAccountVerifyActivity)
        // single() asserts the verify screen has exactly one input, the code field, just as it
        // asserts one main button further down.
        val code = views<InputLayout>(verify.window.decorView).single()
        code.getTvCode().performClick()
        // isOnTime turning true shows the code request went through and the countdown began; only
        // then is the code typed.
        waitFor { code.isOnTime() }
        code.setText(AccountRoutes.CAPTCHA)
        views<MainStyleButton>(verify.window.decorView).single().performClick()
        waitFor { !offersLogin(main) }

        val account = AccountRoutes.mdkPhones.getValue("13900005555")
        // The account's token being in grantedTokens shows the stub accepted the code and granted
        // this device.
        assertTrue(AccountRoutes.grantedTokens.contains(account.token))
        assertEquals(account.aid.toString(), AccountSession.openId)
        // The user centre's account row opens this account's own page.
        val page = openAccountSecurity(main).intent.getStringExtra("web_url")
        // orEmpty turns a missing cookie into an empty string, so the check fails instead of
        // throwing.
        assertTrue(CookieManager.getInstance().getCookie(page).orEmpty().contains("account_id=${account.aid}"))
    }

    @Test
    fun anAccountWithOnlyABoundPhoneHasItsCodeSentByTheBoundPhonesWay() {
        val main = startFromLauncher {
            AccountRoutes.requireReactivate = true
            AccountRoutes.requireDeviceGrant = true
        }
        registerByPhone(main, "13900006666")
        opened(SdkActivity::class.java).window.decorView.find("ConfirmButton")!!.performClick()

        val verify = opened(SdkActivity::class.java)
        assertTrue(verify.model is NewAccountVerifyActivity)
        val code = views<InputLayout>(verify.window.decorView).single()
        code.getTvCode().performClick()
        waitFor { code.isOnTime() }

        // The account has a bound phone and no safe one: the code is asked for that phone.
        val asked = StubServer.calls.single { it.path == "combo/preGrantByTicket" }
        // The way is read from the request's JSON body. optString returns an empty string when the
        // key is absent, which fails the comparison.
        assertEquals("Way_BindMobile", asked.json().optString("way"))
        code.setText(AccountRoutes.CAPTCHA)
        views<MainStyleButton>(verify.window.decorView).single().performClick()
        waitFor { !offersLogin(main) }
        assertEquals(AccountRoutes.mdkPhones.getValue("13900006666").aid.toString(), AccountSession.openId)
    }
}
