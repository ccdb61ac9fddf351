/*
 * Checks where CrashReporter sits in the chain of uncaught-exception handlers. Each test installs
 * a recording handler as the default, opens the monitor found through WolfMonitor, then hands a
 * crash to whatever default handler is in place afterwards. The crash must reach the recording
 * handler both times; with the monitor open, DataLoader must also hold a WolfExceptionInfo with
 * the crash's message. tearDown restores the handler from before the test.
 */
package app.monitor2

import android.app.Application
import android.os.Looper
import app.storage.DataLoader
import com.landaren.wolf.base.entities.WolfExceptionInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wolf.monitor.WolfMonitor

/** The developer tool's exception monitor in the app's chain of crash handlers. */
@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
    }

    @Test
    fun aMainThreadCrashIsRecordedAndThenReachesTheAppsOwnHandler() {
        // DataLoader is set up before the monitor opens, since the crash record is read back
        // through it.
        DataLoader.init(app)
        WolfMonitor.application = app
        val passedOn = ArrayList<Throwable>()
        // Installed before open, so the reporter finds this handler as the one to pass crashes on
        // to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        WolfMonitor.findMonitor<CrashReporter>()!!.open(app)
        val crash = IllegalStateException("main crash")

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, crash)

        assertEquals(listOf<Throwable>(crash), passedOn)
        var stored: List<WolfExceptionInfo>? = null
        // Records are loaded newest first by "time", so first() is the latest crash; the result
        // comes back through the callback.
        DataLoader.load(WolfExceptionInfo::class.java, "time", desc = true) { stored = it }
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s, idling the main looper, in case the callback is posted there.
        while (stored == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("main crash", stored!!.first().simpleMessage)
    }

    @Test
    fun aCrashWhileTheMonitorIsSwitchedOffStillReachesTheAppsOwnHandler() {
        WolfMonitor.application = app
        val passedOn = ArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        val reporter = WolfMonitor.findMonitor<CrashReporter>()!!
        reporter.open(app)
        // Closed straight after opening: the crash must still be passed on to the recording
        // handler.
        reporter.close()
        val crash = IllegalStateException("main crash")

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, crash)

        assertEquals(listOf<Throwable>(crash), passedOn)
    }
}
