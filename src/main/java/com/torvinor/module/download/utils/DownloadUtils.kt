/*
 * Looks up a small icon resource id, classifies whether this app's package has a running task, and
 * sends an event map enriched with account fields to H5LogProxy.recordEvent. The functions share
 * no state and need no call order.
 */
package com.torvinor.module.download.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils

import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.trace.H5LogProxy

fun getSmallIconId(context: Context): Int {
    var iconId = 0
    try {
        iconId = context.resources.getIdentifier(
            "combo_download_icon",
            "drawable",
            context.applicationInfo.packageName
        )
    } catch (e: Exception) {
        ComboLog.w("getSmallIconId error", e)
    }
    // getIdentifier yields 0 when the drawable is missing, and a thrown lookup leaves iconId at 0,
    // so both cases fall back to the app icon.
    return if (iconId == 0) {
        context.applicationInfo.icon
    } else iconId
}

@SuppressLint("NewApi")
fun isAppAlive(context: Context): Int {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val list: List<ActivityManager.RunningTaskInfo> = am.getRunningTasks(20)
    // Result is 0 with no tasks, 1 if the first task's top activity is this package, 2 if only a
    // later task's is.
    if (list.isEmpty()) return 0
    val cn = list[0].topActivity!!
    if (cn.packageName == context.applicationInfo.packageName) {
        return 1 //RUN FOREGROUND
    } else {
        list.forEach {
            val ccn = it.topActivity!!
            if (ccn.packageName == context.applicationInfo.packageName) {
                return 2 //run background
            }
        }
    }
    return 0
}

fun kibanaReport(type: String, data: Map<String, Any>? = null) {
    val kibanaExtraData = mutableMapOf<String, Any>()
    kibanaExtraData["model"] = "download_live"
    kibanaExtraData["type"] = type
    // Caller keys can overwrite model and type, while the account fields added below overwrite
    // caller keys of the same name.
    data?.let { kibanaExtraData.putAll(it) }
    val api = ComboInternal.accountChannelInternal()
    val openId = api.loginData?.openId
    if (!TextUtils.isEmpty(openId)) {
        kibanaExtraData["open_id"] = openId!!
    }
    val roleId = api.roleId
    if (!TextUtils.isEmpty(roleId)) {
        kibanaExtraData["uid"] = roleId
    }
    val serverId = api.serverId
    if (!TextUtils.isEmpty(serverId)) {
        kibanaExtraData["region"] = serverId
    }
    H5LogProxy.recordEvent(kibanaExtraData)
}
