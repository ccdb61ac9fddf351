/*
 * Opens links with the app's scheme through a VIEW intent, as from outside the app, and follows
 * where they lead, around HomeScreen's setup and teardown. openLink checks that the manifest
 * resolves the link to SchemaActivity before building it. webViewIn searches a view tree for the
 * page that a web link loads.
 */
package com.landaren.zennorio.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.base.ConfigKeys2
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.logIn
import com.torvinor.module.notice.NoticeDialog
import com.torvinor.module.notice.NoticeHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** A link with the app's scheme, opened from outside the app (SchemaActivity in the manifest). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Before
    fun setUp() = HomeScreen.setUp()

    @After
    fun tearDown() = HomeScreen.tearDown()

    private fun openLink(link: String): SchemaActivity {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // setPackage limits resolution to this app, so the assertion below checks the app's own
        // intent filter.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val resolved = app.packageManager.resolveActivity(view, 0)
        assertEquals(SchemaActivity::class.java.name, resolved?.activityInfo?.name)
        return Robolectric.buildActivity(SchemaActivity::class.java, view).setup().get()
    }

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aNoticeLinkOpenedBeforeTheAppIsUpShowsTheNoticeBoardOnceTheMainScreenIs() {
        logIn()
        ConfigKeys2.settings.setPreviewEnabled(false)

        val entry = openLink("cloudrpg://notice")
        // The account SDK's environment config hands over the notice page's address.
        NoticeHandler.instance.initUrl("${StubServer.baseUrl}combo/notice/index.html", false)

        // The app starts first, from its launch screen; the link waits for the main screen.
        val launch = shadowOf(entry).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, launch?.component?.className)
        assertTrue(entry.isFinishing)
        // The main screen opens from the launch intent that SchemaActivity started. After one
        // looper pass, the pending link is expected to surface as the notice dialog.
        HomeScreen.open(launch)
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog() is NoticeDialog)
    }

    @Test
    fun aWebLinkOpenedWhileTheAppIsUpOpensThePage() {
        logIn()
        HomeScreen.open()

        // Encoding keeps the target address, with its own slashes and colon, as one value of the
        // link parameter.
        val entry = openLink("cloudrpg://webview?link=" + Uri.encode("https://event.example.org/page"))

        ShadowLooper.idleMainLooper()
        val web = webViewIn(entry.window.decorView)
        // startsWith allows the loaded address to carry anything appended after the encoded page.
        // The message shows the address that was actually loaded.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://event.example.org/page"))
    }
}
