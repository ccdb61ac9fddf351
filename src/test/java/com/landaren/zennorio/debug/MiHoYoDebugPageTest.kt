package com.landaren.zennorio.debug

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.R
import app.combo.CloudDefaultConfig
import app.debugtools.DebugTools
import app.debugtools.ServerSelectDialog
import com.landaren.zennorio.ui.AboutActivity
import com.landaren.wolf.ui.WolfUiKernel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.After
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
        com.landaren.zennorio.app.ManifestProviders.install()
        // A debuggable build starts the debug tools with the application.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        DebugTools.init(app)
        Robolectric.buildActivity(AboutActivity::class.java).setup()
        // The floating entry opens the panel; the panel's "Business" entry opens the page.
        WolfUiKernel.toggle()
        idle()
        val entry = windowViews().firstNotNullOf { find(it) { v -> v is TextView && v.text == "Business" } }
        generateSequence(entry) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
        page = windowViews().firstNotNullOf { find(it) { v -> v is MiHoYoDebugPage } } as MiHoYoDebugPage
    }

    @After
    fun closeThePanel() {
        // Back from the page, then from the panel: the panel is closed for the next test.
        repeat(2) { if (WolfUiKernel.isShowing()) page.eventListener?.onBack() }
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
        windowViews().firstNotNullOf { find(it) { v -> v is TextView && v.text == "Direct-connect server" } }.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ServerSelectDialog
        dialog.findViewById<View>(R.id.tv_ip)!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idle()
        dialog.findViewById<View>(R.id.bt_ensure)!!.performClick()
        idle()

        assertFalse(dialog.isShowing)
        assertEquals("203.0.113.2", CloudDefaultConfig.defaultParams["ip"])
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

    @Suppress("UNCHECKED_CAST")
    private fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global) as List<View>).toList().also { assertNotNull(it) }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }
}
