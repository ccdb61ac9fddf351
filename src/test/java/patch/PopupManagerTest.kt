package patch

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupManagerTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun popup(tag: String = "") = object : PopupDialogBase(activity) {
        override fun getTag(): String = tag
        override fun isReady(): Boolean = true
        override fun priority(): Int = PopupManager.DEFAULT_PRIORITY
    }

    /** Runs the main looper's tasks, at most [limit]; true when nothing is left to run. */
    private fun drained(limit: Int = 100): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        var n = 0
        while (!looper.isIdle && n++ < limit) looper.runOneTask()
        return looper.isIdle
    }

    @After
    fun tearDown() = PopupManager.clearAll()

    @Test
    fun aPopupDismissedWhileWaitingOrTwiceLeavesTheQueueAndTheCurrentOneShows() {
        val first = popup()
        val waiting = popup()
        first.show()
        waiting.show()
        assertTrue(drained())
        assertTrue(first.isShowing)

        // The waiting popup is dismissed before its turn: it never shows and the current one stays.
        waiting.dismiss()
        assertTrue(drained())
        assertTrue(PopupManager.isCurrentPopup(first))

        // Dismissed twice (a double tap), the first popup closes once and nothing is left posting.
        first.dismiss()
        first.dismiss()
        assertTrue(drained())
        assertFalse(first.isShowing)
        assertFalse(waiting.isShowing)
    }

    @Test
    fun aPopupWaitingWhenAllAreClearedShowsWhenAskedForAgain() {
        val first = popup()
        first.show()
        popup("notice").show()
        assertTrue(drained())

        // clearAll drops the waiting popup; a later popup with the same tag still shows.
        PopupManager.clearAll()
        val again = popup("notice")
        again.show()
        assertTrue(drained())
        assertTrue(again.isShowing)
    }
}
