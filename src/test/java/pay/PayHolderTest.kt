package pay

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceLoader2
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.track.TrackPlayerRecharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pay.dialog.PayDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PayHolderTest {

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theStoreListsTheGoodsAndClosingWithoutPayingReportsACancel() {
        StubServer.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Int>()
        var dismissed = -1
        // What a page's buy button does: ask the pay provider for the store.
        ServiceLoader2.getPayService()!!.pay(activity, { results += it.code }, {}, { dismissed = it },
            TrackPlayerRecharge.Source.HomepageCloudCoinButton, PayService.TAB_CONVENTIONAL_GOODS)
        settle { ShadowDialog.getLatestDialog() is PayDialog }
        val dialog = ShadowDialog.getLatestDialog() as PayDialog
        val cloudGoods = dialog.findViewById<RecyclerView>(R.id.ps_select)!!
        settle { (cloudGoods.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, cloudGoods.adapter?.itemCount)

        dialog.findViewById<android.view.View>(R.id.ivClose)!!.performClick()
        settle { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertEquals(listOf(PayResult.CANCEL), results)
        assertEquals(PayService.STATUS_DISMISS_DEFAULT, dismissed)
    }
}
