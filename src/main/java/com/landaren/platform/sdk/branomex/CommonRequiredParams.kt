/*
 * Builds a table of named device and app attributes, each stored as a lambda that reads its value
 * from a Context only when called. initParams fills the shared params map. processExtensionParams
 * re-runs it, then evaluates just the requested names in list order and returns their results.
 * Storage figures pass through bytesToMegabytes, and the three motion sensor keys go through
 * syncGetSensorValues, which blocks the calling thread for up to five seconds per sensor.
 * Subclasses can override initParams to change the table before any lookup happens.
 */
package com.landaren.platform.sdk.branomex

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.landaren.platform.utilities.XDeviceUtils
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The class is abstract, so a concrete subclass is needed. params stays empty until initParams
 * runs, and processExtensionParams makes that happen on every call.
 */
abstract class CommonRequiredParams {

    // ======================= 通用必填参数 =======================
    val params = HashMap<String, (context: Context) -> Any>()

    // ====================== tool function =======================
    private fun bytesToMegabytes(bytes: Long): String {
        // Integer division truncates toward zero, so 1,572,864 bytes (1.5 MiB) gives "1" and
        // anything under 1 MiB gives "0". Zero or negative input gives "unknown".
        return if (bytes <= 0) "unknown" else (bytes / 1024 / 1024).toString()
    }

    /**
     * Returns how much more heap this process may still grow into: with max 256 MiB, total 64 MiB
     * and free 16 MiB, used heap is 48 MiB and the result is 208 MiB.
     */
    private fun getFreeMemorySize(): Long {
        val runTime = Runtime.getRuntime()
        val maxMemory: Long = runTime.maxMemory()
        val totalMemory: Long = runTime.totalMemory()
        val freeMemory: Long = runTime.freeMemory()
        return maxMemory - (totalMemory - freeMemory)
    }

    // 同步获取传感器数据（阻塞等待5秒）
    private fun syncGetSensorValues(context: Context, sensorType: Int): String {
        // Stays empty unless a reading arrives, so an absent sensor, a failed registration, a
        // timeout or an exception all yield an empty string.
        var result = ""
        try {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val sensor = sensorManager.getDefaultSensor(sensorType)
            if (sensor == null) {
                EventReport.logger?.log("get_sensor_${sensorType}", "failed","sensor null")
                return result
            }
            // The lock guards result between the sensor callback thread and the waiting caller,
            // and the condition lets the first event wake the caller early.
            val lock = ReentrantLock()
            val condition = lock.newCondition()
            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    if (event == null) return
                    lock.withLock {
                        // Only the first three axis values are kept, joined with "x", such as
                        // "0.12x9.81x-0.03". Later events overwrite result until the listener is
                        // removed.
                        result = "${event.values[0]}x${event.values[1]}x${event.values[2]}"
                        condition.signal()
                    }
                }
                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            }
            val success = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            if (success) {
                lock.withLock {
                    // Checking result under the lock before awaiting covers an event that landed
                    // between registration and this point; without the check the caller would
                    // sleep the full five seconds despite already having a value. The wait is not
                    // looped, so a wake-up without data returns whatever result holds.
                    if (result.isEmpty()) condition.await(5, TimeUnit.SECONDS)
                }
            }
            // Unregistering runs after both a successful wait and a timeout, so the sensor stops
            // reporting once this call returns.
            sensorManager.unregisterListener(listener, sensor)
        } catch (e: Exception) {
            EventReport.logger?.log("get_sensor_${sensorType}", "failed", e.message?:"")
            e.printStackTrace()
        }
        return result
    }

    /**
     * Each entry is a lambda, so nothing is read here. Values are computed only when
     * processExtensionParams invokes the getter for a requested key.
     */
    @SuppressLint("HardwareIds")
    open fun initParams() {
        // 设备基础信息
        params["androidId"] = { context: Context -> XDeviceUtils.getAndroidID(context, true) }
        params["serialNumber"] = { context: Context -> XDeviceUtils.getSerial() }
        params["board"] = { context: Context -> XDeviceUtils.getBoard() }
        params["brand"] = { context: Context -> XDeviceUtils.getDeviceBrand() }
        params["hardware"] = { context: Context -> XDeviceUtils.getHardware() }
        params["cpuType"] = { context: Context -> XDeviceUtils.getCPUType() }
        params["deviceType"] = { context: Context -> XDeviceUtils.getDeviceType() }
        params["display"] = { context: Context -> XDeviceUtils.getDeviceInternalVersion() }
        params["hostname"] = { context: Context -> XDeviceUtils.getBuildHost() }
        params["manufacturer"] = { context: Context -> XDeviceUtils.getDeviceManufacturer() }
        params["productName"] = { context: Context -> XDeviceUtils.getProductName() }
        params["model"] = { context: Context -> XDeviceUtils.getDeviceModel() }
        // Build.FINGERPRINT is a static build string, so the Context argument goes unused.
        params["deviceInfo"] = { context: Context -> Build.FINGERPRINT }
        params["sdkVersion"] = { context: Context -> XDeviceUtils.getAPILevel().toString() }
        params["osVersion"] = { context: Context -> XDeviceUtils.getDeviceVersion() }
        params["devId"] = { context: Context -> XDeviceUtils.getVersionCodeName() }
        params["buildTags"] = { context: Context -> XDeviceUtils.getBuildTags() }
        params["buildType"] = { context: Context -> XDeviceUtils.getBuildType() }
        params["buildUser"] = { context: Context -> XDeviceUtils.getBuildUser() }
        params["buildTime"] = { context: Context -> XDeviceUtils.getBuildTime() }
        // Pixel sizes come out as width by height, such as "1080x2340".
        params["screenSize"] = { context: Context ->
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            "${dm.widthPixels}x${dm.heightPixels}"
        }

        // 网络相关
        params["networkType"] = { context: Context ->
            XDeviceUtils.getNetworkType(context)
        }
        params["vendor"] = { context: Context ->
            XDeviceUtils.getOperatorType(context)
        }

        // 存储信息
        params["romCapacity"] = { context: Context -> bytesToMegabytes(XDeviceUtils.getTotalRomSpace()) }
        params["romRemain"] = { context: Context -> bytesToMegabytes(XDeviceUtils.getRomSpaceRemaining()) }
        // Reads Runtime.maxMemory, the heap limit of this process, in whole MiB. appMemory below
        // reads the same source.
        params["ramCapacity"] = { context: Context -> bytesToMegabytes(Runtime.getRuntime().maxMemory()) }
        params["ramRemain"] = { context: Context -> bytesToMegabytes(this.getFreeMemorySize()) }
        params["appMemory"] = { context: Context -> bytesToMegabytes(Runtime.getRuntime().maxMemory()) }
        // 传感器
        params["accelerometer"] = { context: Context -> syncGetSensorValues(context, Sensor.TYPE_ACCELEROMETER) }
        params["magnetometer"] = { context: Context -> syncGetSensorValues(context, Sensor.TYPE_MAGNETIC_FIELD) }
        params["gyroscope"] = { context: Context -> syncGetSensorValues(context, Sensor.TYPE_GYROSCOPE) }

        // 系统状态与环境检测
        params["isRoot"] = { context: Context -> XDeviceUtils.isRooted(context) }
        params["debugStatus"] = { context: Context ->XDeviceUtils.hasOpenDebugMode(context) }
        params["proxyStatus"] = { context: Context -> XDeviceUtils.isProxy() }
        params["emulatorStatus"] = { context: Context -> XDeviceUtils.isEmulator(context) }
        params["isTablet"] = { context: Context -> XDeviceUtils.isTabletDevice(context) }
        params["simState"] = { context: Context -> XDeviceUtils.getSimCardState(context)  }
        params["ui_mode"] = { context: Context -> XDeviceUtils.getUiModeType(context) }
        params["sdCapacity"] = { context: Context -> XDeviceUtils.getSDCardTotalSize() }
        params["sdRemain"] = { context: Context -> XDeviceUtils.getSDCardAvailableSize() }
        params["hasKeyboard"] = { context: Context -> XDeviceUtils.hasPhysicalButtons(context) }
        params["isMockLocation"] = { context: Context -> XDeviceUtils.isMockLocationEnabled(context) }
        params["ringMode"] = { context: Context -> XDeviceUtils.getPhoneRingMode(context)  }
        params["isAirMode"] = { context: Context ->XDeviceUtils.isAirplaneModeOn(context)}
        params["batteryStatus"] = { context: Context -> XDeviceUtils.getBatteryStatus(context)  }
        params["chargeStatus"] = { context: Context ->XDeviceUtils.getBatteryChargingStatus(context) }
        params["appInstallTimeDiff"] = { context: Context -> XDeviceUtils.getAppInstallTimeDiff(context) }
        params["appUpdateTimeDiff"] = { context: Context -> XDeviceUtils.getAppUpdateTimeDiff(context) }
        params["deviceName"] = { context: Context -> XDeviceUtils.getDeviceName(context) }
        params["packageName"] = { context: Context -> context.packageName }
        // The value comes from a constant on FingerprintService, so the Context is ignored.
        params["packageVersion"] = { context: Context -> FingerprintService.PACKAGE_SDK_VERSION }
    }
    // ======================= 通用必填参数结束 =======================

    fun processExtensionParams(
        context: Context,
        propertiesList:ArrayList<String>,
        ): HashMap<String, Any>{
        // initParams runs on every call and re-inserts the same keys, so any subclass override is
        // applied before lookups and the lambdas are rebuilt each time.
        this.initParams()
        val paramValues = HashMap<String, Any>()
        for(propertySave in propertiesList){
            // Names with no entry are skipped silently, so the result can hold fewer keys than
            // requested. A name listed twice is evaluated twice, and the later value is kept.
            params[propertySave]?.let{ getter ->
                val value = getter(context)
                // Values are stored exactly as the getter returns them, with no conversion to
                // String.
                paramValues[propertySave] = value
            }
        }
        return  paramValues
    }
}
