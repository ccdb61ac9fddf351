package com.landaRen.sdk.platform.common.utils

import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.support.ToastUtils
import com.landaren.combo.trace.H5LogProxy

/**
 * Small helpers shared by the account screens: texts by language key, the toast-or-log rule and
 * the checks the screens make before they open.
 */
object MDKTools {

    /** The text for [key] in the current language; a key with no text comes back as itself. */
    @JvmStatic
    fun getString(key: String): String = MultiLangManager.getString(key)

    /** True while no game activity is known, i.e. before init or after it was cleared. */
    @JvmStatic
    fun isActivityEmpty(): Boolean {
        val activity = MDKConfig.getInstance().activity
        return activity == null || activity.isFinishing
    }

    /** Shows [message] as a toast when there is an activity to show it on, else logs it. */
    @JvmStatic
    fun toastOrLog(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        if (isActivityEmpty()) {
            LogUtils.w(message)
        } else {
            ToastUtils.show(message)
        }
    }

    /**
     * Whether the modify-real-name screens offer "verify another way": only when a page for it is
     * configured.
     */
    @JvmStatic
    fun hasModifyRealNameOtherVerify(): Boolean = MdkDomain.webVerifyOther.isNotEmpty()

    /** Records an account-SDK event with the given fields. */
    @JvmStatic
    fun kibanaReport(attrs: Map<String, Any?>) {
        val map = HashMap<String, Any?>()
        map["module"] = "mdk"
        map.putAll(attrs)
        H5LogProxy.recordEvent(map)
    }
}
