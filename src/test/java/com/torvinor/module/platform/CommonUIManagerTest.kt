/*
 * Robolectric tests of CommonUIManager's alerts. showAlert builds a host activity, marks the app
 * as running normally, asks for the default alert and builds the AlertActivity from the intent
 * recorded on the host. The tests then find buttons by their visible text, click them, and read
 * events to see which IAlertAction method ran. The cover-alert test pauses and stops the host
 * first, then checks that nothing was started.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaRen.support.utils.AppStatusManager
import com.landaren.combo.AlertActivity
import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CommonUIManagerTest {

    /**
     * JUnit makes a new instance for each test, so events starts empty every time.
     */
    private val events = ArrayList<String>()

    private val action = object : CommonUIManager.IAlertAction {
        override fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?) { events += "close" }
        override fun onConfirmButtonClick(json: JSONObject?, cb: INormalCallback?) { events += "confirm" }
        override fun onBackPressed() { events += "back" }
    }

    /**
     * A depth-first search that checks the view itself before its children and returns the first
     * TextView whose text equals [text] exactly, or null.
     */
    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /**
     * Joins the text of every TextView below the view with spaces, so a failed assertion shows all
     * of the alert's text.
     */
    private fun View.allText(): String = when (this) {
        is TextView -> text.toString()
        is ViewGroup -> (0 until childCount).joinToString(" ") { getChildAt(it).allText() }
        else -> ""
    }

    /** An SDK screen asks for the alert; returns the alert screen it started. */
    private fun showAlert(needCloseBtn: Boolean = true): AlertActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The client's start marks the app as running normally; SDK screens open only then.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
        CommonUIManager.showDefaultAlert("Bind a phone to keep this account", "Bind now", needCloseBtn, action)
        // The start is read from the host's shadow, so the alert must be started from the activity
        // that is current at that moment; the next line fails if nothing was recorded.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(AlertActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(AlertActivity::class.java, started).setup().get()
    }

    @Test
    fun alertShowsTheNoticeAndItsConfirmButtonReachesTheCaller() {
        val alert = showAlert()
        val root = alert.window.decorView
        assertTrue(root.allText(), root.allText().contains("Bind a phone to keep this account"))

        root.findText("Bind now")!!.performClick()
        ShadowLooper.idleMainLooper()

        // Only confirm may be recorded: the click must not also trigger close or back.
        assertEquals(listOf("confirm"), events)
    }

    @Test
    fun closeButtonCarriesTheCancelWordAndTellsTheCaller() {
        val alert = showAlert()
        alert.window.decorView.findText("取消")!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("close"), events)
    }

    @Test
    fun alertWithoutTheCloseButtonOffersOnlyConfirm() {
        val root = showAlert(needCloseBtn = false).window.decorView

        assertNull(root.findText("取消"))
        assertNotNull(root.findText("Bind now"))
    }

    @Test
    fun coverAlertAskedWhileNoScreenIsInFrontIsSkipped() {
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
        // The user leaves the app, so no activity is current.
        host.pause().stop()

        CommonUIManager.showCoverAlert("Bind a phone to keep this account", "Bind now", true, action)

        // A null next started intent shows that the cover alert opened no screen while the host
        // was stopped.
        assertNull(shadowOf(host.get()).nextStartedActivity)
    }
}
