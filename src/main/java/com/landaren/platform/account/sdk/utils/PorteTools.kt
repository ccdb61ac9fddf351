/*
 * Stateless helpers for the login SDK: finding an Activity behind a Context, checking and masking
 * 11-digit phone numbers, mapping carrier codes to display names, and reading the host app's
 * target SDK. getAsteriskPhone calls isPhone first, so masking never indexes into a malformed
 * number.
 */
package com.landaren.platform.account.sdk.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.regex.Pattern

internal object PorteTools {

    private const val QICK_LOGO_SHOW = "CUCC"
    private const val QUCK_LOGO_CHN = "中国联通"//联通展示语
    private const val MOBILE_LOGO_CHN = "中国移动"
    private const val TELECOM_LOGO_CHN = "中国电信"
    /**
     * 从context中获取activity
     */
    fun findActivity(context: Context): Activity? {
        // Stays null when the wrapper chain ends without an Activity, or when an exception is
        // reported.
        var activity: Activity? = null
        try {
            if (context is Activity) {
                activity = context
            } else if (context is ContextWrapper) {
                // Recurses through wrapped base contexts until it reaches an Activity or a context
                // that is not a wrapper.
                activity = findActivity(context.baseContext)
            }
        } catch (e: Exception) {
            PorteLogUtils.reportWarning(e.stackTraceToString())
        }
        return activity
    }

    /**
     * 手机号码脱敏显示
     */
    fun getAsteriskPhone(phoneNumber: String): String {
        if (!isPhone(phoneNumber)) {
            return ""
        }
        // Keeps the first three and last four digits, so 13812345678 becomes 138****5678.
        val startStr = phoneNumber.substring(0, 3)
        val endStr = phoneNumber.substring(7, 11)
        return "$startStr****$endStr"
    }

    /**
     * 根据运营商类型获取运营商名称
     */
    fun getOperatorName(type: String): String {

        // Unknown codes give an empty string, not null.
        return when (type) {
            QICK_LOGO_SHOW -> QUCK_LOGO_CHN
            "CTCC" -> TELECOM_LOGO_CHN
            "CMCC" -> MOBILE_LOGO_CHN
            else -> ""
        }
    }

    fun isPhone(phoneNumber: String): Boolean {
        return if (phoneNumber.isEmpty()) {
            false
        } else {
            // With the anchors, only exactly eleven digits pass, with no separators or country
            // prefix.
            val regex = "^[0-9]{11}+$"
            val p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
            val matcher = p.matcher(phoneNumber)
            matcher.find()
        }
    }

    /**
     * 获得context所引用的app targetVersion
     */
    fun getTargetVersion(context: Context): Int {
        // Returns -1 when the package lookup throws.
        return try {
            context.packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion
        } catch (e: Exception) {
            -1
        }
    }
}
