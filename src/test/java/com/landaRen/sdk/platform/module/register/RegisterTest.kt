/*
 * Drives the SDK's screens under Robolectric through phone registration, then checks the result
 * against AccountRoutes' recorded accounts and AccountSession. Each test starts the app from the
 * launcher and walks the login and register pages with the SdkScreens helpers. It then polls with
 * waitFor until the home page stops or starts offering login, and only then asserts. The tests use
 * different phone numbers, so each one's entry in AccountRoutes.mdkPhones is its own.
 */
package com.landaRen.sdk.platform.module.register

import account.AccountSession
import android.view.View
import android.webkit.WebView
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.openAccountSecurity
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.views
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.PorteJsBridge
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.registerByPhone
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.AgreeAlertActivity
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.UserAgreementView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AccountRoutes

/** A new player registers on the account login page's register link. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    @Test
    fun aPhoneWithNoAccountRegistersAndTheGameLogsInWithTheNewAccount() {
        val main = startFromLauncher()
        registerByPhone(main, "13900001111")
        // The assertions below run only after the home page stops offering login, the point at
        // which the game holds the new account.
        waitFor { !offersLogin(main) }

        // The server made a new account for the phone, and the game plays with it.
        val account = AccountRoutes.mdkPhones.getValue("13900001111")
        assertTrue(account.isNew)
        // openId holds the server's account id as text, so the comparison is on strings.
        assertEquals(account.aid.toString(), AccountSession.openId)
    }

    @Test
    fun theAgreementAcceptedBeforeTheCodeIsSentIsTickedOnTheRegisterPage() {
        val main = startFromLauncher()
        // The register page is reached from home, then the login page's account-login button, then
        // the register button on the SdkActivity that button opens.
        loginFromHome(main).window.decorView.find("AccountLoginButton")!!.performClick()
        opened(SdkActivity::class.java).window.decorView.find("RegisterButton")!!.performClick()
        val register = opened(SdkActivity::class.java)
        // Destructuring takes the first two InputLayouts in the order views returns them: the
        // phone field, then the code field.
        val (phone, code) = views<InputLayout>(register.window.decorView)
        phone.setText("13900003333")
        // Asking for a code before the agreement is ticked opens AgreeAlertActivity; its accept
        // button is found by the localised text elementText returns.
        code.getTvCode().performClick()
        opened(AgreeAlertActivity::class.java).window.decorView
            .findText(elementText("Login.ProtocolReConfirm", "AcceptButton"))!!.performClick()
        // The assertion runs only once the code field reports isOnTime after the accept.
        waitFor { code.isOnTime() }

        // single() also proves the register page holds exactly one agreement view.
        assertTrue(views<UserAgreementView>(register.window.decorView).single().selected())
    }

    @Test
    fun aRegisteredAccountOpensItsUserCentreAndLogsOutThere() {
        val main = startFromLauncher()
        registerByPhone(main, "13900002222")
        waitFor { !offersLogin(main) }

        // The home page's user button, the user centre's account row: the account's own page.
        val web = views<WebView>(openAccountSecurity(main).window.decorView).single()
        // The page's log-out button.
        (shadowOf(web).getJavascriptInterface(PorteWebViewHelper.JS_INTERFACE_NAME) as PorteJsBridge).postMessage(
            "{\"type\":\"resultCallback\",\"args\":{\"type\":\"uc\",\"retcode\":0,\"data\":{\"scene\":\"switch_account\"}}}")
        // The JSON above mimics the page posting a uc result with scene switch_account through the
        // JS bridge; the client's logout shows when the login offer returns.
        waitFor { offersLogin(main) }

        assertTrue(offersLogin(main))
        // hasUserId being false shows the session itself was cleared, not just the home screen.
        assertFalse(AccountSession.hasUserId())
        // Logged out, the home page offers no user centre.
        assertFalse(main.findViewById<View>(app.R.id.ivBtnUserCenter).isShown)
    }
}
