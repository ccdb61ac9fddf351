package exception.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.debugtools.DebugTools
import app.net.ApiClient
import com.landaren.wolf.ui.KernelView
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
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        StubServer.start()
        // What a debuggable build's start does (CloudApplication → DebugTools.init).
        DebugTools.init(app, force = true)
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        closePanel()
    }

    @Test
    fun aCrashAndAnApiCallAreListedAndTheirDetailsOpen() {
        val worker = Thread({ throw IllegalStateException("boom in worker") }, "crashing-worker")
        worker.start()
        worker.join(10_000)

        val crash = waitForRow<app.devtools.ui.ExceptionLogView>("Exception log")
        val crashTexts = texts(crash)
        assertTrue(crashTexts.toString(), crashTexts[0].startsWith("IllegalStateException  "))
        assertEquals("boom in worker", crashTexts[1])
        crash.performClick()
        idle()
        val stack = texts(topPage())
        assertTrue(stack.toString(), stack.contains("crashing-worker"))
        assertTrue(stack.any { it.startsWith("java.lang.IllegalStateException: boom in worker") })
        closePanel()

        ApiClient.getService(MaintenanceApi::class.java).getAppMaintenance().blockingFirst()
        val call = waitForRow<app.devtools.ui.HttpLogView>("Network log")
        val callTexts = texts(call)
        assertTrue(callTexts[0], callTexts[0].startsWith("127.0.0.1    GET    "))
        assertEquals("/gamer/api/getAppMaintenance", callTexts[1])
        call.performClick()
        idle()
        val answer = texts(topPage())
        assertTrue(answer.toString(), answer.any { it.startsWith("/gamer/api/getAppMaintenance   ") })
        assertTrue(answer.toString(), answer.any { it.contains("\"retcode\": 0") })
    }

    /** Backs out of every page: the panel closes. */
    private fun closePanel() {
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

    private fun refresh(page: BaseLogPage) {
        when (page) {
            is ExceptionLogView -> page.loadLogs()
            else -> page.javaClass.getDeclaredMethod("loadLogs").apply { isAccessible = true }.invoke(page)
        }
    }

    private fun windowViews(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    private fun panel(): ViewGroup? =
        windowViews().filterIsInstance<ViewGroup>().lastOrNull { it !is FloatingView && it.childCount > 0 && it.getChildAt(0) is KernelView }

    private fun topPage(): View = panel()!!.let { it.getChildAt(it.childCount - 1) }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        panel()?.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        }
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
}
