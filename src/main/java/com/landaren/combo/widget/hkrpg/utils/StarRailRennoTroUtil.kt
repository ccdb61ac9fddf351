/*
 * Builds the links that a Star Rail widget opens on click, and launches them. The default URL and
 * the config key come from the same variant branch (overseas VN, overseas Samsung, other overseas,
 * domestic cloud, other domestic), plus short codes mapped from the widget type and click action.
 * responseUrl prefers a URL found under that key in a map the caller supplies, and falls back to
 * defaultUrl. startRennoTro then opens the result.
 */
package com.landaren.combo.widget.hkrpg.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.widget.base.AppInfoUtils

/**
 * RennoTro utils
 */
object StarRailRennoTroUtil {

    /**
     * Unknown widget types map to an empty code, so that segment drops out of the source and key.
     * For example, the key becomes CNRPG__Android_Power.
     */
    private fun getType(widgetType: String): String {
        return when (widgetType) {
            "hkrpg_battle_chronicle" -> "Br"
            "hkrpg_activity_calendar" -> "Act"
            else -> ""
        }
    }

    private fun getAction(clickAction: String): String {
        return when (clickAction) {
            "com.landaren.combo.widget.starrail.ACTION_CLICK_STAMINA" -> "Power"
            "com.landaren.combo.widget.starrail.ACTION_CLICK_CARD_POOL" -> "Eventwarp"
            "com.landaren.combo.widget.starrail.ACTION_OPEN_GAME" -> "Startgame"
            "com.landaren.combo.widget.starrail.ACTION_CLICK_ACT" -> "Activities"
            else -> "Else"
        }
    }

    /**
     * get default url
     * @param withDatas datas=1 if true, else datas=0
     */
    fun defaultUrl(
        context: Context,
        widgetType: String,
        clickAction: String,
        withDatas: Boolean = false
    ): String {
        val type = getType(widgetType)
        val action = getAction(clickAction)
        // Domestic non-cloud is the starting value, and the branches below replace both the source
        // prefix and the base link. For example, battle chronicle plus a stamina click gives
        // CNRPGBrAndroidPowerBase.
        var mobileType = "CNRPG" + type + "Android" + action + "Base"
        var link = "https://oig.landaren.com/sr/"
        if (ConfigCenter.currentConfig().isOversea) {
            // 海外
            if (AppInfoUtils.isVN(context)) {
                mobileType = "VNRPG" + type + "Android" + action + "Base"
                link = "https://oig.hoyoverse.com/hsrvn_android/"
            } else if (AppInfoUtils.isSAMSUNG()) {
                mobileType = "SSRPG" + type + "Android" + action + "Base"
                link = "https://oig.hoyoverse.com/hsr_android/"
            } else {
                mobileType = "IRPG" + type + "Android" + action + "Base"
                link = "https://oig.hoyoverse.com/hsr_android/"
            }
        } else {
            // 国内
            if (AppInfoUtils.isCloud()) {
                mobileType = "CRPG" + type + "Android" + action + "Base"
                link = "https://oig.landaren.com/srcloud/"
            }
        }
        // The if expression is the last operand, so only the final digit depends on withDatas.
        return link + "?source=" + mobileType + "&from=widget&datas=" + if (withDatas) "1" else "0"
    }

    /**
     * getKey for config
     */
    fun getKey(context: Context, widgetType: String, clickAction: String): String {
        val type = getType(widgetType)
        val action = getAction(clickAction)
        // Uses the same branch order as defaultUrl, so a key and its fallback link refer to the
        // same variant. For example, battle chronicle plus a stamina click on a domestic non-cloud
        // build gives CNRPG_Br_Android_Power.
        return if (ConfigCenter.currentConfig().isOversea) {
            // 海外
            if (AppInfoUtils.isVN(context)) {
                "VNRPG_${type}_Android_${action}"
            } else if (AppInfoUtils.isSAMSUNG()) {
                "SSRPG_${type}_Android_${action}"
            } else {
                "IRPG_${type}_Android_${action}"
            }
        } else {
            // 国内
            if (AppInfoUtils.isCloud()) {
                "CRPG_${type}_Android_${action}"
            } else {
                "CNRPG_${type}_Android_${action}"
            }
        }
    }

    /**
     * get url
     *
     * @param widgetType /widget_type/
     * @param clickAction /click_action/
     */
    fun responseUrl(
        context: Context,
        widgetType: String,
        clickAction: String,
        map: Map<String, String>?,
    ): String {
        val key = getKey(context, widgetType, clickAction)
        val otherUrl = map?.get(key)
        // A null map, a missing key or an empty value all take the default link. That link is
        // built with datas=1 to match the configured branch, which appends &datas=1 directly.
        return if (otherUrl.isNullOrEmpty()) {
            // on request empty， 使用默认链接
            defaultUrl(context, widgetType, clickAction, true)
        } else {
            otherUrl.plus("&datas=1")
        }
    }

    /**
     * 唤起HoyoLink
     */
    fun startRennoTro(context: Context, url: String) {
        if (url.isBlank()) {
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Restricts the view intent to this app's own package. NEW_TASK lets it start from a
        // non-activity context such as a widget click.
        intent.setPackage(context.packageName)
        context.startActivity(intent)
    }

}
