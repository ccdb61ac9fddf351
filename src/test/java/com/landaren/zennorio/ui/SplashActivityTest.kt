/*
 * Starts SplashActivity from the package's launch intent, against the stub server, and follows the
 * screens it opens. nextScreen advances the main looper in 100 ms steps and returns the first
 * activity the given screen starts. agreementOf and accept build on it to reach the agreement
 * screen and tap its buttons by exact text. The cases cover a first start, accepting, declining,
 * and a second start in the same test, which relies on state kept from the first.
 */
package com.landaren.zennorio.ui

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaren.combo.ConfirmActivity
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.torvinor.module.ua.ProtocolActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The start from the launcher: the agreement gate of the splash screen and where it leads. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        StubServer.start()
        com.landaren.zennorio.app.ManifestProviders.install()
        val app = RuntimeEnvironment.getApplication()
        // A device always has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun tearDown() {
        // Removes the exit-catching manager installed by decliningEndsTheApp so it does not
        // outlive that test in the same JVM.
        System.setSecurityManager(null)
    }

    private fun startFromLauncher(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    }

    /** The next screen [from] opens within [seconds] of main-loop time, if any. */
    private fun nextScreen(from: Activity, seconds: Int = 5): Intent? {
        // The default of 5 seconds gives 50 steps. Only the first started intent is taken; any
        // later ones stay queued on the shadow.
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shadowOf(from).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        // Compares the whole text, so a label that only contains the word does not match.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    private fun agreementOf(splash: SplashActivity): ProtocolActivity {
        val intent = nextScreen(splash)
        assertEquals(ProtocolActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(ProtocolActivity::class.java, intent).setup().get()
    }

    private fun accept(splash: SplashActivity): Intent? {
        agreementOf(splash).window.decorView.findText("同意")!!.performClick()
        // The next screen is awaited on the splash, not on the agreement activity, since it is the
        // splash that moves on after acceptance.
        return nextScreen(splash)
    }

    @Test
    fun aFirstStartShowsTheAgreement() {
        val agreement = agreementOf(startFromLauncher())

        assertNotNull(agreement.window.decorView.findText("用户协议与隐私政策"))
    }

    @Test
    fun acceptingReachesTheMainScreenWithItsHomePage() {
        val splash = startFromLauncher()

        val main = accept(splash)

        assertEquals(MiHoYoCloudMainActivity::class.java.name, main?.component?.className)
        assertTrue(splash.isFinishing)
        val home = Robolectric.buildActivity(MiHoYoCloudMainActivity::class.java, main).setup().get()
        // Nobody is logged in yet: the home page offers the login.
        assertTrue(home.window.decorView.findText("Log in")!!.isShown)
    }

    @Test
    fun decliningEndsTheApp() {
        val exits = ArrayList<Int>()
        // Records each System.exit status and throws instead of ending the JVM that runs the
        // tests.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit $status")
            }

            // An empty check lets every other permission request through, so only exits are
            // intercepted.
            override fun checkPermission(perm: java.security.Permission?) {}
        })
        val splash = startFromLauncher()
        val agreement = agreementOf(splash)

        agreement.window.decorView.findText("拒绝")!!.performClick()
        // The refusal is confirmed on the combo SDK's confirm screen.
        val confirm = Robolectric.buildActivity(ConfirmActivity::class.java, shadowOf(agreement).nextStartedActivity).setup().get()
        confirm.window.decorView.findText("退出")!!.performClick()
        try {
            // The exit happens while the looper runs, so the manager's SecurityException surfaces
            // here and is swallowed.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        } catch (expected: SecurityException) {
        }

        // Exactly one exit, with status 0, and the splash closes without opening another screen.
        assertEquals(listOf(0), exits)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aSecondStartFollowsTheStoredAgreement() {
        // The first start is accepted, and its stored answer is what the second start reads.
        accept(startFromLauncher())

        val second = startFromLauncher()
        val next = nextScreen(second)

        // The agreement was stored: no agreement screen, straight to the main screen.
        assertEquals(MiHoYoCloudMainActivity::class.java.name, next?.component?.className)
    }
}
