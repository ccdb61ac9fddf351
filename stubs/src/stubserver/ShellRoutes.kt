// The shell part's endpoints of the stand-in server: the start-up checks and the remote client
// configs the Application and the splash read.
package stubserver

import org.json.JSONObject

internal object ShellRoutes {
    fun register() {
        // AppUtils.runAfterAgreement: not an exam build
        StubServer.route("dispatcher/api/checkDispatchEnvVersion") { StubServer.ok(JSONObject().put("is_exam", false)) }
        // Box / CgBox: the client config switches, none set
        StubServer.route("box/client_config") { StubServer.ok(JSONObject().put("vals", JSONObject())) }
        StubServer.route("cg_box/client_config") { StubServer.ok(JSONObject().put("vals", JSONObject())) }
        // CloudConfig: no feature is shielded
        StubServer.route("gamer/api/getFunctionShieldNew") { StubServer.ok(JSONObject().put("config", JSONObject())) }
    }
}
