package http.interceptor

import account.KibanaManager
import app.net.ApiClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import maintenance.MaintenanceApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** Every call of the app's API client is reported to the log service. */
@RunWith(RobolectricTestRunner::class)
class ReportInterceptor2Test {

    /** The http entries the log reporter holds for its next upload, newest first. */
    private fun storedHttpReports(): List<JSONObject> {
        val reporter = KibanaManager.getInstance().reporter
        val done = CountDownLatch(1)
        var rows = emptyList<String>()
        // Inserts run in order on the reporter's thread, so this runs after the call's entry is in.
        reporter.handler!!.post {
            rows = reporter.dbHelper!!.loadEntries().mapNotNull { it.data }
            done.countDown()
        }
        done.await(5, TimeUnit.SECONDS)
        return rows.map(::JSONObject).filter { it.optString("module_name") == "http" }
    }

    @Test
    fun aCallIsReportedWithItsResponseAndTheCallerStillReadsTheBody() {
        StubServer.start()
        // The log service as the start sets it up once the user agreement is accepted.
        KibanaManager.getInstance().init(RuntimeEnvironment.getApplication())

        val reply = ApiClient.getService(MaintenanceApi::class.java).getAppMaintenance().blockingFirst()

        assertEquals("Maintenance", reply.data?.getInfo()?.title)
        val report = storedHttpReports().map { it.getString("http_info") }.first { it.contains("gamer/api/getAppMaintenance") }
        assertTrue(report, report.contains("200"))
        assertTrue(report, report.contains("The service is under maintenance."))
    }
}
