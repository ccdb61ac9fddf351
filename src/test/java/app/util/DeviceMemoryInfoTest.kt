/*
 * Checks, on a configured 360 by 640 dp portrait mdpi display, that DeviceMemoryInfo's screen
 * width and height match the widthPixels and heightPixels of the system Resources' display
 * metrics.
 */
package app.util

import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
class DeviceMemoryInfoTest {

    @Test
    fun screenWidthAndHeightAreTheDisplaysOwn() {
        val metrics = Resources.getSystem().displayMetrics

        assertEquals(metrics.widthPixels, DeviceMemoryInfo.getScreenWidth())
        assertEquals(metrics.heightPixels, DeviceMemoryInfo.getScreenHeight())
    }
}
