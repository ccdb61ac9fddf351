// The shell part's endpoints of the stand-in server: the start-up checks and the remote client
// configs the Application and the splash read, the home page's news and the player's messages.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

internal object ShellRoutes {
    /** The home page news rows served (QueueNewsRow JSON); none until a test sets some. */
    val homeNews: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())
    /** The in-game panel's news rows served (news type 2), none until a test sets some. */
    val panelNews: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())
    /** The messages served to the logged-in player (NotifyMessage JSON). */
    val notifyMessages: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())
    /** The player's unread popup notifications (Notification JSON: id, msg, created_at); acknowledging one drops it. */
    val notifications: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())

    /** What the upgrade server answers for this app version: no update until a test sets one. */
    @Volatile
    var latestRelease: JSONObject = noUpdate()
    /** The game's maintenance notice (title, content...), or null when it is not in maintenance. */
    @Volatile
    var maintenance: JSONObject? = null
    /** The update package the upgrade server's releases point at (package_url ${'$'}{StubServer.baseUrl}app.apk). */
    @Volatile
    var updatePackage: ByteArray = "stand-in update package".toByteArray()

    /** The client config's switches (box/client_config "vals"), none until a test sets one (teenager_pay_tip...). */
    @Volatile
    var boxConfig = JSONObject()

    fun noUpdate(): JSONObject = JSONObject().put("code", 0).put("data", JSONObject().put("has_update", false))

    fun reset() {
        homeNews.clear()
        panelNews.clear()
        notifyMessages.clear()
        notifications.clear()
        latestRelease = noUpdate()
        maintenance = null
        updatePackage = "stand-in update package".toByteArray()
        boxConfig = JSONObject()
        Shell2Routes.reset()
    }

    fun register() {
        // AppUtils.runAfterAgreement: not an exam build
        StubServer.route("dispatcher/api/checkDispatchEnvVersion") { StubServer.ok(JSONObject().put("is_exam", false)) }
        // Box: the client config switches of [boxConfig]; CgBox: none set
        StubServer.route("box/client_config") { StubServer.ok(JSONObject().put("vals", boxConfig)) }
        StubServer.route("cg_box/client_config") { StubServer.ok(JSONObject().put("vals", JSONObject())) }
        // CloudConfig: no feature is shielded
        StubServer.route("gamer/api/getFunctionShieldNew") { StubServer.ok(JSONObject().put("config", JSONObject())) }
        // The news of the types asked for (home page banner = 1, the in-game panel's = 2; none asked: the home page's)
        StubServer.route("gamer/api/getQueueNews") { call ->
            val types = call.json().optJSONArray("news_type") ?: JSONArray().put(1)
            val asked = (0 until types.length()).map { types.optInt(it) }
            StubServer.ok(JSONObject().put("rows", JSONArray((if (1 in asked) homeNews.toList() else emptyList()) + (if (2 in asked) panelNews.toList() else emptyList()))))
        }
        StubServer.route("gamer/api/listNotifyMessage") { StubServer.ok(JSONObject().put("message", JSONArray(notifyMessages.toList()))) }
        // The player's unread popup notifications; an acknowledged one is not listed again
        StubServer.route("gamer/api/listNotifications") { StubServer.ok(JSONObject().put("list", JSONArray(notifications.toList()))) }
        StubServer.route("gamer/api/ackNotification") { call ->
            val id = call.json().optString("id")
            notifications.removeAll { it.optString("id") == id }
            StubServer.ok()
        }
        // The launch checks: the upgrade server (its answer has no retcode envelope), the game's status
        StubServer.route("upgrade/api/getLatestRelease") { latestRelease }
        StubServer.route("upgrade/api/reportStrategy") { StubServer.ok() }
        StubServer.route("app.apk") { updatePackage }
        StubServer.route("dispatcher/api/statusCheck") {
            StubServer.ok(JSONObject().apply { maintenance?.let { put("maintenance_info", it) } })
        }
    }
}
