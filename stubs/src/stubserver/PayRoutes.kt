// Part of the stand-in server (see StubServer.kt): the pay part's endpoints — wallet and cost
// history, the store (goods, price tiers, pay ways, queue guide with the queue's lengths), the minor
// check and the cloud orders, which remind of the account's spending past noticeAbove. Billing
// answers unpaid: an order is created but its check reports it paid only when a test itself marks
// it (paidOrders); the wallet then holds the coins it bought.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

internal object PayRoutes {
    /** Order status the order check answers: 0, not paid; 900, paid. */
    const val ORDER_UNPAID = 0
    const val ORDER_PAID = 900

    /** The wallet the stand-in reports; a test may replace it to show another state. */
    @Volatile
    var wallet: JSONObject = emptyWallet()

    /** The month card's status in the goods list; a test may set another to meet its notice. */
    @Volatile
    var monthCardStatus: String = "GAME_ITEM_STATUS_NORMAL"

    /** An error the wallet answers instead (retcode to message); null answers the wallet. */
    @Volatile
    var walletError: Pair<Int, String>? = null

    /** What the minor check answers; a test may set false to meet the minor notice. */
    @Volatile
    var adult: Boolean = true

    /** The paid total (fen) past which a new order reminds of the account's spending; null, never. */
    @Volatile
    var noticeAbove: Long? = null

    fun reset() {
        wallet = emptyWallet()
        monthCardStatus = "GAME_ITEM_STATUS_NORMAL"
        walletError = null
        adult = true
        noticeAbove = null
        paidOrders.clear()
    }

    /** Orders made so far (order_no to request body), newest last. */
    val orders: MutableList<Pair<String, JSONObject>> = java.util.Collections.synchronizedList(ArrayList())

    /** The cashier's pay-app orders (checkout), kept apart from [orders]. */
    val checkouts: MutableList<Pair<String, JSONObject>> = java.util.Collections.synchronizedList(ArrayList())

    fun emptyWallet(): JSONObject = JSONObject()
        .put("coin", JSONObject().put("coin_num", 0).put("coin_limit", 0).put("exchange", 10))
        .put("free_time", JSONObject().put("free_time", 0).put("send_freetime", 0)
            .put("over_freetime", 0).put("free_time_limit", 0))
        .put("play_card", JSONObject().put("expire", 0).put("remaining_sec", 0).put("msg", "")
            .put("short_msg", "").put("play_card_limit", 180).put("play_card_tag", ""))
        .put("status", JSONObject().put("msg", "").put("status_new", 0).put("total_time_status", 0))
        .put("total_time", 0)

    fun register() {
        StubServer.route("wallet/wallet/get") {
            walletError?.let { (code, message) ->
                JSONObject().put("retcode", code).put("message", message).put("data", JSONObject.NULL)
            } ?: StubServer.ok(credited())
        }

        StubServer.route("cloud_item/item/list") { StubServer.ok(goods()) }
        StubServer.route("cloud_item/item/allList") { StubServer.ok(goods()) }
        StubServer.route("shopwindow/shopwindow/listPriceTier") { StubServer.ok(tiers()) }
        StubServer.route("shopwindow/shopwindow/listPriceTierV2") { StubServer.ok(tiers()) }
        StubServer.route("shopwindow/shopwindow/getCurrencyAndCountryByIp") {
            StubServer.ok(JSONObject().put("country", "CN").put("currency", "CNY").put("price_tier_version", 1))
        }
        StubServer.route("luckycat/luckycat/listPayPlat") { StubServer.ok(JSONObject().put("pay_plats", JSONArray())) }
        // The asked queues' lengths, from the game stand-in's queue: its normal line and its faster one.
        StubServer.route("dispatcher/api/getQueueInfo") { call ->
            val asked = call.json().optJSONArray("queue_types") ?: JSONArray()
            val lengths = mapOf("normal" to GameRoutes.queueAhead, "coin" to GameRoutes.fasterAhead(GameRoutes.queueAhead))
            StubServer.ok(JSONObject().put("queue_info", JSONArray((0 until asked.length()).mapNotNull { i ->
                lengths[asked.optString(i)]?.let { JSONObject().put("queue_type", asked.optString(i)).put("queue_len", it) }
            })))
        }
        StubServer.route("gamer/api/adultOrNot") {
            StubServer.ok(JSONObject().put("adult", adult).put("msg", if (adult) "" else "minor"))
        }

        StubServer.route("cloud-order/api/createOrder") { call ->
            // The pay SDK sends {who, order: {goods_id, ...}}; the store's own order call sends the
            // fields at the top. The sum is the price of the product's tier, as the store lists it.
            // Past [noticeAbove], the answer reminds of the account's paid total (yuan), unless the
            // player asked not to be reminded again today.
            val goodsId = goodsOf(call.json())
            val amount = priceOf(goodsId)
                ?: return@route JSONObject().put("retcode", -1).put("message", "no such goods").put("data", JSONObject.NULL)
            val paid = paidBy(accountOf(call.json()))
            val notice = noticeAbove?.let { paid > it && !call.json().optBoolean("do_not_notice_again") } == true
            val orderNo = "stub-order-${orders.size + 1}"
            orders += orderNo to call.json()
            StubServer.ok(JSONObject().put("order_no", orderNo).put("goods_id", goodsId).put("currency", "CNY")
                .put("amount", amount).put("jwt_token", "jwt-$orderNo").put("foreign_serial", "")
                .put("encode_order", "").put("notice_amount", if (notice) java.math.BigDecimal.valueOf(paid, 2).stripTrailingZeros().toPlainString() else "0")
                .put("show_check_box", notice).put("display_dont_show_again", notice))
        }
        StubServer.route("cloud-order/api/checkOrder") { call ->
            val order = call.json().optString("order_no")
            StubServer.ok(JSONObject().put("order_no", order)
                .put("status", if (order in paidOrders) ORDER_PAID else ORDER_UNPAID).put("amount", "0")
                .put("goods_num", 0).put("goods_title", ""))
        }
        // A refund notice shown is marked read.
        StubServer.route("cloud-order/api/firstPayment") { StubServer.ok(JSONObject()) }
        StubServer.route("cloud-order/api/verify") { StubServer.ok(JSONObject()) }

        // The cashier (pay platform): ways to pay (the pay apps, and scanning a code with either
        // when the cashier can show one), an order to pay with the pay app, and the order check,
        // which reports an order paid only when a test marks it.
        StubServer.route("plutus/api/v2/listPayPlat") { call ->
            val apps = listOf(payPlat("alipay", "alipay", "Alipay"), payPlat("wechatpay", "wechatpay", "WeChat Pay"))
            val qr = payPlat("virtual_dqr_pay", "virtual_dqr_pay", "Scan to pay")
                .put("distinct_qr_code_pay_info", JSONObject().put("pay_plats", JSONArray(apps)))
            StubServer.ok(JSONObject().put("is_new_user", false).put("selected_pay_type", "alipay")
                .put("fold_other", false).put("fold_other_final", false)
                .put("pay_plats", JSONArray(if (call.query["support_virtual_dqr_pay"] == "true") apps + qr else apps))
                .put("expand_mixed_qrcode", false).put("expand_mixed_qrcode_final", false)
                .put("use_official_qrcode", false).put("pay_ability", ""))
        }
        StubServer.route("plutus/api/v2/checkout") { call ->
            val orderNo = "stub-cashier-order-${checkouts.size + 1}"
            checkouts += orderNo to call.json()
            StubServer.ok(JSONObject().put("channel_order_no", false).put("method", "").put("order_no", orderNo)
                .put("params", "stub-order-info").put("product_id", "").put("url", "").put("pay_ability", ""))
        }
        StubServer.route("plutus/api/v2/check") { call ->
            val paid = call.query["biz_order_no"] in paidOrders
            StubServer.ok(JSONObject().put("status", if (paid) CASHIER_PAID else CASHIER_UNPAID))
        }
        StubServer.route("plutus/api/v2/token") {
            StubServer.ok(JSONObject().put("duration", 300).put("expire", 300).put("token", 1))
        }
        registerGamePay()
    }

    /**
     * The game's own purchase through the SDK (combo/...): the price tiers, its goods list, an order for goods the
     * stand-in sells at the game's amount (kept in [orders]), and its check, paid by [paidOrders].
     */
    private fun registerGamePay() {
        StubServer.route("combo/listPriceTierV2") { StubServer.ok(tiers()) }
        StubServer.route("combo/createOrder") { call ->
            val order = call.json().optJSONObject("order") ?: JSONObject()
            val goodsId = order.optString("goods_id")
            priceOf(goodsId)
                ?: return@route JSONObject().put("retcode", -1).put("message", "no such goods").put("data", JSONObject.NULL)
            val orderNo = "stub-order-${orders.size + 1}"
            orders += orderNo to call.json()
            StubServer.ok(JSONObject().put("order_no", orderNo).put("goods_id", goodsId)
                .put("amount", order.optString("amount")).put("jwt_token", "jwt-$orderNo").put("encode_order", ""))
        }
        // The game's goods list: the asked ids among the goods sold, at their tiers' prices. Its auth_key can't be
        // checked here: any one is taken.
        StubServer.route("combo/listGoods") { call ->
            val asked = call.params["goods_id_list[]"].orEmpty()
            StubServer.ok(JSONObject().put("goods_list", JSONArray(sold().filter { it.optString("item_id") in asked }.map {
                val id = it.optString("item_id")
                val price = priceOf(id)!!
                JSONObject().put("goods_id", id).put("item_id", id).put("goods_name", it.optString("name")).put("goods_type", it.optString("type"))
                    .put("price", JSONObject().put("amount", price).put("amount_decimal", 2).put("currency", "CNY").put("currency_symbol", "¥")
                        .put("amount_display", java.math.BigDecimal.valueOf(price.toLong(), 2).toPlainString()).put("tier", it.optString("tier")))
            })))
        }
        StubServer.route("combo/payCheckOrder") { call ->
            val orderNo = call.json().optString("order_no")
            val order = synchronized(orders) { orders.firstOrNull { it.first == orderNo } }?.second?.optJSONObject("order")
                ?: return@route JSONObject().put("retcode", -1).put("message", "no such order").put("data", JSONObject.NULL)
            StubServer.ok(JSONObject().put("status", if (orderNo in paidOrders) ORDER_PAID else ORDER_UNPAID)
                .put("amount", order.optString("amount")).put("goods_num", 1).put("goods_title", order.optString("goods_title")))
        }
    }

    /** Order status the cashier's check answers; anything but CheckStatusSuccess is not paid. */
    const val CASHIER_UNPAID = "CheckStatusUnpaid"
    const val CASHIER_PAID = "CheckStatusSuccess"

    /** Orders reported paid (by both checks): none, unless a test adds its own order here. */
    val paidOrders: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    private fun payPlat(plat: String, type: String, name: String) = JSONObject()
        .put("is_recommend", plat == "alipay").put("market_word", "").put("pay_plat", plat).put("pay_type", type)
        .put("pay_type_icon_url", "").put("pay_type_name", name).put("market_id", "").put("use_market", false)
        .put("merchant_info", JSONObject().put("merchant_id", "").put("mini_program_id", "").put("official_account_id", ""))
        .put("real_cashier_id", "").put("use_official_qrcode", false).put("desc", "").put("fold", false)

    /** [wallet] with the coins of each paid order added. */
    private fun credited(): JSONObject {
        val items = goods().getJSONArray("items").let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
        val coins = synchronized(orders) { orders.filter { it.first in paidOrders } }.sumOf { (_, body) ->
            items.firstOrNull { it.optString("item_id") == goodsOf(body) && it.optString("type") == "ITEM_TYPE_COIN" }
                ?.optInt("amount") ?: 0
        }
        val result = JSONObject(wallet.toString())
        result.getJSONObject("coin").let { it.put("coin_num", it.optInt("coin_num") + coins) }
        return result
    }

    private fun goodsOf(order: JSONObject) =
        (order.optJSONObject("order") ?: order).let { it.optString("goods_id", it.optString("product_id")) }

    private fun accountOf(order: JSONObject) = order.optJSONObject("who")?.optString("account") ?: order.optString("account")

    /** The total (fen) of [account]'s paid orders. */
    private fun paidBy(account: String) = synchronized(orders) { orders.filter { it.first in paidOrders } }
        .filter { accountOf(it.second) == account }.sumOf { priceOf(goodsOf(it.second))?.toLong() ?: 0L }

    /** The goods the stand-in sells: the cloud goods and the game's. */
    private fun sold() = goods().let { listOf(it.getJSONArray("items"), it.getJSONArray("game_items_v2")) }
        .flatMap { list -> (0 until list.length()).map { list.getJSONObject(it) } }

    /** The price (fen, as text) of [goodsId]'s tier among the goods the stand-in sells; null for none. */
    private fun priceOf(goodsId: String): String? {
        val tier = sold().firstOrNull { it.optString("item_id") == goodsId }?.optString("tier") ?: return null
        val tiers = tiers().getJSONArray("tiers")
        return (0 until tiers.length()).map { tiers.getJSONObject(it) }.firstOrNull { it.optString("tier_id") == tier }
            ?.getJSONArray("t_price")?.getJSONObject(0)?.optString("price")
    }

    /**
     * Two cloud goods (a 30-day play card, whose queue guide shows while the faster line has anyone;
     * 60 cloud coins) and one game good (a month card).
     */
    private fun goods(): JSONObject = JSONObject()
        .put("uid", "10001")
        .put("game_region", "clgm_hkrpg-cn")
        .put("gift_limit", 0)
        .put("gifted_amount", 0)
        .put("activity_duration_sec", 0)
        .put("items", JSONArray()
            .put(cloudItem("play_card_30", "Play card", "ITEM_TYPE_PLAY_CARD", 30, "tier_30").put("queue_guide", JSONObject()
                .put("enable", true).put("title", "当前排队人数较多").put("watch_queue_type", "coin")
                .put("default_queue_type", "normal").put("queue_length_threshold", 1).put("show_queue_length", true)))
            .put(cloudItem("coin_60", "Cloud coins", "ITEM_TYPE_COIN", 60, "tier_6")))
        .put("game_items_v2", JSONArray()
            .put(JSONObject().put("item_id", "month_card").put("name", "Month card")
                .put("type", "ITEM_TYPE_MONTH_CARD").put("tier", "tier_30").put("original_item_id", "")
                .put("original_tier", "").put("sequence", "1").put("status", monthCardStatus)
                .put("item_tags", JSONArray()).put("style", "")))

    private fun cloudItem(id: String, name: String, type: String, amount: Int, tier: String) = JSONObject()
        .put("item_id", id).put("name", name).put("type", type).put("amount", amount).put("tier", tier)
        .put("original_item_id", "").put("original_tier", "").put("purchase_limit_num", 0)
        .put("purchase_remaining_sec", 0).put("item_tags", JSONArray())

    private fun tiers(): JSONObject = JSONObject()
        .put("price_tier_version", 1)
        .put("suggest_currency", "CNY")
        .put("tiers", JSONArray().put(tier("tier_6", "600")).put(tier("tier_30", "3000")))

    private fun tier(id: String, cents: String) = JSONObject().put("tier_id", id)
        .put("t_price", JSONArray().put(JSONObject().put("price", cents).put("symbol", "¥")
            .put("country", "CN").put("currency", "CNY")))
}
