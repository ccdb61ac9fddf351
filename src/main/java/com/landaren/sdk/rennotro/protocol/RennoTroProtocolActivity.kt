/*
 * A transparent entry activity that finishes as soon as it is created. On create and on each new
 * intent it passes itself to DeepLinkHandler, with LaunchType.ON_CREATE when it is the root of its
 * task and NEW_INTENT otherwise. As task root it also starts the activity named by the manifest
 * meta-data key rennotro_config_launch_activity. It finishes itself every time, and its
 * transitions are set to none.
 */
package com.landaren.sdk.rennotro.protocol

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.landaren.sdk.rennotro.const_.LaunchType
import rennotro.deeplink.DeepLinkHandler

class RennoTroProtocolActivity : Activity() {
    fun getLaunchActivityName(): String {
        try {
            val packageManager = packageManager
            val applicationInfo: ApplicationInfo? = packageManager?.getApplicationInfo(packageName,
                PackageManager.GET_META_DATA
            )
            // Missing meta-data, a missing key or any lookup error all give an empty string.
            return applicationInfo?.metaData?.get("rennotro_config_launch_activity")?.toString() ?: ""
        } catch (e:Exception){
            Log.e("RennoTro", "getLaunchActivityName error:$e")
        }
        return ""
    }
    fun jumpToLauncherActivity() {
        try {
            val intent = Intent()
            intent.component = ComponentName(
                this,
                getLaunchActivityName()
            )
            // A start that fails is caught and logged together with the configured name, not
            // thrown.
            startActivity(intent)
            overridePendingTransition(0, 0)
        } catch (e: Exception) {
            Log.e("RennoTro", "jumpToLauncherActivity error:$e|LaunchActivityName" + getLaunchActivityName());
        }
    }
    fun setImmersiveMode() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window.attributes
            // Set only from API 28, where this window attribute exists.
            layoutParams.layoutInDisplayCutoutMode = 1
            window.attributes = layoutParams
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersiveMode()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // As task root, no other activity of the app sits beneath this one, so the configured
        // launch activity is started before finishing; otherwise the existing task is left as it
        // is and only the deep link is forwarded.
        if (isTaskRoot) {
            DeepLinkHandler.onActivityResume(this,LaunchType.ON_CREATE)
            jumpToLauncherActivity()
        } else {
            DeepLinkHandler.onActivityResume(this,LaunchType.NEW_INTENT)
        }
        finish()
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Repeats the onCreate branch for intents delivered to an instance that is already
        // running.
        if (isTaskRoot) {
            DeepLinkHandler.onActivityResume(this,LaunchType.ON_CREATE)
            jumpToLauncherActivity()
        } else {
            DeepLinkHandler.onActivityResume(this,LaunchType.NEW_INTENT)
        }
        finish()
    }
}
