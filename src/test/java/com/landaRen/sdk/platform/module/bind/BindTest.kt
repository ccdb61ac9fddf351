/*
 * Exercises phone and email binding through the account SDK's screens, reached from the launcher
 * start or from engine calls made with ComboForUnity.invoke and an invoke index. Each test reaches
 * a bind screen through the SdkScreens helpers. It then checks either what AccountRoutes recorded
 * or what the opened screen holds. bindPhone fills the two InputLayouts of a bind screen, waits
 * for the code step and submits with the screen's one MainStyleButton.
 */
package com.landaRen.sdk.platform.module.bind

import account.AccountSession
import android.view.View
import android.webkit.CookieManager
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.find
import com.landaRen.sdk.platform.SdkScreens.loginByPhone
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.registerByPhone
import com.landaRen.sdk.platform.SdkScreens.startSdk
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.views
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.LoginTypeLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.framework.ComboInternal
import com.landaren.torvinor.ComboForUnity
import com.rentezo.ui.custom.PorteWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AccountRoutes

/** Binding a phone to the account the game plays with, through the engine's calls. */
@RunWith(RobolectricTestRunner::class)
class BindTest {

    @Test
    fun aGuestFromTheQuickStartBindsAPhoneAndTheServerJoinsThem() {
        // The lambda runs after AccountRoutes.reset() and before the app's first request, so the
        // guest switch survives and the login screen offers the guest entry.
        val main = startFromLauncher { AccountRoutes.guestLogin = true }
        loginFromHome(main).window.decorView.findViewById<View>(LoginTypeLayout.ID_GUEST).performClick()
        waitFor { !offersLogin(main) }
        // single() fails unless the guest tap created exactly one guest.
        val guest = AccountRoutes.guests.keys.single()
        assertTrue(AccountSession.hasUserId())

        // The last argument is the invoke index; it is what an InvokeResult's invokeIndex is later
        // matched against.
        ComboForUnity.invoke("login_bind", "", 4)
        val bind = opened(SdkActivity::class.java)
        assertTrue(bind.model is NewGuestBindPhoneActivity)
        bindPhone(bind, "13700002222")
        waitFor { AccountRoutes.guestBinds.isNotEmpty() }

        // The guest became the phone's account, and the app says so.
        assertEquals(AccountRoutes.mdkPhones.getValue("13700002222").aid.toString(), AccountRoutes.guestBinds[guest])
        assertTrue(opened(SdkActivity::class.java).model is BindSuccessTipsActivity)
    }

    @Test
    fun anAccountWithoutASafePhoneBindsOneAtLoginAndThenPlays() {
        val main = startFromLauncher {
            AccountRoutes.requireReactivate = true
            AccountRoutes.requireSafeMobile = true
        }
        registerByPhone(main, "13900006666")
        // After registration a screen with a ConfirmButton appears; pressing it lets the login go
        // on to the safe-phone bind page.
        opened(SdkActivity::class.java).window.decorView.find("ConfirmButton")!!.performClick()

        // The reactivated account's login asks for a safe phone: its bind page opens.
        bindPhone(opened(SdkActivity::class.java), "13700003333")
        waitFor { !offersLogin(main) }

        val account = AccountRoutes.mdkPhones.getValue("13900006666")
        assertEquals("13700003333", account.safeMobile)
        // The session's openId is the registered account's aid, so the safe phone was added to
        // that account rather than creating a new one.
        assertEquals(account.aid.toString(), AccountSession.openId)
    }

    @Test
    fun theEnginesBindMobileOpensTheBindPageWithAnActionTicketOfTheAccount() {
        val main = startFromLauncher()
        val session = loginByPhone(main)

        ComboForUnity.invoke("login_bind_mobile", "", 5)
        val page = opened(SdkActivity::class.java)

        assertTrue(page.model is PorteWebActivity)
        val url = page.intent.getStringExtra("web_url")!!
        // Picks the one action ticket the server issued for this session; single fails if there
        // are none or several.
        val ticket = AccountRoutes.actionTickets.entries.single { it.value == session }.key
        // The ticket must be reachable as a cookie set for the page's URL.
        assertTrue(CookieManager.getInstance().getCookie(url).orEmpty().contains(ticket))
    }

    @Test
    fun theEnginesVerifyEmailOpensTheAccountsPageAndAnswersItsStateWhenItCloses() {
        val session = loginByPhone(startFromLauncher())
        val answers = mutableListOf<InvokeResult>()
        // Each result is recorded and then still passed on through process, so normal delivery to
        // the engine goes on.
        ComboInternal.registerCallbackInterceptor { result: InvokeResult ->
            answers += result
            result.process(result.invokeIndex, result.invokeName, result.returnCode, result.returnMessage, result.data, result.errMsg)
        }

        ComboForUnity.invoke("login_verify_email", "", 8)
        val page = opened(SdkActivity::class.java)
        assertTrue(page.model is PorteWebActivity)
        assertTrue(page.intent.getStringExtra("web_url")!!.contains("uid=${session.aid}"))
        // The player leaves the page unfinished: the email is not verified.
        page.onBackPressed()
        waitFor { answers.any { it.invokeIndex == 8 } }

        assertEquals("0", answers.first { it.invokeIndex == 8 }.data)
    }

    @Test
    fun theDoublePasswordEmailBindPageNamesTheEmailBeingBound() {
        val game = startSdk()
        // Called straight on BindManager after startSdk, with nobody logged in; the started intent
        // is read from the game activity's shadow.
        BindManager.getInstance().bindEmailDoublePwd("player@mail.example")
        val intent = shadowOf(game).nextStartedActivity

        val page = Robolectric.buildActivity(SdkActivity::class.java, intent).setup().get()

        // Newlines are stripped first, so the check holds however the notice text is split into
        // lines.
        val notice = (page.model as BindEmailDoublePwdActivity).mLayout.tvNotice!!.text.toString().replace("\n", "")
        assertEquals("您正在绑定的邮箱账号：player@mail.example", notice)
    }

    /** Enters [number] on a bind page, asks for its code, enters it and submits. */
    private fun bindPhone(bind: SdkActivity, number: String) {
        // Destructuring needs at least two InputLayouts: the first is used as the phone field, the
        // second as the code field.
        val (phone, code) = views<InputLayout>(bind.window.decorView)
        phone.setText(number)
        code.getTvCode().performClick()
        // The code is typed only once isOnTime turns true after the code button is pressed.
        waitFor { code.isOnTime() }
        code.setText(AccountRoutes.CAPTCHA)
        // single() fails unless the page has exactly one MainStyleButton.
        views<MainStyleButton>(bind.window.decorView).single().performClick()
    }
}
