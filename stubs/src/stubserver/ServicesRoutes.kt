// Part of the stand-in server (see StubServer.kt): the services part's endpoints — the A/B-test
// server and the reporting (log-upload) endpoints.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

internal object ServicesRoutes {
    /** Every experiment the stand-in knows puts the device in the control group (not in the experiment). */
    private const val NOT_IN_EXPERIMENT = 1001

    fun register() {
        StubServer.route("abtest/api/experiment/list") { call ->
            val ids = call.json().optString("experiment_id").split(",").filter { it.isNotBlank() }
            val results = JSONArray()
            for (id in ids) {
                results.put(JSONObject().put("code", NOT_IN_EXPERIMENT).put("config_id", id)
                    .put("period_id", "1").put("version", "1").put("configs", JSONObject()))
            }
            StubServer.ok(results)
        }
        // Track-point batches (the tracker host is the server's root): accepted and dropped.
        StubServer.route("") { StubServer.ok() }
        // Business/APM event batches and monitor batches: accepted and dropped.
        StubServer.route("apm/dataUpload") { StubServer.ok() }
        StubServer.route("common/h5log/log/batch") { StubServer.ok() }
        // The app's maintenance notice (asked for when the server reports maintenance).
        StubServer.route("gamer/api/getAppMaintenance") {
            StubServer.ok(JSONObject().put("application_maintenance", JSONObject()
                .put("title", "Maintenance").put("content", "The service is under maintenance.")
                .put("start_time", 0).put("end_time", 0)))
        }
    }
}
