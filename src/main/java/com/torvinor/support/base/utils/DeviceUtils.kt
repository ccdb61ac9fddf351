/*
 * Collects device facts for the app. Most methods pass straight through to XDeviceUtils, a few
 * return fixed fallbacks until BaseInfo reports it is initialised, and two of them persist
 * identifiers in PreferenceTools. getDeviceID builds on getAndroidID and androidIdCheck: it reuses
 * a stored device id, otherwise takes a valid stored or freshly read Android ID, otherwise
 * composes one from model, OS version and the current time, then saves the result. Every method
 * first checks runtimeDirector with its own index. The indices do not follow declaration order, so
 * match them by number.
 */
package com.torvinor.support.base.utils

import android.content.Context
import android.text.TextUtils
import com.torvinor.support.base.BaseInfo
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaren.platform.utilities.XDeviceUtils
import util.EmptyArgs

object DeviceUtils {
    /**
     * While null, every method runs its own body; when set, isRedirect decides per index whether
     * invocationDispatch replaces that body and supplies the return value, cast to the method's
     * type.
     */
    @JvmField
    var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null

    /**
     * These are preference keys: getDeviceID reads and writes DEVICE_ID_KEY, and getAndroidID
     * reads and writes ANDROID_ID_KEY. Renaming either makes previously saved ids unreachable, so
     * they are read again or rebuilt.
     */
    const val DEVICE_ID_KEY = "device_id"
    const val ANDROID_ID_KEY = "android_id"


    /**
     * 屏幕宽高
     */
    fun getScreenResolutionX(context: Context): Int {
        // Index 0 here and 1 in getScreenResolutionY; both return the library's value unchanged.
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(context))) as Int
        }
        return XDeviceUtils.getScreenResolutionX(context)
    }

    fun getScreenResolutionY(context: Context): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(context))) as Int
        }
        return XDeviceUtils.getScreenResolutionY(context)
    }

    /**
     * 网络类型
     */
    fun getNetworkType(context: Context): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(context))) as String
        }
        // Before BaseInfo is initialised, the library is not called and the fixed string other is
        // returned instead.
        if (!BaseInfo.getInstance().isInit()) {
            return "other"
        }
        return XDeviceUtils.getNetworkType(context)
    }

    /**
     * 是否代理
     */
    fun isProxy(): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (runtimeDirector.invocationDispatch(3, this, EmptyArgs.ARGS)) as Int
        }
        // Like isEmulator, isRooted and hasOpenDebugMode, this passes the library's Int through
        // unchanged, with no mapping of its own.
        return XDeviceUtils.isProxy()
    }

    /**
     * 是否模拟器
     */
    fun isEmulator(context: Context): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return (runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>(context))) as Int
        }
        return XDeviceUtils.isEmulator(context)
    }

    /**
     * 品牌
     */
    fun getDeviceBrand(): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return (runtimeDirector.invocationDispatch(5, this, EmptyArgs.ARGS)) as String
        }
        return XDeviceUtils.getDeviceBrand()
    }

    /**
     * 制造商
     */
    fun getDeviceManufacturer(): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return (runtimeDirector.invocationDispatch(6, this, EmptyArgs.ARGS)) as String
        }
        return XDeviceUtils.getDeviceManufacturer()
    }

    /**
     * 设备名
     */
    fun getDeviceProduct(): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return (runtimeDirector.invocationDispatch(7, this, EmptyArgs.ARGS)) as String
        }
        // Wraps XDeviceUtils.getProductName despite the method's own name.
        return XDeviceUtils.getProductName()
    }

    /**
     * 操作系统
     */
    fun getDeviceVersion(): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return (runtimeDirector.invocationDispatch(8, this, EmptyArgs.ARGS)) as String
        }
        return XDeviceUtils.getDeviceVersion()
    }

    /**
     * 处理器型号
     */
    fun getCpuModel(): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return (runtimeDirector.invocationDispatch(9, this, EmptyArgs.ARGS)) as String
        }
        return XDeviceUtils.getCpuModel()
    }

    /**
     * 处理器核数
     */
    fun getCpuCores(): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            return (runtimeDirector.invocationDispatch(10, this, EmptyArgs.ARGS)) as Int
        }
        return XDeviceUtils.getCpuCores()
    }

    /**
     * 充电状态
     */
    fun getBatteryChargingStatus(context: Context): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            return (runtimeDirector.invocationDispatch(11, this, arrayOf<Any?>(context))) as Int
        }
        return XDeviceUtils.getBatteryChargingStatus(context)
    }

    /**
     * 剩余电量相对百分比
     */
    fun getBatteryPercentPowerRemaining(context: Context): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(12)) {
            return (runtimeDirector.invocationDispatch(12, this, arrayOf<Any?>(context))) as Int
        }
        // Wraps XDeviceUtils.getBatteryStatus and returns its Int as is.
        return XDeviceUtils.getBatteryStatus(context)
    }

    /**
     * 开机到现在相对时间
     */
    fun getBoot2NowTime(): Long {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
            return (runtimeDirector.invocationDispatch(13, this, EmptyArgs.ARGS)) as Long
        }
        return XDeviceUtils.getBoot2NowTime()
    }

    /**
     * 屏幕亮度
     */
    fun getBrightness(context: Context): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
            return (runtimeDirector.invocationDispatch(14, this, arrayOf<Any?>(context))) as Int
        }
        return XDeviceUtils.getBrightness(context)
    }

    /**
     * Bootloader 版本
     */
    fun getDeviceBootLoaderVersion(): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(15)) {
            return (runtimeDirector.invocationDispatch(15, this, EmptyArgs.ARGS)) as String
        }
        return XDeviceUtils.getDeviceBootLoaderVersion()
    }

    /**
     * 内部版本号
     */
    fun getDeviceInternalVersion(): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(16)) {
            return (runtimeDirector.invocationDispatch(16, this, EmptyArgs.ARGS)) as String
        }
        return XDeviceUtils.getDeviceInternalVersion()
    }

    /**
     * 获取androidID
     */
    fun getAndroidID(context: Context, force: Boolean = false): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(17)) {
            return (runtimeDirector.invocationDispatch(17, this, arrayOf<Any?>(context, force))) as String
        }
        // A stored id wins even when force is true, so force only changes the fallback returned
        // when nothing could be read.
        val saveAndroldId = PreferenceTools.getString(context, ANDROID_ID_KEY)
        // Null and empty both fall through to a fresh read, which lets an earlier empty save be
        // retried.
        if (!saveAndroldId.isNullOrEmpty()) {
            return saveAndroldId
        }
        try {
            // The library is consulted only after BaseInfo is initialised; before that, the method
            // drops to the fallback without saving anything.
            if (BaseInfo.getInstance().isInit()) {
                // Whatever the library returns, including an empty string, is saved before it is
                // returned.
                val androidId = XDeviceUtils.getAndroidID(context, force)

                // 这个saveAndroldId先存起来，在获取设备id的时候需要用
                PreferenceTools.saveString(context, ANDROID_ID_KEY, androidId)
                return androidId
            }
        } catch (e: Exception) {
            // Any exception from the read or the save is logged at debug level, and the fallback
            // is returned.
            LogUtils.d("getAndroidID", e)
        }
        // The fallback is never saved, so the next call tries again. With force true it is empty,
        // which androidIdCheck rejects; otherwise it is the readable Unknown.
        return if (force) "" else "Unknown"
    }

    /**
     * rom空间
     */
    fun getTotalRomSpace(): Long {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(18)) {
            return (runtimeDirector.invocationDispatch(18, this, EmptyArgs.ARGS)) as Long
        }
        // Integer division by 1,048,576 (1024 × 1024) truncates, so a library value of 3,000,000
        // becomes 2. getRomSpaceRemaining scales the same way, while the RAM methods return the
        // library value unscaled.
        return XDeviceUtils.getTotalRomSpace() / (1024 * 1024)
    }

    /**
     * rom剩余空间
     */
    fun getRomSpaceRemaining(): Long {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(19)) { return (runtimeDirector.invocationDispatch(19, this, EmptyArgs.ARGS)) as Long
        }
        return XDeviceUtils.getRomSpaceRemaining() / (1024 * 1024)
    }

    /**
     * 总内存空间
     */
    fun getTotalRamSpace(context: Context): Long {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        // Index 21 here and 20 in getRamSpaceRemaining, the reverse of their order in the file.
        if (runtimeDirector != null && runtimeDirector.isRedirect(21)) { return (runtimeDirector.invocationDispatch(21, this, arrayOf<Any?>(context))) as Long
        }
        return XDeviceUtils.getTotalRamSpace(context)
    }

    /**
     * 内存剩余空间
     */
    fun getRamSpaceRemaining(context: Context): Long {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(20)) { return (runtimeDirector.invocationDispatch(20, this, arrayOf<Any?>(context))) as Long
        }
        return XDeviceUtils.getRamSpaceRemaining(context)
    }

    /**
     * 获取音量百分比
     * @param context Context
     * @return String
     */
    fun getVolumePercent(context: Context): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(22)) { return (runtimeDirector.invocationDispatch(22, this, arrayOf<Any?>(context))) as String
        }
        return XDeviceUtils.getVolumePercent(context)
    }

    /*
    字体缩放等级
     */
    fun getFontScalePercent(context: Context): Float {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        // Returns the library's Float with no rounding or conversion added here.
        if (runtimeDirector != null && runtimeDirector.isRedirect(23)) { return (runtimeDirector.invocationDispatch(23, this, arrayOf<Any?>(context))) as Float
        }
        return XDeviceUtils.getFontScalePercent(context)
    }

    /**
     * 是否刷机
     */

    fun isRooted(context: Context): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        // Indices 24 to 27 belong to methods spread through the file: getOperatorType 24,
        // getApiLevel 25, isRooted 26, hasOpenDebugMode 27.
        if (runtimeDirector != null && runtimeDirector.isRedirect(26)) { return (runtimeDirector.invocationDispatch(26, this, arrayOf<Any?>(context))) as Int
        }

        return XDeviceUtils.isRooted(context)
    }

    /**
     * 是否开启开发者模式
     */
    fun hasOpenDebugMode(context: Context): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(27)) {
            return (runtimeDirector.invocationDispatch(27, this, arrayOf<Any?>(context))) as Int
        }
        return XDeviceUtils.hasOpenDebugMode(context)
    }

    /**
     * 获取设备id
     * @param context Context
     * @return String
     */
    fun getDeviceID(context: Context): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(28)) {
            return (runtimeDirector.invocationDispatch(28, this, arrayOf<Any?>(context))) as String
        }
        // A missing preference becomes an empty string, which the check below treats as not yet
        // generated.
        var deviceID = PreferenceTools.getString(context, DEVICE_ID_KEY) ?: ""

        // Generation needs both an initialised BaseInfo and no stored id. Before initialisation,
        // with nothing stored, the method returns an empty string and saves nothing.
        if (BaseInfo.getInstance().isInit() && TextUtils.isEmpty(deviceID)) {
            // androidId 有效（非空且不是 0000000000000000）时直接使用，否则用型号+系统版本+时间戳组成

            val androidId = getAndroidID(context, true)

            // Calling getAndroidID with force true makes a failed read come back as an empty
            // string instead of Unknown, so androidIdCheck rejects it and the composed id is used.
            // A stored Android ID is still returned as is.
            deviceID = if (androidIdCheck(androidId)) {
                androidId

            } else {
                //当 无法获取ANDROIDID功能提供间接参数组成 设备ID
                "${getDeviceModel()}${getDeviceVersion()}${System.currentTimeMillis()}"
            }

            // The composed id includes the current time, so it differs on each generation; saving
            // it here keeps it stable for later calls. For example, model X1, version 13 and time
            // 123456 give X113123456.
            PreferenceTools.saveString(context, DEVICE_ID_KEY, deviceID)
        }
        // Returns the stored value, the newly generated one, or an empty string when nothing is
        // stored and BaseInfo is not initialised.
        return deviceID
    }

    /**
     * Accepts an id only when it is non-empty and differs from the fixed string compared below.
     */
    private fun androidIdCheck(androidId: String?): Boolean {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(29)) {
            return (runtimeDirector.invocationDispatch(29, this, arrayOf<Any?>(androidId))) as Boolean
        }
        // TextUtils.isEmpty treats null the same as an empty string.
        return !TextUtils.isEmpty(androidId) && "0000000000000000" != androidId
    }

    /**
     * Android API版本号
     */
    fun getApiLevel(): Int {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(25)) {
            return (runtimeDirector.invocationDispatch(25, this, EmptyArgs.ARGS)) as Int
        }
        return XDeviceUtils.getAPILevel()
    }

    /**
     * 手机型号
     * @return String
     */
    fun getDeviceModel(): String {
        // Also used by getDeviceID, together with getDeviceVersion, to compose a fallback id, so a
        // redirect at index 30 or 8 changes what gets saved.
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(30)) {
            return (runtimeDirector.invocationDispatch(30, this, EmptyArgs.ARGS)) as String
        }
        return XDeviceUtils.getDeviceModel()
    }

    /**
     * 设备名称
     * @param context Context
     * @return String
     */
    fun getUserName(context: Context): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(31)) {
            return (runtimeDirector.invocationDispatch(31, this, arrayOf<Any?>(context))) as String
        }
        // Returns lowercase unknown before BaseInfo is initialised, unlike the capitalised Unknown
        // that getAndroidID falls back to.
        if (!BaseInfo.getInstance().isInit()) {
            return "unknown"
        }
        return XDeviceUtils.getDeviceName(context)
    }

    /**
     * 获取运营商
     * @param context Context
     * @return String
     */
    fun getOperatorType(context: Context): String {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(24)) {
            return (runtimeDirector.invocationDispatch(24, this, arrayOf<Any?>(context))) as String
        }
        // Uses the same initialisation gate and unknown fallback as getUserName.
        if (!BaseInfo.getInstance().isInit()) {
            return "unknown"
        }
        return XDeviceUtils.getOperatorType(context)
    }
}
