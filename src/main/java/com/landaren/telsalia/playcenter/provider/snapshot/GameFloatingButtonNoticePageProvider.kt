/*
 * Shows the floating ball with a localized tip beside it and exposes the ball's root view for
 * snapshot scanning. openPage binds the activity's MainViewModel before showing the ball and then
 * the tip. closePage hides the ball through the same FloatViewManager instance, which holds the
 * state instead of this provider.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.zennorio.interfaces.arouter.IPageProvider

/**
 * Snapshot page: the floating ball with the tip named by the "l10nKey" parameter beside it.
 */
@Route(path = "/gameFloatingButtonNotice/gameFloatingButtonNotice", name = "GameFloatingButtonNoticePageProvider")
class GameFloatingButtonNoticePageProvider : IPageProvider {

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val appCompatActivity = activity as? AppCompatActivity ?: return
        val key = params["l10nKey"] as? String ?: DEFAULT_KEY
        // ViewModelProvider returns the MainViewModel already stored for this activity if there is
        // one, so repeated opens share it.
        val viewModel = ViewModelProvider(appCompatActivity)[MainViewModel::class.java]
        viewModel.bindActivity(appCompatActivity)
        FloatViewManager.getInstance().show(viewModel, null)
        FloatViewManager.getInstance().showTip(MultiLanguageManager.getText(key), TIP_DURATION_MS, 0)
    }

    override fun closePage() {
        FloatViewManager.getInstance().hide()
    }

    /**
     * Empty when the manager has no root view.
     */
    override fun snapshotScanRoots(): List<View> = listOfNotNull(FloatViewManager.getInstance().getRootView())

    companion object {
        const val DEFAULT_KEY = "default_tip_fresher_wizard"
        const val TIP_DURATION_MS = 10_000L
    }
}
