package pay

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.dialog.MessageRemarkDialog
import app.dialog.TitleMessageDialog
import app.service.ServiceLoader2
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.track.TrackPlayerRecharge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pay.dialog.PayDialog
import stubserver.PayRoutes
import stubserver.ShellRoutes
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** The store, opened through the pay provider as the app's pages open it. */
@RunWith(RobolectricTestRunner::class)
class PayHolderTest {

    private val results = mutableListOf<Int>()
    private var dismissed = -1

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() {
        PayRoutes.wallet = PayRoutes.emptyWallet()
        PayRoutes.adult = true
        PayRoutes.monthCardStatus = "GAME_ITEM_STATUS_NORMAL"
        PayRoutes.walletError = null
        ShellRoutes.boxConfig = JSONObject()
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Opens the store on [tab] and waits for its goods list ([listId]) to fill. */
    private fun openStore(tab: Int, listId: Int): Pair<PayDialog, RecyclerView> {
        // The store opens over the home, after the launcher ran the account SDK's init.
        val activity = SdkScreens.startFromLauncher()
        // What the app's screens do when they come up: the pay SDK pays on the screen on show.
        ServiceLoader2.getComboCompact()!!.updateActivity(activity)
        // What a page's buy button does: ask the pay provider for the store.
        ServiceLoader2.getPayService()!!.pay(activity, { results += it.code }, {}, { dismissed = it },
            TrackPlayerRecharge.Source.HomepageCloudCoinButton, tab)
        settle { ShadowDialog.getLatestDialog() is PayDialog }
        val dialog = ShadowDialog.getLatestDialog() as PayDialog
        val goods = dialog.findViewById<RecyclerView>(listId)!!
        settle { (goods.adapter?.itemCount ?: 0) > 0 && goods.childCount > 0 }
        return dialog to goods
    }

    @Test
    fun theStoreListsTheGoodsAtTheirTierPricesAndClosingWithoutPayingReportsACancel() {
        val (dialog, cloudGoods) = openStore(PayService.TAB_CONVENTIONAL_GOODS, R.id.ps_select)
        assertEquals(2, cloudGoods.adapter?.itemCount)
        // Prices come from the price tiers, in cents: 3000 for the play card, 600 for the coins.
        assertEquals("¥30.00", cloudGoods.getChildAt(0).findViewById<TextView>(R.id.tv_amount).text.toString())
        assertEquals("¥6.00", cloudGoods.getChildAt(1).findViewById<TextView>(R.id.tv_amount).text.toString())

        dialog.findViewById<View>(R.id.ivClose)!!.performClick()
        settle { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertEquals(listOf(PayResult.CANCEL), results)
        assertEquals(PayService.STATUS_DISMISS_DEFAULT, dismissed)
    }

    @Test
    fun withoutALoggedInAccountThePaymentFailsAndNoOrderIsMade() {
        val (dialog, cloudGoods) = openStore(PayService.TAB_CONVENTIONAL_GOODS, R.id.ps_select)
        val orders = PayRoutes.orders.size
        cloudGoods.getChildAt(0).performClick()
        settle { ShadowDialog.getLatestDialog() is ConfirmDialog }

        // The pay SDK refuses to pay for nobody: the store shows the failure and offers to retry.
        val notice = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(notice.desc, notice.desc.contains("请先登录"))
        assertEquals(orders, PayRoutes.orders.size)
        assertTrue(results.isEmpty())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aPlayCardIsNotSoldWhileTheCardAlreadyRunsForTheWholeLimit() {
        // 180 days left of a 180-day limit: one more card would pass the limit.
        PayRoutes.wallet = PayRoutes.emptyWallet().put("play_card", JSONObject().put("expire", 0)
            .put("remaining_sec", TimeUnit.DAYS.toSeconds(180)).put("msg", "").put("short_msg", "")
            .put("play_card_limit", 180).put("play_card_tag", ""))
        val (dialog, cloudGoods) = openStore(PayService.TAB_CONVENTIONAL_GOODS, R.id.ps_select)
        cloudGoods.getChildAt(0).performClick()
        val loading = ShadowDialog.getShownDialogs().last { it is app.dialog.LoadingDialog }
        settle { !loading.isShowing }
        settle { ShadowDialog.getLatestDialog() is ConfirmDialog }

        // The purchase stops at the check (its toast names the limit): the pay SDK is not asked,
        // so no payment notice follows, and the store stays as it was.
        assertFalse(loading.isShowing)
        assertFalse(ShadowDialog.getShownDialogs().any { it is ConfirmDialog })
        assertTrue(dialog.isShowing)
        assertTrue(results.isEmpty())
    }

    /** A minor player; the server's client config switches the minor check on, pulled as the app's start does. */
    private fun aMinorWithTheCheckOn() {
        PayRoutes.adult = false
        ShellRoutes.boxConfig = JSONObject().put("teenager_pay_tip", true)
        Box.pullClientConfig(RuntimeEnvironment.getApplication())
        settle { Box.getBoolean("teenager_pay_tip", false) }
    }

    @Test
    fun aMinorWhoBacksOutOfTheNoticeBuysNothing() {
        aMinorWithTheCheckOn()
        val (dialog, gameGoods) = openStore(PayService.TAB_ACTIVE_GOODS, R.id.rvActiveGoodSelect)
        gameGoods.getChildAt(0).performClick()
        // The check's loading shows first; the notice follows the server's answer.
        settle { ShadowDialog.getLatestDialog().let { it !== dialog && it !is app.dialog.LoadingDialog } }

        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice !is ConfirmDialog && notice !== dialog)
        notice.findViewById<View>(zennorio.R.id.cancelTv).performClick()
        settle { !notice.isShowing }
        assertFalse(notice.isShowing)
        // Backing out ends the purchase: no payment, no failure notice, the store stays open.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ConfirmDialog && it.isShowing })
        assertTrue(dialog.isShowing)
        assertTrue(results.isEmpty())
    }

    @Test
    fun aMinorWhoGoesOnPastThePlayCardsNoticeComesToThePayment() {
        aMinorWithTheCheckOn()
        val (_, cloudGoods) = openStore(PayService.TAB_CONVENTIONAL_GOODS, R.id.ps_select)
        cloudGoods.getChildAt(0).performClick()
        settle { ShadowDialog.getLatestDialog() is MessageRemarkDialog }

        (ShadowDialog.getLatestDialog() as MessageRemarkDialog).findViewById<View>(zennorio.R.id.confirmTv).performClick()
        settle { ShadowDialog.getLatestDialog() is ConfirmDialog }
        // Past the notice the purchase goes on to the pay SDK, which refuses to pay for nobody.
        assertTrue((ShadowDialog.getLatestDialog() as ConfirmDialog).desc.contains("请先登录"))
    }

    @Test
    fun aMonthCardThatMayNotBeBoughtGetsANoticeInsteadOfAPayment() {
        PayRoutes.monthCardStatus = "GAME_ITEM_STATUS_BUY_NOT_ALLOWED"
        val (dialog, gameGoods) = openStore(PayService.TAB_ACTIVE_GOODS, R.id.rvActiveGoodSelect)
        gameGoods.getChildAt(0).performClick()
        settle { ShadowDialog.getLatestDialog() is TitleMessageDialog }

        // The month card's notice (why it may not be bought) comes instead of the payment.
        assertTrue(ShadowDialog.getLatestDialog() is TitleMessageDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(ShadowDialog.getShownDialogs().any { it is ConfirmDialog })
        assertTrue(dialog.isShowing)
        assertTrue(results.isEmpty())
    }

    @Test
    fun aWalletErrorOpensNoStore() {
        PayRoutes.walletError = -1 to "系统繁忙"
        val before = StubServer.calls.size
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLoader2.getPayService()!!.pay(activity, { results += it.code }, {}, { dismissed = it },
            TrackPlayerRecharge.Source.HomepageCloudCoinButton, PayService.TAB_CONVENTIONAL_GOODS)
        val loading = ShadowDialog.getLatestDialog()
        settle { !loading.isShowing }

        // The loading closes and that is all: no store, no goods asked for, no result.
        assertFalse(loading.isShowing)
        assertFalse(ShadowDialog.getShownDialogs().any { it is PayDialog })
        assertFalse(StubServer.calls.drop(before).any { it.path.startsWith("cloud_item") })
        assertTrue(results.isEmpty())
    }
}
