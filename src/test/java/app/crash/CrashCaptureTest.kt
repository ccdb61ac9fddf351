package app.crash

import android.os.Looper
import android.util.Base64
import app.util.SpUtils
import com.landaren.astrolabe.core.common.executor
import com.landaren.zennorio.main.HomeScreen
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import safemode.SafeModeManager
import stubserver.StubServer
import xcrash.TombstoneManager
import xcrash.XCrash
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.ThreadPoolExecutor

/** A crash after the start: captured, written, uploaded, and still counted by the app's safe mode. */
@RunWith(RobolectricTestRunner::class)
class CrashCaptureTest {

    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        HomeScreen.tearDown()
    }

    @Test
    fun aMainThreadCrashIsWrittenUploadedAndCounted() {
        val app = RuntimeEnvironment.getApplication()
        // The last safe-mode config seen counts every crash of the first hour as a start crash.
        SpUtils.putString4(app, SafeModeManager.BOX_CONFIG_KEY, """{"startup_crash_throttle":3600000}""")
        HomeScreen.setUp()
        HomeScreen.open()
        HomeScreen.waitFor { XCrash.getLogDir() != null }

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread,
            IllegalStateException("crash on the home screen"))

        HomeScreen.waitFor { StubServer.calls.any { it.path == "apm/dataUpload" && it.body.contains("\"CrashType\":\"java\"") } }
        val upload = StubServer.calls.last { it.path == "apm/dataUpload" && it.body.contains("\"CrashType\":\"java\"") }
        assertTrue(upload.body, upload.body.contains("\"FileExists\":true"))
        // Uploaded tombstones are deleted.
        HomeScreen.waitFor { TombstoneManager.getAllTombstones().isEmpty() }
        assertEquals(0, TombstoneManager.getAllTombstones().size)
        assertEquals(1, SpUtils.getIntOrDefault(app, SafeModeManager.START_CRASH_COUNT_KEY, 0))
    }

    @Test
    fun twoCrashesAtOnceAreBothUploaded() {
        HomeScreen.setUp()
        HomeScreen.open()
        HomeScreen.waitFor { XCrash.getLogDir() != null }
        // The start's check of earlier tombstones has run (it would upload what a crash's own task left).
        val reporter = executor as ThreadPoolExecutor
        repeat(500) { if (reporter.queue.isNotEmpty() || reporter.activeCount > 0) Thread.sleep(20) }
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        val together = CyclicBarrier(2)
        val crashes = (1..2).map { n ->
            Thread { together.await(); handler.uncaughtException(Thread.currentThread(), IllegalStateException("crash $n at once")) }
        }
        crashes.forEach { it.start() }
        crashes.forEach { it.join() }

        // Each upload carries its tombstone, Base64 in "dump".
        fun uploaded(n: Int) = StubServer.calls.any { it.path == "apm/dataUpload" && it.body.contains("\"dump\"") &&
            String(Base64.decode(JSONArray(it.body).getJSONObject(0).getString("dump"), 0)).contains("crash $n at once") }
        HomeScreen.waitFor { uploaded(1) && uploaded(2) && TombstoneManager.getAllTombstones().isEmpty() }
        assertTrue(uploaded(1) && uploaded(2))
        assertEquals(0, TombstoneManager.getAllTombstones().size)
    }
}
