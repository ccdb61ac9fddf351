/*
 * Raises an uncaught exception on the main thread of a fully started home screen and follows it
 * through. HomeScreen.setUp and open run the app's start so crash capture is installed, the
 * default handler then in place receives the crash, and the test waits for StubServer to record
 * the java crash upload and for the tombstone to be deleted. Last it reads SafeModeManager's
 * start-crash count from SpUtils.
 */
package app.crash

import android.os.Looper
import app.util.SpUtils
import com.landaren.zennorio.main.HomeScreen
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

/** A crash after the start: captured, written, uploaded, and still counted by the app's safe mode. */
@RunWith(RobolectricTestRunner::class)
class CrashCaptureTest {

    /**
     * Read when the test object is built, so tearDown can put back the handler that was in place
     * before the test ran.
     */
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
        // A non-null log directory is what the test takes as the sign that crash capture is set up
        // before it crashes.
        HomeScreen.waitFor { XCrash.getLogDir() != null }

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread,
            IllegalStateException("crash on the home screen"))

        HomeScreen.waitFor { StubServer.calls.any { it.path == "apm/dataUpload" && it.body.contains("\"CrashType\":\"java\"") } }
        val upload = StubServer.calls.last { it.path == "apm/dataUpload" && it.body.contains("\"CrashType\":\"java\"") }
        // The body is passed as the assertion message, so a failure shows what was uploaded.
        assertTrue(upload.body, upload.body.contains("\"FileExists\":true"))
        // Uploaded tombstones are deleted.
        HomeScreen.waitFor { TombstoneManager.getAllTombstones().isEmpty() }
        assertEquals(0, TombstoneManager.getAllTombstones().size)
        // One crash inside the throttle window is counted once.
        assertEquals(1, SpUtils.getIntOrDefault(app, SafeModeManager.START_CRASH_COUNT_KEY, 0))
    }
}
