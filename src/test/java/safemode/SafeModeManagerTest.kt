/*
 * Drives safe mode through a stored count of start crashes. The default uncaught-exception handler
 * counts crashes that come within the configured start throttle. Each new SafeModeManager reads
 * the stored count in init() and clears more cached data as the count grows: the cloud patch at 3,
 * language packs and cached remote config at 5, and feature switches at 7. A start that runs a
 * minute without a crash resets the count to 0.
 */
package safemode

import android.app.Application
import android.os.Looper
import app.util.SpUtils
import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Safe mode as the app's start sets it up. A later start of the app (a new process) is a new
 * [SafeModeManager] whose init reads what the crashes before it stored.
 */
@RunWith(RobolectricTestRunner::class)
class SafeModeManagerTest {

    private lateinit var app: Application
    /**
     * The app's start replaces the default handler, so each test saves the one in place and
     * restores it afterwards. This stops the handler from carrying over into later tests.
     */
    private var handlerBefore: Thread.UncaughtExceptionHandler? = null

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
    }

    private fun storedCrashCount() = SpUtils.getIntOrDefault(app, SafeModeManager.START_CRASH_COUNT_KEY, 0)

    private fun nextStart(crashesBefore: Int) {
        SpUtils.putInt4(app, SafeModeManager.START_CRASH_COUNT_KEY, crashesBefore)
        SafeModeManager().init()
    }

    @Test
    fun aCrashRightAfterTheAppStartIsStoredForTheNextStart() {
        assertTrue(app is CloudApplication)
        // The last safe-mode config seen counts every crash of the first hour as a start crash.
        SpUtils.putString4(app, SafeModeManager.BOX_CONFIG_KEY, """{"startup_crash_throttle":3600000}""")

        // Calling the installed handler directly records a crash without throwing, so the test
        // thread keeps running and can read the count.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("start crash"))

        assertTrue(storedCrashCount() > 0)
    }

    @Test
    fun aCrashAfterTheStartThrottleIsNotCounted() {
        // A throttle of 0 ms makes every crash fall outside the start window. The count stored by
        // the previous start (1) should stay unchanged.
        SpUtils.putString4(app, SafeModeManager.BOX_CONFIG_KEY, """{"startup_crash_throttle":0}""")
        nextStart(crashesBefore = 1)

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("late crash"))

        assertEquals(1, storedCrashCount())
    }

    @Test
    fun threeStartCrashesClearTheCloudPatchOnTheNextStart() {
        val patch = File(CloudConfig.getPatchDir(app), "patch.zip").apply { writeText("patch") }

        nextStart(crashesBefore = 3)

        assertFalse(patch.exists())
    }

    @Test
    fun fiveStartCrashesClearTheLanguagePacksAndTheCachedRemoteConfig() {
        // Only files named like language packs should go; other.json in the same cache directory
        // must survive.
        val pack = File(app.cacheDir, "cg_language_en-us.json").apply { writeText("{}") }
        val other = File(app.cacheDir, "other.json").apply { writeText("{}") }
        SpUtils.putString4(app, Box.PREF_NAME, "{}")

        nextStart(crashesBefore = 5)

        assertFalse(pack.exists())
        assertTrue(other.exists())
        assertFalse(SpUtils.contains2(app, Box.PREF_NAME))
    }

    @Test
    fun sevenStartCrashesClearTheFeatureSwitches() {
        SPUtils.getDefaultSP().edit().putString(CloudConfig.FUNCTION_SHIELD_KEY, "{}").commit()

        nextStart(crashesBefore = 7)

        // An empty string from getString means the key was removed, so the default was returned.
        assertEquals("", SPUtils.getDefaultSP().getString(CloudConfig.FUNCTION_SHIELD_KEY, ""))
    }

    @Test
    fun aStartThatRunsAMinuteWithoutCrashResetsTheCount() {
        nextStart(crashesBefore = 3)

        // Idling 61 seconds moves the main looper past the one-minute mark. The reset scheduled by
        // init() runs and stores 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))

        assertEquals(0, storedCrashCount())
    }
}
