package app.pay

import org.junit.Assert.assertEquals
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
    fun aCreatedOrderStaysUnpaid() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        var orderNo = ""
        PayModel().createOrder(app, 1, "", false, 600, "Cloud coins", "coin_60", "", "tier_6",
            "CN", "CNY", "", false)
            .subscribe { orderNo = it.body()?.data?.orderNo ?: "none" }
        val deadline = System.currentTimeMillis() + 5000
        while (orderNo.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(orderNo, PayRoutes.orders.any { it.first == orderNo })

        var status = -1
        PayModel().checkOrder("10001", "token", orderNo, "clgm_hkrpg-cn").subscribe { status = it.data?.status ?: -2 }
        while (status == -1 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(PayRoutes.ORDER_UNPAID, status)
    }
}
