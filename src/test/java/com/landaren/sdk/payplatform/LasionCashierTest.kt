/*
 * Drives the native cashier against the stub server's pay routes. Each test calls Lasion.init,
 * configCashier and startPay from a bare host activity, then builds the cashier activity from the
 * intent that startPay started. Stub responses come back on other threads, so settle pumps the
 * main looper until a condition holds. The payer's callback records into results, which lets a
 * test tell a reported outcome from no outcome at all. Order checks go through
 * RemoteRepository.checkOrderStates, and PayRoutes.paidOrders decides what the stub calls paid.
 */
package com.landaren.sdk.payplatform

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.landaren.sdk.payplatform.caller.LasionCallBack
import com.landaren.sdk.payplatform.caller.LasionEnv
import com.landaren.sdk.payplatform.caller.LasionOrderInfo
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCheckOrder
import com.landaren.sdk.payplatform.cashier.repository.IThirdPayCallBack
import com.landaren.sdk.payplatform.cashier.repository.RemoteCallback
import com.landaren.sdk.payplatform.cashier.repository.RemoteRepository
import com.landaren.sdk.payplatform.cashier.view.ActivityCashierContainer
import com.landaren.sdk.payplatform.cashier.webview.wechat.WXPayWebClient
import com.landaren.sdk.payplatform.lasion.R
import com.torvinor.module.pay.platform.impl.PayComboSupportApiImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.PayRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LasionCashierTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() {
            StubServer.start()
        }
    }

    /**
     * Callback outcomes in arrival order, as "paid" or "failed <code>". JUnit makes a new instance
     * for each test, so every test starts with an empty list.
     */
    private val results = mutableListOf<String>()

    private fun openCashier(): ActivityCashierContainer = openCashierController().get()

    /**
     * Returns the controller rather than the activity, so a test can drive the cashier through
     * pause, stop and destroy itself.
     */
    private fun openCashierController(): ActivityController<ActivityCashierContainer> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app's support interface: the cashier's hosts come from the config's url map.
        Lasion.init(host, "wx-app", "clgm_hkrpg-cn", LasionEnv.PROD, PayComboSupportApiImpl())
        // The native cashier, not the web one.
        Lasion.configCashier("cashier-1", blockH5Cashier = true, limitInt = 3)
        Lasion.beginNewPayProcess()
        Lasion.startPay(host, "jwt", "life-1", LasionOrderInfo("order-1", "Play card", 3000, "play_card_30"),
            object : LasionCallBack {
                override fun onSuccess() {
                    results += "paid"
                }

                override fun onFailed(code: Int, msg: String) {
                    results += "failed $code"
                }
            })
        // startPay only starts an activity on the host, and Robolectric records that intent
        // without launching it. The cashier is therefore built from the recorded intent by hand.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ActivityCashierContainer::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ActivityCashierContainer::class.java, intent).setup()
    }

    /**
     * Loops until the condition holds or 5 s pass, idling the main looper every 20 ms so that
     * posted callbacks run. A last idle flushes whatever the final check queued. It never fails on
     * timeout; the caller's asserts do.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cashierListsTheWaysToPayAndThePayAppLeavesTheOrderUnpaid() {
        val cashier = openCashier()
        val payList = cashier.findViewById<RecyclerView>(R.id.payList)
        settle { (payList.adapter?.itemCount ?: 0) > 0 }

        // The order was made with 3000, and the cashier shows it as 30.00, so the amount is read
        // as hundredths.
        assertEquals("30.00", cashier.findViewById<TextView>(R.id.cashierCommodityAmount).text.toString())
        // The two pay apps, and a code to scan with either.
        assertEquals(3, payList.adapter?.itemCount)

        // Paying hands the order to the pay app, which (a stand-in) answers cancelled: the cashier
        // stays open, says so, and reports no result. (The button ignores taps within 600 ms of
        // the last one, counted from boot.)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        cashier.findViewById<View>(R.id.payImmediately).performClick()
        val toast = cashier.findViewById<TextView>(R.id.cashierToastView)
        settle { toast.visibility == View.VISIBLE }
        assertEquals("支付已取消", toast.text.toString())
        assertTrue(results.isEmpty())
        assertTrue(StubServer.calls.any { it.path == "plutus/api/v2/checkout" })
    }

    @Test
    fun leavingTheCashierWithoutPayingReportsACancelledPayment() {
        val controller = openCashierController()
        val cashier = controller.get()
        settle { (cashier.findViewById<RecyclerView>(R.id.payList).adapter?.itemCount ?: 0) > 0 }
        // Moves the looper clock a second on before tapping, as the first test does before paying.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        // Closing asks first; leaving closes the cashier, and the payer hears of a cancel.
        cashier.findViewById<View>(R.id.closeCashierButton).performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The close button's confirmation is the latest dialog shown; its cancel button is the one
        // that leaves the cashier.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelButton).performClick()
        settle { cashier.isFinishing }
        assertTrue(cashier.isFinishing)
        // Finishing alone reports nothing to the payer. The cancel is reported only once the
        // activity is destroyed below.
        assertTrue(results.isEmpty())

        controller.pause().stop().destroy()
        // Destroying the cashier gives the payer exactly one outcome: a failure with code 7400.
        assertEquals(listOf("failed 7400"), results)
    }

    @Test
    fun anUnpaidOrderIsNotReportedPaidByTheOrderCheck() {
        // Opening the cashier sets up the order that checkOrderStates asks about. Nothing has paid
        // it, so the answer must arrive through onFailed with code 6000, not through onSuccess.
        openCashier()
        var answer = ""
        RemoteRepository.checkOrderStates(true, object : RemoteCallback<RemoteEntryCheckOrder> {
            override fun onSuccess(result: RemoteEntryCheckOrder) {
                answer = "paid"
            }

            override fun onFailed(code: Int, msg: String?) {
                answer = "failed $code"
            }
        })
        settle { answer.isNotEmpty() }
        assertEquals("failed 6000", answer)
    }

    @Test
    fun onlyAnOrderTheServerHasBeenPaidForIsReportedPaid() {
        openCashier()
        // The test itself marks its order paid; nothing else ever does.
        PayRoutes.paidOrders += "order-1"
        var answer = ""
        try {
            RemoteRepository.checkOrderStates(true, object : RemoteCallback<RemoteEntryCheckOrder> {
                override fun onSuccess(result: RemoteEntryCheckOrder) {
                    // onSuccess alone does not count as paid; the result's own success() flag must
                    // also be true.
                    answer = if (result.success()) "paid" else "unpaid"
                }

                override fun onFailed(code: Int, msg: String?) {
                    answer = "failed $code"
                }
            })
            settle { answer.isNotEmpty() }
        } finally {
            // paidOrders is shared state on the stub. Clearing it in finally keeps order-1 unpaid
            // for later tests, even if the wait throws.
            PayRoutes.paidOrders.clear()
        }
        assertEquals("paid", answer)
    }

    @Test
    fun theWeChatPayPageHandsALinkWithALonePercentSignToWeChat() {
        // The client is built straight on a new WebView, so the test calls
        // shouldOverrideUrlLoading itself instead of loading a page.
        val cashier = openCashier()
        val webView = WebView(cashier)
        val client = WXPayWebClient(cashier, webView, object : IThirdPayCallBack {
            override fun onFailed(failType: String, code: String?, msg: String?, data: String?) {
                results += "failed $code"
            }

            override fun onSuccess(msg: String?, data: String?) {
                results += "paid"
            }

            override fun onCancel(msg: String?, data: String?) {
                results += "cancelled"
            }
        })

        // The WeChat pay page moves on to WeChat with a link whose "%" starts no escape: the link
        // goes to WeChat as it is.
        val link = "weixin://wap/pay?prepayid=wx1&note=100%"
        // true means the client handled the link itself. The started activity's data must equal
        // the link exactly, so the lone "%" passes only if it is left as it is and not re-escaped.
        assertTrue(client.shouldOverrideUrlLoading(webView, link))
        assertEquals(link, shadowOf(cashier).nextStartedActivity.data.toString())
        // Handing the link over reports no result of its own.
        assertTrue(results.isEmpty())
    }
}
