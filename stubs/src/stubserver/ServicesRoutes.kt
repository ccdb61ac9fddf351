// Part of the stand-in server (see StubServer.kt): the services part's endpoints — the A/B-test
// server and the reporting (log-upload) endpoints.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

internal object ServicesRoutes {
    private const val IN_EXPERIMENT = 1000
    private const val NOT_IN_EXPERIMENT = 1001

    /**
     * A device's group in an experiment, stable for the pair: the hash of both puts the device in
     * one of 100 buckets, and the first half of them takes part in the experiment.
     */
    private fun inExperiment(uid: String, experimentId: String) = md5Hex("$uid:$experimentId").take(8).toLong(16) % 100 < 50

    const val OAID_CERT_PATH = "combo/oaid/combo-oaid.cert.pem"
    /** The stand-in's certificate file: plain text, as no vendor certificate is had here. */
    const val OAID_CERT = "stand-in OAID certificate\n"

    private fun md5Hex(text: String) = java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }

    fun register() {
        StubServer.route("abtest/api/experiment/list") { call ->
            val request = call.json()
            val ids = request.optString("experiment_id").split(",").filter { it.isNotBlank() }
            val results = JSONArray()
            for (id in ids) {
                val code = if (inExperiment(request.optString("uid"), id)) IN_EXPERIMENT else NOT_IN_EXPERIMENT
                results.put(JSONObject().put("code", code).put("config_id", id)
                    .put("period_id", "1").put("version", "1").put("configs", JSONObject()))
            }
            StubServer.ok(results)
        }
        // Track-point batches (the tracker host is the server's root): accepted and dropped.
        StubServer.route("") { StubServer.ok() }
        // The attribution SDK's report config: reporting on, nothing filtered, the default interval.
        StubServer.route("sdk_global/apphub/api/getAttributionReportConfig") {
            StubServer.ok(JSONObject().put("enabled", true).put("report_detail", "").put("device_blacklist", "")
                .put("report_interval_seconds", 3))
        }
        StubServer.route("adsdk/dataUpload") { StubServer.ok() }
        // The OAID vendor certificate: its download address and MD5, and the file itself (stand-in text).
        StubServer.route("combo/fetchOaidCert") {
            StubServer.ok(JSONObject().put("md5_value", md5Hex(OAID_CERT)).put("pem_download_url", StubServer.baseUrl + OAID_CERT_PATH)
                .put("game_biz", "hkrpg_cn").put("package_name", it.query["package_name"] ?: ""))
        }
        StubServer.route(OAID_CERT_PATH) { OAID_CERT.toByteArray() }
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
