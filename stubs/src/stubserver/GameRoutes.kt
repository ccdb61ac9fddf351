// Part of the stand-in server (see StubServer.kt): the game part's endpoints — the dispatcher a
// launch goes through (status, ping server list, dispatch, queue tickets) and what the cloud-play
// screen asks while a game runs (stage performance hints, code reports).
package stubserver

import org.json.JSONObject

internal object GameRoutes {

    /** Places ahead of a new dispatch; 0 gives a machine at once. Each ticket query moves it up one. */
    @Volatile
    var queueAhead = 0

    /** The queue's speed-up offered: each queue answer opens its pay guide and its switch guide. Off by default. */
    @Volatile
    var queueGuides = false

    /** The open queue tickets and the places still ahead of each. */
    val tickets: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    /** The area the dispatch of each open ticket asked for. */
    private val ticketAreas: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** The tickets a switch moved to the faster line, and the queue type each asked for. */
    private val fasterTickets: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    private var nextTicket = 0

    /**
     * The nodes (machine rooms) a launch may ping and be dispatched to; each is pinged at this
     * server, or at its "port" when it has one (a closed port stands for a node out of reach).
     */
    val nodes: MutableList<JSONObject> = mutableListOf(node("node-east", "East"), node("node-north", "North"))

    fun node(id: String, name: String): JSONObject = JSONObject().put("node_id", id).put("node_alias", name)
        .put("node_alias_i18n", "").put("region_id", "region-$id")

    fun reset() {
        queueAhead = 0
        queueGuides = false
        tickets.clear()
        ticketAreas.clear()
        fasterTickets.clear()
        nodes.clear()
        nodes += listOf(node("node-east", "East"), node("node-north", "North"))
    }

    /** The ping servers of the nodes, as the streaming core's ping takes them. */
    private fun pingParam(): String {
        val servers = org.json.JSONArray()
        nodes.forEachIndexed { i, n ->
            servers.put(JSONObject().put("ping_server_id", i + 1).put("display_name", n.optString("node_alias"))
                .put("region_id", n.optString("region_id")).put("node_id", n.optString("node_id"))
                .put("host", "127.0.0.1").put("port", n.optInt("port", StubServer.port)))
        }
        return JSONObject().put("ping_servers", servers).toString()
    }

    /** The node a dispatch asks for: the reachable one the ping measured fastest, else the first. */
    private fun chosenNode(body: JSONObject): JSONObject {
        val explicit = body.optString("node_id")
        nodes.firstOrNull { it.optString("node_id") == explicit }?.let { return it }
        val pinged = runCatching { JSONObject(body.optString("node")).optJSONArray("ping_results") }.getOrNull()
        val fastest = (0 until (pinged?.length() ?: 0)).map { pinged!!.getJSONObject(it) }
            .filter { it.optInt("rtt", -1) >= 0 }.minByOrNull { it.optInt("rtt") }
        return nodes.firstOrNull { it.optString("node_id") == fastest?.optString("node_id") } ?: nodes.first()
    }

    /**
     * One dispatch as the dispatcher answers it: area invalid (-110009) when it asks for an area the
     * server doesn't list, else a queue switch, a machine at once, or a queue ticket while others are ahead.
     */
    private fun dispatch(body: JSONObject): JSONObject {
        val area = body.optString("game_id")
        if (area.isNotEmpty() && Shell2Routes.areas.none { it.optString("game_id") == area }) {
            return JSONObject().put("retcode", -110009).put("message", "area invalid").put("data", JSONObject.NULL)
        }
        if (body.optBoolean("queue_switch")) return switchQueue(body)
        if (queueAhead <= 0) {
            return StubServer.ok(JSONObject().put("result_code", "FINISHED").put("finish_result", finishResult(body, area)))
        }
        val ticket = "ticket-" + (++nextTicket)
        tickets[ticket] = queueAhead
        ticketAreas[ticket] = area
        return StubServer.ok(JSONObject().put("result_code", "QUEUED").put("queue_info", queueInfo(ticket, queueAhead)))
    }

    /** The places ahead in the faster line of a ticket with [ahead] in the normal one: half, rounded up. */
    fun fasterAhead(ahead: Int) = (ahead + 1) / 2

    /**
     * A switch dispatch keeps the player's open ticket (the newest: the stand-in queues one player) and
     * moves it to the faster line of the queue type asked for, with half as many ahead, rounded up.
     */
    private fun switchQueue(body: JSONObject): JSONObject {
        val ticket = tickets.keys.maxByOrNull { it.removePrefix("ticket-").toInt() }
            ?: return JSONObject().put("retcode", -110001).put("message", "ticket not found").put("data", JSONObject.NULL)
        if (ticket !in fasterTickets) tickets[ticket] = fasterAhead(tickets.getValue(ticket))
        fasterTickets[ticket] = body.optString("queue_type")
        return StubServer.ok(JSONObject().put("result_code", "QUEUED").put("queue_info", queueInfo(ticket, tickets.getValue(ticket))))
    }

    /**
     * The machine a finished dispatch hands over: the stream's parameters, its node, and the area it
     * plays in, the [asked] one (listed, or the dispatch was refused), else the recommended one.
     */
    private fun finishResult(body: JSONObject, asked: String): JSONObject = chosenNode(body).let { node ->
        val area = dispatchedArea(asked)
        JSONObject()
        .put("game_id", area?.optString("game_id"))
        .put("name_i18n", area?.optString("name_i18n"))
        .put("sdk_msg", JSONObject().put("node_id", node.optString("node_id")).toString())
        .put("node_alias", node.optString("node_alias"))
        .put("node_alias_i18n", "")
        .put("node_id", node.optString("node_id"))
        .put("region_id", node.optString("region_id"))
        .put("session_id", "session-" + System.nanoTime())
        .put("provider", 0)
        .put("queue_len", 0)
        .put("branch_queue_len", 0)
        .put("cost_method", 0) }

    private fun dispatchedArea(asked: String): JSONObject? = synchronized(Shell2Routes.areas) {
        Shell2Routes.areas.firstOrNull { it.optString("game_id") == asked } ?: Shell2Routes.areas.firstOrNull { it.optBoolean("is_recommend") }
    }

    /**
     * A ticket's place in its line. Its header (pop_up) names the normal or the faster line; in the
     * normal line [queueGuides] opens the pay guide and the switch guide (by play card or by coins).
     */
    private fun queueInfo(ticket: String, ahead: Int): JSONObject = (ticket in fasterTickets).let { faster -> JSONObject()
        .put("ticket", ticket)
        .put("queue_length", ahead + 1)
        .put("queue_rank", ahead)
        .put("node_name", "local")
        .put("node_id", "")
        .put("query_interval", "1")
        .put("branch_queue_len", 0)
        .put("queue_type", fasterTickets[ticket] ?: "normal")
        .put("vip_buy", false)
        .put("vip_queue", false)
        .put("retest", false)
        // The dialog shows the place in the queue (no wait estimate is sent).
        .put("queued_progress_display", "POSITION_TIME")
        .put("pop_up", JSONObject().put("priority_open", faster)
            .put("main_title_i18n_key", if (faster) "queue_dialog_prior_title" else "queue_dialog_regular_title")
            .put("sub_title_i18n_key", if (faster) "queue_dialog_prior_sub_title" else "queue_dialog_regular_sub_title"))
        .put("pay_guide", JSONObject().put("open_v2", queueGuides && !faster)
            .put("main_title_i18n_key", "queue_dialog_pay_guide_caption")
            .put("sub_title_i18n_key", "queue_dialog_pay_guide_sub_caption").put("bubble_tips_i18n_key", ""))
        .put("switch_guide", JSONObject().put("open", queueGuides && !faster)
            .put("coin_main_title_i18n_key", "queue_dialog_switch_to_coins_type_caption")
            .put("coin_sub_title_i18n_key", "queue_dialog_switch_to_coins_type_sub_caption")
            .put("playcard_main_title_i18n_key", "queue_dialog_switch_to_playcard_type_caption")
            .put("playcard_sub_title_i18n_key", "queue_dialog_switch_to_playcard_type_sub_caption")) }

    fun register() {
        // No stage has a performance hint.
        StubServer.route("gamer/api/getUGCStageInfo") { StubServer.ok(JSONObject().put("perf", "")) }
        // Client code reports are accepted and dropped.
        StubServer.route("dispatcher/api/cgReport") { StubServer.ok() }
        // The ping servers of the nodes; no maintenance, no location hint.
        StubServer.route("dispatcher/api/listPingServer") {
            StubServer.ok(JSONObject().put("sdk_param", pingParam()))
        }
        // The nodes as the node choice lists them: the first recommended, the queue as it stands.
        StubServer.route("dispatcher/api/getNodesInfo") {
            val list = org.json.JSONArray()
            nodes.forEachIndexed { i, n ->
                list.put(JSONObject().put("node_id", n.optString("node_id")).put("node_alias", n.optString("node_alias"))
                    .put("node_alias_i18n", "").put("net_state", "NetStateGood").put("net_value", 20)
                    .put("queue_state", if (queueAhead > 0) "QueueStateShort" else "QueueStateIdle")
                    .put("queue_value", queueAhead).put("recommend", i == 0).put("vendor_id", 1)
                    .put("region_ids", org.json.JSONArray().put(n.optString("region_id"))))
            }
            StubServer.ok(JSONObject().put("wait_seconds", 10).put("nodes", list).put("result_code", "FINISHED"))
        }
        // A machine at once, or a queue ticket while others are ahead.
        StubServer.route("dispatcher/api/paasDispatch") { call -> dispatch(call.json()) }
        StubServer.route("dispatcher/api/dispatchGame") { call -> dispatch(call.json()) }
        // Each query moves the ticket up one place; at the head it gets its machine.
        StubServer.route("dispatcher/api/getDispatchTicketInfo") { call ->
            val ticket = call.json().optString("ticket")
            val ahead = tickets[ticket]
            when {
                ahead == null -> JSONObject().put("retcode", -110001).put("message", "ticket not found").put("data", JSONObject.NULL)
                ahead <= 1 -> {
                    tickets.remove(ticket)
                    fasterTickets.remove(ticket)
                    StubServer.ok(JSONObject().put("ticket_status", "SUCCESS")
                        .put("finish_result", finishResult(call.json(), ticketAreas.remove(ticket).orEmpty())))
                }
                else -> {
                    tickets[ticket] = ahead - 1
                    StubServer.ok(JSONObject().put("ticket_status", "QUEUEING").put("queue_info", queueInfo(ticket, ahead - 1)))
                }
            }
        }
        // Before the pay dialog of the speed-up: whether the ticket, open in the normal line, may switch after paying.
        StubServer.route("dispatcher/api/preQueueSwitch") { call ->
            val ticket = call.json().optString("ticket")
            StubServer.ok(JSONObject().put("switch", ticket in tickets && ticket !in fasterTickets)
                .put("queue_type", fasterTickets[ticket] ?: "normal"))
        }
        // A finished ticket is acknowledged; leaving drops the ticket.
        StubServer.route("dispatcher/api/ackDispatchTicket") { StubServer.ok() }
        StubServer.route("dispatcher/api/leaveDispatchQueue") { call ->
            tickets.remove(call.json().optString("ticket"))
            ticketAreas.remove(call.json().optString("ticket"))
            fasterTickets.remove(call.json().optString("ticket"))
            StubServer.ok()
        }
    }
}
