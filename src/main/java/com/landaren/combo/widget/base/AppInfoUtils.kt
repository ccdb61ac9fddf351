/*
 * Answers environment questions for the widget code: night mode, the default widget name, the
 * client type and two flags that only hold for an oversea config. Each public method first asks
 * runtimeDirector whether its own index (0 to 5) is redirected. If it is, the arguments go to
 * invocationDispatch and the result is cast to the return type. Otherwise the local logic runs.
 * Name and flag lookups go through getWidgetConfigValue, which resolves string resources by name
 * at runtime.
 */
package com.landaren.combo.widget.base

import android.content.Context
import android.content.res.Configuration
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object AppInfoUtils {

    // When set, calls may be redirected to a hotfix patch
    @JvmField
    var runtimeDirector: RuntimeDirector? = null


    fun isDarkMode(context: Context): Boolean {
        return if (runtimeDirector?.isRedirect(0) ?: false) {
            runtimeDirector?.invocationDispatch(
                0,
                this,
                arrayOf(context)
            ) as Boolean
        } else {
            // uiMode packs several fields, so masking with UI_MODE_NIGHT_MASK keeps only the night
            // bits; any mode type with night set to yes yields true.
            context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }

    fun getAppDefaultName(context: Context): String {
        return if (runtimeDirector?.isRedirect(1) ?: false) {
            runtimeDirector?.invocationDispatch(
                1,
                this,
                arrayOf(context)
            ) as String
        } else {
            getWidgetConfigValue(context, "widget_app_name")
        }
    }

    fun isCloud(): Boolean {
        return if (runtimeDirector?.isRedirect(2) ?: false) {
            runtimeDirector?.invocationDispatch(
                2,
                this,
                emptyArray<Any>()
            ) as Boolean
        } else {
            SDKInfo.getClientType() == SDKInfo.CLIENT_MIHOYO_CLOUD
        }
    }

    fun isVN(context: Context): Boolean {
        return if (runtimeDirector?.isRedirect(3) ?: false) {
            runtimeDirector?.invocationDispatch(
                3,
                this,
                arrayOf(context)
            ) as Boolean
        } else {
            if (ConfigCenter.currentConfig().isOversea()) {
                // A missing resource comes back as an empty result, which never equals "true", so
                // absence reads as false.
                getWidgetConfigValue(context, "widget_is_vn") == "true"
            } else {
                false
            }
        }
    }

    fun isSAMSUNG(): Boolean {
        return if (runtimeDirector?.isRedirect(4) ?: false) {
            runtimeDirector?.invocationDispatch(
                4,
                this,
                emptyArray<Any>()
            ) as Boolean
        } else {
            if (ConfigCenter.currentConfig().isOversea()) {
                // True only when the channel id is 1 and the sub-channel is 4 together; a
                // non-oversea config returns false without checking either.
                SDKInfo.getChannelId() == 1 && SDKInfo.subChannelId() == 4
            } else {
                false
            }
        }
    }


    // Reads a string resource by name; returns "" when it cannot be found
    private fun getWidgetConfigValue(context: Context, name: String): String {
        return if (runtimeDirector?.isRedirect(5) ?: false) {
            runtimeDirector?.invocationDispatch(
                5,
                this,
                arrayOf(context, name)
            ) as String
        } else {
            try {
                // getIdentifier returns 0 when the app package has no string of that name, and
                // getString(0) then throws, which the catch turns into an empty result.
                val id = context.resources.getIdentifier(
                    name,
                    "string",
                    context.packageName.toString()
                )
                context.resources.getString(id)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

}
