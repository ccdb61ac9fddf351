package app.web

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.landaren.zennorio.ui.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The about page opens the user agreement in the app's web view. */
@RunWith(RobolectricTestRunner::class)
class WebManager2Test {

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webViewIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun theUserAgreementOpensInTheWebViewWithTheCommonParameters() {
        com.landaren.zennorio.app.ManifestProviders.install()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(null, webViewIn(activity.window.decorView))

        activity.findViewById<View>(app.R.id.mBtnUserProtocol).performClick()
        idle()

        val webView = webViewIn(activity.window.decorView)
        assertNotNull("no web view on the screen", webView)
        val loaded = shadowOf(webView).lastLoadedUrl
        val url = Uri.parse(loaded)
        assertTrue(loaded, url.path.orEmpty().isNotEmpty())
        assertEquals("zh-cn", url.getQueryParameter("lang"))
        assertEquals("clgm_hkrpg-cn", url.getQueryParameter("game_biz"))
        assertEquals("android", url.getQueryParameter("plat_type"))

        // The page shows once the browser has loaded it.
        assertFalse(webView!!.isShown)
        shadowOf(webView).webViewClient.onPageFinished(webView, loaded)
        idle()
        assertTrue(webView.isShown)
    }

    @Test
    fun aPageThatNamesItsOwnLanguageKeepsIt() {
        val url = Uri.parse(WebManager2.addCommonParameterUrl("http://127.0.0.1:18080/notice?lang=en-us", "zh-CN"))

        assertEquals(listOf("en-us"), url.getQueryParameters("lang"))
        assertEquals("clgm_hkrpg-cn", url.getQueryParameter("game_biz"))
    }

    @Test
    fun aHashRoutedPageGetsTheParametersInItsRoute() {
        val url = Uri.parse(WebManager2.addCommonParameterUrl("http://127.0.0.1:18080/index.html#/detail?id=3", appendToFragment = true))

        assertEquals(null, url.getQueryParameter("game_biz"))
        val route = Uri.parse(url.fragment)
        assertEquals("/detail", route.path)
        assertEquals("3", route.getQueryParameter("id"))
        assertEquals("clgm_hkrpg-cn", route.getQueryParameter("game_biz"))
    }
}
