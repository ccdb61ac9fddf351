// Stand-in server routes of the account part: the passport (login by password, by phone captcha,
// by carrier token, by the community app's ticket; the session checks, user info, logout, tokens
// for the web pages, action tickets, real name, reactivation of a cancelled account, QR logins of
// other devices), the passport's switch and box configs, its event log, the device fingerprint
// service, and the MDK account service (its login config with switches for the login ways, guests,
// phone register and login, the new-device check, real name and its change, face check token, guest
// delete, the safe phone's bind). A login opens a session whose
// token the later calls must carry; the credentials arrive RSA-encrypted with the real
// service's key, so any non-empty account and password are taken (tests can make the next login
// fail with [failNextLogin]).
package stubserver

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

internal object AccountRoutes {
    /** The captcha the stand-in "sends" to every phone; another one is answered as wrong. */
    const val CAPTCHA = "123456"

    /** Retcodes the SDK knows. */
    const val RET_TOKEN_INVALID = -100
    const val RET_PASSWORD_WRONG = -3006
    const val RET_CAPTCHA_WRONG = -3205
    const val RET_REALNAME_INVALID = -3212

    /** One logged-in account. */
    class Session(
        val aid: Int,
        val mid: String,
        val accountName: String,
        val mobile: String,
        val token: String,
        @Volatile var realName: Boolean,
        val isNew: Boolean,
        @Volatile var safeMobile: String = "",
    )

    private val nextAid = AtomicInteger(100000)
    private val nextTicket = AtomicInteger(1)

    /** Sessions by stoken. */
    val sessions: MutableMap<String, Session> = ConcurrentHashMap()
    /** Real-name action tickets handed out, to the session they belong to. */
    val actionTickets: MutableMap<String, Session> = ConcurrentHashMap()

    /** When true, a login answers that the account must first give its real name. */
    @Volatile
    var requireRealName: Boolean = false

    /** When true, an MDK login of an account with no safe phone must bind one first. */
    @Volatile
    var requireSafeMobile: Boolean = false

    /** When true, a new login's account is a cancelled one the player must reactivate first. */
    @Volatile
    var requireReactivate: Boolean = false

    /** Reactivation tickets handed out with a login, to the cancelled account's session. */
    val reactivateTickets: MutableMap<String, Session> = ConcurrentHashMap()

    /** Sessions (by token) of cancelled accounts not reactivated yet. */
    val cancelled: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** When set, the next password or phone login answers this retcode and message instead. */
    @Volatile
    var failNextLogin: Pair<Int, String>? = null

    /** The fingerprint the device-fp service hands out. */
    @Volatile
    var deviceFp: String = "38d7f0a1b2c3d"

    /** Forgets every session and setting, for a fresh test. */
    fun reset() {
        sessions.clear()
        actionTickets.clear()
        requireRealName = false
        requireReactivate = false
        requireSafeMobile = false
        reactivateTickets.clear()
        cancelled.clear()
        failNextLogin = null
        comboTokens.clear()
        minors.clear()
        guests.clear()
        guestBinds.clear()
        mdkCaptchaPhones.clear()
        mdkPhones.clear()
        mdkRealNameOperation = "None"
        requireDeviceGrant = false
        grantedTokens.clear()
        deviceGrantTickets.clear()
        preGrants.clear()
        mdkTickets.clear()
        deletedGuests.clear()
        qrLogins.clear()
        authTickets.clear()
        thirdParty = listOf("tp")
        bbsAuthLogin = false
        flashLogin = false
        guestLogin = false
    }

    private fun error(code: Int, message: String): JSONObject =
        JSONObject().put("retcode", code).put("message", message).put("data", JSONObject.NULL)

    private fun newSession(name: String, mobile: String, isNew: Boolean): Session {
        val aid = nextAid.incrementAndGet()
        val s = Session(aid, "mid_$aid", name.ifEmpty { "user_$aid" }, mobile,
            "st_${aid}_${System.nanoTime()}", realName = !requireRealName, isNew = isNew)
        sessions[s.token] = s
        if (requireReactivate) cancelled.add(s.token)
        return s
    }

    private fun userInfo(s: Session): JSONObject = JSONObject()
        .put("aid", s.aid.toString())
        .put("mid", s.mid)
        .put("account_name", s.accountName)
        .put("email", "")
        .put("is_email_verify", 0)
        .put("area_code", "+86")
        .put("mobile", s.mobile)
        .put("safe_area_code", "")
        .put("safe_mobile", "")
        .put("realname", if (s.realName) "*某" else "")
        .put("identity_code", if (s.realName) "1**************2" else "")
        .put("links", JSONArray())

    private fun realNameInfo(s: Session): JSONObject {
        if (s.realName) {
            return JSONObject().put("required", false).put("action_type", "").put("action_ticket", "")
        }
        val ticket = "at_${nextTicket.incrementAndGet()}"
        actionTickets[ticket] = s
        return JSONObject().put("required", true).put("action_type", "add_realname").put("action_ticket", ticket)
    }

    private fun token(s: Session): JSONObject = JSONObject().put("token_type", 1).put("token", s.token)

    /** The reactivation a login of [s] asks for: none, or a ticket when its account is cancelled. */
    private fun reactivateInfo(s: Session): JSONObject {
        if (!cancelled.contains(s.token)) return JSONObject().put("required", false).put("ticket", "")
        val ticket = "rt_${nextTicket.incrementAndGet()}"
        reactivateTickets[ticket] = s
        return JSONObject().put("required", true).put("ticket", ticket).put("deleting_biz_account", false)
    }

    /** The answer of every login: token, user info, real-name demand, reactivation demand. */
    private fun loginData(s: Session): JSONObject = JSONObject()
        .put("token", token(s))
        .put("user_info", userInfo(s))
        .put("login_ticket", "")
        .put("realname_info", realNameInfo(s))
        .put("need_realperson", false)
        .put("reactivate_info", reactivateInfo(s))
        .put("new_user", s.isNew)

    /** The session named by a body {token: {token}} or a cookie "stoken=...". */
    private fun session(call: StubServer.Call): Session? {
        val fromBody = runCatching { call.json().optJSONObject("token")?.optString("token") }.getOrNull()
        val cookie = call.headers["cookie"] ?: call.headers["Cookie"] ?: ""
        val fromCookie = cookie.split(';').map { it.trim() }.firstOrNull { it.startsWith("stoken=") }?.substringAfter('=')
        val t = fromBody?.takeIf { it.isNotEmpty() } ?: fromCookie ?: return null
        return sessions[t]
    }

    /** The login config's switches: third-party logins, community-app login, one-key login, guests. */
    @Volatile
    var thirdParty: List<String> = listOf("tp")
    @Volatile
    var bbsAuthLogin: Boolean = false
    @Volatile
    var flashLogin: Boolean = false
    @Volatile
    var guestLogin: Boolean = false

    /** The MDK's phone accounts: phone number to its account. */
    val mdkPhones: MutableMap<String, Session> = ConcurrentHashMap()

    /** What the MDK's logins of an account with a real name ask of it: "None", "ModifyRealname", "BindRealperson"... (one without is asked to bind it, "BindRealname") */
    @Volatile
    var mdkRealNameOperation: String = "None"

    /** When true, an MDK login from this device must pass the new-device check first. */
    @Volatile
    var requireDeviceGrant: Boolean = false

    /** Sessions (by token) whose device passed the new-device check. */
    val grantedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val deviceGrantTickets: MutableMap<String, Session> = ConcurrentHashMap()
    val preGrants: MutableMap<String, Session> = ConcurrentHashMap()

    /** The MDK's action tickets (the real name, its change, the face check), to their account. */
    val mdkTickets: MutableMap<String, Session> = ConcurrentHashMap()

    /** Guests deleted by their player. */
    val deletedGuests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** QR logins by ticket: "Created", "Scanned", "Confirmed:<aid>" or "Canceled". */
    val qrLogins: MutableMap<String, String> = ConcurrentHashMap()

    /** A QR login another device shows; returns the text of its code. */
    fun newQrLogin(): String {
        val ticket = "qr_${nextTicket.incrementAndGet()}"
        qrLogins[ticket] = "Created"
        return "https://user.qrlogin.example/login/mobile.html?tk=$ticket&token_types=4#/login/qr"
    }

    /** Tickets the community app hands out for an authorised login, to the account name. */
    val authTickets: MutableMap<String, String> = ConcurrentHashMap()

    /** The community app authorises a login of [name]; returns the ticket it hands back. */
    fun newAuthTicket(name: String): String = "au_${nextTicket.incrementAndGet()}".also { authTickets[it] = name }

    /** The MDK's answer to a login of [s]: the account, and what must happen before it plays. */
    private fun mdkLogin(s: Session): JSONObject {
        val account = JSONObject()
            .put("uid", s.aid.toString())
            .put("token", s.token)
            .put("name", s.accountName)
            .put("email", "")
            .put("is_email_verify", "0")
            .put("mobile", s.mobile)
            .put("safe_mobile", s.safeMobile)
            .put("realname", if (s.realName) "*某" else "")
            .put("identity_card", if (s.realName) "1**************2" else "")
        val reactivate = cancelled.contains(s.token)
        if (reactivate) {
            val ticket = "rt_${nextTicket.incrementAndGet()}"
            reactivateTickets[ticket] = s
            account.put("reactivate_ticket", ticket)
        }
        val grant = !reactivate && requireDeviceGrant && !grantedTokens.contains(s.token)
        if (grant) {
            val ticket = "dg_${nextTicket.incrementAndGet()}"
            deviceGrantTickets[ticket] = s
            account.put("device_grant_ticket", ticket).put("verify_mobile", s.mobile).put("verify_type", "mobile")
        }
        return JSONObject()
            .put("account", account)
            .put("realname_operation", if (s.realName) mdkRealNameOperation else "BindRealname")
            .put("device_grant_required", grant)
            .put("reactivate_required", reactivate)
            .put("safe_moblie_required", requireSafeMobile && s.safeMobile.isEmpty())
    }

    fun register() {
        registerMdk()
        val passport = "account/ma-cn-passport/"
        val session = "account/ma-cn-session/"

        StubServer.route(passport + "app/loginByPassword") { call ->
            val body = call.json()
            failNextLogin?.let { failNextLogin = null; return@route error(it.first, it.second) }
            if (body.optString("account").isEmpty() || body.optString("password").isEmpty()) {
                return@route error(RET_PASSWORD_WRONG, "账号或密码错误")
            }
            StubServer.ok(loginData(newSession("", "", isNew = false)))
        }
        StubServer.route("account/ma-cn-verifier/verifier/createLoginCaptcha") {
            StubServer.ok(JSONObject().put("sent_new", true).put("countdown", 60).put("action_type", "login"))
        }
        StubServer.route(passport + "app/loginByMobileCaptcha") { call ->
            val body = call.json()
            failNextLogin?.let { failNextLogin = null; return@route error(it.first, it.second) }
            if (body.optString("captcha") != CAPTCHA) {
                return@route error(RET_CAPTCHA_WRONG, "验证码错误")
            }
            // The number arrives encrypted with the real service's key, so the stand-in cannot tell
            // one phone from another: every phone login registers a new account.
            val s = newSession("", "138****" + (1000 + sessions.size), isNew = true)
            StubServer.ok(loginData(s))
        }
        StubServer.route(passport + "app/loginByFlash") { call ->
            if (call.json().optString("flash_token").isEmpty()) error(-3001, "参数错误")
            else StubServer.ok(loginData(newSession("", "139****0000", isNew = false)))
        }

        // The session: verify, user info, logout, token renewals.
        StubServer.route(session + "app/verify") { call ->
            val s = session(call) ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            StubServer.ok(JSONObject().put("user_info", userInfo(s)).put("realname_info", realNameInfo(s))
                .put("need_realperson", false))
        }
        StubServer.route(session + "app/getUserInfo") { call ->
            val s = session(call) ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            StubServer.ok(JSONObject().put("user_info", userInfo(s)).put("realname_info", realNameInfo(s))
                .put("need_realperson", false))
        }
        StubServer.route(session + "app/logout") { call ->
            session(call)?.let { sessions.remove(it.token) }
            StubServer.ok()
        }
        for (path in listOf("app/getTokenBySToken", "app/getTokenByGameToken")) {
            StubServer.route(session + path) { call ->
                val s = session(call) ?: sessions.values.firstOrNull()
                    ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
                StubServer.ok(JSONObject().put("token", token(s)).put("user_info", userInfo(s))
                    .put("realname_info", realNameInfo(s)).put("need_realperson", false))
            }
        }
        StubServer.route("account/auth/api/getCookieAccountInfoBySToken") { call ->
            val s = session(call) ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            StubServer.ok(JSONObject().put("cookie_token", "ck_" + s.token).put("uid", s.aid.toString()))
        }
        // The exchange the MDK's personal-information page asks (from_game_id 4, the cookie token's
        // type): the account of the stoken and mid sent, its cookie token ("ck_" + the stoken).
        StubServer.route(session + "app/exchange") { call ->
            val body = call.json()
            val s = sessions[body.optString("token")]?.takeIf { it.mid == body.optString("mid") }
                ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            StubServer.ok(JSONObject().put("user_info", userInfo(s)).put("token",
                JSONObject().put("token_type", body.optInt("from_game_id")).put("token", "ck_" + s.token)))
        }
        StubServer.route("account/auth/api/getLTokenBySToken") { call ->
            val s = session(call) ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            StubServer.ok(JSONObject().put("ltoken", "lt_" + s.token))
        }
        StubServer.route("account/ma-cn-verifier/app/createActionTicketByToken") { call ->
            val s = session(call) ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            val ticket = "at_${nextTicket.incrementAndGet()}"
            actionTickets[ticket] = s
            StubServer.ok(JSONObject().put("action_ticket", ticket).put("user_info", userInfo(s))
                .put("verify_info", JSONObject()))
        }

        // Reactivation of a cancelled account: the ticket of the login that asked for it.
        StubServer.route(passport + "app/reactivateAccount") { call ->
            val s = reactivateTickets.remove(call.json().optString("action_ticket"))
                ?: return@route error(-3001, "参数错误")
            cancelled.remove(s.token)
            StubServer.ok(loginData(s))
        }

        // Real name: the ticket of the login that asked for it names the account.
        StubServer.route(passport + "passport/addRealname") { call ->
            val body = call.json()
            val s = actionTickets.remove(body.optString("action_ticket"))
                ?: return@route error(-3001, "参数错误")
            if (body.optString("realname").isEmpty() || body.optString("identity_card").isEmpty()) {
                return@route error(RET_REALNAME_INVALID, "实名信息有误")
            }
            s.realName = true
            StubServer.ok(JSONObject().put("token", token(s)).put("user_info", userInfo(s))
                .put("login_ticket", "").put("need_realperson", false))
        }

        // Configs: every login tab on, no third-party login, no scan games.
        StubServer.route(passport + "passport/getSwitchStatus") {
            StubServer.ok(JSONObject().put("switch_status_map", JSONObject()
                .put("one_key_login", JSONObject().put("enabled", true))
                .put("sms_login", JSONObject().put("enabled", true))
                .put("pwd_login", JSONObject().put("enabled", true))
                .put("account_appeal", JSONObject().put("enabled", false))
                .put("password_reset", JSONObject().put("enabled", true))))
        }
        StubServer.route(passport + "passport/getAuthLoginConfig") {
            StubServer.ok(JSONObject().put("enabled", bbsAuthLogin))
        }
        StubServer.route("combo/box/api/config/sdk/combo") {
            StubServer.ok(JSONObject().put("vals", JSONObject().put("disabled_operators", JSONArray()).toString()))
        }
        StubServer.route("common/aigis/api/preCheck") { StubServer.ok() }
        StubServer.route("loginsdk/") { StubServer.ok() }

        // Device fingerprint: no extra properties asked for, one fingerprint for every device.
        StubServer.route("device-fp/api/getExtList") {
            StubServer.ok(JSONObject().put("code", 200).put("msg", "ok").put("ext_list", JSONArray()))
        }
        StubServer.route("device-fp/api/getFp") {
            StubServer.ok(JSONObject().put("code", 200).put("msg", "ok").put("device_fp", deviceFp))
        }
    }

    /** Combo logins answered: the open id (the channel account's id) to its combo token. */
    val comboTokens: MutableMap<String, String> = ConcurrentHashMap()

    /** Accounts (by id) whose real name is a minor's: their will-enter-game check turns the play-time heartbeat on. */
    val minors: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Guest accounts handed out by the MDK's guest login: guest id to its token. */
    val guests: MutableMap<String, String> = ConcurrentHashMap()

    /** Guests bound to a phone account: guest id to the account id it became. */
    val guestBinds: MutableMap<String, String> = ConcurrentHashMap()

    /** Phones the MDK's login code was sent to. */
    val mdkCaptchaPhones: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * The MDK account SDK's calls, by their combo config URL ids (each served at combo/<id>): the
     * init config, the combo login that follows a channel login (its open id is the account the
     * channel login gave), the guest login, the MDK's own phone code and phone login (a guest's
     * bind screen logs the phone in with them) and the bind of a guest to that phone account.
     * Behaviour checks are switched off (no captcha service here).
     */
    private fun registerMdk() {
        StubServer.route("combo/loadConfig") { call ->
            StubServer.ok(JSONObject()
                .put("id", 1)
                .put("game_key", call.query["game_key"] ?: "")
                .put("client", call.query["client"] ?: "")
                .put("identity", "I_IDENTITY")
                .put("guest", guestLogin)
                .put("ignore_versions", "")
                .put("scene", "S_NORMAL")
                .put("enable_email_captcha", false)
                .put("thirdparty", JSONArray(thirdParty))
                .put("disable_mmt", true)
                .put("bbs_auth_login", bbsAuthLogin)
                .put("enable_flash_login", flashLogin)
                .put("enable_douyin_flash_login", false))
        }
        StubServer.route("combo/comboLogin") { call ->
            val data = runCatching { JSONObject(call.json().optString("data")) }.getOrNull() ?: JSONObject()
            val uid = data.optString("uid")
            if (uid.isEmpty()) return@route error(RET_TOKEN_INVALID, "登录信息失效")
            val comboToken = "ct_${uid}_${System.nanoTime()}"
            comboTokens[uid] = comboToken
            StubServer.ok(JSONObject()
                .put("combo_id", "1$uid")
                .put("open_id", uid)
                .put("combo_token", comboToken)
                .put("data", JSONObject().put("guest", data.optBoolean("guest")).toString())
                .put("heartbeat", false)
                .put("account_type", 1))
        }
        // The will-enter-game check of the account a combo login answered: one without a real name
        // is asked for it; a minor enters with the heartbeat, whose reports (antiAddiction) are taken.
        StubServer.route("combo/beforeVerify") { call ->
            val body = call.json()
            val openId = body.optString("open_id")
            if (comboTokens[openId] != body.optString("combo_token")) return@route error(RET_TOKEN_INVALID, "登录信息失效")
            val realName = sessions.values.any { it.aid.toString() == openId && it.realName }
            StubServer.ok(JSONObject().put("realname", !realName).put("heartbeat", realName && openId in minors))
        }
        StubServer.route("combo/antiAddiction") { StubServer.ok() }
        StubServer.route("combo/guestLoginV2") { call ->
            val device = runCatching { call.json().optString("device") }.getOrNull().orEmpty()
            // One guest per device: the same device gets its guest again.
            val id = "g_$device"
            val token = guests.getOrPut(id) { "gt_${System.nanoTime()}" }
            StubServer.ok(JSONObject().put("guest_id", id).put("token", token).put("newly_created", false))
        }
        StubServer.route("combo/loginCaptcha") { call ->
            val mobile = runCatching { call.json().optString("mobile") }.getOrNull().orEmpty()
            if (mobile.isEmpty()) return@route error(-101, "手机号错误")
            mdkCaptchaPhones.add(mobile)
            // A phone with no account yet gets a registration's code.
            StubServer.ok(JSONObject().put("action", if (mdkPhones.containsKey(mobile)) "Login" else "Regist"))
        }
        StubServer.route("combo/loginMobile") { call ->
            val body = call.json()
            if (body.optString("captcha") != CAPTCHA) return@route error(RET_CAPTCHA_WRONG, "验证码错误")
            val mobile = body.optString("mobile")
            if (body.optString("action") == "Login" && !mdkPhones.containsKey(mobile)) {
                return@route error(-3008, "账号不存在")
            }
            val s = mdkPhones.getOrPut(mobile) {
                newSession("", mobile.take(3) + "****" + mobile.takeLast(4), isNew = true)
            }
            StubServer.ok(mdkLogin(s))
        }
        StubServer.route("combo/bind") { call ->
            val body = call.json()
            val guest = body.optString("guest_id")
            val aid = body.optString("aid")
            val s = sessions[body.optString("token")]
            if (!guests.containsKey(guest)) return@route error(-101, "游客不存在")
            if (s == null || s.aid.toString() != aid) return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            guestBinds[guest] = aid
            StubServer.ok(JSONObject())
        }
        StubServer.route("combo/createMmt") { StubServer.ok(JSONObject().put("mmt_type", 0)) }
        StubServer.route("combo/reactivateAccount") { call ->
            val s = reactivateTickets.remove(call.json().optString("action_ticket"))
                ?: return@route error(-3001, "参数错误")
            cancelled.remove(s.token)
            StubServer.ok(mdkLogin(s))
        }
        // The new-device check: a code for the login's grant ticket, then the grant with that code.
        StubServer.route("combo/preGrantByTicket") { call ->
            val s = deviceGrantTickets[call.json().optString("action_ticket")] ?: return@route error(-3001, "参数错误")
            val ticket = "pg_${nextTicket.incrementAndGet()}"
            preGrants[ticket] = s
            StubServer.ok(JSONObject().put("ticket", ticket))
        }
        StubServer.route("combo/grant") { call ->
            val body = call.json()
            val s = preGrants[body.optString("ticket")] ?: return@route error(-3001, "参数错误")
            if (body.optString("code") != CAPTCHA) return@route error(RET_CAPTCHA_WRONG, "验证码错误")
            grantedTokens.add(s.token)
            StubServer.ok(JSONObject().put("login_ticket", "").put("game_token", s.token))
        }
        StubServer.route("combo/guestDelete") { call ->
            val guest = call.json().optString("guest_id")
            guests.remove(guest) ?: return@route error(-101, "游客不存在")
            deletedGuests.add(guest)
            StubServer.ok()
        }
        // The real-name change: a ticket for the account, the code to its phone, then the change.
        StubServer.route("combo/ticketByToken") { call ->
            val s = sessions[call.json().optString("game_token")] ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            val ticket = "mt_${nextTicket.incrementAndGet()}"
            mdkTickets[ticket] = s
            StubServer.ok(JSONObject().put("ticket", ticket))
        }
        StubServer.route("combo/mobileCaptcha") { call ->
            if (!mdkTickets.containsKey(call.json().optString("action_ticket"))) error(-3001, "参数错误") else StubServer.ok()
        }
        // The safe phone's bind: the account's ticket (ticketByToken), the code sent to the phone.
        StubServer.route("combo/bindMobile") { call ->
            val body = call.json()
            val s = mdkTickets[body.optString("ticket")] ?: return@route error(-3001, "参数错误")
            when {
                s.aid.toString() != body.optString("uid") -> error(RET_TOKEN_INVALID, "登录失效，请重新登录")
                body.optString("captcha") != CAPTCHA -> error(RET_CAPTCHA_WRONG, "验证码错误")
                else -> StubServer.ok().also { s.safeMobile = body.optString("mobile") }
            }
        }
        StubServer.route("combo/verifyMobileCaptcha") { call ->
            val body = call.json()
            when {
                !mdkTickets.containsKey(body.optString("action_ticket")) -> error(-3001, "参数错误")
                body.optString("captcha") != CAPTCHA -> error(RET_CAPTCHA_WRONG, "验证码错误")
                else -> StubServer.ok()
            }
        }
        // The real name a login asked for, or its change: the account's ticket (ticketByToken), the
        // name and the identity number.
        for ((path, ticket, identity) in listOf(Triple("combo/bindRealName", "ticket", "identity"),
                Triple("combo/modifyRealname", "action_ticket", "identity_card"))) {
            StubServer.route(path) { call ->
                val body = call.json()
                val s = mdkTickets[body.optString(ticket)] ?: return@route error(-3001, "参数错误")
                if (body.optString("realname").isEmpty() || body.optString(identity).isEmpty()) {
                    return@route error(RET_REALNAME_INVALID, "实名信息有误")
                }
                s.realName = true
                mdkRealNameOperation = "None"
                StubServer.ok(JSONObject().put("realname_operation", "None").put("realname", "*某")
                    .put("identity_card", "1**************2"))
            }
        }
        // The face check (a first one, or a repeated one): a token for the device's face
        // verification.
        for (path in listOf("combo/bindRealPerson", "combo/verifyRealPerson")) {
            StubServer.route(path) { call ->
                if (!mdkTickets.containsKey(call.json().optString("ticket"))) error(-3001, "参数错误")
                else StubServer.ok(JSONObject().put("token", "rp_${nextTicket.incrementAndGet()}"))
            }
        }
        // QR login: the code another device shows carries a ticket; a logged-in account scans and
        // confirms it.
        val passport = "account/ma-cn-passport/app/"
        StubServer.route(passport + "scanQRLogin") { call ->
            val s = session(call) ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            val ticket = call.json().optString("ticket")
            if (qrLogins[ticket] != "Created") return@route error(-106, "二维码已过期")
            qrLogins[ticket] = "Scanned"
            StubServer.ok(JSONObject().put("app_id", "8").put("app_name", "PC").put("client_type", 3)
                .put("created_at", System.currentTimeMillis() / 1000).put("account_disp_name", s.accountName)
                .put("app_icon", "").put("risk_note", ""))
        }
        StubServer.route(passport + "confirmQRLogin") { call ->
            val s = session(call) ?: return@route error(RET_TOKEN_INVALID, "登录失效，请重新登录")
            val ticket = call.json().optString("ticket")
            if (qrLogins[ticket] != "Scanned") return@route error(-106, "二维码已过期")
            qrLogins[ticket] = "Confirmed:${s.aid}"
            StubServer.ok()
        }
        StubServer.route(passport + "cancelQRLogin") { call ->
            qrLogins.replace(call.json().optString("ticket"), "Canceled")
            StubServer.ok()
        }
        StubServer.route(passport + "loginByAuthTicket") { call ->
            val name = authTickets.remove(call.json().optString("ticket")) ?: return@route error(-3001, "参数错误")
            StubServer.ok(loginData(newSession(name, "137****0000", isNew = false)))
        }

    }
}
