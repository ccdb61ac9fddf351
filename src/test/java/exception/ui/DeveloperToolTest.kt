/*
 * Exercises the developer-tool overlay end to end: a worker crash and an API call must appear as
 * rows in the exception and network logs, and each panel menu entry must open a page. The tool
 * draws into windows added through the WindowManager. The helpers read the shadow window list,
 * take the last window whose first child is a KernelView as the panel and its last child as the
 * top page, and lay that page out after idling. setUp and tearDown reset the process-wide kernel
 * and restore the default uncaught-exception handler, so each test gets a fresh floating button.
 */
package exception.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.debugtools.ConfigDebugDialog
import app.debugtools.DebugTools
import app.debugtrack.TrackPointListPage
import com.landaren.zennorio.debug.MiHoYoDebugPage
import app.net.ApiClient
import app.monitor2.CrashReporter
import com.landaren.wolf.ui.KernelView
import com.landaren.wolf.ui.WolfUiKernel
import wolf.monitor.WolfMonitor
import floatwindow.FeatureItemViewBinder
import floatwindow.FloatingView
import maintenance.MaintenanceApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DeveloperToolTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is built, before the crash monitor installs its handler, so
     * tearDown can put the process default back.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        StubServer.start()
        // Runs before init so the kernel builds its floating button against this test's
        // Application.
        newFloatingButton()
        // What a debuggable build's start does (CloudApplication → DebugTools.init).
        DebugTools.init(app, force = true)
        // The monitors open once a process; an earlier test's start may have opened them, so the
        // exception monitor takes this test's handler chain too.
        WolfMonitor.findMonitor<CrashReporter>()!!.open(app)
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        closePanel()
        runCatching { WolfUiKernel.stopController() }
        newFloatingButton()
    }

    /**
     * The tool's kernel is a process singleton that keeps the floating button made with the first
     * Application; under Robolectric every test has its own Application and windows. The kernel is
     * set back to make its button anew (with the current Application) when it next shows it.
     */
    private fun newFloatingButton() {
        // controllerLazy$delegate is the backing field of a by lazy property; the initializer and
        // _value fields of that delegate are rewritten below.
        val kernel = WolfUiKernel::class.java
        val lazy = kernel.getDeclaredField("controllerLazy\$delegate").apply { isAccessible = true }.get(WolfUiKernel)
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
            .set(lazy, { FloatingView(WolfUiKernel.getApplication()) })
        // Putting the UNINITIALIZED_VALUE marker back into _value makes the next read of the lazy
        // call the initializer again instead of returning the old button.
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        // Clears the started flag too, so the kernel starts its controller again.
        kernel.getDeclaredField("started").apply { isAccessible = true }.setBoolean(WolfUiKernel, false)
    }

    @Test
    fun aCrashAndAnApiCallAreListedAndTheirDetailsOpen() {
        // The thread name is checked later on the stack page, and the message is checked on the
        // row.
        val worker = Thread({ throw IllegalStateException("boom in worker") }, "crashing-worker")
        worker.start()
        // Waits up to 10 s for the worker to end so the handler chain has run before the log is
        // opened.
        worker.join(10_000)

        val crash = waitForRow<app.devtools.ui.ExceptionLogView>("Exception log")
        val crashTexts = texts(crash)
        // The first text starts with the exception's simple name and two spaces; the full list is
        // the failure message.
        assertTrue(crashTexts.toString(), crashTexts[0].startsWith("IllegalStateException  "))
        assertEquals("boom in worker", crashTexts[1])
        crash.performClick()
        idle()
        val stack = texts(topPage())
        assertTrue(stack.toString(), stack.contains("crashing-worker"))
        assertTrue(stack.any { it.startsWith("java.lang.IllegalStateException: boom in worker") })
        // Backs out of every page so the next waitForRow starts again from the floating button.
        closePanel()

        // blockingFirst waits for the response, so the call's record exists before the log is
        // opened.
        ApiClient.getService(MaintenanceApi::class.java).getAppMaintenance().blockingFirst()
        val call = waitForRow<app.devtools.ui.HttpLogView>("Network log")
        val callTexts = texts(call)
        // The first text starts with the host and the method, each followed by four spaces.
        assertTrue(callTexts[0], callTexts[0].startsWith("127.0.0.1    GET    "))
        assertEquals("/gamer/api/getAppMaintenance", callTexts[1])
        call.performClick()
        idle()
        val answer = texts(topPage())
        assertTrue(answer.toString(), answer.any { it.startsWith("/gamer/api/getAppMaintenance   ") })
        // The response body appears as formatted JSON, so retcode shows with a space after the
        // colon.
        assertTrue(answer.toString(), answer.any { it.contains("\"retcode\": 0") })
    }

    @Test
    fun everyPageOfThePanelOpens() {
        // single() fails if there is no floating button or more than one.
        windowViews().filterIsInstance<FloatingView>().single()
            .findViewById<View>(devtools.R.id.mDevToolsFloatingIv).performClick()
        idle()
        val menu = topPage()
        // Reads all titles first, then for each one finds its row in the menu again, clicks it,
        // records the top page and leaves it with onBack.
        val opened = views(menu).filterIsInstance<FeatureItemViewBinder>().map { texts(it).first() }.map { title ->
            views(menu).filterIsInstance<FeatureItemViewBinder>().first { texts(it).contains(title) }.performClick()
            idle()
            val page = topPage()
            (page as KernelView).eventListener!!.onBack()
            idle()
            page
        }

        // One page per menu entry, in this exact order; an extra or missing entry fails the test.
        assertEquals(listOf(NetLogPage::class.java, ExceptionLogView::class.java, MiHoYoDebugPage::class.java,
            ConfigDebugDialog::class.java, TrackPointListPage::class.java), opened.map { it.javaClass })
        // The fourth page, the config dialog, must show a line starting with Box config: .
        assertTrue(texts(opened[3]).toString(), texts(opened[3]).any { it.startsWith("Box config: ") })
    }

    /** Backs out of every page: the panel closes. */
    private fun closePanel() {
        // Relies on each onBack removing one page; the loop ends when no panel window with a
        // KernelView child is left.
        while (true) {
            val page = panel()?.let { it.getChildAt(it.childCount - 1) as? KernelView } ?: break
            page.eventListener!!.onBack()
        }
    }

    /** Taps the floating button, then the panel entry [title]; returns the first row of its list. */
    private inline fun <reified T : View> waitForRow(title: String): T {
        windowViews().filterIsInstance<FloatingView>().single()
            .findViewById<View>(devtools.R.id.mDevToolsFloatingIv).performClick()
        idle()
        views(topPage()).filterIsInstance<FeatureItemViewBinder>()
            .first { texts(it).contains(title) }.performClick()
        // Up to 10 s of real time: idle, take the first row of type T on the top page, otherwise
        // reload the page's records and sleep 50 ms; on timeout the error lists the page's texts.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            views(topPage()).filterIsInstance<T>().firstOrNull()?.let { return it }
            // The page reads its records once; pull to refresh until the record is stored.
            (topPage() as BaseLogPage).let { page ->
                views(page).filterIsInstance<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>()
                    .firstOrNull()?.let { refresh(page) }
            }
            Thread.sleep(50)
        }
        error("no row on $title: ${texts(topPage())}")
    }

    /**
     * ExceptionLogView's loadLogs is called directly; other pages call it through reflection with
     * access forced, and getDeclaredMethod does not search superclasses, so loadLogs must be
     * declared on the page's own class.
     */
    private fun refresh(page: BaseLogPage) {
        when (page) {
            is ExceptionLogView -> page.loadLogs()
            else -> page.javaClass.getDeclaredMethod("loadLogs").apply { isAccessible = true }.invoke(page)
        }
    }

    /**
     * The views the shadow WindowManager holds, in the order they were added.
     */
    private fun windowViews(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    /**
     * The last window other than the floating button whose first child is a KernelView; null once
     * every page is closed.
     */
    private fun panel(): ViewGroup? =
        windowViews().filterIsInstance<ViewGroup>().lastOrNull { it !is FloatingView && it.childCount > 0 && it.getChildAt(0) is KernelView }

    /**
     * The top page is the panel's last child; throws when no panel is shown.
     */
    private fun topPage(): View = panel()!!.let { it.getChildAt(it.childCount - 1) }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        panel()?.let {
            // Measures and lays out at a fixed 1080×1920 after idling, so list pages lay out their
            // rows before the finders look for them.
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        }
    }

    /**
     * The root and all its descendants, depth-first, root first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Only VISIBLE TextViews count, so hidden or gone labels never enter an assertion.
     */
    private fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
}
