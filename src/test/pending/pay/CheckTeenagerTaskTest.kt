package pay.task

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LoadingDialog
import com.landaren.zennorio.commonlib.config.Box
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.PayRoutes
import stubserver.StubServer
import taskchain.TaskChain

// Pending: the pay tasks wait for taskchain (account.KibanaManager), app.net.ApiClient and the
// dialog kit (app.dialog) to be in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckTeenagerTaskTest {

    @Test
    fun aMinorWhoBacksOutOfTheNoticeEndsThePurchase() {
        StubServer.start()
        PayRoutes.adult = false
        Box.putConfig("teenager_pay_tip", true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var outcome = ""
        TaskChain(
            activity,
            PayDialogData(loading = LoadingDialog(activity), needAddToNoticeDialogBlock = {}),
            onSuccess = { _, _ -> outcome = "bought" },
            onFailure = { code, _, _, _ -> outcome = "stopped $code" }
        ).addTask(CheckTeenagerTask()).succeed()

        val deadline = System.currentTimeMillis() + 5000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The notice's back button.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(app.R.id.tv_cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("stopped ${CheckTeenagerTask.CANCEL_CODE}", outcome)
        PayRoutes.adult = true
    }
}
