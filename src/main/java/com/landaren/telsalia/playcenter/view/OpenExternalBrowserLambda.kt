/*
 * Click action that logs a player-setting click and then opens the url in whatever activity
 * handles ACTION_VIEW. It starts that activity from the view model's activity. Any exception from
 * building or starting the intent is caught and logged, so a failed jump does not escape the
 * click.
 */
package com.landaren.telsalia.playcenter.view

import android.content.Intent
import android.net.Uri
import app.log.SoraLog
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerSettingClick
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Ref
import track.sendLog
import util.EmptyArgs

internal class OpenExternalBrowserLambda(private val enabled: Ref.BooleanRef, private val url: String, private val view: FloatClickExpandViewV2) : (() -> Unit) {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("2860904d", 0)) {
            director.invocationDispatch("2860904d", 0, this, *EmptyArgs.EMPTY)
            return
        }
        // This is sent before the try, so the click is tracked even when the browser cannot be
        // opened. The event carries the view's settingStartNo and 3.
        ActionType.PLAYER_SETTING_CLICK.sendLog(TrackPlayerSettingClick(view.settingStartNo, 3))
        try {
            // enabled is only read for this log line here; it does not gate the jump.
            SoraLog.i("clDownloadGame click: jump to EXTERNAL_BROWSER, enable = ${enabled.element}, url = $url")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            getViewModel(view).activity.startActivity(intent)
        } catch (e: Exception) {
            SoraLog.i("clDownloadGame click: can't jump to EXTERNAL_BROWSER, e=${e.message}")
        }
    }
}
