/*
 * Tests the network log pages against calls that the app's HTTP client makes to a stub server,
 * which the monitor records while open. Each test builds pages directly with the Application. It
 * then idles the main looper in a polling loop until the records have loaded and rows are laid
 * out. setUp opens the monitor, and tearDown closes it only if it was closed when the test
 * instance was made.
 */
package exception.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.devtools.ui.HttpLogView
import app.monitor.MonitorController
import app.net.ApiClient
import app.storage.DataLoader
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import wolf.monitor.WolfMonitor

/** The developer tool's network log: what the app's client records and how the log pages show it. */
@RunWith(RobolectricTestRunner::class)
class NetLogPageTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Cast when the test instance is built; an interceptor of another type throws here.
     */
    private val monitor = WolfMonitor.getInterceptor() as MonitorController
    /**
     * Read once per test instance, before setUp opens the monitor, so tearDown leaves an
     * already-open monitor open.
     */
    private val wasOpen = monitor.isOpen()

    @Before
    fun setUp() {
        StubServer.start()
        DataLoader.init(app)
        monitor.open(app)
    }

    @After
    fun tearDown() {
        if (!wasOpen) monitor.close()
    }

    @Test
    fun aFailedCallIsListedAndItsDetailShowsTheError() {
        // The call to port 1 on loopback must fail with an IOException, and the failure must still
        // be recorded.
        val failure = runCatching { call("http://127.0.0.1:1/gamer/api/unreachable") }.exceptionOrNull()
        assertTrue(failure is java.io.IOException)

        val row = rows(NetLogPage(app)).first()
        // For a failed call the second text shows the path followed by status 0.
        assertEquals("/gamer/api/unreachable 0", texts(row)[1])

        // The detail page is filled from the row's own record.
        val detail = WolfHttpLogDetailPage(app).apply { setEntryParams(row.mLogInfo) }
        assertTrue(texts(detail).toString(), texts(detail).any { it.startsWith("java.net.ConnectException") })
    }

    @Test
    fun theNewestCallIsListedFirst() {
        call(StubServer.baseUrl + "gamer/api/getAppMaintenance")
        // A few milliseconds between calls give the two records different times, so their order is
        // fixed.
        Thread.sleep(5)
        call(StubServer.baseUrl + "apm/dataUpload")

        // Newest first: the later call's path comes first.
        val paths = rows(NetLogPage(app)).take(2).map { it.mLogInfo.path }
        assertEquals(listOf("/apm/dataUpload", "/gamer/api/getAppMaintenance"), paths)
    }

    @Test
    fun clearingAllDataEmptiesBothLogs() {
        call(StubServer.baseUrl + "gamer/api/getAppMaintenance")
        // Waits until the record shows as a row, so it is stored before the clear.
        rows(NetLogPage(app))

        // The clear-all button on QuickPage must empty both the network log and the exception log.
        QuickPage(app).findViewById<View>(devtools.R.id.mWolfQuickPageClearAllDataBtn).performClick()

        val empty = app.getString(devtools.R.string.wolf_empty_tips)
        // Pages built after the clear must show the empty-state text and no rows.
        val netLog = NetLogPage(app).also { idleUntil { texts(it).contains(empty) } }
        assertTrue(views(netLog).none { it is HttpLogView })
        val exceptionLog = ExceptionLogView(app)
        idleUntil { texts(exceptionLog).contains(empty) }
    }

    private fun call(url: String) {
        // Runs on the calling thread and closes the response; a failed connection throws from
        // execute.
        ApiClient.getHttpClient().newCall(Request.Builder().url(url).build()).execute().close()
    }

    /** The page's rows once its records are loaded and laid out. */
    private fun rows(page: View): List<HttpLogView> {
        var rows = emptyList<HttpLogView>()
        // Each pass measures and lays out at 1080×1920 and collects HttpLogView rows; the wait
        // ends once at least one exists.
        idleUntil {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            page.layout(0, 0, 1080, 1920)
            rows = views(page).filterIsInstance<HttpLogView>()
            rows.isNotEmpty()
        }
        return rows
    }

    private fun idleUntil(done: () -> Boolean) {
        // Up to 10 s of real time, idling the main looper and sleeping 20 ms between checks; after
        // that it fails with an error.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        error("timed out")
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Only VISIBLE TextViews, in depth-first order.
     */
    private fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
}
