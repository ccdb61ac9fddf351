// Part of the stand-in server (see StubServer.kt): the combo SDK's endpoints. The config asset
// server_env_config.json maps every url id to http://127.0.0.1:<port>/combo/<url id>.
package stubserver

import org.json.JSONObject

internal object ComboRoutes {
    /** The agreement version the server has; tests raise it to see the "updated" agreement. */
    @Volatile
    var agreementMajor = 1L

    /** The stamina the widget endpoints report for the role. */
    @Volatile
    var widgetStamina = 120

    /** The account session the widget request's cookie names (account_id_v2 and cookie_token_v2). */
    private fun widgetSession(call: StubServer.Call): AccountRoutes.Session? {
        val cookie = (call.headers["cookie"] ?: "").split(';').map { it.trim() }
            .associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val session = AccountRoutes.sessions[cookie["cookie_token_v2"].orEmpty().removePrefix("ck_")]
        return session?.takeIf { it.aid.toString() == cookie["account_id_v2"] }
    }

    private fun widgetLoginExpired(): JSONObject =
        JSONObject().put("retcode", 10001).put("message", "login expired").put("data", JSONObject.NULL)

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
        // Home-screen widgets: the role's record and calendar, for the account whose cookie token
        // (cookie_token_v2, handed out by the account server as "ck_" + its session token) names a
        // live session; any other cookie answers 10001 (login expired).
        StubServer.route("combo/widget_get_widget") { call ->
            if (widgetSession(call) == null) return@route widgetLoginExpired()
            StubServer.ok(
                JSONObject()
                    .put("current_stamina", widgetStamina)
                    .put("max_stamina", 240)
                    .put("stamina_recover_time", (240 - widgetStamina) * 360)
                    .put("current_reserve_stamina", 0)
                    .put("activity_calendar_v2", JSONObject())
            )
        }
        StubServer.route("combo/widget_get_act_calender_widget") { call ->
            if (widgetSession(call) == null) return@route widgetLoginExpired()
            StubServer.ok(
                JSONObject().put(
                    "base_info", JSONObject()
                        .put("current_stamina", widgetStamina)
                        .put("max_stamina", 240)
                        .put("stamina_recover_time", (240 - widgetStamina) * 360)
                )
            )
        }
        StubServer.route("combo/widget_get_widget_avatar_list") { call ->
            if (widgetSession(call) == null) return@route widgetLoginExpired()
            StubServer.ok(JSONObject().put("avatar_list", org.json.JSONArray()))
        }
    }
}
