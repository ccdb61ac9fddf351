/*
 * Turns a localization key into one on-screen prompt so the prompt can be shown for a snapshot.
 * openPage reads the key from the route params and starts MainActivity with a banner-mode flag and
 * that key as extras. showByKey takes a MainActivity and a key and picks either a message dialog
 * or a notification. Dialog text comes from LocalizedTextLookup, some of it with an inline icon
 * from iconText; notification keys get fixed sample figures from mockNotificationMsg and
 * notificationMsg. Every method first checks the companion's m__m and hands the whole call to it
 * when it reports a redirect for that method's index.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import app.context.HtmlConverter
import app.language2.MultiLanguageManager
import app.appglobal.AppResources
import app.widget.WeakDrawableSpan
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getGson
import com.landaren.zennorio.interfaces.Notification
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Registers the provider with ARouter under this path, so callers reach it by route string rather
 * than by class reference.
 */
@Route(
    name = "GamePromptBannerPageProvider",
    path = "/gamePromptBanner/gamePromptBanner"
)
/**
 * Apart from openPage and showByKey, the IPageProvider overrides here only run the redirect check
 * and then defer to the interface defaults. Any change to capture timing or scan roots therefore
 * belongs in those defaults or in new bodies here.
 */
class GamePromptBannerPageProvider : IPageProvider {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Passed as the only format argument of the KEY_NO_OPERATION text in showByKey. It has no
         * link to the 7L or 3L passed to the dialogs.
         */
        private const val SNAPSHOT_NO_OPERATION_REMAINING_SECONDS = 60L
    }

    /**
     * Only starts an activity and shows nothing itself. The prompt appears once MainActivity acts
     * on the extras.
     */
    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // Every method shares the same pattern with the id "-58c28c3f" and its own index (0 here,
        // 1 for showByKey, 2 to 10 for the rest). If isRedirect is true, invocationDispatch
        // receives this and the arguments, and the local body is skipped. If two methods shared an
        // index, their calls would be redirected together.
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 0)) {
                runTime.invocationDispatch(
                    "-58c28c3f",
                    0,
                    this,
                    activity,
                    params
                )
                return
            }
        }

        // A missing value, or one that is not a String (for example a number), falls back to the
        // bad-network key. The activity therefore always gets a non-null key.
        val l10nKey = (params[Constant.PARAM_L10N_KEY] as? String)
            ?: Constant.KEY_NOTICE_BAD_NETWORK
        // The boolean extra marks the launch as banner mode, and the key travels under its own
        // extra name. Renaming either Constant would break any reader of these extras.
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .putExtra(Constant.EXTRA_SNAPSHOT_BANNER_MODE, true)
                .putExtra(Constant.EXTRA_SNAPSHOT_L10N_KEY, l10nKey)
        )
    }

    /**
     * Branches by key. Some keys share a branch, and a branch may show text for a different key
     * than the one passed in. Any key not listed falls to the else branch, which shows that key's
     * own translation.
     */
    internal fun showByKey(activity: MainActivity, key: String) {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 1)) {
                runTime.invocationDispatch(
                    "-58c28c3f",
                    1,
                    this,
                    activity,
                    key
                )
                return
            }
        }

        // A singleton function object, so tip(key) reads as a call that returns the translated
        // text for key.
        val tip = LocalizedTextLookup.instance
        when (key) {
            // Formats the text with 60 as its argument rather than translating it plainly, so the
            // translation is expected to hold one placeholder.
            Constant.KEY_NO_OPERATION -> {
                activity.showMessageDialog(
                    MultiLanguageManager.format(
                        Constant.KEY_NO_OPERATION,
                        arrayOf<Any>(SNAPSHOT_NO_OPERATION_REMAINING_SECONDS)
                    ),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 1
                )
            }

            // Both keys lead to the same dialog: bad-network text with the bitrate text as its
            // action label and a cancel button. Passing KEY_GAME_CHANGE_BITRATE therefore does not
            // show the bitrate text as the body.
            Constant.KEY_NOTICE_BAD_NETWORK,
            Constant.KEY_GAME_CHANGE_BITRATE -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_NOTICE_BAD_NETWORK),
                    tip(Constant.KEY_GAME_CHANGE_BITRATE),
                    null,
                    7L,
                    cancelButton = true,
                    style = 5
                )
            }

            // The same layout as the branch above (style 5 with a cancel button), but the body
            // comes from the default bad-network key.
            Constant.KEY_DEFAULT_BAD_NETWORK -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_DEFAULT_BAD_NETWORK),
                    tip(Constant.KEY_GAME_CHANGE_BITRATE),
                    null,
                    7L,
                    cancelButton = true,
                    style = 5
                )
            }

            Constant.KEY_DEFAULT_WORSE_NETWORK -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_DEFAULT_WORSE_NETWORK),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 9
                )
            }

            // The body is a SpannableStringBuilder with a 24 dp red Wi-Fi icon in front of the
            // text, not a plain String.
            Constant.KEY_BAD_NETWORK_LOW_DATA_ON -> {
                val content = iconText(
                    activity,
                    tip(Constant.KEY_BAD_NETWORK_LOW_DATA_ON),
                    AppResources.drawable.net_wifi_red,
                    24
                )

                activity.showMessageDialog(
                    content,
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 9
                )
            }

            // Either key shows the low-data-off text with the icon, and the low-data button title
            // as the action label.
            Constant.KEY_BAD_NETWORK_LOW_DATA_OFF,
            Constant.KEY_NOTICE_LOW_DATA_MODE_BUTTON_TITLE -> {
                val content = iconText(
                    activity,
                    tip(Constant.KEY_BAD_NETWORK_LOW_DATA_OFF),
                    AppResources.drawable.net_wifi_red,
                    24
                )

                activity.showMessageDialog(
                    content,
                    tip(Constant.KEY_NOTICE_LOW_DATA_MODE_BUTTON_TITLE),
                    null,
                    7L,
                    cancelButton = true,
                    style = 5
                )
            }

            // Uses a 16 dp warning badge, smaller than the 24 dp network icon, with the
            // go-to-setting label and style 24.
            Constant.KEY_LOW_DEVICE_COMPATIBLE_TOAST,
            Constant.KEY_GO_TO_SETTING -> {
                val content = iconText(
                    activity,
                    tip(Constant.KEY_LOW_DEVICE_COMPATIBLE_TOAST),
                    AppResources.drawable.icon_badge_warning,
                    16
                )

                activity.showMessageDialog(
                    content,
                    tip(Constant.KEY_GO_TO_SETTING),
                    null,
                    7L,
                    cancelButton = true,
                    style = 24
                )
            }

            Constant.KEY_INGAME_CELLULAR_TOAST -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_INGAME_CELLULAR_TOAST),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 13
                )
            }

            // Same style as KEY_INGAME_CELLULAR_TOAST, but with a 20 dp mobile-warning icon in
            // front of the low-data-on text.
            Constant.KEY_INGAME_CELLULAR_TOAST_LOW_DATA_ON -> {
                val content = iconText(
                    activity,
                    tip(Constant.KEY_INGAME_CELLULAR_TOAST_LOW_DATA_ON),
                    AppResources.drawable.icon_toast_warn_mobile,
                    20
                )

                activity.showMessageDialog(
                    content,
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 13
                )
            }

            // Unlike the low-data-on case, this adds a cancel button, uses the low-data button
            // title, and switches to style 19.
            Constant.KEY_INGAME_CELLULAR_TOAST_LOW_DATA_OFF -> {
                val content = iconText(
                    activity,
                    tip(Constant.KEY_INGAME_CELLULAR_TOAST_LOW_DATA_OFF),
                    AppResources.drawable.icon_toast_warn_mobile,
                    20
                )

                activity.showMessageDialog(
                    content,
                    tip(Constant.KEY_NOTICE_LOW_DATA_MODE_BUTTON_TITLE),
                    null,
                    7L,
                    cancelButton = true,
                    style = 19
                )
            }

            // Bitrate text serves as the action label, as in the network cases, but with style 14.
            Constant.KEY_RENDER_PERFORMANCE_INSUFFICIENT -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_RENDER_PERFORMANCE_INSUFFICIENT),
                    tip(Constant.KEY_GAME_CHANGE_BITRATE),
                    null,
                    7L,
                    cancelButton = true,
                    style = 14
                )
            }

            // The only branch that passes a fifth positional argument (true). Its meaning is
            // defined by showMessageDialog's parameter order.
            Constant.KEY_RECONNECT_SUCCESS -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_RECONNECT_SUCCESS),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    true,
                    style = 4
                )
            }

            // The same translated text is passed as both body and title, and the title is colored
            // with the red toast color resource.
            Constant.KEY_WALLET_STATUS_TOAST_TIP_COINS_PRIVILEGE -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_WALLET_STATUS_TOAST_TIP_COINS_PRIVILEGE),
                    tip(Constant.KEY_COMMON_CHARGE),
                    null,
                    7L,
                    cancelButton = true,
                    title = tip(Constant.KEY_WALLET_STATUS_TOAST_TIP_COINS_PRIVILEGE),
                    titleColorResId = AppResources.color.text_toast_red,
                    style = 2
                )
            }

            // getText looks up the title key with a second argument built from translating the
            // default success key. The default key's translation is what that second argument
            // supplies.
            Constant.KEY_TITLE_SAVE_IMAGE_SUCCESS -> {
                val title = MultiLanguageManager.getText(
                    Constant.KEY_TITLE_SAVE_IMAGE_SUCCESS,
                    MultiLanguageManager.translate(Constant.KEY_DEFAULT_TITLE_SAVE_IMAGE_SUCCESS)
                )
                activity.showMessageDialog(
                    title,
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 6
                )
            }

            // tip(key) makes each of these two keys show its own text, in the same style 6 as the
            // custom-title success case.
            Constant.KEY_DEFAULT_TITLE_SAVE_IMAGE_SUCCESS,
            Constant.KEY_DEFAULT_TITLE_SAVE_IMAGE_FAILED -> {
                activity.showMessageDialog(
                    tip(key),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 6
                )
            }

            // Passes 3L where most branches pass 7L, with style 10.
            Constant.KEY_PC_GAME_RESOLUTION_CHANGED_TIPS -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_PC_GAME_RESOLUTION_CHANGED_TIPS),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    3L,
                    style = 10
                )
            }

            // KEY_COMMON_I_KNOW, which elsewhere is only a button label, opens the worse-network
            // notice here instead of a dialog that shows its own text.
            Constant.KEY_COMMON_I_KNOW,
            Constant.KEY_NOTICE_WORSE_NETWORK -> {
                activity.showMessageDialog(
                    tip(Constant.KEY_NOTICE_WORSE_NETWORK),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    7L,
                    style = 9
                )
            }

            // The color resource becomes a hex string and fills format slots 1, 3 and 4, while
            // slot 2 receives ICON_PLACEHOLDER. The formatted text is run through HtmlConverter,
            // then insertIcon adds the trial-pass drawable at 18 dp. Null label and null third
            // argument, 3L, and a dismissDelay of -101 are passed as given.
            Constant.KEY_TITLE_PLAYCARD_TRIAL_FAST_LAUNCH_PRIVILEGE_NOTICE -> {
                val tagColor = colorToHex(
                    ContextCompat.getColor(activity, AppResources.color.text_notice_tag_cloudpass)
                )
                val text = MultiLanguageManager.format(
                    Constant.KEY_TITLE_PLAYCARD_TRIAL_FAST_LAUNCH_PRIVILEGE_NOTICE,
                    arrayOf<Any>(tagColor, Constant.ICON_PLACEHOLDER, tagColor, tagColor)
                )
                activity.showMessageDialog(
                    MultiLanguageManager.insertIcon(
                        HtmlConverter.convert(SpannableStringBuilder(text)),
                        dpToPx(18),
                        AppResources.drawable.icon_general_trialpass
                    ),
                    null,
                    null,
                    3L,
                    dismissDelay = -101L,
                    style = 15
                )
            }

            // Identical to the trial branch except for the key and the icon_general_cloudpass
            // drawable. A change to one of these branches usually has to be mirrored in the other.
            Constant.KEY_TITLE_PLAYCARD_FAST_LAUNCH_PRIVILEGE_NOTICE -> {
                val tagColor = colorToHex(
                    ContextCompat.getColor(activity, AppResources.color.text_notice_tag_cloudpass)
                )
                val text = MultiLanguageManager.format(
                    Constant.KEY_TITLE_PLAYCARD_FAST_LAUNCH_PRIVILEGE_NOTICE,
                    arrayOf<Any>(tagColor, Constant.ICON_PLACEHOLDER, tagColor, tagColor)
                )
                activity.showMessageDialog(
                    MultiLanguageManager.insertIcon(
                        HtmlConverter.convert(SpannableStringBuilder(text)),
                        dpToPx(18),
                        AppResources.drawable.icon_general_cloudpass
                    ),
                    null,
                    null,
                    3L,
                    dismissDelay = -101L,
                    style = 15
                )
            }

            // These keys show a notification instead of a dialog. Every key listed here must also
            // be handled by mockNotificationMsg, or it gets that method's fallback figures.
            Constant.KEY_ADD_PLAY_CARD,
            Constant.KEY_INPAGE_NOTIFICATION_TRANS_PLAYCARD,
            Constant.KEY_INPAGE_NOTIFICATION_TRANS_PLAYCARD_NOPLAYCARD,
            Constant.KEY_NOTIFICATION_BILLING_COIN_LEFT,
            Constant.KEY_NOTIFICATION_BILLING_COIN_GIFT_REMIAN,
            Constant.KEY_NOTIFICATION_BILLING_PLAYCARD_GIFT_REMAIN,
            Constant.KEY_NOTIFICATION_BILLING_PLAYCARD_LEFT,
            Constant.KEY_NOTIFICATION_BILLING_FREE_GIFT_REMAIN,
            Constant.KEY_NOTIFICATION_BILLING_FREE_LEFT,
            Constant.KEY_NOTIFICATION_BILLING_FREE_PARTIAL_OVER,
            Constant.KEY_NOTIFICATION_BILLING_PLAYCARD_NO_COIN,
            Constant.KEY_GIFTED_COIN_REMAIN_NOTIFICATION_TEXT,
            Constant.KEY_AVAILABLE_COIN,
            Constant.KEY_FORMAT_COIN_AMOUNT_DURATION_FULL,
            Constant.KEY_AVAILABLE_COIN_NO_COIN -> {
                // Builds a NotificationMsg with fixed figures for this key, so the notification
                // shows example amounts, not the user's.
                val notification = mockNotificationMsg(key)
                // showNotifications takes a list of Notification items, each holding JSON, so the
                // message is serialized with the shared Gson instance first.
                val json = getGson().toJson(notification)
                activity.showNotifications(listOf(Notification(0L, json)))
            }

            else -> {
                // Leaves out the 7L argument that every other dialog branch passes, so
                // showMessageDialog's default for that parameter applies.
                activity.showMessageDialog(
                    tip(key),
                    tip(Constant.KEY_COMMON_I_KNOW),
                    null,
                    style = 9
                )
            }
        }
    }

    /**
     * Returns text led by an icon of iconSizeDp square. Index 2 redirects to dispatch, whose
     * result is cast back to SpannableStringBuilder.
     */
    private fun iconText(
        activity: Activity,
        text: String,
        @DrawableRes iconRes: Int,
        iconSizeDp: Int
    ): SpannableStringBuilder {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 5)) {
                return runTime.invocationDispatch(
                    "-58c28c3f",
                    5,
                    this,
                    activity,
                    text,
                    iconRes,
                    iconSizeDp
                ) as SpannableStringBuilder
            }
        }

        // Converted once so width and height match, for example 24 dp on a density-2 screen gives
        // 48 px.
        val iconSizePx = dpToPx(iconSizeDp)
        // Two spaces go in front: the span covers only the first, and the second is left as a gap
        // between the icon and the text.
        return SpannableStringBuilder("  $text").apply {
            // If the drawable cannot be loaded, no span is set, and the text is returned with just
            // the two leading spaces.
            ContextCompat.getDrawable(activity, iconRes)?.apply {
                // A drawable set on a span needs bounds, or it draws at zero size. Here it is a
                // square of iconSizePx on each side.
                setBounds(0, 0, iconSizePx, iconSizePx)
                // The span covers the range [0, 1), so it replaces only the first space.
                // INCLUSIVE_EXCLUSIVE means text inserted at index 0 would join the span.
                setSpan(
                    WeakDrawableSpan(this),
                    0,
                    1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * value2 and value3 default to 0, so callers set only the figures a key needs, and
     * showToMobile defaults to false.
     */
    private fun notificationMsg(
        type: Int,
        value1: Long,
        value2: Long = 0L,
        value3: Long = 0L,
        showToMobile: Boolean = false
    ): NotificationMsg {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 3)) {
                return runTime.invocationDispatch(
                    "-58c28c3f",
                    3,
                    this,
                    type,
                    value1,
                    value2,
                    value3,
                    showToMobile
                ) as NotificationMsg
            }
        }

        // The title is always the translated KEY_REWARD_TITLE_2. The fixed 1 and empty string are
        // passed unchanged for every message.
        return NotificationMsg(
            MultiLanguageManager.translate(Constant.KEY_REWARD_TITLE_2),
            type,
            value1,
            value2,
            value3,
            1,
            "",
            showToMobile
        )
    }

    /**
     * Maps a notification key to sample figures. Several keys share figures, and any key not
     * listed falls to the else branch with PLAY_CARD, 0 and 30.
     */
    private fun mockNotificationMsg(key: String): NotificationMsg {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 2)) {
                return runTime.invocationDispatch(
                    "-58c28c3f",
                    2,
                    this,
                    key
                ) as NotificationMsg
            }
        }

        // KEY_NOTIFICATION_BILLING_PLAYCARD_NO_COIN has no branch of its own, so it gets the else
        // figures (type 4, value1 0, value2 30).
        return when (key) {
            // Differs from the no-play-card transfer key only in showToMobile, which stays false
            // here.
            Constant.KEY_ADD_PLAY_CARD -> notificationMsg(
                type = Constant.PLAY_CARD,
                value1 = 30
            )

            // Uses the literal type 6, which has no matching entry in Constant.
            Constant.KEY_INPAGE_NOTIFICATION_TRANS_PLAYCARD -> notificationMsg(
                type = 6,
                value1 = 30,
                showToMobile = true
            )

            Constant.KEY_INPAGE_NOTIFICATION_TRANS_PLAYCARD_NOPLAYCARD -> notificationMsg(
                type = Constant.PLAY_CARD,
                value1 = 30,
                showToMobile = true
            )

            // Four keys share type COIN with value1 200 and value2 100.
            Constant.KEY_NOTIFICATION_BILLING_COIN_LEFT,
            Constant.KEY_NOTIFICATION_BILLING_COIN_GIFT_REMIAN,
            Constant.KEY_AVAILABLE_COIN,
            Constant.KEY_FORMAT_COIN_AMOUNT_DURATION_FULL -> notificationMsg(
                type = Constant.COIN,
                value1 = 200,
                value2 = 100
            )

            // value3 rather than value2 carries the 10, and the partial-over play-card key below
            // uses value2 instead.
            Constant.KEY_NOTIFICATION_BILLING_PLAYCARD_GIFT_REMAIN -> notificationMsg(
                type = Constant.PLAY_CARD,
                value1 = 20,
                value3 = 10
            )

            Constant.KEY_NOTIFICATION_BILLING_PLAYCARD_LEFT -> notificationMsg(
                type = Constant.PLAY_CARD,
                value1 = 20,
                value2 = 10
            )

            Constant.KEY_NOTIFICATION_BILLING_FREE_GIFT_REMAIN -> notificationMsg(
                type = Constant.FREE,
                value1 = 200,
                value3 = 100
            )

            // value1 is 0 with 60 in value2, a zero first figure like the no-coin case.
            Constant.KEY_NOTIFICATION_BILLING_FREE_LEFT -> notificationMsg(
                type = Constant.FREE,
                value1 = 0,
                value2 = 60
            )

            Constant.KEY_NOTIFICATION_BILLING_FREE_PARTIAL_OVER -> notificationMsg(
                type = Constant.FREE,
                value1 = 200,
                value2 = 100
            )

            Constant.KEY_GIFTED_COIN_REMAIN_NOTIFICATION_TEXT -> notificationMsg(
                type = Constant.COIN,
                value1 = 200,
                value3 = 100
            )

            // The coin counterpart of the free-time all-over case: value1 0 and value2 300.
            Constant.KEY_AVAILABLE_COIN_NO_COIN -> notificationMsg(
                type = Constant.COIN,
                value1 = 0,
                value2 = 300
            )

            else -> notificationMsg(
                type = Constant.PLAY_CARD,
                value1 = 0,
                value2 = 30
            )
        }
    }

    /**
     * Runs the redirect check with index 9, then defers to the interface's default init, with
     * context possibly null.
     */
    override fun init(context: Context?) {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 9)) {
                runTime.invocationDispatch(
                    "-58c28c3f",
                    9,
                    this,
                    context
                )
                return
            }
        }

        super.init(context)
    }

    /**
     * Adds no views of its own; the default list applies unless redirected, and the redirect
     * result is cast to List<View>.
     */
    override fun snapshotScanRoots(): List<View> {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 10)) {
                return runTime.invocationDispatch(
                    "-58c28c3f",
                    10,
                    this
                ) as List<View>
            }
        }

        return super.snapshotScanRoots()
    }

    /**
     * Keeps the interface's default capture delay; a redirected result must be a Long, or the cast
     * throws.
     */
    override fun captureDelayMs(): Long {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 7)) {
                return runTime.invocationDispatch(
                    "-58c28c3f",
                    7,
                    this
                ) as Long
            }
        }

        return super.captureDelayMs()
    }

    /**
     * Passes the string map to the default conversion. openPage later reads PARAM_L10N_KEY from
     * the result and accepts it only if it is a String.
     */
    override fun buildParams(paramsMap: Map<String, String>): Map<String, Any> {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 6)) {
                return runTime.invocationDispatch(
                    "-58c28c3f",
                    6,
                    this,
                    paramsMap
                ) as Map<String, Any>
            }
        }

        return super.buildParams(paramsMap)
    }

    /**
     * Adds no cleanup of its own beyond the interface default.
     */
    override fun closePage() {
        m__m?.let { runTime ->
            if (runTime.isRedirect("-58c28c3f", 8)) {
                runTime.invocationDispatch(
                    "-58c28c3f",
                    8,
                    this
                )
                return
            }
        }

        super.closePage()
    }

    /**
     * Most entries are localization ids passed to MultiLanguageManager or LocalizedTextLookup, and
     * their string values must match the translation tables. A few are intent extra names, one is
     * a route param name, and three are notification type codes.
     */
    private object Constant {
        const val KEY_NO_OPERATION = "long_time_no_operation"
        const val KEY_COMMON_I_KNOW = "common_i_know"
        const val KEY_NOTICE_BAD_NETWORK = "notice_bad_network"
        const val KEY_DEFAULT_BAD_NETWORK = "default_bad_network_tip"
        const val KEY_GAME_CHANGE_BITRATE = "game_change_bitrate"
        const val KEY_DEFAULT_WORSE_NETWORK = "default_worse_network_tip"
        const val KEY_NOTICE_WORSE_NETWORK = "notice_worse_network"
        const val KEY_BAD_NETWORK_LOW_DATA_ON = "notice_bad_network_low_data_mode_on"
        const val KEY_BAD_NETWORK_LOW_DATA_OFF = "notice_bad_network_low_data_mode_off"
        const val KEY_NOTICE_LOW_DATA_MODE_BUTTON_TITLE =
            "notice_low_data_mode_button_title"
        const val KEY_LOW_DEVICE_COMPATIBLE_TOAST =
            "low_device_compatible_mode_toast"
        const val KEY_GO_TO_SETTING = "go_to_setting"
        const val KEY_INGAME_CELLULAR_TOAST = "ingame_cellular_toast_content"
        const val KEY_INGAME_CELLULAR_TOAST_LOW_DATA_ON =
            "ingame_cellular_toast_low_data_mode_on_content"
        const val KEY_INGAME_CELLULAR_TOAST_LOW_DATA_OFF =
            "ingame_cellular_toast_low_data_mode_off_content"
        const val KEY_RENDER_PERFORMANCE_INSUFFICIENT =
            "tip_render_performence_insufficient"
        const val KEY_RECONNECT_SUCCESS = "zennorio_reconnect_success"
        const val KEY_WALLET_STATUS_TOAST_TIP_COINS_PRIVILEGE =
            "wallet_status_toast_tip_coins_privilege"
        const val KEY_COMMON_CHARGE = "common_charge"
        const val KEY_TITLE_SAVE_IMAGE_SUCCESS = "title_save_image_success"
        const val KEY_DEFAULT_TITLE_SAVE_IMAGE_SUCCESS =
            "default_title_save_image_success"
        const val KEY_DEFAULT_TITLE_SAVE_IMAGE_FAILED =
            "default_title_save_image_failed"
        const val KEY_PC_GAME_RESOLUTION_CHANGED_TIPS =
            "pc_game_window_resolution_changed_tips"
        const val KEY_TITLE_PLAYCARD_TRIAL_FAST_LAUNCH_PRIVILEGE_NOTICE =
            "title_playcard_trial_fast_launch_privilege_notice"
        const val KEY_TITLE_PLAYCARD_FAST_LAUNCH_PRIVILEGE_NOTICE =
            "title_playcard_fast_launch_privilege_notice"
        /**
         * Passed as the second format argument in both fast-launch notices, before the text goes
         * through HtmlConverter and insertIcon.
         */
        const val ICON_PLACEHOLDER = "{%1%}"
        const val KEY_ADD_PLAY_CARD = "top_notice_playcard"
        const val KEY_INPAGE_NOTIFICATION_TRANS_PLAYCARD =
            "notification_transfer_trial_playcard_when_have_playcard_text"
        const val KEY_INPAGE_NOTIFICATION_TRANS_PLAYCARD_NOPLAYCARD =
            "notification_transfer_trial_playcard_without_playcard_text"
        const val KEY_NOTIFICATION_BILLING_COIN_LEFT = "game_coin_cn"
        const val KEY_NOTIFICATION_BILLING_COIN_GIFT_REMIAN =
            "over_msg_cloud_coin_duration_partial_over"
        const val KEY_NOTIFICATION_BILLING_PLAYCARD_GIFT_REMAIN =
            "gifted_partial_over_msg_play_card"
        const val KEY_NOTIFICATION_BILLING_PLAYCARD_LEFT =
            "over_msg_play_card_partial_over"
        const val KEY_NOTIFICATION_BILLING_FREE_GIFT_REMAIN =
            "gifted_partial_over_msg_freetime"
        const val KEY_NOTIFICATION_BILLING_FREE_LEFT =
            "over_msg_free_time_all_over"
        const val KEY_NOTIFICATION_BILLING_FREE_PARTIAL_OVER =
            "over_msg_free_time_partial_over"
        const val KEY_NOTIFICATION_BILLING_PLAYCARD_NO_COIN =
            "over_msg_play_card_all_over"
        const val KEY_GIFTED_COIN_REMAIN_NOTIFICATION_TEXT =
            "gifted_partial_over_msg_cloud_coin"
        const val KEY_AVAILABLE_COIN = "game_coin_global"
        const val KEY_FORMAT_COIN_AMOUNT_DURATION_FULL =
            "format_coin_amount_duration_full"
        const val KEY_AVAILABLE_COIN_NO_COIN = "over_msg_cloud_coin_all_over"
        const val KEY_REWARD_TITLE_2 = "reward_title_2"

        /**
         * Names of the extras set on the MainActivity intent in openPage. The reading side has to
         * use the same strings.
         */
        const val EXTRA_SNAPSHOT_BANNER_MODE = "extra_snapshot_banner_mode"
        const val EXTRA_SNAPSHOT_L10N_KEY = "extra_snapshot_l10n_key"
        const val PARAM_L10N_KEY = "l10nKey"

        /**
         * Passed as the NotificationMsg type by mockNotificationMsg. The transfer case passes 6
         * directly instead of one of these three.
         */
        const val PLAY_CARD = 4
        const val COIN = 1
        const val FREE = 2
    }

    /**
     * The private constructor and the single instance make every tip() call go through one object.
     */
    private class LocalizedTextLookup private constructor() : (String) -> String {

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
            /**
             * Created when the companion is first used. It has its own m__m, separate from the
             * outer class's, under the id "5b8dbf3".
             */
            val instance: LocalizedTextLookup = LocalizedTextLookup()
        }

        /**
         * Takes a key and returns its translation. Index 0 of its own id redirects this call, and
         * the result is cast to String.
         */
        override fun invoke(id: String): String {
            m__m?.let { runTime ->
                if (runTime.isRedirect("5b8dbf3", 0)) {
                    return runTime.invocationDispatch(
                        "5b8dbf3",
                        0,
                        this,
                        id
                    ) as String
                }
            }

            // All dialog text and button labels in showByKey go through this call, unless they use
            // format or getText directly.
            return MultiLanguageManager.translate(id)
        }
    }
}
