package pay

import account.WalletDataCenter
import android.app.Instrumentation
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cdkey.RefundDialog
import app.dialog.ConfirmDialog
import com.landaren.combo.AlertActivity
import com.landaRen.sdk.platform.SdkScreens
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaren.sdk.payplatform.cashier.view.ActivityCashierContainer
import com.landaren.telsalia.torvinor.SdkLoginManager
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pay.dialog.PayDialog
import pay.dialog.PayQueueDialog
import stubserver.GameRoutes
import stubserver.PayRoutes
import stubserver.ShellRoutes
import stubserver.StubServer
import java.util.concurrent.TimeUnit
import com.landaren.sdk.payplatform.lasion.R as LasionR

/** The store as a player reaches it: from the launcher, the app's own login, then the home page. */
@RunWith(RobolectricTestRunner::class)
class StoreFromHomeTest {

    private lateinit var main: MiHoYoCloudMainActivity

    @Before
    fun setUp() = HomeScreen.setUp()

    @After
    fun tearDown() {
        PayRoutes.reset()
        GameRoutes.reset()
        ShellRoutes.register()
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        HomeScreen.tearDown()
        // The home page's tasks (news, wallet, notices) end with its screen.
        if (::main.isInitialized) Instrumentation().callActivityOnDestroy(main)
    }

    private fun logIn() {
        main = SdkScreens.startFromLauncher()
        SdkScreens.loginByPhone(main)
    }

    /** Taps [id] on the home page (its buttons take one tap per 500 ms of clock time). */
    private fun tapHome(id: Int) {
        Thread.sleep(600)
        main.window.decorView.findViewById<View>(id).performClick()
    }

    /** Top up on the home page; returns the store's cloud goods once they show. */
    private fun openStore(): RecyclerView {
        tapHome(app.R.id.btnChargeCloudTime)
        waitFor { ShadowDialog.getLatestDialog() is PayDialog }
        val goods = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.ps_select)
        waitFor { goods.childCount > 0 }
        return goods
    }

    private fun goodsOf(order: JSONObject) = order.optJSONObject("order")?.optString("goods_id")

    /** Taps the store's item [index] (its items take one tap per 500 ms of clock time). */
    private fun tap(goods: RecyclerView, index: Int) {
        Thread.sleep(600)
        goods.getChildAt(index).performClick()
    }

    /** Taps the store's item [index]; returns the cashier the pay SDK opens for its order, its ways to pay shown. */
    private fun buy(goods: RecyclerView, index: Int): ActivityController<ActivityCashierContainer> {
        tap(goods, index)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val cashier = Robolectric.buildActivity(ActivityCashierContainer::class.java, shadowOf(main).nextStartedActivity)
            .setup()
        waitFor { (cashier.get().findViewById<RecyclerView>(LasionR.id.payList).adapter?.itemCount ?: 0) > 0 }
        // The cashier's buttons ignore taps within 600 ms of the last one, counted from boot.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return cashier
    }

    @Test
    fun aRunningPlayCardShowsOnTheHomePageAndTopUpOpensTheStoreOnItsTab() {
        PayRoutes.wallet = PayRoutes.emptyWallet().put("play_card", JSONObject().put("expire", 1)
            .put("remaining_sec", TimeUnit.DAYS.toSeconds(30)).put("msg", "Queue first, 1080p")
            .put("short_msg", "").put("play_card_limit", 180).put("play_card_tag", ""))
        logIn()
        val subtitle = main.window.decorView.findViewById<TextView>(app.R.id.tvCloudPassSubtitle)
        waitFor { subtitle.text.isNotEmpty() }

        // The card's state is its time left (the layout's title goes), the server's word on it below.
        assertEquals("Queue first, 1080p", subtitle.text.toString())
        assertNotEquals(main.getString(app.R.string.shell_home_cloud_pass),
            main.window.decorView.findViewById<TextView>(app.R.id.tvCloudPass).text.toString())
        openStore()
        assertEquals(PayService.TAB_CONVENTIONAL_GOODS, (ShadowDialog.getLatestDialog() as PayDialog).payTypeIndex)
    }

    @Test
    fun buyingThePlayCardOrdersItAtItsPriceAndAPaymentThePayAppCancelsEndsUnpaid() {
        logIn()
        val controller = buy(openStore(), 0)
        val cashier = controller.get()

        // The order is the play card's; the cashier shows the sum the server set for it.
        assertTrue(PayRoutes.orders.any { goodsOf(it.second) == "play_card_30" })
        assertEquals("30.00", cashier.findViewById<TextView>(LasionR.id.cashierCommodityAmount).text.toString())
        // The pay app (a stand-in) answers cancelled: the cashier says so.
        cashier.findViewById<View>(LasionR.id.payImmediately).performClick()
        val toast = cashier.findViewById<TextView>(LasionR.id.cashierToastView)
        waitFor { toast.visibility == View.VISIBLE }
        assertEquals("支付已取消", toast.text.toString())

        // Leaving the cashier, the store shows its own notice: not paid, pay again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        cashier.findViewById<View>(LasionR.id.closeCashierButton).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowDialog.getLatestDialog().findViewById<View>(LasionR.id.cancelButton).performClick()
        waitFor { cashier.isFinishing }
        controller.pause().stop().destroy()
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        val notice = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(notice.isShowing)
        assertEquals(ResourceIds.drawable.img_pay_fail, notice.imageResId)
        assertEquals(0L, WalletDataCenter.getCoinCount())
    }

    @Test
    fun anOrderTheServerMarksPaidShowsThePaidResultAndTheCoinsItBought() {
        logIn()
        val controller = buy(openStore(), 1)
        // The server learns of the payment (the test's own mark); its wallet then holds the coins.
        PayRoutes.paidOrders += PayRoutes.orders.last { goodsOf(it.second) == "coin_60" }.first

        // The player pays; the pay app's answer not back yet, they close the cashier, which checks
        // the order first: it is paid.
        val pay = controller.get().findViewById<View>(LasionR.id.payImmediately)
        pay.performClick()
        repeat(10) { if (pay.isEnabled) shadowOf(Looper.getMainLooper()).runOneTask() }
        controller.get().findViewById<View>(LasionR.id.closeCashierButton).performClick()
        waitFor { controller.get().findViewById<View>(LasionR.id.backToGameButton)?.isShown == true }
        controller.get().findViewById<View>(LasionR.id.backToGameButton).performClick()
        waitFor { controller.get().isFinishing }
        controller.pause().stop().destroy()
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        val notice = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(ResourceIds.drawable.img_pay_success, notice.imageResId)

        // Its button closes the notice; the wallet is asked again and the home page shows the coins.
        notice.findViewById<View>(app.R.id.csbt_ensure).performClick()
        val coins = main.window.decorView.findViewById<TextView>(app.R.id.tvCoinCount)
        waitFor { coins.text.toString() == "60" }
        assertEquals("60", coins.text.toString())
    }

    @Test
    fun scanToPayShowsACodeWhosePaymentTheServerLearnsOfEndsPaid() {
        logIn()
        val cashier = buy(openStore(), 1).get()
        // The third way to pay: a code to scan with either pay app.
        cashier.findViewById<RecyclerView>(LasionR.id.payList).getChildAt(2).performClick()
        cashier.findViewById<View>(LasionR.id.payImmediately).performClick()
        val code = { cashier.findViewById<View>(LasionR.id.qrCodeImage)?.isShown == true }
        waitFor(code)
        assertTrue(code())

        // The page polls the order check: unpaid, until the server learns of the payment (the test's own mark).
        waitFor { StubServer.calls.any { it.path == "plutus/api/v2/check" } }
        assertFalse(cashier.findViewById<View>(LasionR.id.backToGameButton)?.isShown == true)
        PayRoutes.paidOrders += PayRoutes.orders.last { goodsOf(it.second) == "coin_60" }.first
        waitFor { cashier.findViewById<View>(LasionR.id.backToGameButton)?.isShown == true }
        assertTrue(cashier.findViewById<View>(LasionR.id.backToGameButton).isShown)
    }

    @Test
    fun withOthersQueuedThePlayCardShowsTheQueueGuideWhoseCloseCancelsAndWhoseContinueGoesToTheCashier() {
        GameRoutes.queueAhead = 5
        logIn()
        val goods = openStore()
        // The coin goods have no guide: straight to the cashier.
        buy(goods, 1).pause().stop().destroy()
        assertTrue(ShadowDialog.getShownDialogs().none { it is PayQueueDialog })

        // The play card's guide shows the faster line and the normal one; closing it orders nothing.
        val guide = {
            tap(goods, 0)
            waitFor { ShadowDialog.getLatestDialog() is PayQueueDialog }
            ShadowDialog.getLatestDialog() as PayQueueDialog
        }
        guide().apply {
            assertEquals("当前排队人数较多", findViewById<TextView>(R.id.tvTitle).text.toString())
            assertEquals("排队人数：3", findViewById<TextView>(R.id.tvFewQueueLength).text.toString())
            assertEquals("排队人数：5", findViewById<TextView>(R.id.tvCrowdQueueLength).text.toString())
            findViewById<View>(R.id.btnClose).performClick()
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(PayRoutes.orders.none { goodsOf(it.second) == "play_card_30" })
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        // Continue goes on to the cashier, with the play card's order.
        guide().findViewById<TextView>(R.id.tvBtnBuy).apply { assertEquals("Buy", text.toString()) }.performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(ActivityCashierContainer::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(PayRoutes.orders.any { goodsOf(it.second) == "play_card_30" })
    }

    @Test
    fun pastTheSetAmountAnOrderRemindsOfTheAccountsSpendingAndOnlyItsConfirmGoesOnToPay() {
        PayRoutes.noticeAbove = 100
        logIn()
        val goods = openStore()
        // Nothing paid yet: no reminder. The server learns this first order (6 yuan) was paid.
        buy(goods, 1).pause().stop().destroy()
        PayRoutes.paidOrders += PayRoutes.orders.last { goodsOf(it.second) == "coin_60" }.first
        val reminder = {
            tap(goods, 1)
            waitFor { shadowOf(main).peekNextStartedActivity() != null }
            assertEquals(AlertActivity::class.java.name, shadowOf(main).peekNextStartedActivity().component?.className)
            Robolectric.buildActivity(AlertActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        }
        // It shows the amount and the checkbox; closing it ends the purchase unpaid, no cashier opened.
        val closed = reminder()
        val root = closed.get().window.decorView
        assertTrue(root.findText("本月已消费6元，确定继续支付吗？") != null)
        assertTrue(root.findText("今日不再提醒")!!.isShown)
        root.findText("Close")!!.performClick()
        closed.pause().stop().destroy()
        val cancelled = { ShadowToast.getLatestToast()?.view?.findText("支付已取消") != null }
        waitFor(cancelled)
        assertTrue(cancelled())
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        // Its confirm goes on to the cashier.
        val confirmed = reminder()
        confirmed.get().window.decorView.findText("继续支付")!!.performClick()
        confirmed.pause().stop().destroy()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(ActivityCashierContainer::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun aRefundNoticeAmongThePlayersNotificationsShowsTheRefundDialog() {
        // A refund of 7 play-card days and 30 minutes of coins, with its reason.
        val refund = JSONObject().put("msg", "Order 42 was refunded").put("type", 4).put("num", 7)
            .put("over_num", 0).put("over_gifted", 0).put("func_type", 7).put("is_converted", false)
            .put("func_ext", JSONArray().put(JSONObject().put("msg", "").put("type", 1).put("num", 30)
                .put("over_num", 0).put("over_gifted", 0).put("func_type", 7).put("func_ext", "")
                .put("is_converted", false)).toString())
        StubServer.route("gamer/api/listNotifications") {
            StubServer.ok(JSONObject().put("list", JSONArray().put(JSONObject().put("id", 501)
                .put("msg", refund.toString()).put("created_at", System.currentTimeMillis() / 1000))))
        }
        logIn()
        waitFor { ShadowDialog.getLatestDialog() is RefundDialog }

        val dialog = ShadowDialog.getLatestDialog() as RefundDialog
        assertTrue(dialog.isShowing)
        assertEquals("退款通知", dialog.findViewById<TextView>(app.R.id.refundTitle).text.toString())
        assertEquals("畅玩卡时长", dialog.findViewById<TextView>(app.R.id.tvRefundPlaycard).text.toString())
        assertEquals("-7", dialog.findViewById<TextView>(app.R.id.tvPlayCardNum).text.toString())
        assertEquals("-3", dialog.findViewById<TextView>(app.R.id.tvCoinNum).text.toString())
        assertEquals("Order 42 was refunded", dialog.findViewById<TextView>(app.R.id.refundReason).text.toString())
        // Shown, the notice is marked read.
        waitFor { StubServer.calls.any { it.path == "gamer/api/ackNotification" } }
        assertEquals("501", StubServer.calls.last { it.path == "gamer/api/ackNotification" }.json().getString("id"))
    }
}
