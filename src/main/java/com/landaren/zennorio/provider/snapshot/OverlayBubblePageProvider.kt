/*
 * Shows a tooltip bubble over the current activity. openPage adds a tiny anchor view to the
 * window's decor view, centred horizontally at 65% of its height, then picks one of three tooltip
 * builders by l10nKey and opens a TooltipPopup against that anchor. The anchor and the popup are
 * both kept in fields so closePage can dismiss the popup and detach the anchor. Placement waits
 * for two posts: the first so the decor view has a size, the second so the anchor is already
 * attached when the popup is built. Each override and helper first asks m__m for a redirect.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.context.HtmlConverter
import app.language2.MultiLanguageManager
import app.res.R
import app.tooltip.TooltipPopup
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * IPageProvider for PopupWindow overlay bubble tooltips.
 *
 * The l10nKey param selects the tooltip:
 *   - "home_wallet_coin_duration_des"  -> coin duration description
 *   - "enqueue_dialog_speedup_tips"    -> speedup tips
 *   - anything else                    -> queue waiting position / time description
 */
@Route(
    name = "OverlayBubblePageProvider",
    path = "/overlayBubble/overlayBubble"
)
class OverlayBubblePageProvider : IPageProvider {

    /**
     * Assigned inside the posted block in openPage, not when openPage returns, so it stays null
     * until that block has run.
     */
    @JvmField
    var anchorView: View? = null
    /**
     * Assigned by whichever show*Tip helper runs, and cleared by closePage.
     */
    @JvmField
    var popupWindow: PopupWindow? = null

    override fun buildParams(metadata: Map<String, String>): Map<String, Any> {
        if (m__m?.isRedirect("48455960", 6) == true) {
            return m__m?.invocationDispatch(
                "48455960",
                6,
                this,
                *arrayOf(metadata)
            ) as Map<String, Any>
        }
        // No metadata is turned into params here. openPage reads only l10nKey from whatever params
        // the caller passes.
        return super.buildParams(metadata)
    }

    override fun captureDelayMs(): Long {
        if (m__m?.isRedirect("48455960", 4) == true) {
            return m__m?.invocationDispatch(
                "48455960",
                4,
                this,
                *EmptyArgs.INSTANCE
            ) as Long
        }
        // MS is 1000, so the delay is one second.
        return MS
    }

    override fun closePage() {
        if (m__m?.isRedirect("48455960", 5) == true) {
            m__m?.invocationDispatch(
                "48455960",
                5,
                this,
                *EmptyArgs.INSTANCE
            )
            return
        }
        // The popup is dismissed before its anchor is removed from the view tree.
        popupWindow?.dismiss()
        popupWindow = null
        // The anchor is removed from whichever ViewGroup holds it. A parent that is not a
        // ViewGroup is left as it is.
        anchorView?.parent?.let { parent ->
            (parent as? android.view.ViewGroup)?.removeView(anchorView)
        }
        anchorView = null
    }

    override fun init(context: Context?) {
        if (m__m?.isRedirect("48455960", 7) == true) {
            m__m?.invocationDispatch(
                "48455960",
                7,
                this,
                context
            )
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        if (m__m?.isRedirect("48455960", 0) == true) {
            m__m?.invocationDispatch(
                "48455960",
                0,
                this,
                *arrayOf(activity, params)
            )
            return
        }
        // An absent or non-string key becomes empty, which falls to the else branch and ends up
        // showing the waiting-time tooltip.
        val key = params["l10nKey"] as? String ?: ""
        // Without a ViewGroup decor view there is nowhere to add the anchor, so no tooltip is
        // shown.
        val decorView = activity.window.decorView as? ViewGroup ?: return

        // Create a tiny anchor view for the bubble
        val anchor = View(activity)
        // Posting runs this after the decor view's pending layout, so width and height are real
        // sizes and not the 0 they can be before layout.
        decorView.post {
            // Re-read dimensions after layout is ready
            val w = decorView.width
            val h = decorView.height
            val lp = FrameLayout.LayoutParams(
                TINY_ANCHOR_SIZE,
                TINY_ANCHOR_SIZE,
                Gravity.NO_GRAVITY
            )
            decorView.addView(anchor, lp)
            // x and y set the anchor's top-left corner. On a 1080 by 2400 decor view, the anchor
            // sits at x 540 and y 1560.
            anchor.x = w * 0.5f
            // Place the anchor at 65% of the screen height
            anchor.y = h * 0.65f
            anchorView = anchor

            // The second post builds the popup only after addView and the position change have
            // been queued, so the anchor is attached when it is used.
            anchor.post {
                when (key) {
                    "home_wallet_coin_duration_des" -> showCoinDurationTip(activity, anchor)
                    "enqueue_dialog_speedup_tips" -> showSpeedupTip(activity, anchor)
                    else -> showQueueDesTip(activity, anchor, key)
                }
            }
        }
    }

    override fun snapshotScanRoots(): List<View> {
        if (m__m?.isRedirect("48455960", 8) == true) {
            return m__m?.invocationDispatch(
                "48455960",
                8,
                this,
                *EmptyArgs.INSTANCE
            ) as List<android.view.View>
        }
        return super.snapshotScanRoots()
    }

    /**
     * Fills the home_wallet_coin_duration_des template with arguments in the order white, 60,
     * white, 30, brand, 10, both colours as hex strings. It renders the result as HTML. Its popup
     * caps the width at 180 with a gap of 6, while the other two tips use 240 and 4.
     */
    private fun showCoinDurationTip(activity: Activity, anchor: View) {
        if (m__m?.isRedirect("48455960", 1) == true) {
            m__m?.invocationDispatch(
                "48455960",
                1,
                this,
                *arrayOf(activity, anchor)
            )
            return
        }
        val colorWhite = colorToHex(ContextCompat.getColor(activity, R.color.white_alpha_100))
        val colorBrand =
            colorToHex(ContextCompat.getColor(activity, R.color.text_brand_2))
        val html = MultiLanguageManager.translate(
            "home_wallet_coin_duration_des",
            colorWhite, 60, colorWhite, 30, colorBrand, 10
        )
        val tipView = HtmlConverter.fromHtmlString(html)
        popupWindow = TooltipPopup.createTipPopup(
            baseView = anchor,
            tip = tipView,
            direction = 3,
            paddingHorizontal = 12,
            paddingVertical = 12,
            paddingHorizontalMore = 12,
            paddingVerticalMore = 12,
            maxWidth = 180,
            gap = 6f,
            fillColorRes = R.color.black_alpha_80,
            strokeColorRes = R.color.transparent
        )
    }

    /**
     * Only the exact key queue_dialog_waiting_position_description_tooltip picks the position
     * text. Every other key, including empty and unknown ones, shows the waiting-time text. The
     * text comes from formatToBuilder with no arguments, not from HTML.
     */
    private fun showQueueDesTip(activity: Activity, anchor: View, l10nKey: String) {
        if (m__m?.isRedirect("48455960", 2) == true) {
            m__m?.invocationDispatch(
                "48455960",
                2,
                this,
                *arrayOf(activity, anchor, l10nKey)
            )
            return
        }
        val textKey = if (l10nKey == "queue_dialog_waiting_position_description_tooltip") {
            "queue_dialog_waiting_position_description_tooltip"
        } else {
            "queue_dialog_waiting_time_description_tooltip"
        }
        val text = MultiLanguageManager.formatToBuilder(textKey)
        popupWindow = TooltipPopup.createTipPopup(
            baseView = anchor,
            tip = text,
            direction = 3,
            paddingHorizontal = 12,
            paddingVertical = 12,
            paddingHorizontalMore = 12,
            paddingVerticalMore = 12,
            maxWidth = 240,
            gap = 4f,
            fillColorRes = R.color.black_alpha_80,
            strokeColorRes = R.color.transparent
        )
    }

    /**
     * Uses the same popup styling as showQueueDesTip and differs only in its fixed text key.
     */
    private fun showSpeedupTip(activity: Activity, anchor: View) {
        if (m__m?.isRedirect("48455960", 3) == true) {
            m__m?.invocationDispatch(
                "48455960",
                3,
                this,
                *arrayOf(activity, anchor)
            )
            return
        }
        val text = MultiLanguageManager.formatToBuilder("enqueue_dialog_speedup_tips")
        popupWindow = TooltipPopup.createTipPopup(
            baseView = anchor,
            tip = text,
            direction = 3,
            paddingHorizontal = 12,
            paddingVertical = 12,
            paddingHorizontalMore = 12,
            paddingVerticalMore = 12,
            maxWidth = 240,
            gap = 4f,
            fillColorRes = R.color.black_alpha_80,
            strokeColorRes = R.color.transparent
        )
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        private const val MS = 1000L
        /**
         * Width and height, in pixels, of the anchor view the popup is placed against.
         */
        private const val TINY_ANCHOR_SIZE = 2
    }
}
