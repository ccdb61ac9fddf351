/*
 * Drives the user-agreement flow under Robolectric, with a stub server started before each test.
 * Each callback is recorded as a string in events, so whole sequences can be compared in order.
 * showAgreement opens the agreement and builds the ProtocolActivity from the Intent the host
 * recorded. The tests find buttons by exact label with findText, click them, and idle the main
 * looper so posted finishing and callback work has run. The path through SdkLoginManager opens the
 * screen only after a wait, so its test polls for the started Intent.
 */
package com.torvinor.module.ua

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaRen.support.utils.AppStatusManager
import com.landaren.combo.MHYCombo
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IUAModule
import com.landaren.telsalia.torvinor.SdkLoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProtocolFlowTest {

    /**
     * Shared by both callback objects and filled in the order they fire; several tests assert the
     * exact list, so an extra or reordered callback fails them.
     */
    private val events = ArrayList<String>()

    /**
     * Only the kind of callback is kept; the skip message is dropped, so a skip compares equal to
     * the fixed list listOf("skip").
     */
    private val uaCallback = object : IUAModule.IUACallback {
        override fun onAccept() { events += "accept" }
        override fun onRefuse() { events += "refuse" }
        override fun onSkip(message: String) { events += "skip" }
        override fun onShown() { events += "shown" }
    }

    /**
     * Records whether the agreement screen reported finishing as accepted (finish:true) or not
     * (finish:false).
     */
    private val finishCallback = object : IUAModule.IUAActivityCallback {
        override fun onActivityFinish(isFinished: Boolean) { events += "finish:$isFinished" }
    }

    /**
     * Passed unchanged to showWithParams by every showAgreement call.
     */
    private val params = """{"env":"0","language":"zh-cn","game_biz":"hkrpg_cn"}"""

    @Before
    fun setUp() {
        // Runs before every test, so the stub server is up before any flow starts.
        StubServer.start()
    }

    /** Opens the agreement from a host screen and returns the agreement screen it started. */
    private fun showAgreement(): ProtocolActivity? {
        // A resumed plain Activity gives a foreground screen; the Intent the module starts is then
        // read from this activity's shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The game screen's bridge init marks the app as running normally (ComboForUnity.init).
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
        MHYCombo.uaModule()!!.showWithParams(params, uaCallback, finishCallback)
        // No started Intent means the module skipped the screen; returning null lets the caller
        // assert that case instead of failing here.
        val started = shadowOf(host).nextStartedActivity ?: return null
        assertEquals(ProtocolActivity::class.java.name, started.component?.className)
        // The started Intent is handed to the new activity so it gets the extras the module put
        // in; setup() runs create, start and resume, after which onShown is expected.
        return Robolectric.buildActivity(ProtocolActivity::class.java, started).setup().get()
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly, returning the first match
     * in child order, or null. Buttons are TextView subclasses, so labelled buttons are found too.
     */
    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /**
     * Joins every TextView text under this view with spaces, depth-first; leaves that hold no text
     * give empty strings, so extra spaces can appear.
     */
    private fun View.allText(): String = when (this) {
        is TextView -> text.toString()
        is ViewGroup -> (0 until childCount).joinToString(" ") { getChildAt(it).allText() }
        else -> ""
    }

    @Test
    fun applicationStartInitsTheFactoryModules() {
        // The key user_agreement must resolve to the UAModule instance that was loaded at start.
        assertTrue(ModulesManager.loadModule("user_agreement") is UAModule)
        // The info module's init filled the SDK info from the env config asset.
        assertEquals("hkrpg_cn", SDKInfo.gameBiz())
    }

    @Test
    fun firstStartShowsTheAgreementAndAcceptingFinishesAccepted() {
        val screen = showAgreement()!!
        val root = screen.window.decorView
        // The whole screen text is the failure message, so a missing title shows what was on
        // screen instead.
        assertTrue(root.allText(), root.allText().contains("用户协议与隐私政策"))
        assertTrue(events.contains("shown"))

        // Clicking the button labelled 同意 must give accept and then finish:true.
        root.findText("同意")!!.performClick()
        // Runs posted main-thread work so the finish and its callbacks have happened before the
        // asserts.
        ShadowLooper.idleMainLooper()

        assertTrue(screen.isFinishing)
        // Exact list: shown from opening, accept from the click, then finish:true; a skip or a
        // repeated event fails it.
        assertEquals(listOf("shown", "accept", "finish:true"), events)
    }

    @Test
    fun decliningAsksAgainThenExitRefuses() {
        val screen = showAgreement()!!
        // The button labelled 拒绝 does not refuse at once; it starts ConfirmActivity from the
        // agreement screen.
        screen.window.decorView.findText("拒绝")!!.performClick()
        // The refusal asks for confirmation first on the confirm screen.
        val confirmIntent = shadowOf(screen).nextStartedActivity
        assertNotNull(confirmIntent)
        val confirm = Robolectric.buildActivity(com.landaren.combo.ConfirmActivity::class.java, confirmIntent).setup().get()
        // Clicking 退出 on the confirm screen reports the refusal; only contains is checked, so
        // other events may be present as well.
        confirm.window.decorView.findText("退出")!!.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(events.contains("refuse"))
        assertTrue(events.contains("finish:false"))
    }

    @Test
    fun acceptedAgreementIsSkippedOnTheNextStart() {
        val screen = showAgreement()!!
        screen.window.decorView.findText("同意")!!.performClick()
        ShadowLooper.idleMainLooper()
        // Drops the first run's events so only the second start's callbacks are compared.
        events.clear()

        val second = showAgreement()
        // null means showAgreement saw no started activity.
        assertEquals(null, second)
        assertEquals(listOf("skip"), events)
    }

    @Test
    fun theClientsAgreementCallGetsPassOnceAccepted() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
        // Collects the first argument of each callback; exactly one UA_PASS is expected.
        val results = ArrayList<Int>()
        // The splash screen's first-start gate goes through the game part's login manager.
        SdkLoginManager.instance.callUserAgreement(host) { result, _ -> results += result }
        // This path waits for the server's agreement version (or its own time-out) before it
        // opens the agreement screen.
        var started: Intent? = null
        // Up to 100 passes, each advancing the main looper by 100 ms and sleeping 20 ms of real
        // time, so about 10 s of looper time can pass; the loop stops at the first started Intent.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            started = shadowOf(host).nextStartedActivity
            if (started != null) break
            Thread.sleep(20)
        }
        // A null started gives a null class name, so the test fails on a clear mismatch instead of
        // a null pointer.
        assertEquals(ProtocolActivity::class.java.name, started?.component?.className)
        val screen = Robolectric.buildActivity(ProtocolActivity::class.java, started).setup().get()

        screen.window.decorView.findText("同意")!!.performClick()
        ShadowLooper.idleMainLooper()

        // Exactly one callback carrying UA_PASS; a second call or any other result fails the test.
        assertEquals(listOf(SdkLoginManager.UA_PASS), results)
    }
}
