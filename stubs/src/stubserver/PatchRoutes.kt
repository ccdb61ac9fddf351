// The hot-patch part's endpoints of the stand-in server: the cloud SDK patch strategy (the upgrade
// host), the hot-fix runtime's patch request, the patch files both name, and the reports of each
// step (accepted; StubServer.calls keeps them).
package stubserver

import org.json.JSONObject

internal object PatchRoutes {
    /**
     * A patch served: its file, and the MD5 the strategy names (the file's own unless a test gives another);
     * its update type (0 silent, 1 recommended, 2 forced) and the prompt's count, period type and days,
     * title and content (language keys).
     */
    class Patch(val strategyId: Int, val version: String, val file: ByteArray, val md5: String = md5Hex(file),
                val action: Int = 1, val updateType: Int = 0, val dialogNum: Int = 0, val dialogPeriodType: Int = 0,
                val dialogPeriod: Int = 0, val dialogTitle: String = "", val dialogContent: String = "") {
        val fileName get() = "patch_${strategyId}_$version"
    }

    /** The cloud SDK patch for this app; none until a test sets one. */
    @Volatile
    var cloudSdkPatch: Patch? = null
    /** The hot-fix runtime's patch for this app; none until a test sets one. */
    @Volatile
    var runtimePatch: Patch? = null

    fun md5Hex(bytes: ByteArray) = java.security.MessageDigest.getInstance("MD5").digest(bytes)
        .joinToString("") { "%02x".format(it) }

    fun reset() {
        cloudSdkPatch = null
        runtimePatch = null
    }

    private const val CLOUD_SDK_FILE = "patch/files/cloud_sdk"
    private const val RUNTIME_FILE = "patch/files/runtime"

    fun register() {
        // The cloud SDK patch strategy: an empty answer (strategy 0) when there is none. The 32-bit
        // address in user_defined is the same file.
        StubServer.route("patch/api/getPatch") {
            StubServer.ok(cloudSdkPatch?.let { patch ->
                JSONObject().put("patch_strategy_id", patch.strategyId).put("patch_id", patch.strategyId)
                    .put("patch_version", patch.version).put("md5", patch.md5).put("file_url", StubServer.baseUrl + CLOUD_SDK_FILE)
                    .put("file_name", patch.fileName).put("patch_action", patch.action).put("update_type", patch.updateType)
                    .put("dialog_num", patch.dialogNum).put("dialog_period_type", patch.dialogPeriodType)
                    .put("dialog_period", patch.dialogPeriod).put("dialog_title", patch.dialogTitle)
                    .put("dialog_content", patch.dialogContent)
                    .put("user_defined", JSONObject().put("arm32Url", StubServer.baseUrl + CLOUD_SDK_FILE).toString())
            } ?: JSONObject())
        }
        StubServer.route("patch/api/reportPatchStrategy") { StubServer.ok() }
        StubServer.route("selronex/api/getPatch") {
            StubServer.ok(runtimePatch?.let { patch ->
                JSONObject().put("patch_strategy_id", patch.strategyId).put("patch_action", patch.action)
                    .put("patch_version", patch.version).put("download_url", StubServer.baseUrl + RUNTIME_FILE)
                    .put("file_name", patch.fileName).put("md5", patch.md5)
            } ?: JSONObject())
        }
        StubServer.route("selronex/api/reportStep") { StubServer.ok() }
        StubServer.route(CLOUD_SDK_FILE) { cloudSdkPatch?.file }
        StubServer.route(RUNTIME_FILE) { runtimePatch?.file }
    }
}
