/*
 * Robolectric tests of the answer to the game's info_get_output_port_type query and of how an
 * unplugged headset is passed on. Each test adds or removes a wired headset on the shadow
 * AudioManager and grants or denies the Bluetooth-connect permission on the shadow application. It
 * then reads the answer through ComboInternal.invokeReturn, or reads HeadsetBluetoothHandler's
 * static last-notified type. setUp resets that type to speaker, because a static value carries
 * over between tests.
 */
package com.torvinor.module.headset.bluetooth

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import org.robolectric.RuntimeEnvironment
import com.landaren.combo.framework.ComboInternal
import com.torvinor.openapi.ComboApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HeadsetOutputPortTest {

    /**
     * The getter looks the application up on each access, so it always reaches the one Robolectric
     * created for the current test.
     */
    private val app: ComboApplication get() = RuntimeEnvironment.getApplication() as ComboApplication

    /**
     * The device is built once per test instance, so the unplug test removes the very object it
     * added.
     */
    private val headset by lazy {
        AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()
    }

    private val audio: AudioManager get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private fun plugWiredHeadset() = shadowOf(audio).addOutputDevice(headset, false)

    @Before
    fun setUp() {
        HeadsetBluetoothHandler.lastNotifyHeadsetType = HeadSetType.SPEAKER.type
    }

    @Test
    fun gameAsksForTheOutputPortAndGetsHeadphonesWhenOneIsPlugged() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        plugWiredHeadset()

        assertEquals("Headphones", ComboInternal.invokeReturn("info_get_output_port_type", ""))
    }

    @Test
    fun withoutTheBluetoothPermissionTheAnswerStaysSpeaker() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        plugWiredHeadset()

        assertEquals("Speaker", ComboInternal.invokeReturn("info_get_output_port_type", ""))
    }

    @Test
    fun unpluggingTheHeadsetIsPassedOnAsSpeaker() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        plugWiredHeadset()
        assertEquals("Headphones", ComboInternal.invokeReturn("info_get_output_port_type", ""))

        shadowOf(audio).removeOutputDevice(headset, false)
        // The handler learns of the unplug from this broadcast; a state of 0 marks an unplugged
        // headset.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        // An unplug is checked again against the audio devices three seconds later.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        assertEquals("Speaker", HeadsetBluetoothHandler.lastNotifyHeadsetType)
    }
}
