/*
 * Stages the settings screen for a snapshot. openPage turns on two Box config flags and then opens
 * the settings route through ARouter. closePage finishes the tracked current activity only when it
 * is a SettingsActivity.
 */
package com.landaren.zennorio.ui.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import app.util.ActivityTracker
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.ui.SettingsActivity
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/settingsSnapshot/settingsSnapshot")
class SettingsPageProvider : IPageProvider {
    /**
     * Ignores the mock map and returns no parameters.
     */
    override fun buildParams(mockMap: Map<String, String>): Map<String, Any> {
        return emptyMap()
    }

    override fun closePage() {
        ActivityTracker.instance.getActivity()?.let {
            // If another activity is on top, nothing is closed.
            if (it is SettingsActivity) {
                it.finish()
            }
        }
    }

    override fun openPage(activity: Activity, map: Map<String, Any>) {
        // Both flags are set before navigation starts.
        Box.putConfig("enable_long_time_light", true)
        Box.putConfig("enable_queue_success_shock_tip", true)
        // Called without a context, so ARouter picks the context it starts the route from.
        ARouter.getInstance().build("/settings/settings").navigation()
    }

    override fun init(context: Context?) {

    }

    override fun snapshotScanRoots(): List<View> {
        return super.snapshotScanRoots()
    }
}
