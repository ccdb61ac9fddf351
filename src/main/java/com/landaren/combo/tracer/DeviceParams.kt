/*
 * Collects device and app details as strings for tracing, reading from a Context stored by init.
 * Most values are computed once through lazy delegates and then cached, while operatorType and
 * deviceName are read fresh on each access and fall back to "unknown" while BaseInfo reports it is
 * not initialised. Every public member first checks m__m with its own fixed index from 0 to 11,
 * and when that index is redirected the call is dispatched there and the normal body is skipped.
 * init must run before any value built from mContext is read; only the brand, manufacturer, model
 * and API level values do without it.
 */
package com.landaren.combo.tracer

import android.annotation.SuppressLint
import android.content.Context
import com.torvinor.support.base.BaseInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.torvinor.support.base.utils.ApkUtils
import com.landaren.platform.utilities.XDeviceUtils

/**
 * Single shared instance that keeps the application context rather than the caller's context, so a
 * passed Activity is not held in the static field.
 */
@SuppressLint("StaticFieldLeak", "PrivateApi")
internal object DeviceParams {
//runtime Director start
    @JvmField
    var m__m: RuntimeDirector? = null
//runtime Director end

    private lateinit var mContext: Context

    /**
     * Stores the application context of whatever context is passed. Calling it again replaces the
     * stored context, but lazy values already computed keep their earlier results.
     */
    fun init(context: Context) {
//runtime Director start
        val tmpArgs = arrayOf<Any>(context)
        // When m__m is set and index 0 is redirected, the argument array goes to
        // invocationDispatch and this method does not store the context, so later reads that need
        // mContext depend on it having been set some other way.
        m__m?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(0, this, tmpArgs)
                return
            }
        }
//runtime Director end
        mContext = context.applicationContext
    }

    /**
     * 设备分辨率
     */
    val resolutionX: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(1)) {
                    // The dispatched result is cast to String, so a null or non-String result
                    // throws instead of falling back to the cached value.
                    return it.invocationDispatch(1, this, tmpArgs) as String
                }
            }
//runtime Director end
            return resolutionXLazy
        }

    /**
     * Computed on the first read with Kotlin's default synchronized lazy, then converted with
     * toString and reused. Reading it before init throws because mContext is still unset.
     */
    private val resolutionXLazy: String by lazy {
        XDeviceUtils.getScreenResolutionX(mContext).toString()
    }

    /**
     * 设备分辨率
     */
    val resolutionY: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(2)) {
                    return it.invocationDispatch(2, this, tmpArgs) as String
                }
            }
//runtime Director end
            return resolutionYLazy
        }

    private val resolutionYLazy: String by lazy {
        XDeviceUtils.getScreenResolutionY(mContext).toString()
    }

    /**
     * 获取设备信息
     */
    val deviceBrand: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(3)) {
                    return it.invocationDispatch(3, this, tmpArgs) as String
                }
            }
//runtime Director end
            return deviceBrandLazy
        }

    /**
     * Uses no context, so this value can be read before init.
     */
    private val deviceBrandLazy: String by lazy {
        XDeviceUtils.getDeviceBrand()
    }


    /**
     * 获取设备信息
     */
    val deviceManufacturer: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(4)) {
                    return it.invocationDispatch(4, this, tmpArgs) as String
                }
            }
//runtime Director end
            return deviceManufacturerLazy
        }

    private val deviceManufacturerLazy: String by lazy {
        XDeviceUtils.getDeviceManufacturer()
    }

    /**
     * 获取设备信息
     */
    val deviceProduct: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(5)) {
                    return it.invocationDispatch(5, this, tmpArgs) as String
                }
            }
//runtime Director end
            return deviceProductLazy
        }

    private val deviceProductLazy: String by lazy {
        XDeviceUtils.getDeviceModel()
    }

    /**
     * 获取设备API版本
     */
    val apiLevel: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(6)) {
                    return it.invocationDispatch(6, this, tmpArgs) as String
                }
            }
//runtime Director end
            return apiLevelLazy
        }

    /**
     * The API level is turned into a string once and then cached.
     */
    private val apiLevelLazy: String by lazy {
        XDeviceUtils.getAPILevel().toString()
    }

    /**
     * 获取应用name
     */
    val appName: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(7)) {
                    return it.invocationDispatch(7, this, tmpArgs) as String
                }
            }
//runtime Director end
            return appNameLazy
        }

    private val appNameLazy: String by lazy {
        ApkUtils.getAppName(mContext)
    }

    /**
     * 获取应用包名
     */
    val appPkgName: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(8)) {
                    return it.invocationDispatch(8, this, tmpArgs) as String
                }
            }
//runtime Director end
            return appPkgNameLazy
        }

    private val appPkgNameLazy: String by lazy {
        ApkUtils.getPackageName(mContext)
    }

    /**
     * 获取应用版本名称
     */
    val versionName: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(9)) {
                    return it.invocationDispatch(9, this, tmpArgs) as String
                }
            }
//runtime Director end
            return versionNameLazy
        }

    private val versionNameLazy: String by lazy {
        ApkUtils.getVersionName(mContext)

    }

    /**
     * 获取网络供应商，未init时返回unknown
     */
    public val operatorType: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(10)) {
                    return it.invocationDispatch(10, this, tmpArgs) as String
                }
            }
//runtime Director end
            if (!BaseInfo.getInstance().isInit) {
                // Returned while BaseInfo's instance is not initialised. That flag is separate
                // from DeviceParams.init, so mContext must still be set before the lookup below
                // runs.
                return "unknown"
            }
            // Not cached: the operator is looked up again on every read.
            return XDeviceUtils.getOperatorType(mContext)
        }

    /**
     * 获取设备名称，未init时返回unknown
     */
    public val deviceName: String
        get() {
//runtime Director start
            val tmpArgs = emptyArray<Any>()
            m__m?.let {
                if (it.isRedirect(11)) {
                    return it.invocationDispatch(11, this, tmpArgs) as String
                }
            }
//runtime Director end
            if (!BaseInfo.getInstance().isInit) {
                return "unknown"
            }
            // Like operatorType, this is read fresh each time rather than through a lazy delegate.
            return XDeviceUtils.getDeviceName(mContext)
        }
}
