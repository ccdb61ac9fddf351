package account

import android.app.Application
import com.landaren.zennorio.commonlib.manager.ZennoRioStep
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KibanaManagerTest {

    @Test
    fun aStepReportedBeforeStartIsKeptAndStoredWithTheSessionOnceStarted() {
        val app = RuntimeEnvironment.getApplication()
        val kibana = KibanaManager.instance

        // A long data text is cut to the limit and marked.
        kibana.reportStep("launch", hashMapOf(), ZennoRioStep.START_GAME_SUCCESS, "x".repeat(KibanaManager.MAX_DATA_LENGTH + 5))
        assertEquals(1, kibana.pendingDatas.size)

        AccountSession.uid = "42"
        WalletDataCenter.deviceId = "node-7"
        kibana.init(app)
        assertTrue(kibana.pendingDatas.isEmpty())

        val db = kibana.reporter.dbHelper!!
        val end = System.currentTimeMillis() + 5000
        while (!db.hasRecords() && System.currentTimeMillis() < end) Thread.sleep(20)
        val entry = JSONObject(db.loadEntries().single().data!!)
        assertEquals("launch", entry.getString("module_name"))
        assertEquals("start_game_success", entry.getString("step"))
        assertEquals("42", entry.getString("uid"))
        assertEquals("node-7", entry.getString("nodeID"))
        assertTrue(entry.getString("data").endsWith(" --- OverMaxLength"))
    }
}
