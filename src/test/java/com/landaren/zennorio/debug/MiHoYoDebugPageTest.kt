package com.landaren.zennorio.debug

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.R
import app.combo.CloudDefaultConfig
import app.debugtools.ServerSelectDialog
import com.landaren.zennorio.debug.view.WLDeviceSelectView
import com.landaren.zennorio.ui.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** The developer panel's business page: a runtime config downloaded for the next start. */
@RunWith(RobolectricTestRunner::class)
class MiHoYoDebugPageTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val savedConfig get() = File(app.filesDir, "app_runtime_config.json")
    private lateinit var page: MiHoYoDebugPage

    @Before
    fun openTheBusinessPage() {
        StubServer.start()
        // What a device's start-up provider does for the application (WorkManager: the app's widgets
        // refresh through it once the account SDK starts).
        com.landaren.zennorio.app.ManifestProviders.install()
        // A screen of the app on top, then the page as the debug panel creates it for its
        // "Business" entry (WolfUiKernel.createView: the page class with the application).
        Robolectric.buildActivity(AboutActivity::class.java).setup()
        page = MiHoYoDebugPage(app)
    }

    @Test
    fun aDownloadedConfigIsSavedForTheNextStart() {
        download("debug/app_runtime_config.json")

        assertEquals("配置下载成功，重启生效", page.downloadConfigButton.text.toString())
        assertEquals(File("src/main/assets/app_runtime_config.json").readText(), savedConfig.readText())
    }

    @Test
    fun anAddressTheServerDoesNotHaveSavesNothing() {
        download("debug/no_such_config.json")

        assertEquals("配置下载失败，点击重试", page.downloadConfigButton.text.toString())
        assertFalse(savedConfig.exists())
    }

    @Test
    fun aChosenDirectConnectServerIsKeptForTheLaunch() {
        find(page) { it is TextView && it.text == "Direct-connect server" }!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ServerSelectDialog
        dialog.findViewById<View>(R.id.tv_ip)!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idle()
        val server = WLDeviceSelectView.ips[1]
        dialog.findViewById<View>(R.id.bt_ensure)!!.performClick()
        idle()

        assertFalse(dialog.isShowing)
        assertEquals(server, CloudDefaultConfig.defaultParams["ip"])
        assertEquals("1", CloudDefaultConfig.defaultParams["wlEnv"])
        assertEquals(0, CloudDefaultConfig.defaultParams["connectType"])
    }

    private fun download(path: String) {
        page.configUrlInput.setText(StubServer.baseUrl + path)
        page.downloadConfigButton.performClick()
        // The download runs on OkHttp's thread; its result is posted to the main thread.
        repeat(50) {
            if (!page.downloadConfigButton.text.endsWith("…")) return
            Thread.sleep(50)
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }
}
