// Part of the stand-in server (see StubServer.kt): the game part's endpoints — the dispatcher a
// launch goes through (status, dispatch, queue tickets) and what the cloud-play screen asks while a
// game runs (stage performance hints, code reports, the ping server list).
package stubserver

import org.json.JSONObject

internal object GameRoutes {

    /** Places ahead of a new dispatch; 0 gives a machine at once. Each ticket query moves it up one. */
    @Volatile
    var queueAhead = 0

    /** The open queue tickets and the places still ahead of each. */
    val tickets: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    private var nextTicket = 0

    fun reset() {
        queueAhead = 0
        tickets.clear()
    }

    /** The machine a finished dispatch hands over: the stream's parameters and its node. */
    private fun finishResult(body: JSONObject): JSONObject = JSONObject()
        .put("sdk_msg", JSONObject().put("node_id", body.optString("node_id")).toString())
        .put("node_alias", "local")
        .put("node_alias_i18n", "")
        .put("node_id", body.optString("node_id"))
        .put("session_id", "session-" + System.nanoTime())
        .put("provider", 0)
        .put("queue_len", 0)
        .put("branch_queue_len", 0)
        .put("cost_method", 0)

    private fun queueInfo(ticket: String, ahead: Int): JSONObject = JSONObject()
        .put("ticket", ticket)
        .put("queue_length", ahead + 1)
        .put("queue_rank", ahead)
        .put("node_name", "local")
        .put("node_id", "")
        .put("query_interval", "1")
        .put("branch_queue_len", 0)
        .put("queue_type", "normal")
        .put("vip_buy", false)
        .put("vip_queue", false)
        .put("retest", false)

    fun register() {
        // No stage has a performance hint.
        StubServer.route("gamer/api/getUGCStageInfo") { StubServer.ok(JSONObject().put("perf", "")) }
        // Client code reports are accepted and dropped.
        StubServer.route("dispatcher/api/cgReport") { StubServer.ok() }
        // No ping servers to test against, no maintenance, no location hint.
        StubServer.route("dispatcher/api/listPingServer") {
            StubServer.ok(JSONObject().put("sdk_param", ""))
        }
        // The game is not in maintenance.
        StubServer.route("dispatcher/api/statusCheck") { StubServer.ok(JSONObject()) }
        // A machine at once, or a queue ticket while others are ahead.
        StubServer.route("dispatcher/api/paasDispatch") { call ->
            if (queueAhead <= 0) {
                StubServer.ok(JSONObject().put("result_code", "FINISHED").put("finish_result", finishResult(call.json())))
            } else {
                val ticket = "ticket-" + (++nextTicket)
                tickets[ticket] = queueAhead
                StubServer.ok(JSONObject().put("result_code", "QUEUED").put("queue_info", queueInfo(ticket, queueAhead)))
            }
        }
        // Each query moves the ticket up one place; at the head it gets its machine.
        StubServer.route("dispatcher/api/getDispatchTicketInfo") { call ->
            val ticket = call.json().optString("ticket")
            val ahead = tickets[ticket]
            when {
                ahead == null -> JSONObject().put("retcode", -110001).put("message", "ticket not found").put("data", JSONObject.NULL)
                ahead <= 1 -> {
                    tickets.remove(ticket)
                    StubServer.ok(JSONObject().put("ticket_status", "SUCCESS").put("finish_result", finishResult(call.json())))
                }
                else -> {
                    tickets[ticket] = ahead - 1
                    StubServer.ok(JSONObject().put("ticket_status", "QUEUEING").put("queue_info", queueInfo(ticket, ahead - 1)))
                }
            }
        }
        // A finished ticket is acknowledged; leaving drops the ticket.
        StubServer.route("dispatcher/api/ackDispatchTicket") { StubServer.ok() }
        StubServer.route("dispatcher/api/leaveDispatchQueue") { call ->
            tickets.remove(call.json().optString("ticket"))
            StubServer.ok()
        }
    }
}
