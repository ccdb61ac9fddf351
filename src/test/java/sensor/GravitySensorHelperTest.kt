/*
 * Uses Robolectric's shadow SensorManager to check GravitySensorHelper. It registers itself as the
 * listener for a gravity sensor on start() and unregisters on stop(). The helper keeps the raw
 * readings in x and y. The wrapping ScaledGravityListener passes them on divided by standard
 * gravity. When no gravity sensor exists, start() registers nothing and both values stay 0.
 */
package sensor

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

// The app's own Application (CloudApplication) is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GravitySensorHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Test
    fun gravityReadingsReachTheListenerInUnitsOfG() {
        val gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY)
        shadowOf(sensorManager).addSensor(gravity)
        val received = ArrayList<Pair<Float, Float>>()
        val helper = GravitySensorHelper()
        // ScaledGravityListener divides each axis by GRAVITY_EARTH. A reading of (GRAVITY_EARTH,
        // GRAVITY_EARTH / 2) reaches onGravityChanged as (1, 0.5). The third axis is not passed
        // on.
        helper.listener = GravitySensorHelper.ScaledGravityListener(object : GravitySensorHelper.GravityListener {
            override fun onGravityChanged(x: Float, y: Float) {
                received += x to y
            }
        })
        helper.start(context)
        // The helper object itself, not the wrapped listener, is what gets registered with the
        // sensor manager.
        assertTrue(shadowOf(sensorManager).hasListener(helper))

        val event = SensorEventBuilder.newBuilder(gravity,
            floatArrayOf(SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH / 2, 0f)).build()
        shadowOf(sensorManager).sendSensorEventToListeners(event)

        assertEquals(listOf(1f to 0.5f), received)
        // The helper keeps the unscaled value in m/s², unlike the value the listener receives.
        assertEquals(SensorManager.GRAVITY_EARTH, helper.x)

        helper.stop(context)
        assertFalse(shadowOf(sensorManager).hasListener(helper))
    }

    @Test
    fun withoutAGravitySensorNothingIsRegistered() {
        // No shadow sensor is added here, so the manager has no gravity sensor to register
        // against.
        val helper = GravitySensorHelper()
        helper.start(context)
        assertFalse(shadowOf(sensorManager).hasListener(helper))
        assertEquals(0f, helper.x)
        assertEquals(0f, helper.y)
    }
}
