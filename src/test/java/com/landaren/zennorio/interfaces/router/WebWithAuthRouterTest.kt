/*
 * Tests WebWithAuthRouter.openWithAuth against the stub server. With a saved login, it fetches a
 * web cookie, stores it in AccountSession and loads the feedback page in a WebView inside the
 * activity. Without a login, it reports false and adds no WebView. The outcome arrives through a
 * callback that sets result.
 */
package com.landaren.zennorio.interfaces.router

import account.AccountSession
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The feedback page opened with the account's web cookie, fetched for its game token first. */
@RunWith(RobolectricTestRunner::class)
class WebWithAuthRouterTest {

    private lateinit var activity: AppCompatActivity
    /**
     * Stays null until the router's callback runs. openWithAuth polls this field.
     */
    private var result: Boolean? = null

    @Before
    fun setUp() {
        StubServer.start()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun openWithAuth() {
        WebWithAuthRouter().openWithAuth(activity) { result = it }
        // The request runs on the io scheduler; its result is posted to the main thread.
        repeat(50) {
            if (result != null) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun aLoggedInAccountGetsItsCookieAndTheFeedbackPageOpens() {
        AccountSession.saveLogin("open-7", "combo-token", "game-token-7", "10007", false, 1, 1, null, null)

        openWithAuth()

        assertEquals(true, result)
        // The stub server's cookie carries the account id 10007 from saveLogin. The same id must
        // appear as the page's aid parameter.
        assertEquals("web-cookie-10007", AccountSession.loadCookieToken())
        val page = Uri.parse(shadowOf(webViewIn(activity.window.decorView)).lastLoadedUrl)
        assertEquals("/feedback", page.path)
        assertEquals("10007", page.getQueryParameter("aid"))
    }

    @Test
    fun withoutAnAccountNothingOpens() {
        AccountSession.logout()

        openWithAuth()

        assertEquals(false, result)
        assertNull(webViewIn(activity.window.decorView))
    }

    /**
     * Depth-first search that returns the first WebView in the view tree, or null if there is
     * none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webViewIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
