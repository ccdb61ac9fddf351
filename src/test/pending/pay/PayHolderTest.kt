package pay

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.pay2.PayViewModel
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.track.TrackPlayerRecharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

// Pending: PayHolder/PayDialog wait for PayViewModel's dependencies (app.net.ApiClient, the dialog
// kit, taskchain, LoginStatusErrorConsumer) to be in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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
        val viewModel = ViewModelProvider(activity)[PayViewModel::class.java].also { it.activity = activity }
        viewModel.fetchGoodsList(10)
        settle { viewModel.payGoods != null }

        val results = mutableListOf<Int>()
        var dismissed = -1
        PayHolder().showPayPage(activity, viewModel, { results += it.code }, {}, { dismissed = it },
            TrackPlayerRecharge.Source.HomepageCloudCoinButton, PayService.TAB_CONVENTIONAL_GOODS)
        settle { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        val cloudGoods = dialog.findViewById<RecyclerView>(R.id.ps_select)
        settle { (cloudGoods.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, cloudGoods.adapter?.itemCount)

        dialog.findViewById<android.view.View>(R.id.ivClose).performClick()
        settle { !dialog.isShowing }
        assertTrue(!dialog.isShowing)
        assertEquals(listOf(PayResult.CANCEL), results)
        assertEquals(PayService.STATUS_DISMISS_DEFAULT, dismissed)
    }
}
