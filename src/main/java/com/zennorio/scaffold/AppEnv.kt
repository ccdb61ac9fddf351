/*
 * Holds one environment's settings as immutable values: an integer env, many string settings, and
 * nested Announcement, AppUpgrade and CloudSdkPatchUpgrade objects.
 */
package com.zennorio.scaffold

import androidx.annotation.Keep

@Keep
data class AppEnv(
    //环境
    val env: Int,
    val login: String,
    val takumi: String,
    val upgrade: String,
    val zennorio: String,
    val feedbackRemind: String,
    val matrix: String,
    val mdk: String,
    val cloudOrder: String,
    val cdn:String,
    val announcement: Announcement,
    val box: String,
    val cgBox: String,
    val appKey: String,
    val payAppKey: String,
    val tracker: String,
    val kibanaReportUrl: String,
    val appUpgrade: AppUpgrade,
    val cloudSdkPatchUpgrade: CloudSdkPatchUpgrade,
    val feedback: String,
    //兑换码
    val cdKey:String
) {

}
