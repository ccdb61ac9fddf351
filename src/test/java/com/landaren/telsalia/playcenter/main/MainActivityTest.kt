/*
 * Opens MainActivity through Launcher.startGameWithTransNo, as the program does, and checks its
 * notice queue, its timed notices and its exit dialog. The notice tests use enqueueBanner,
 * showMessageDialog and showTopNotice. They then read currentBanner, pendingBanners and the popup
 * window to see what shows and what waits. setUp resets Launcher.lastLaunchTime, so the launcher's
 * one-second guard never drops a test's start.
 */
package com.landaren.telsalia.playcenter.main

import android.app.Activity
import app.launch.Launcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        StubServer.start()
        // Each test is a fresh process: the launcher has not run yet (it drops a start that
        // comes within a second of the last one).
        Launcher.lastLaunchTime = 0L
    }

    /** Starts the screen the way the program does after a dispatch: through the launcher. */
    private fun startGame(): MainActivity {
        // The launcher needs an activity to start from. The intent it starts is only recorded, so
        // MainActivity is built from it here.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Launcher.startGameWithTransNo(home, "{}", "trans-1", 0, false)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the text of every TextView under a view, depth first, so a test can find a notice's
     * text without knowing the popup's layout.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun noticesShowOneAtATimeHighestPriorityFirst() {
        val screen = startGame()
        screen.enqueueBanner(MainActivity.BannerConfig("first", priority = 1))
        // A style-9 message dialog joins the banners' queue. "urgent" waits behind the showing
        // "first" but goes ahead of the later priority-0 banner.
        screen.showMessageDialog("urgent", "OK", null, style = 9)
        screen.enqueueBanner(MainActivity.BannerConfig("later", priority = 0))

        assertEquals("first", screen.currentBanner()?.text)
        assertEquals(listOf("urgent", "later"), screen.pendingBanners().map { it.text.toString() })
        val popup = MainActivity.getPopupWindow(screen)!!
        assertTrue(popup.contentView.texts().contains("first"))

        // Dismissing the popup and running the posted work brings the next queued notice up.
        popup.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals("urgent", screen.currentBanner()?.text)
    }

    @Test
    fun aNoticeLeavesAfterItsDuration() {
        val screen = startGame()
        // The duration is in seconds here: 3 s of looper time later, the notice is gone and no
        // banner is current.
        screen.showTopNotice("title", null, null, duration = 3L)
        assertNotNull(MainActivity.getPopupWindow(screen))

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(null, screen.currentBanner())
    }

    @Test
    fun backAsksBeforeLeavingTheGame() {
        val screen = startGame()
        // Back only opens a confirm dialog; the screen keeps running until the exit is confirmed.
        screen.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun confirmingTheExitClosesTheGameInPortrait() {
        val screen = startGame()
        screen.onBackPressed()
        // The confirm click's work is posted, so the looper is idled before checking.
        ShadowDialog.getLatestDialog().findViewById<View>(app.R.id.confirmTv).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(screen.isFinishing)
        // Leaving also sets the requested orientation to portrait.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
    }
}
