/*
 * Reads individual device properties from Android system services and settings, with no state
 * shared between methods. Most methods return null when a service is missing, a setting is absent
 * or a call throws, logging the failure instead of passing it on. Permission-gated reads first go
 * through PermissionFileUtil.checkPermissions. The gyroscope reader is the only blocking call: it
 * registers a listener and waits up to five seconds for a sample before unregistering.
 */
package S3

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.WorkerThread
import com.landaren.aerial.core.utils.LogUtil
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object DeviceInfoUtil {
    fun getAndroidId(context: Context): String? {
        return try {
            Settings.System.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID);
        } catch (e: Exception) {
            LogUtil.e("getAndroidId failed for exception: ${e.message}")
            null
        }
    }

    fun getAudioVolume(context: Context): Int? {
        return try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            // Reads the system stream's current volume index, not the media stream's, so the range
            // runs from zero to that stream's device-specific maximum.
            audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM)
        } catch (e: Exception) {
            LogUtil.e("getAudioVolume failed for exception: ${e.message}")
            null
        }
    }

    fun getBatteryLevel(context: Context): String? {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        batteryManager?.let{
            // Capacity is a whole percentage, so a reading of 85 becomes the string "0.85".
            val level = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toFloat() / 100.0
            return level.toString()
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun getImei(context: Context): String? {
        // API 28 and below return null without touching telephony at all.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            LogUtil.e("getImei failed for version check: ${Build.VERSION.SDK_INT}")
            return null
        }

        val permissions = listOf<String>("android.permission.READ_PHONE_STATE", "android.permission.READ_PRIVILEGED_PHONE_STATE")
        // Both permissions must be granted; if either is missing, the method returns null before
        // any telephony call.
        if (!PermissionFileUtil.checkPermissions(context, permissions)) {
            LogUtil.e("getImei failed for permission check failed")
            return null
        }

        return try {
            val tManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            tManager?.imei;
        } catch (e: SecurityException) {
            LogUtil.e("getImei failed for SecurityException: ${e.message}")
            null
        } catch (e: Exception) {
            LogUtil.e("getImei failed for exception: ${e.message}")
            null
        }
    }

    fun getOperatorName(context: Context): String? {
        var operatorName: String? = null
        // The SIM operator code is matched against fixed codes in three groups, each mapped to one
        // display name; a null manager, a null code or any unlisted code leaves the result null.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        when (tm?.simOperator) {
            "46000", "46002", "46004", "46007" -> {
                operatorName = "中国移动"
            }
            "46001", "46009", "46006" -> {
                operatorName = "中国联通"
            }
            "46003", "46005", "46011" -> {
                operatorName = "中国电信"
            }
        }
        return operatorName
    }

    fun getScreenResolution(context: Context): String? {
        var result: String? = null
        try {
            val displayMetrics = DisplayMetrics()
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager?)?.defaultDisplay
            if (display != null) {
                // Real metrics cover the full physical display including system bar areas, giving
                // for example "1080*2400".
                display.getRealMetrics(displayMetrics)
                result = displayMetrics.widthPixels.toString() + "*" + displayMetrics.heightPixels
            }
        } catch (e: Exception) {
            LogUtil.e("Error get resolution: ${e.message}")
        }
        return result
    }

    fun getScreenBrightness(context: Context): Int? {
        return try {
            // A missing setting throws here and is turned into null.
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            LogUtil.e("getScreenBrightness failed for exception: ${e.message}")
            null
        }
    }

    fun isTablet(context: Context): Boolean {
        // Keeps only the size bits of screenLayout, so LARGE and XLARGE count as tablets while
        // SMALL and NORMAL do not.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @WorkerThread
    fun getGyroscope(context: Context): String? {
        var gryData: String? = null
        try {
            // Returns null without waiting when there is no sensor service or no gyroscope.
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return null
            val gryscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) ?: return null

            val lock: ReentrantLock = ReentrantLock()
            val condition = lock.newCondition()

            val listener: SensorEventListener = object : SensorEventListener {
                override fun onSensorChanged(sensorEvent: SensorEvent?) {
                    sensorEvent ?: return

                    // Each event overwrites the sample with the three axis values joined by 'x',
                    // for example "0.01x-0.02x0.0".
                    gryData = sensorEvent.values[0].toString() + "x" + sensorEvent.values[1].toString() + "x" + sensorEvent.values[2].toString()

                    // Signalling a Condition requires holding its lock, which wakes the waiting
                    // caller.
                    lock.withLock {
                        condition.signal()
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

                }
            }

            val sensorListenet = sensorManager.registerListener(listener,
                gryscopeSensor, SensorManager.SENSOR_DELAY_NORMAL)

            // Waits only if registration succeeded; otherwise it unregisters at once and returns
            // null.
            if (sensorListenet) {
                lock.withLock {
                    // Returns on the first signal or after five seconds, whichever comes first;
                    // with no event, gryData stays null.
                    condition.await(5, TimeUnit.SECONDS)
                }

            }
            // Unregistering after the wait stops further callbacks writing into gryData after it
            // has been returned.
            sensorManager.unregisterListener(listener, gryscopeSensor)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return gryData
    }
}
