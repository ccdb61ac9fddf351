// Part of the stand-in server (see StubServer.kt): the game part's endpoints — what the cloud-play
// screen asks while a game runs (stage performance hints, code reports, the ping server list).
package stubserver

import org.json.JSONObject

internal object GameRoutes {
    fun register() {
        // No stage has a performance hint.
        StubServer.route("gamer/api/getUGCStageInfo") { StubServer.ok(JSONObject().put("perf", "")) }
        // Client code reports are accepted and dropped.
        StubServer.route("dispatcher/api/cgReport") { StubServer.ok() }
        // No ping servers to test against, no maintenance, no location hint.
        StubServer.route("dispatcher/api/listPingServer") {
            StubServer.ok(JSONObject().put("sdk_param", ""))
        }
    }
}
