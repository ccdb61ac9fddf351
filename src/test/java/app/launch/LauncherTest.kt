/*
 * Presses the home page's launch button with StubServer answers set through ShellRoutes and checks
 * where the launch stops. setUp runs the app start, resets the process-wide Launcher, puts the
 * device on Wi-Fi and logs in; each test then sets latestRelease or maintenance before opening the
 * home screen and counts recorded requests by path to see which launch steps were reached.
 */
package app.launch

import android.view.View
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaren.zennorio.main.HomeScreen.shownDialog
import com.landaren.zennorio.main.HomeScreen.waitFor
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.upgrade.ui.UpgradeDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ShellRoutes
import stubserver.StubServer

/** A game launched from the home page's start button: the checks the launch runs first. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Before
    fun setUp() {
        HomeScreen.setUp()
        // The launcher lives as long as the process: a launch a test left waiting is not this test's.
        Launcher.resetLaunching()
        HomeScreen.onWifi()
        HomeScreen.logIn()
    }

    @After
    fun tearDown() = HomeScreen.tearDown()

    private fun start(home: MiHoYoCloudMainActivity) {
        home.window.decorView.findViewById<View>(app.R.id.btnLauncher).performClick()
    }

    private fun asked(path: String) = StubServer.calls.count { it.path == path }

    /**
     * Builds a latest-release answer: code 0 with data announcing an update of the given
     * update_type and strategy_id, the title and text the tests look for, and a package of 1 shl
     * 20 = 1,048,576 bytes at app.apk, the path asked("app.apk") counts.
     */
    private fun release(type: Int, strategy: Int = 7, dialogNum: Int = 0) = JSONObject().put("code", 0).put("data",
        JSONObject().put("has_update", true).put("update_type", type).put("strategy_id", strategy)
            .put("dialog_title", "Version 2.0").put("dialog_content", "A new version is out.")
            .put("dialog_num", dialogNum).put("dialog_period_type", 0)
            .put("package_url", "http://127.0.0.1:18080/app.apk").put("package_size", 1 shl 20).put("user_defined", "{}"))

    @Test
    fun aForcedUpgradeStopsTheLaunchOnTheUpgradeDialog() {
        // The test takes update_type 2 as a forced upgrade.
        ShellRoutes.latestRelease = release(type = 2)
        val home = HomeScreen.open()

        start(home)
        waitFor { shownDialog() is UpgradeDialog }

        val dialog = shownDialog()
        assertTrue("no upgrade dialog: $dialog", dialog is UpgradeDialog)
        val root = dialog!!.window!!.decorView
        assertNotNull(root.findText("Version 2.0"))
        assertNotNull(root.findText("A new version is out."))
        // A forced upgrade offers no way past it, and the launch went no further.
        assertFalse(root.findViewById<View>(app.R.id.mUpgradeDialogCancel).isShown)
        // No status-check request means the launch never got past the upgrade check.
        assertEquals(0, asked("dispatcher/api/statusCheck"))
    }

    @Test
    fun aPackageFailingItsMd5IsOfferedAgainAsDamaged() {
        // A package_md5 the served package is expected not to match.
        ShellRoutes.latestRelease = release(type = 2).apply { getJSONObject("data").put("package_md5", "0".repeat(32)) }
        start(HomeScreen.open())
        waitFor { shownDialog() is UpgradeDialog }
        // Pressing OK starts the download that the digest check then fails.
        shownDialog()!!.window!!.decorView.findViewById<View>(app.R.id.mUpgradeDialogOK).performClick()

        waitFor { shownDialog()?.window?.decorView?.findText("安装包已损坏") != null }
        val damaged = shownDialog()?.window?.decorView
        assertNotNull(damaged?.findText("安装包已损坏"))
        // "重试" downloads the package again.
        damaged!!.findText("重试")!!.performClick()
        // Two requests for app.apk: one from OK, one from the retry.
        waitFor { asked("app.apk") == 2 }
        assertEquals(2, asked("app.apk"))
    }

    @Test
    fun aGameInMaintenanceStopsTheLaunchOnItsNotice() {
        ShellRoutes.maintenance = JSONObject().put("title", "Maintenance tonight").put("content", "Back soon.")
        val home = HomeScreen.open()

        start(home)
        waitFor { shownDialog()?.window?.decorView?.findText("Maintenance tonight") != null }

        assertNotNull(shownDialog()?.window?.decorView?.findText("Maintenance tonight"))
        // Exactly one status check was sent, and its answer stopped the launch on the notice.
        assertEquals(1, asked("dispatcher/api/statusCheck"))
    }
}
