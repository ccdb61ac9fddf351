// Part of the stand-in server (see StubServer.kt): the combo SDK's endpoints. The config asset
// server_env_config.json maps every url id to http://127.0.0.1:<port>/combo/<url id>.
package stubserver

import org.json.JSONObject

internal object ComboRoutes {
    /** The agreement version the server has; tests raise it to see the "updated" agreement. */
    @Volatile
    var agreementMajor = 1L

    fun register() {
        // Agreement version check: "modified" when the version the app sent differs from ours.
        StubServer.route("combo/comboProtocol") { call ->
            val major = call.query["major"]?.toLongOrNull() ?: 0L
            StubServer.ok(
                JSONObject()
                    .put("modified", major != agreementMajor)
                    .put(
                        "user_agreement", JSONObject()
                            .put("appid", call.query["app_id"]?.toLongOrNull() ?: 0L)
                            .put("language", call.query["language"] ?: "")
                            .put("major", agreementMajor)
                            .put("minimum", 0)
                    )
            )
        }
        // Remote ("box") config: no switches set; the app reads "data" as the JSON text of {vals}.
        StubServer.route("combo/comboConfigCenter") {
            StubServer.ok(JSONObject().put("vals", JSONObject()).toString())
        }
        // Language packs: version 0, so the bundled packs stay in use.
        StubServer.route("combo/languageVersionAndroid") { JSONObject().put("version", 0) }
        StubServer.route("combo/ipRegionLangVersion") { JSONObject().put("version", 0) }
        // Fonts: none to download.
        StubServer.route("combo/getFont") { StubServer.ok(JSONObject().put("fonts", org.json.JSONArray())) }
    }
}
