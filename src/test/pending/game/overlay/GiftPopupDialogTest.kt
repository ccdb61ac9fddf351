package overlay

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.landaren.zennorio.interfaces.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GiftPopupDialogTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun GiftPopupDialog.text(name: String): String =
        findViewById<TextView>(context.resources.getIdentifier(name, "id", context.packageName)).text.toString()

    @Test
    fun aGiftNoticeShowsWhatWasGiven() {
        val msg = """{"msg":"3 days of cloud pass","type":4,"num":3,"over_num":0,"over_gifted":0,""" +
            """"func_type":1,"func_ext":"","is_converted":false}"""
        val dialog = GiftPopupDialog(activity, Notification(1L, msg))
        dialog.show()
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.isShowing)
        assertEquals("3 days of cloud pass", dialog.text("tvGiftTag"))
        assertEquals(3L, dialog.notificationMsg?.num)

        dialog.findViewById<TextView>(context().resources.getIdentifier("tvGetIt", "id", activity.packageName)).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anUnreadableNoticeClosesAtOnce() {
        val dialog = GiftPopupDialog(activity, Notification(2L, "not json"))
        dialog.show()
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        assertNull(dialog.notificationMsg)
    }

    private fun context() = activity
}
