/*
 * Creates an order through PayModel against StubServer and checks its status before and after the
 * test marks it paid in PayRoutes. Both calls return observables whose answers come through the
 * main looper, so each is awaited by idling it until an answer or a shared 5-second deadline.
 */
package app.pay

import com.landaren.zennorio.interfaces.pay.http.entity.CheckOrderEntity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.PayRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PayModelTest {

    @Test
    fun aCreatedOrderStaysUnpaidUntilMarkedPaid() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Stays empty until the order answer arrives; "none" means the answer held no order
        // number.
        var orderNo = ""
        PayModel().createOrder(app, 1, "", false, 600, "Cloud coins", "coin_60", "", "tier_6",
            "CN", "CNY", "", false)
            .subscribe { orderNo = it.body()?.data?.orderNo ?: "none" }
        val deadline = System.currentTimeMillis() + 5000
        while (orderNo.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The order number is the assertion message, and PayRoutes.orders entries are matched on
        // their first value.
        assertTrue(orderNo, PayRoutes.orders.any { it.first == orderNo })

        fun checked(): CheckOrderEntity? {
            var answer: CheckOrderEntity? = null
            PayModel().checkOrder("10001", "token", orderNo, "clgm_hkrpg-cn").subscribe { answer = it.data }
            // Uses the deadline set before the create call, so both waits share the same 5 s.
            while (answer == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            return answer
        }
        assertFalse(checked()!!.isSuccessful())

        // Only the test's own mark makes it paid.
        PayRoutes.paidOrders += orderNo
        try {
            assertTrue(checked()!!.isSuccessful())
        } finally {
            // Removed in finally so the paid mark stays out of other tests even when the assertion
            // fails.
            PayRoutes.paidOrders.remove(orderNo)
        }
    }
}
