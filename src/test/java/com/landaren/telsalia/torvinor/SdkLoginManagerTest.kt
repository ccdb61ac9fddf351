package com.landaren.telsalia.torvinor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaRen.support.utils.AppStatusManager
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

/**
 * The agreement gate as the splash screen drives it: onCreate, then callUserAgreement with a
 * (result, message) callback; 5 means accepted.
 */
@RunWith(RobolectricTestRunner::class)
class SdkLoginManagerTest {

    private val results = ArrayList<Int>()

    @Before
    fun setUp() {
        StubServer.start()
    }

    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /** Calls the gate from a host screen; returns the agreement screen it opened, if any. */
    private fun callFromSplash(): ProtocolActivity? {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
        SdkLoginManager.getInstance().onCreate(splash)
        SdkLoginManager.getInstance().callUserAgreement(splash) { result, _ -> results += result }
        ShadowLooper.idleMainLooper()
        val started = shadowOf(splash).nextStartedActivity ?: return null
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
        results.clear()

        assertNull(callFromSplash())
        assertEquals(listOf(SdkLoginManager.UA_PASS), results)
    }
}
