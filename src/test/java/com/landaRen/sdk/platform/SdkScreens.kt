package com.landaRen.sdk.platform

import account.AccountSession
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import com.landaren.combo.MHYCombo
import com.landaren.combo.account.MDKCNModule
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.ui.SplashActivity
import com.torvinor.module.ua.ProtocolActivity
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.AccountRoutes
import stubserver.StubServer

/** What the account SDK's screen tests share: the start, the screens it opens, their views. */
object SdkScreens {

    /** The game's login callback, keeping what came back. */
    class Login : IAccountModule.ILoginCallback {
        var response: IAccountModule.ComboLoginResponseEntity? = null
        var failure: Pair<Int, Exception>? = null
        var cancelled = false
        override fun onSuccess(token: String, response: IAccountModule.ComboLoginResponseEntity) {
            this.response = response
        }

        override fun onFailed(code: Int, exception: Exception) {
            failure = code to exception
        }

        override fun onCancel() {
            cancelled = true
        }
    }

    /** Runs the main looper (delayed tasks included) until [condition] holds or 30 s pass. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The view described as [description] (the form's element name). */
    fun View.find(description: String): View? {
        if (contentDescription == description) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(description)?.let { return it }
        return null
    }

    /** The text view showing [text]. */
    fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /** The text a screen's element shows. */
    fun elementText(interfaceId: String, element: String): String =
        ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager().getElement("$interfaceId.$element").text!!

    /**
     * The start from the launcher on a first run: the splash screen, its agreement accepted (the
     * account SDK initialises then), and the main screen it opens; returns that main screen.
     * [server] sets the stand-in server's switches before the app asks it anything.
     */
    fun startFromLauncher(server: () -> Unit = {}): MiHoYoCloudMainActivity {
        StubServer.start()
        com.landaren.zennorio.app.ManifestProviders.install()
        AccountRoutes.reset()
        server()
        // The sandbox keeps objects between tests; the session and the calls seen start empty.
        AccountSession.clearSession()
        StubServer.calls.clear()
        val app = RuntimeEnvironment.getApplication()
        // A device always has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val agreement = opened(ProtocolActivity::class.java)
        agreement.window.decorView.findText("同意")!!.performClick()
        waitFor { MDKCNModule.isInited }
        return opened(MiHoYoCloudMainActivity::class.java)
    }

    /** The home page's login button tapped on [main]: the account SDK's login screen, open. */
    fun loginFromHome(main: MiHoYoCloudMainActivity): SdkActivity {
        // The button takes one tap per 500 ms of clock time; a player's second tap comes later.
        Thread.sleep(600)
        main.window.decorView.findText("Log in")!!.performClick()
        return opened(SdkActivity::class.java)
    }

    /**
     * Logs in on [main]'s home page with phone and code (the agreement confirmed on the way);
     * returns the session the stand-in server opened.
     */
    internal fun loginByPhone(main: MiHoYoCloudMainActivity): AccountRoutes.Session = loginByPhoneOn(loginFromHome(main), main)

    /** As [loginByPhone], on the phone login page [screen] already open. */
    internal fun loginByPhoneOn(screen: SdkActivity, main: MiHoYoCloudMainActivity): AccountRoutes.Session {
        val before = AccountRoutes.sessions.keys.toSet()
        loginByPhone(screen)
        waitFor { !offersLogin(main) }
        return AccountRoutes.sessions.values.single { it.token !in before }
    }

    /** Logs in on [screen], the account SDK's login screen, with phone and code (the agreement confirmed on the way). */
    fun loginByPhone(screen: SdkActivity) {
        val root = screen.window.decorView
        val captcha = root.find("CaptchaInput") as com.landaRen.sdk.platform.common.view.InputLayout
        val agreement = root.find("UserAgreementCheckBox") as android.widget.CheckBox
        if (!agreement.isChecked) agreement.performClick()
        (root.find("PhoneInput") as com.landaRen.sdk.platform.common.view.InputLayout).setText("13800000000")
        captcha.getTvCode().performClick()
        opened(com.landaRen.sdk.platform.common.view.AgreeAlertActivity::class.java).window.decorView
            .findText(elementText("Login.ProtocolReConfirm", "AcceptButton"))!!.performClick()
        waitFor { captcha.isOnTime() }
        captcha.setText(AccountRoutes.CAPTCHA)
        root.find("LoginButton")!!.performClick()
    }

    /**
     * Registers [phone] from [main]'s home page: the login page, the account login it links to,
     * its register link, then the phone and its code (the agreement confirmed on the way).
     */
    internal fun registerByPhone(main: MiHoYoCloudMainActivity, phone: String) = registerByPhoneOn(loginFromHome(main), phone)

    /** As [registerByPhone], from the login page [login] already open. */
    internal fun registerByPhoneOn(login: SdkActivity, phone: String) {
        login.window.decorView.find("AccountLoginButton")!!.performClick()
        opened(SdkActivity::class.java).window.decorView.find("RegisterButton")!!.performClick()
        val register = opened(SdkActivity::class.java)
        val (phoneInput, code) = views<com.landaRen.sdk.platform.common.view.InputLayout>(register.window.decorView)
        phoneInput.setText(phone)
        code.getTvCode().performClick()
        opened(com.landaRen.sdk.platform.common.view.AgreeAlertActivity::class.java).window.decorView
            .findText(elementText("Login.ProtocolReConfirm", "AcceptButton"))!!.performClick()
        waitFor { code.isOnTime() }
        code.setText(AccountRoutes.CAPTCHA)
        register.window.decorView.findText(elementText("Login.PhoneRegister", "RegisterAndLoginButton"))!!.performClick()
    }

    /** The home page's user button on [main], then the user centre's account row: the account's own page. */
    fun openAccountSecurity(main: MiHoYoCloudMainActivity): SdkActivity {
        main.findViewById<View>(app.R.id.ivBtnUserCenter).performClick()
        opened(com.landaren.zennorio.ui.UserInfoActivity::class.java).findViewById<View>(app.R.id.llPassportSecurity).performClick()
        return opened(SdkActivity::class.java)
    }

    /** The views of type [T] under [view], in layout order. */
    inline fun <reified T : View> views(view: View): List<T> = views(view, T::class.java)

    fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Whether [main]'s home page shows its login button (nobody logged in). */
    fun offersLogin(main: MiHoYoCloudMainActivity): Boolean =
        main.window.decorView.findText("Log in")?.isShown == true

    /** The SDK initialised after the agreement, as the start does; returns the game's activity. */
    fun startSdk(): Activity {
        StubServer.start()
        AccountRoutes.reset()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TransferBridgeFactory.loadITransferBridge().init(activity)
        MHYCombo.init(0, "hkrpg_cn", "zh-cn", emptyMap())
        var inited = false
        MHYCombo.accountModule()!!.realInit(object : IAccountModule.IAccountModuleInitCallback {
            override fun onSuccess(result: String) {
                inited = true
            }

            override fun onFailed(errCode: Int, expception: Exception) {
            }
        })
        waitFor { inited }
        return activity
    }

    /** The next screen the SDK opened, of class [type], created and shown. */
    fun <T : Activity> opened(type: Class<T>): T {
        var started: Intent? = null
        waitFor { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        // The server's thread may still be adding calls: the list is read under its lock, and only on a failure.
        if (started == null) synchronized(StubServer.calls) { assertNotNull("no screen opened; calls: ${StubServer.calls.map { it.path }}", started) }
        assertEquals(type.name, started!!.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }
}
