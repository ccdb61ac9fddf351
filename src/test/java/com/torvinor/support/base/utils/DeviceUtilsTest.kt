/*
 * Checks that the device id, once made during the game start, is read back unchanged after the
 * system's ANDROID_ID changes, so the id does not follow that setting.
 */
package com.torvinor.support.base.utils

import android.provider.Settings
import com.torvinor.support.base.BaseInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {

    @Test
    fun theDeviceIdMadeAtTheGameStartIsKept() {
        val context = RuntimeEnvironment.getApplication()
        // The application's start has started the game's SDK, which made the id once.
        BaseInfo.getInstance().gameInit()
        val made = DeviceUtils.getDeviceID(context)
        assertTrue(made.isNotEmpty())

        // Changing ANDROID_ID after the first read must not change the returned id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "ffffffffffffffff")
        assertEquals(made, DeviceUtils.getDeviceID(context))
    }
}
