/*
 * Registers under an ARouter path a page provider that shows a GiftPopupDialog for a Notification
 * taken from the page parameters. When none is passed, it uses one built by mockNotification from
 * the l10nKey. openPage keeps the dialog in a field that closePage dismisses and clears. Each
 * method, including the private builder, first offers the call to m__m under its own index.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import app.util.JsonUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.Notification
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import overlay.GiftPopupDialog
import util.EmptyArgs

@Route(
    path = "/inGameReward/inGameReward",
    name = "InGameRewardPageProvider"
)
class InGameRewardPageProvider : IPageProvider {
    /**
     * Set in openPage before show and reset to null by closePage.
     */
    @JvmField
    var dialog: GiftPopupDialog? = null

    override fun init(context: Context?) {
        val director = m__m
        if (director != null && director.isRedirect("1ed9df45", 5)) {
            director.invocationDispatch("1ed9df45", 5, this, context)
            return
        }

        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val director = m__m
        if (director != null && director.isRedirect("1ed9df45", 0)) {
            director.invocationDispatch("1ed9df45", 0, this, activity, params)
            return
        }

        // Used only when no Notification is passed; a missing key becomes the empty string.
        val rewardKey = params["l10nKey"] as? String ?: ""
        // The Activity is used as given here, with no AppCompatActivity check, so openPage never
        // returns early.
        val note = params["notification"] as? Notification ?: mockNotification(rewardKey)
        val d = GiftPopupDialog(activity, note)
        dialog = d
        d.show()
    }

    override fun closePage() {
        val director = m__m
        if (director != null && director.isRedirect("1ed9df45", 1)) {
            director.invocationDispatch("1ed9df45", 1, this, *EmptyArgs.EMPTY)
            return
        }

        dialog?.dismiss()
        dialog = null
    }

    override fun snapshotScanRoots(): List<View> {
        val director = m__m
        if (director != null && director.isRedirect("1ed9df45", 6)) {
            return director.invocationDispatch("1ed9df45", 6, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }

    override fun captureDelayMs(): Long {
        val director = m__m
        if (director != null && director.isRedirect("1ed9df45", 4)) {
            return director.invocationDispatch("1ed9df45", 4, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun buildParams(map: Map<String, String>): Map<String, Any> {
        val director = m__m
        if (director != null && director.isRedirect("1ed9df45", 3)) {
            return director.invocationDispatch("1ed9df45", 3, this, map) as Map<String, Any>
        }
        return super.buildParams(map)
    }

    private fun mockNotification(rewardKey: String): Notification {
        val director = m__m
        if (director != null && director.isRedirect("1ed9df45", 2)) {
            return director.invocationDispatch("1ed9df45", 2, this, rewardKey) as Notification
        }

        // Only the exact key pop_up_trial_play_card_notification_content takes the first branch,
        // putting 5 and 60L in the message. Any other key, including the empty string, gives 1 and
        // 300L.
        val isFourthDay = rewardKey == "pop_up_trial_play_card_notification_content"
        // JsonUtils serialises the NotificationMsg to JSON, and the returned Notification carries
        // that string rather than the object.
        val message = JsonUtils.toJson(
            NotificationMsg(
                "回归赠礼",
                if (isFourthDay) 5 else 1,
                if (isFourthDay) 60L else 300L,
                0L,
                0L,
                1,
                "",
                false
            )
        )
        // The id passed is 0L whichever key was given.
        return Notification(0L, message)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
