package app.crash

import android.util.Base64
import com.landaren.astrolabe.core.common.executor
import com.landaren.zennorio.main.HomeScreen
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import xcrash.TombstoneManager
import xcrash.XCrash
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.ThreadPoolExecutor

/**
 * Two crashes at the same moment: each is written and uploaded, none left on disk. A class of its own:
 * crash capture is set up once a process, at the start (CrashCaptureTest's start is another).
 */
@RunWith(RobolectricTestRunner::class)
class CrashesAtOnceTest {

    @After
    fun tearDown() = HomeScreen.tearDown()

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
