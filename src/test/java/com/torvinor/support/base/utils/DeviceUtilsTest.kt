package com.torvinor.support.base.utils

import android.app.Application
import android.provider.Settings
import com.torvinor.support.base.BaseInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {

    @Test
    fun theDeviceIdIsMadeOnceTheGameHasStartedAndThenKept() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")

        // Before the game's SDK start nothing is made or stored.
        assertEquals("", DeviceUtils.getDeviceID(context))

        BaseInfo.getInstance().gameInit()
        assertEquals("a1b2c3d4e5f60718", DeviceUtils.getDeviceID(context))

        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "ffffffffffffffff")
        assertEquals("a1b2c3d4e5f60718", DeviceUtils.getDeviceID(context))
    }
}
