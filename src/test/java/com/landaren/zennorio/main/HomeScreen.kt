package com.landaren.zennorio.main

import account.AccountSession
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaren.zennorio.ui.SplashActivity
import com.torvinor.module.ua.ProtocolActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.PayRoutes
import stubserver.ShellRoutes
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** Shared steps of the tests that start on the main screen: reaching it, waiting, finding texts. */
object HomeScreen {

    /** The stand-in server in its first state, and a device with an Android id. */
    fun setUp() {
        StubServer.start()
        com.landaren.zennorio.app.ManifestProviders.install()
        ShellRoutes.reset()
        StubServer.calls.clear()
        PayRoutes.wallet = PayRoutes.emptyWallet()
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /** Closes the dialogs a test left open (the popup queue lives as long as the process). */
    fun tearDown() {
        // Answers still on their way reach the app first: its loaders let one request of a kind run at a time.
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        // A main screen left open keeps its home page polling (news, messages) into the next test.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        ShadowLooper.idleMainLooper()
        // The session is kept in memory too: the next test starts logged out.
        AccountSession.clearSession()
    }

    private val opened = ArrayList<ActivityController<*>>()

    /** The main screen as a user reaches it: from the launcher (or [start]), through the accepted agreement. */
    fun open(start: Intent? = null): MiHoYoCloudMainActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            start ?: app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val agreement = Robolectric.buildActivity(ProtocolActivity::class.java, next(splash)).setup().get()
        // The agreement screen may fill in its words after it is up.
        waitFor { agreement.window.decorView.findText("同意") != null }
        agreement.window.decorView.findText("同意")!!.performClick()
        val main = next(splash)
        assertEquals(MiHoYoCloudMainActivity::class.java.name, main?.component?.className)
        return Robolectric.buildActivity(MiHoYoCloudMainActivity::class.java, main).also { opened += it }.setup().get()
    }

    private fun next(from: Activity): Intent? {
        // The next screen may wait for an answer of the stand-in server: real time passes too.
        repeat(1500) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Runs the main loop (and the network answers) until [done] or 30 s (a busy machine answers slowly). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The dialog on top, once one shows. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /** A logged-in account, as the account SDK stores it. */
    fun logIn() = AccountSession.saveLogin("10001", "combo-token", "channel-token", "10001",
        false, 4, 1, null, null)

    /** The device is on Wi-Fi (Robolectric's default network is a mobile one). */
    fun onWifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }
}
