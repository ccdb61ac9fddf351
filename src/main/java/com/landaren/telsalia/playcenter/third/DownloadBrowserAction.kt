/*
 * Opens a download page in another app. It reads a JSON config from Box, takes android.url, logs
 * the alert and fires a VIEW intent. Orientation is reset first, and the activity finishes whether
 * or not the jump succeeds.
 */
package com.landaren.telsalia.playcenter.third

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.log.SoraLog
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.CreditNotEnoughAlert
import com.landaren.telsalia.playcenter.main.MainActivity
import org.json.JSONObject
import track.sendLog
import android.content.pm.ActivityInfo

class DownloadBrowserAction(private val activity: AppCompatActivity)  : Function0<Unit> {
    override fun invoke() {
        (activity as MainActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        try {
            // The config must be an object with an "android" object that holds a "url" string.
            // Malformed JSON or a missing key throws and lands in the catch.
            val downloadNativeGameConfig = Box.getStringOrDefault(
                "download_native_game_config",
                ""
            )
            val url = JSONObject(downloadNativeGameConfig).getJSONObject("android").getString("url")
            SoraLog.d("BaseSdkHolder btnDownload with box: url = $url")
            // Only reached once a URL was found, so a failed lookup sends no alert log.
            sendLog(ActionType.CREDIT_NOT_ENOUGH_ALERT, CreditNotEnoughAlert(1))
            val intent = Intent()
            SoraLog.d("BaseSdkHolder btnDownload click: jump to EXTERNAL_BROWSER, url = $url")
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            // This throws if no installed app can handle the URL, and that is caught too.
            activity.startActivity(intent)
        } catch (e: Exception) {
            SoraLog.d("BaseSdkHolder btnDownload click: can't jump to EXTERNAL_BROWSER, e=${e.printStackTrace()}")
        }
        activity.finish()
    }
}
