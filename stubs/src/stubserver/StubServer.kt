// Stand-in for the game's own servers (account, dispatch/queue, wallet/shop/orders, config, notices,
// language packs, reports), which are not rebuilt: one plain HTTP server on this machine that answers
// each endpoint the app calls with the plainest valid reply and keeps the state a job needs.
// The config assets point every host at it; the start command and the tests start it in their JVM.
package stubserver

import fi.iki.elonen.NanoHTTPD
import org.json.JSONObject

object StubServer {
    /** The port, a setting: -Dstub.port=... (the config assets name 18080). */
    val port: Int = System.getProperty("stub.port", "18080").toInt()
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** One request as a route sees it; [params] holds every value of a repeated query key. */
    class Call(val method: String, val path: String, val query: Map<String, String>,
               val headers: Map<String, String>, val body: String, val params: Map<String, List<String>>) {
        fun json(): JSONObject = if (body.isBlank()) JSONObject() else JSONObject(body)
    }

    private val routes = LinkedHashMap<String, (Call) -> Any?>()
    private var server: NanoHTTPD? = null
    /** Every request served, newest last, for tests that check what the app sent. */
    val calls: MutableList<Call> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Answers [path] (without the host) with what [handler] returns: a JSONObject, a String, or null for 404;
     * a path "<first segment>/" + "*" answers every path under that segment that has no route of its own.
     */
    fun route(path: String, handler: (Call) -> Any?) {
        routes[path.trimStart('/')] = handler
    }

    /** The envelope the app's APIs read: retcode 0, message "OK", and [data]. */
    fun ok(data: Any? = JSONObject()): JSONObject =
        JSONObject().put("retcode", 0).put("message", "OK").put("data", data ?: JSONObject.NULL)

    /** Where the running server is kept for the whole JVM: each Robolectric sandbox loads its own StubServer. */
    private const val RUNNING = "stubserver.running"

    @Synchronized
    fun start() {
        val props = System.getProperties()
        if (server != null && props[RUNNING] === server) return
        // Another sandbox's server holds the port: stop it, so this sandbox's routes and state answer.
        props[RUNNING]?.let { other -> runCatching { other.javaClass.getMethod("stop").invoke(other) } }
        if (server == null) Routes.registerAll()
        val s = object : NanoHTTPD("127.0.0.1", port) {
            override fun serve(session: IHTTPSession): Response {
                val files = HashMap<String, String>()
                if (session.method == Method.POST || session.method == Method.PUT) {
                    runCatching { session.parseBody(files) }
                }
                val body = files["postData"] ?: files["content"]?.let { java.io.File(it).readText() } ?: ""
                val call = Call(session.method.name, session.uri.trimStart('/'),
                    session.parms ?: emptyMap(), session.headers ?: emptyMap(), body, session.parameters ?: emptyMap())
                calls += call
                val handler = routes[call.path] ?: routes[call.path.substringBefore('/') + "/*"]
                    ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no route ${call.path}")
                return when (val reply = handler(call)) {
                    null -> newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found")
                    is ByteArray -> newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                        reply.inputStream(), reply.size.toLong())
                    else -> newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", reply.toString())
                }
            }
        }
        s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
        server = s
        props[RUNNING] = s
    }
}
