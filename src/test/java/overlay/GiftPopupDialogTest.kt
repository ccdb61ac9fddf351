/*
 * Opens the gift popup through InGameRewardPageProvider, the way the app does. The page gets a
 * Notification whose message string holds JSON, the main looper runs the posted work, and the test
 * reads the dialog that results. A readable message fills the views and the parsed
 * notificationMsg. An unreadable one leaves notificationMsg null and the dialog closed.
 */
package overlay

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.landaren.telsalia.playcenter.provider.snapshot.InGameRewardPageProvider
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

    /**
     * Finds a view by its id name at run time through getIdentifier. An unknown name gives id 0,
     * for which findViewById finds no view.
     */
    private fun GiftPopupDialog.view(name: String): TextView =
        findViewById(context.resources.getIdentifier(name, "id", context.packageName))

    /** Opens the in-game reward page with the notification the server sent. */
    private fun showReward(notification: Notification): GiftPopupDialog {
        val page = InGameRewardPageProvider()
        page.openPage(activity, mapOf("notification" to notification))
        // Runs the work posted to the main looper before the page's dialog is read.
        ShadowLooper.idleMainLooper()
        return page.dialog!!
    }

    @Test
    fun aGiftNoticeShowsWhatWasGivenAndClosesOnConfirm() {
        // The message's msg and num fields are what the tag text and notificationMsg.num (3L) show
        // below.
        val msg = """{"msg":"3 days of cloud pass","type":4,"num":3,"over_num":0,"over_gifted":0,""" +
            """"func_type":1,"func_ext":"","is_converted":false}"""
        val dialog = showReward(Notification(1L, msg))

        assertTrue(dialog.isShowing)
        assertEquals("3 days of cloud pass", dialog.view("tvGiftTag").text.toString())
        assertEquals(3L, dialog.notificationMsg?.num)

        dialog.view("tvGetIt").performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anUnreadableNoticeClosesAtOnce() {
        val dialog = showReward(Notification(2L, "not json"))

        assertFalse(dialog.isShowing)
        assertNull(dialog.notificationMsg)
    }
}
