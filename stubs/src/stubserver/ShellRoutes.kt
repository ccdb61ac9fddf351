// The shell part's endpoints of the stand-in server: the start-up checks and the remote client
// configs the Application and the splash read, the home page's news and the player's messages.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

internal object ShellRoutes {
    /** The home page news rows served (QueueNewsRow JSON); none until a test sets some. */
    val homeNews: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())
    /** The messages served to the logged-in player (NotifyMessage JSON). */
    val notifyMessages: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())

    fun reset() {
        homeNews.clear()
        notifyMessages.clear()
    }

    fun register() {
        // AppUtils.runAfterAgreement: not an exam build
        StubServer.route("dispatcher/api/checkDispatchEnvVersion") { StubServer.ok(JSONObject().put("is_exam", false)) }
        // Box / CgBox: the client config switches, none set
        StubServer.route("box/client_config") { StubServer.ok(JSONObject().put("vals", JSONObject())) }
        StubServer.route("cg_box/client_config") { StubServer.ok(JSONObject().put("vals", JSONObject())) }
        // CloudConfig: no feature is shielded
        StubServer.route("gamer/api/getFunctionShieldNew") { StubServer.ok(JSONObject().put("config", JSONObject())) }
        // The news of the types asked for (home page banner = 1); only the home page's are kept
        StubServer.route("gamer/api/getQueueNews") { call ->
            val types = call.json().optJSONArray("news_type")
            val home = types == null || (0 until types.length()).any { types.optInt(it) == 1 }
            StubServer.ok(JSONObject().put("rows", if (home) JSONArray(homeNews.toList()) else JSONArray()))
        }
        StubServer.route("gamer/api/listNotifyMessage") { StubServer.ok(JSONObject().put("message", JSONArray(notifyMessages.toList()))) }
        // The player's popup notifications: none
        StubServer.route("gamer/api/listNotifications") { StubServer.ok(JSONObject().put("list", JSONArray())) }
    }
}
