/*
 * Runs SdkLoginManager's agreement gate from a bare host activity against the stub server and
 * records each result its callback gets. callFromSplash returns the agreement screen when the gate
 * opens one, and null when the gate answers without one. The tests tap buttons found by their
 * label text. A second call after accepting shows that the choice is kept.
 */
package com.landaren.telsalia.torvinor

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaRen.support.utils.AppStatusManager
import com.landaren.combo.ConfirmActivity
import com.torvinor.module.ua.ProtocolActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * The agreement gate as the splash screen drives it: onCreate, then callUserAgreement with a
 * (result, message) callback; 5 means accepted.
 */
@RunWith(RobolectricTestRunner::class)
class SdkLoginManagerTest {

    /**
     * Results in arrival order. The tests compare the whole list, so a wrong or extra answer also
     * fails.
     */
    private val results = ArrayList<Int>()

    @Before
    fun setUp() {
        StubServer.start()
    }

    /**
     * Depth-first search for the first TextView whose text equals the label; returns null when
     * none does.
     */
    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /** Calls the gate from a host screen; returns the agreement screen it opened, if any. */
    private fun callFromSplash(): ProtocolActivity? {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app status is set to normal and onCreate runs before callUserAgreement, the order
        // the splash screen uses.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
        SdkLoginManager.getInstance().onCreate(splash)
        SdkLoginManager.getInstance().callUserAgreement(splash) { result, _ -> results += result }
        // The compliance gate waits for the agreement server or its timeout (2 s), whichever comes first.
        var started: Intent? = null
        // Up to 30 steps of 100 ms of looper time, 3 s in all, which outlasts the 2 s timeout. The
        // loop stops as soon as an activity starts or a result arrives.
        for (i in 0 until 30) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            started = shadowOf(splash).nextStartedActivity
            if (started != null || results.isNotEmpty()) break
        }
        // No screen was started: the gate answered directly, or nothing came within 3 s.
        if (started == null) return null
        assertEquals(ProtocolActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(ProtocolActivity::class.java, started).setup().get()
    }

    @Test
    fun acceptingTheAgreementAnswersFive() {
        val screen = callFromSplash()!!
        screen.window.decorView.findText("同意")!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(SdkLoginManager.UA_PASS), results)
    }

    @Test
    fun aStoredAgreementAnswersFiveWithoutAScreen() {
        callFromSplash()!!.window.decorView.findText("同意")!!.performClick()
        ShadowLooper.idleMainLooper()
        // Clearing after the first acceptance leaves only the second call's answer to check.
        results.clear()

        assertNull(callFromSplash())
        assertEquals(listOf(SdkLoginManager.UA_PASS), results)
    }

    @Test
    fun decliningAnswersFourAndNeverFive() {
        val screen = callFromSplash()!!
        screen.window.decorView.findText("拒绝")!!.performClick()
        // The refusal is confirmed on the combo SDK's confirm screen.
        val confirm = Robolectric.buildActivity(ConfirmActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        confirm.window.decorView.findText("退出")!!.performClick()
        ShadowLooper.idleMainLooper()

        // Only the failure code arrives, with no UA_PASS before or after it.
        assertEquals(listOf(SdkLoginManager.UA_FAILURE), results)
    }
}
