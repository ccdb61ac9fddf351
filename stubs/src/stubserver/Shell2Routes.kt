// The second shell helper's endpoints of the stand-in server: redemption codes, a runtime config for the debug page, the web cookie of a logged-in account,
// the server areas, the player's coin costs and free-time grants (the purchase history), paged.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

internal object Shell2Routes {
    /** Codes the stand-in issues; each can be redeemed once. */
    val issuedCodes = setOf("CLOUD2024GIFT", "WELCOMEPACK01")
    /** Codes already redeemed, kept for the JVM's life. */
    val redeemedCodes: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /** The game's server areas (AreaInfo JSON) in the server's order. */
    val areas: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())
    /** The player's coin records and free-time records (ConsumeItem JSON), newest first. */
    val coinCosts: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())
    val freeTimeRecords: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())

    fun reset() {
        areas.clear()
        areas += area("cn_gf01", "area_name_official", recommended = true)
        areas += area("cn_qd01", "area_name_channel", recommended = false)
        coinCosts.clear()
        freeTimeRecords.clear()
    }

    fun area(gameId: String, nameKey: String, recommended: Boolean): JSONObject = JSONObject()
        .put("biz_key", "hkrpg_cn").put("game_id", gameId).put("access_key_id", "").put("access_key_secret", "")
        .put("domain", "").put("vendor", 0).put("is_pre", false).put("name", gameId).put("name_i18n", nameKey)
        .put("type", 0).put("status", 0).put("is_recommend", recommended)

    /** One purchase-history record: [opType] ADD or DEDUCT, [num] coins or minutes, at [time] (seconds). */
    fun record(name: String, opType: String, num: Int, minutes: Int, time: Long, source: String = ""): JSONObject = JSONObject()
        .put("game", "hkrpg_cn").put("icon", "").put("num", num).put("start", time).put("create_date", time)
        .put("min", minutes).put("op_type", opType).put("source_name", name).put("source", source)

    /** Page [page] (from 1) of the records with the asked op_type (all when none is asked). */
    private fun page(records: List<JSONObject>, call: StubServer.Call): JSONObject {
        val opType = call.query["op_type"].orEmpty()
        val matching = records.filter { opType.isEmpty() || it.optString("op_type") == opType }
        val size = call.query["page_size"]?.toIntOrNull() ?: 10
        val from = ((call.query["page"]?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * size
        val items = matching.drop(from).take(size)
        return StubServer.ok(JSONObject().put("next_offset", (from + items.size).toString())
            .put("is_last", from + items.size >= matching.size).put("items", JSONArray(items)))
    }

    fun register() {
        reset()
        // AreaApi.getAreaList: body {biz_key}
        StubServer.route("gamer/api/listArea") { StubServer.ok(JSONObject().put("areas", JSONArray(areas.toList()))) }
        // WalletApi.getCosts / getFreeTimeCosts: ?page=&page_size=&op_type=
        StubServer.route("wallet/wallet/coinCosts") { call -> page(coinCosts.toList(), call) }
        StubServer.route("wallet/wallet/freeTimeCosts") { call -> page(freeTimeRecords.toList(), call) }
        // CDKeyService.exchangeCdkey: body {game_biz, cdkey, lang, aid}
        StubServer.route("common/apicdkey/api/ZennoRioExchangeCdkey") { call ->
            val code = call.json().optString("cdkey")
            when {
                code !in issuedCodes -> error(-2001, "Invalid redemption code")
                !redeemedCodes.add(code) -> error(-2017, "This code has already been used")
                else -> StubServer.ok(JSONObject())
            }
        }
        // WebWithAuthRouter.AuthServer.getCookieToken: the web cookie of the account the game token belongs to.
        StubServer.route("account/auth/api/getCookieAccountInfoByGameToken") { call ->
            val account = call.query["account_id"].orEmpty()
            if (account.isEmpty() || call.query["game_token"].isNullOrEmpty()) {
                error(-100, "Please log in")
            } else {
                StubServer.ok(JSONObject().put("uid", account).put("cookie_token", "web-cookie-$account"))
            }
        }
        // A runtime config a developer downloads on the debug page: the shipped one.
        StubServer.route("debug/app_runtime_config.json") {
            java.io.File("src/main/assets/app_runtime_config.json").takeIf { it.isFile }?.readText()
        }
    }

    private fun error(retcode: Int, message: String): JSONObject =
        JSONObject().put("retcode", retcode).put("message", message).put("data", JSONObject.NULL)
}
