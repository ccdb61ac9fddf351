/*
 * Listens to the device's gravity sensor, keeps the latest x and y components and passes each
 * reading to an optional listener. start registers this object with the SensorManager at
 * sensorDelay, and stop unregisters it. onSensorChanged sends gravity events through updateValues,
 * which stores the values before it notifies the listener. ScaledGravityListener can wrap a
 * listener so that it receives values divided by standard gravity.
 */
package sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class GravitySensorHelper : SensorEventListener {

    interface GravityListener {
        fun onGravityChanged(x: Float, y: Float)
    }

    // Passes the gravity values on in units of g
    class ScaledGravityListener(private val listener: GravityListener) : GravityListener {
        override fun onGravityChanged(x: Float, y: Float) {
            // Example: a reading of 9.80665 m/s² arrives at the wrapped listener as 1.0.
            listener.onGravityChanged(x / GRAVITY, y / GRAVITY)
        }
    }

    companion object {
        private const val GRAVITY = SensorManager.GRAVITY_EARTH.toFloat()
    }

    private val values = FloatArray(2)
    /**
     * start reads this value only when it registers, so a change takes effect at the next start.
     */
    var sensorDelay = SensorManager.SENSOR_DELAY_UI

    var listener: GravityListener? = null

    val x: Float
        get() = values[0]

    val y: Float
        get() = values[1]

    private fun getSensorManager(context: Context): SensorManager? {
        return context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Only x and y are kept; the z component in event.values[2] is ignored.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        if (event.sensor.type == Sensor.TYPE_GRAVITY) {
            val values = event.values
            updateValues(values[0], values[1])
        }
    }

    fun start(context: Context) {
        val manager = getSensorManager(context) ?: return
        // Unregistering first means that repeated calls to start leave this listener registered
        // only once.
        manager.unregisterListener(this)
        // On a device with no gravity sensor, start returns with nothing registered, and x and y
        // keep their last values.
        val sensor = manager.getDefaultSensor(Sensor.TYPE_GRAVITY) ?: return
        manager.registerListener(this, sensor, sensorDelay)
    }

    fun stop(context: Context) {
        val manager = getSensorManager(context) ?: return
        manager.unregisterListener(this)
    }

    /**
     * Sets the stored values to zero without notifying the listener and without unregistering.
     */
    fun reset() {
        values[0] = 0f
        values[1] = 0f
    }

    private fun updateValues(x: Float, y: Float) {
        this.values[0] = x
        this.values[1] = y
        listener?.onGravityChanged(x, y)
    }
}
