/*
 * Checks how MysShareHelper ends a picture share in two cases. It reads the outcome from the
 * listener, which appends each callback to events as a string in the order it is called, and from
 * the next activity that the bare test Activity was asked to start. Each test builds the helper
 * with its setters and calls share once. The expected lists put onFinish ahead of onError, with
 * -100 and -113 as the codes passed to onError.
 */
package share

import android.app.Activity
import android.app.Application
import com.landaren.myssdk.share.bean.MysShareActionBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import utils.ShareStatusListener

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MysShareHelperTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val listener = object : ShareStatusListener {
        override fun onStart() { events += "start" }
        override fun onSuccess() { events += "success" }
        override fun onError(code: Int) { events += "error $code" }
        override fun onFinish() { events += "finish" }
    }

    @Test
    fun withoutTheCommunityAppThePostOpensItsDownloadPage() {
        MysShareHelper(activity)
            .setShareType(MysShareActionBean.ShareType.PIC)
            .setGameId("2")
            .setTitle("A title")
            .share(listener)

        // Only these two callbacks are expected and in this order, so an onStart or onSuccess call
        // would fail the test; the error comes with a view of the download page being started.
        assertEquals(listOf("finish", "error -100"), events)
        assertEquals("https://www.share-app.example/download.html", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aPicturePostNamingNeitherForumNorGameIsRefused() {
        MysShareHelper(activity)
            .setShareType(MysShareActionBean.ShareType.PIC)
            .setTitle("A title")
            .share(listener)

        assertEquals(listOf("finish", "error -113"), events)
        // The refused share starts no activity at all: the shadow has no pending intent.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
