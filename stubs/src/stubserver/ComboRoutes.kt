// Part of the stand-in server (see StubServer.kt): the combo SDK's endpoints. The config asset
// server_env_config.json maps every url id to http://127.0.0.1:<port>/combo/<url id>.
package stubserver

import org.json.JSONObject

internal object ComboRoutes {
    /** The agreement version the server has; tests raise it to see the "updated" agreement. */
    @Volatile
    var agreementMajor = 1L

    /** The stamina the widget endpoints report for the role. */
    @Volatile
    var widgetStamina = 120

    /** The account session the widget request's cookie names (account_id_v2 and cookie_token_v2). */
    private fun widgetSession(call: StubServer.Call): AccountRoutes.Session? {
        val cookie = (call.headers["cookie"] ?: "").split(';').map { it.trim() }
            .associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val session = AccountRoutes.sessions[cookie["cookie_token_v2"].orEmpty().removePrefix("ck_")]
        return session?.takeIf { it.aid.toString() == cookie["account_id_v2"] }
    }

    /** The remote ("box") config's switches, none by default; a test sets one to turn on what it gates. */
    @Volatile
    var prodConfig = JSONObject()

    /** The object storage bucket the stand-in keeps (the engine names it when it sets up its uploads). */
    const val OSS_BUCKET = "combo-upload"

    /** The objects stored in [OSS_BUCKET], by key, and the parts of the multipart uploads under way. */
    val ossObjects: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    private val ossParts = java.util.concurrent.ConcurrentHashMap<String, java.util.TreeMap<Int, String>>()

    private val shippedRegionPack = JSONObject(java.io.File("src/main/assets/sdk/r/zh-cn.json").readText())

    /**
     * The IP-region text pack a language switch downloads, by pack name (each language the engine can set):
     * the pack the app ships (zh-cn), and the other languages' texts under its key.
     */
    private val regionPacks = mapOf(
        "zh-tw" to "您所在的地區暫不可用", "en-us" to "Not available in your region",
        "fr-fr" to "Non disponible dans votre région", "de-de" to "In Ihrer Region nicht verfügbar",
        "es-es" to "No disponible en tu región", "pt-pt" to "Não disponível na sua região",
        "ru-ru" to "Недоступно в вашем регионе", "ja-jp" to "お住まいの地域ではご利用いただけません",
        "ko-kr" to "해당 지역에서는 이용할 수 없습니다", "th-th" to "ไม่พร้อมให้บริการในภูมิภาคของคุณ",
        "vi-vn" to "Không khả dụng ở khu vực của bạn", "id-id" to "Tidak tersedia di wilayah Anda",
        "it-it" to "Non disponibile nella tua regione", "tr-tr" to "Bölgenizde kullanılamıyor",
    ).mapValues { JSONObject().put(shippedRegionPack.keys().next(), it.value) } + ("zh-cn" to shippedRegionPack)

    /** The notice board's address the environment config (comboConfig) hands over, with the board's auth app id. */
    @Volatile
    var announceUrl = StubServer.baseUrl + "combo/notice/index.html?auth_appid=announcement"

    /** The notice board's unread notices (id; important: a red point of its own; pop: it pops up), none by default. */
    val notices: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())

    fun reset() {
        notices.clear()
    }

    /** The one font served: a copy of DejaVu Sans under the name the font download asks for. */
    private val font = java.io.File("stubs/fonts/zh-cn.ttf")

    private fun widgetLoginExpired(): JSONObject =
        JSONObject().put("retcode", 10001).put("message", "login expired").put("data", JSONObject.NULL)

    fun register() {
        // Agreement version check: "modified" when the version the app sent differs from ours.
        StubServer.route("combo/comboProtocol") { call ->
            val major = call.query["major"]?.toLongOrNull() ?: 0L
            StubServer.ok(
                JSONObject()
                    .put("modified", major != agreementMajor)
                    .put(
                        "user_agreement", JSONObject()
                            .put("appid", call.query["app_id"]?.toLongOrNull() ?: 0L)
                            .put("language", call.query["language"] ?: "")
                            .put("major", agreementMajor)
                            .put("minimum", 0)
                    )
            )
        }
        // Remote ("box") config: the switches in [prodConfig]; the app reads "data" as the JSON text of {vals}.
        StubServer.route("combo/comboConfigCenter") {
            StubServer.ok(JSONObject().put("vals", prodConfig).toString())
        }
        // Environment config: the notice board's address; every other switch left at the app's default.
        StubServer.route("combo/comboConfig") { StubServer.ok(JSONObject().put("announce_url", announceUrl)) }
        // The notice board's check once the game has a role and region: unread notices light the red point
        // (their count its text), an important one the important red point, and one marked to pop pops up.
        StubServer.route("combo/checkPopNotice") {
            val unread = notices.toList()
            val pop = unread.firstOrNull { it.optBoolean("pop") }
            StubServer.ok(JSONObject().put("remind", unread.isNotEmpty()).put("extra_remind", unread.any { it.optBoolean("important") })
                .put("remind_text", if (unread.isEmpty()) "" else "${unread.size}")
                .put("alert", pop != null).put("alert_id", pop?.optString("id") ?: "0"))
        }
        // H5 logs the telemetry reporter posts: taken (each one is in StubServer.calls).
        StubServer.route("combo/h5log") { StubServer.ok() }
        // Language packs: version 0, so the bundled packs stay in use. IP-region packs: version 1, and the
        // pack the "lang" query names (the config's download url carries it).
        StubServer.route("combo/languageVersionAndroid") { JSONObject().put("version", 0) }
        StubServer.route("combo/ipRegionLangVersion") { JSONObject().put("version", 1) }
        StubServer.route("combo/ipRegionLangDownload") { call -> regionPacks[call.query["lang"]] }
        // Object storage (path-style requests to the bucket): a put stores the object; a multipart
        // upload ("uploads", then parts by "partNumber", then the "uploadId" alone) stores the parts joined.
        StubServer.route("$OSS_BUCKET/*") { call ->
            val key = call.path.substringAfter('/')
            val uploadId = call.query["uploadId"]
            when {
                call.method == "POST" && call.query.containsKey("uploads") -> {
                    val id = java.util.UUID.randomUUID().toString()
                    ossParts[id] = java.util.TreeMap()
                    "<InitiateMultipartUploadResult><Bucket>$OSS_BUCKET</Bucket><Key>$key</Key>" +
                        "<UploadId>$id</UploadId></InitiateMultipartUploadResult>"
                }
                uploadId == null -> {
                    ossObjects[key] = call.body
                    ""
                }
                call.method == "PUT" -> {
                    ossParts[uploadId]?.put(call.query["partNumber"]!!.toInt(), call.body)
                    ""
                }
                else -> ossParts.remove(uploadId)?.let { parts ->
                    ossObjects[key] = parts.values.joinToString("")
                    "<CompleteMultipartUploadResult><Bucket>$OSS_BUCKET</Bucket><Key>$key</Key></CompleteMultipartUploadResult>"
                }
            }
        }
        // Fonts: the one font, its address and MD5; the address serves its bytes.
        StubServer.route("combo/getFont") {
            val md5 = java.security.MessageDigest.getInstance("MD5").digest(font.readBytes()).joinToString("") { "%02x".format(it) }
            StubServer.ok(JSONObject().put("fonts", org.json.JSONArray().put(JSONObject().put("font_id", "1")
                .put("name", font.name).put("url", StubServer.baseUrl + "combo/font/" + font.name).put("md5", md5))))
        }
        StubServer.route("combo/font/${font.name}") { font.readBytes() }
        // Home-screen widgets: the role's record and calendar, for the account whose cookie token
        // (cookie_token_v2, handed out by the account server as "ck_" + its session token) names a
        // live session; any other cookie answers 10001 (login expired).
        StubServer.route("combo/widget_get_widget") { call ->
            if (widgetSession(call) == null) return@route widgetLoginExpired()
            StubServer.ok(
                JSONObject()
                    .put("current_stamina", widgetStamina)
                    .put("max_stamina", 240)
                    .put("stamina_recover_time", (240 - widgetStamina) * 360)
                    .put("current_reserve_stamina", 0)
                    .put("activity_calendar_v2", JSONObject())
            )
        }
        StubServer.route("combo/widget_get_act_calender_widget") { call ->
            if (widgetSession(call) == null) return@route widgetLoginExpired()
            StubServer.ok(
                JSONObject().put(
                    "base_info", JSONObject()
                        .put("current_stamina", widgetStamina)
                        .put("max_stamina", 240)
                        .put("stamina_recover_time", (240 - widgetStamina) * 360)
                )
            )
        }
        // The calendar widget's background choices (asked without the account's cookie): one
        // character, its picture served here.
        StubServer.route("combo/widget_get_widget_avatar_list") {
            StubServer.ok(
                JSONObject().put(
                    "avatar_list", org.json.JSONArray().put(
                        JSONObject()
                            .put("item_id", "1001").put("item_name", "March 7th")
                            .put("avatar_base_type", "Knight").put("damage_type", "Ice")
                            .put("element", "Ice").put("rarity", 4).put("border_color", "#7FB2E5")
                            .put("background_pic", StubServer.baseUrl + "combo/widget_avatar_bg.png")
                            .put("icon_url", StubServer.baseUrl + "combo/widget_avatar_bg.png")
                    )
                )
            )
        }
        StubServer.route("combo/widget_avatar_bg.png") {
            val image = java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, 0x7FB2E5)
            java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
