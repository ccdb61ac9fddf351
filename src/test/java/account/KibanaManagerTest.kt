/*
 * Robolectric tests of KibanaManager. A step reported before init is queued, then stored in the
 * report database with the session uid and node id once init runs. An alert goes straight to the
 * batch log endpoint and leaves the database once the server accepts it. Both poll under deadlines
 * because storing and uploading happen off the test thread.
 */
package account

import android.app.Application
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.manager.ZennoRioStep
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class KibanaManagerTest {

    @Test
    fun aStepReportedBeforeStartIsKeptAndStoredWithTheSessionOnceStarted() {
        val app = RuntimeEnvironment.getApplication()
        val kibana = KibanaManager.instance
        // The singleton outlives test classes in this JVM: count it as not started yet, with nothing
        // queued (the app's start queues its patch init).
        kibana.initialized = false
        kibana.pendingDatas.clear()

        // A long data text is cut to the limit and marked.
        kibana.reportStep("launch", hashMapOf(), ZennoRioStep.START_GAME_SUCCESS, "x".repeat(KibanaManager.MAX_DATA_LENGTH + 5))
        // init has not run, so the step stays in pendingDatas.
        assertEquals(1, kibana.pendingDatas.size)

        // Set before init so that the flushed entry is stamped with them.
        AccountSession.uid = "42"
        WalletDataCenter.deviceId = "node-7"
        kibana.init(app)
        assertTrue(kibana.pendingDatas.isEmpty())

        val db = kibana.reporter.dbHelper!!
        val end = System.currentTimeMillis() + 5000
        // Polls up to 5 s for the asynchronous write after init.
        while (!db.hasRecords() && System.currentTimeMillis() < end) Thread.sleep(20)
        val entry = JSONObject(db.loadEntries().single().data!!)
        assertEquals("launch", entry.getString("module_name"))
        assertEquals("start_game_success", entry.getString("step"))
        assertEquals("42", entry.getString("uid"))
        assertEquals("node-7", entry.getString("nodeID"))
        // The 5 characters over MAX_DATA_LENGTH force the cut and its suffix.
        assertTrue(entry.getString("data").endsWith(" --- OverMaxLength"))
    }

    @Test
    fun anAlertIsUploadedAtOnceToTheReportServerAndDroppedOnceAccepted() {
        StubServer.start()
        val kibana = KibanaManager.instance
        kibana.init(RuntimeEnvironment.getApplication())

        kibana.reportAlert(AlertSerial.LAUNCH_GAME_ERROR, "launch failed", 7)

        // No key for the cipher: the batch goes out as plain JSON under "data".
        val end = System.currentTimeMillis() + 8000
        var batch: JSONObject? = null
        while (batch == null && System.currentTimeMillis() < end) {
            // toList snapshots the recorded calls before filtering. The body's data field is
            // itself a JSON string holding a data array of rows.
            batch = StubServer.calls.toList()
                .filter { it.path == "common/h5log/log/batch" && it.query["topic"] == "plat_zennorio" }
                .map { JSONObject(JSONObject(it.body).getString("data")).getJSONArray("data") }
                .flatMap { rows -> (0 until rows.length()).map { rows.getJSONObject(it) } }
                .firstOrNull { it.optString("tk_message") == "launch failed" }
            if (batch == null) Thread.sleep(50)
        }
        assertNotNull("the alert never reached the report server", batch)
        assertEquals(1001, batch!!.getInt("alert_serial"))
        assertEquals("alert", batch.getString("module_name"))
        val db = kibana.reporter.dbHelper!!
        // Reuses the same deadline: the row must be deleted once the upload is accepted.
        while (db.hasRecords() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(!db.hasRecords())
    }
}
