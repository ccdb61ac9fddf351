// The second shell helper's endpoints of the stand-in server: redemption codes, a runtime config for the debug page.
package stubserver

import org.json.JSONObject

internal object Shell2Routes {
    /** Codes the stand-in issues; each can be redeemed once. */
    val issuedCodes = setOf("CLOUD2024GIFT", "WELCOMEPACK01")
    /** Codes already redeemed, kept for the JVM's life. */
    val redeemedCodes: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    fun register() {
        // CDKeyService.exchangeCdkey: body {game_biz, cdkey, lang, aid}
        StubServer.route("common/apicdkey/api/ZennoRioExchangeCdkey") { call ->
            val code = call.json().optString("cdkey")
            when {
                code !in issuedCodes -> error(-2001, "Invalid redemption code")
                !redeemedCodes.add(code) -> error(-2017, "This code has already been used")
                else -> StubServer.ok(JSONObject())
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
