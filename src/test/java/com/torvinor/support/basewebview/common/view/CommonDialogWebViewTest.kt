/*
 * Checks how CommonDialogWebView handles a failed load. After its WebView client reports an error,
 * the WebView must be hidden and a refresh button shown, and clicking that button must reload the
 * WebView once. Robolectric shadows supply the client and count the reloads.
 */
package com.torvinor.support.basewebview.common.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.torvinor.support.basewebview.common.BaseWebClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonDialogWebViewTest {

    /**
     * Depth-first search of descendants that checks each child before its subtree and returns the
     * first match or null; the root itself is never tested.
     */
    private fun ViewGroup.find(test: (View) -> Boolean): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (test(child)) return child
            if (child is ViewGroup) child.find(test)?.let { return it }
        }
        return null
    }

    @Test
    fun aPageThatFailsToLoadShowsTheErrorCoverAndRefreshReloadsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = CommonDialogWebView(activity, BaseWebClient())
        activity.setContentView(page)
        val web = page.webView
        // The page can call the SDK through the bridge object.
        assertNotNull(shadowOf(web).getJavascriptInterface("MiHoYoSDKInvoke"))

        // Calls the page's own client directly, as the WebView would on a failed load, with error
        // code -2 and a refused-connection message.
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:18080/page")

        assertEquals(View.GONE, web.visibility)
        val refresh = page.find { it is LeftIconMainStyleButton }!!
        assertTrue(refresh.isShown)
        refresh.performClick()
        // reloadInvocations counts calls to reload; exactly one is expected for one click.
        assertEquals(1, shadowOf(web).reloadInvocations)
    }
}
