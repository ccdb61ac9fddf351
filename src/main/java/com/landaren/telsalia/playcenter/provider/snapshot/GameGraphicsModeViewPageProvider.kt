/*
 * Starts MainActivity with extras that ask it to open the graphics mode panel and carry the
 * l10nKey parameter. This provider overrides no closePage.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.zennorio.interfaces.arouter.IPageProvider

/**
 * Snapshot page: reopens the in-game screen with its graphics (quality) mode panel open.
 */
@Route(path = "/gameGraphicsModeView/gameGraphicsModeView", name = "GameGraphicsModeViewPageProvider")
class GameGraphicsModeViewPageProvider : IPageProvider {

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // A missing or non-String l10nKey is sent as an empty string.
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .putExtra(MainActivity.EXTRA_SNAPSHOT_GRAPHICS_MODE, true)
                .putExtra(MainActivity.EXTRA_SNAPSHOT_L10N_KEY, params["l10nKey"] as? String ?: "")
        )
    }
}
