/*
 * Sets up the home screen for the launch route by changing views on the passed activity. When the
 * instant-launch or speed-up-start flag is on, it shows the instant-launch frame and the start
 * label at full opacity with a translated tip, and resets MiHoYoCloudMainActivity's home page. The
 * login button is shown in every case. closePage gets its activity from
 * MiHoYoCloudMainActivity.activityRef and does nothing when none is held.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.zennorio.config.ZennoRioConfig
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import resources.R

@Route(path = "/home/launch", name = "LaunchPageProvider")
class LaunchPageProvider : IPageProvider {

    /**
     * 页面打开逻辑
     */
    override fun openPage(activity: Activity, params: Map<String, Any>) {
        if (ZennoRioConfig.module_instantLaunch || ZennoRioConfig.module_speedUpStart) {
            // Each lookup is null-safe, so a layout without that id is skipped instead of
            // throwing.
            activity.findViewById<View>(R.id.flInstantLaunch)?.apply {
                setVisible(this)
                alpha = 1.0f
            }
            activity.findViewById<View>(R.id.vSplashBgLogo)?.apply {
                alpha = 1.0f
            }
            activity.findViewById<TextView>(R.id.tvStartGame)?.apply {
                alpha = 1.0f
                text = MultiLanguageManager.translate("instant_launch_click_tip")
                setVisible(this)
            }
            (activity as? MiHoYoCloudMainActivity)?.resetHomePage()
        }
        activity.findViewById<TextView>(R.id.btnLogin)?.apply {
            text = MultiLanguageManager.translate("main_page_login_tip")
            setVisible(this)
        }
    }

    /**
     * 关闭逻辑
     */
    override fun closePage() {
        MiHoYoCloudMainActivity.activityRef?.get()?.let { activity ->
            activity.findViewById<View>(R.id.btnLogin)?.apply {
                setGone(this)
            }
            // This uses the same flag check as openPage, so only views that opening revealed are
            // hidden. vSplashBgLogo only had its alpha set and is left untouched.
            if (ZennoRioConfig.module_instantLaunch || ZennoRioConfig.module_speedUpStart) {
                activity.findViewById<View>(R.id.tvStartGame)?.apply {
                    setGone(this)
                }
                activity.findViewById<View>(R.id.flInstantLaunch)?.apply {
                    setGone(this)
                }
            }
        }
    }
}
