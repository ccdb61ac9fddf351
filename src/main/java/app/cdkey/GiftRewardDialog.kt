/*
 * Shows a full-screen popup for a gift that a notification delivered, and sends the server an
 * acknowledgement for that notification once the dialog is attached to a window. onCreate inflates
 * the layout and forces an immersive edge-to-edge window. It then picks a flat or blurred backdrop
 * by orientation and fills the icon, title, over-limit notice and an optional goods row from the
 * NotificationMsg fields. The helper methods below build those texts through MultiLanguageManager,
 * branching on notificationMsg.type and on the num, overNum and overGifted counts. Closing the
 * dialog, by the button or any other way, asks DataLoader to fetch the wallet again.
 */
package app.cdkey

import account.WalletDataCenter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.R
import app.binding.GiftRewardDialogBinding
import app.blur.BlurTask
import app.blur.BlurredBitmapDrawableCache
import app.zennorio.config.ZennoRioConfig
import app.context.fromHtmlString
import app.event.DataLoader
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.login.ApiErrorHandler
import app.net.ApiClient
import app.net.NotificationApi
import app.util.EventBus
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import org.json.JSONObject
import patch.PopupDialogBase
import patch.PopupManager
import rewards.event.RewardAckEvent

/**
 * Each dialog serves one notification. notificationId feeds the tag and the acknowledge request,
 * and notificationMsg drives all displayed content. snapshotL10nKey is empty by default and, when
 * set, only adds a content description to the goods row.
 */
class GiftRewardDialog(
    private val activity: AppCompatActivity,
    private val notificationId: Long,
    private val notificationMsg: NotificationMsg,
    private val snapshotL10nKey: String = ""
) :
    PopupDialogBase(activity) {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * every view access lives in onCreate or in callbacks it registers.
     */
    private lateinit var binding: GiftRewardDialogBinding

    /**
     * The tag is the notification id as text, so two dialogs built for the same notification
     * report equal tags.
     */
    override fun getTag(): String {
        return notificationId.toString()
    }
    /**
     * Exposes the constructor's activity, the same one used as the blur cache key and as the
     * source of the blurred decor view.
     */
    fun getActivity(): AppCompatActivity {
        return activity
    }

    override fun priority(): Int {
        return PopupManager.DEFAULT_PRIORITY
    }

    /**
     * Acknowledgement runs here rather than in onCreate, so it happens on each attach to a window.
     * The RewardAckEvent is posted on the EventBus first, then the ack request sends the id as a
     * string field. Success is ignored and the error lambda discards the message, so a failed ack
     * does not affect the dialog.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.post(RewardAckEvent(notificationMsg))
        val disposable = ApiClient.create(NotificationApi::class.java)
            .ackNotification(mapOf("id" to notificationId.toString()))
            .applySchedulers()
            .subscribe({
            },
                ApiErrorHandler { _, msg, _ -> })
        disposable.bindActivity(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GiftRewardDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewTracker.track(binding.mRootBg)

        // The window is stretched to full size with a transparent background and no dim, so the
        // only darkening comes from the mRootBg backdrop chosen below.
        getWindow()?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0f)
            run {
                decorView.run {
                    // Combines layout-stable, fullscreen and hide-navigation flags with immersive
                    // sticky, so content draws under both system bars and they stay hidden until
                    // swiped in.
                    val flag =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    SoraLog.debug("hideSystemUI flags : $flag")
                    systemUiVisibility = flag
                    // Whenever the system changes UI visibility, such as when a bar is revealed,
                    // the same flags are written back so the dialog returns to immersive mode.
                    setOnSystemUiVisibilityChangeListener {
                        systemUiVisibility = flag
                    }
                }

                val sdkInt = Build.VERSION.SDK_INT
                // Drawing the bar backgrounds while clearing translucent status is required for
                // the transparent status and navigation colors below to take effect.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
                // Cutout mode exists from API 28; attributes returns the current params, and
                // reassigning them is what applies the change to the window.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    val layoutParams = attributes
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    attributes = layoutParams
                }
            }
        }

        // Portrait gets a flat translucent color; any other orientation gets a blurred copy of the
        // activity's screen behind the dialog.
        val config = context.resources.configuration

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
             binding.mRootBg.background = ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.black_alpha_60
                )
            )
        } else {
            // A blurred drawable already cached for this activity is reused, so only the first
            // non-portrait dialog on an activity computes the blur.
            BlurredBitmapDrawableCache.instance.getDrawableForActivity(activity)?.let {
                binding.mRootBg.background = it
            } ?: run {
                // Blurs the activity's decor view asynchronously; until the callback delivers,
                // mRootBg keeps whatever background the layout gave it.
                BlurTask.create(activity)
                    .radius(4)
                    .sampling(16)
                    .overlayColor(Color.parseColor("#1A000000"))
                    .targetView(activity.window.decorView)
                    .into {
                        // A null bitmap leaves the background untouched and caches nothing, so the
                        // next dialog on this activity attempts the blur again.
                        if (it != null) {
                            val backgroundDrawable = BitmapDrawable(activity.resources, it)
                            binding.mRootBg.background = backgroundDrawable
                            BlurredBitmapDrawableCache.instance.putDrawable(activity, backgroundDrawable)
                        }
                    }
            }
        }

        // Runs on every dismissal, including the button below, so the wallet is reloaded after
        // each gift dialog closes.
        setOnDismissListener {
            SoraLog.debug("OnDismissListener: call refreshWallet")

            DataLoader.fetchWallet()
        }

        // The setting hint appears only when the config switch is on and num is exactly zero; num
        // 0 with the switch off still hides it.
        if (ZennoRioConfig.module_settingRewardZeroNotice && notificationMsg.num == 0L) {
            setVisible(binding.tvRewardSettingDes)
        } else {
            setGone(binding.tvRewardSettingDes)
        }

        // The label is set through apply before the click handler is attached. Clicking only
        // dismisses, and the dismiss listener then does the wallet fetch.
        setOnClick(binding.tvIKnow.apply {
            text = MultiLanguageManager.getText("common_i_know")
        }) {
            dismiss()
        }

        binding.icon.setImageResource(getIconRes())
        binding.giftNameText.text = getTitleText()
        // At most one over-limit text is shown, chosen in this order: isConverted wins over
        // overNum, which wins over overGifted. For example, overNum 2 with overGifted 3 shows only
        // the all-over text. When none apply, the view is hidden.
        if (notificationMsg.isConverted) {
            setVisible(binding.tvGiftOverMsg)
            binding.tvGiftOverMsg.text = notificationMsg.trialPlayCardDesMsg
        }  else if (notificationMsg.overNum > 0) {
            // 单次赠送多余免游的提示文案
            // 如果多余数大于0，则需要展示多余数提示
            setVisible(binding.tvGiftOverMsg)
            binding.tvGiftOverMsg.text = getAllOverMessage()
        }
        else if (notificationMsg.overGifted > 0) {
            setVisible(binding.tvGiftOverMsg)
            binding.tvGiftOverMsg.text = getPartialOverMessage()
        }
        else {
            setGone(binding.tvGiftOverMsg)
        }

        // The goods row is handled only when funcExt is non-empty; with an empty funcExt the row
        // keeps its layout visibility. Any parsing exception, including a missing item_type key
        // that getString rejects, lands in the catch and hides the row.
        try {
            if (notificationMsg.funcExt.isNotEmpty()) {
                setVisible(binding.llGoodsContent)
                val funcExtObj = JSONObject(notificationMsg.funcExt)
                val itemType = funcExtObj.getString("item_type")
                // One highlight color, as a hex string, is passed into every goods translation
                // before fromHtmlString is applied to the result.
                val hightLight = ContextCompat.getColor(
                    context,
                    R.color.text_pop_events_goods_receive_tips_highlight
                ).colorToHex()
                when (itemType) {
                    // item_type is matched against GoodItemType enum names as strings. The
                    // discount variants of LARGE_BP and SMALL_BP share the icon and text of the
                    // plain type.
                    GoodItemType.ITEM_TYPE_LARGE_BP.name, GoodItemType.ITEM_TYPE_DISCOUNT_LARGE_BP.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_big_bp)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_large_bp_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_UPGRADE_BP.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_upgrade_bp)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_upgrade_bp_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_SMALL_BP.name, GoodItemType.ITEM_TYPE_DISCOUNT_SMALL_BP.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_small_bp)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_small_bp_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_MONTH_CARD.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_monthly_pass)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_month_card_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_CRYSTAL.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_crystal)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_crystal_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_DISCOUNT_PACK.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_pack_discount)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_discount_pack_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_AVATAR_SUPPLY_PACK.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_avatar_supply)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_avatar_supply_pack_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_GACHA_PACK.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_pack_gacha)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_gacha_pack_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_UGC_LARGE_BP.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_ugc_big_bp)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_ugc_large_bp_tips",hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_UGC_SMALL_BP.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_ugc_small_bp)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_ugc_small_bp_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_UGC_UPGRADE_BP.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_ugc_upgrade_bp)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_ugc_upgrade_bp_tips", hightLight).fromHtmlString()
                    }

                    GoodItemType.ITEM_TYPE_UGC_CRYSTAL.name -> {
                        binding.goodsIcon.setImageResource(R.drawable.icon_pop_events_ugc_crystal)
                        binding.goodsText.text =
                            MultiLanguageManager.translate("notification_dialog_buy_ugc_crystal_tips", hightLight).fromHtmlString()
                    }

                    else -> {
                        // 未匹配到的商品类型不显示
                        setGone(binding.llGoodsContent)
                    }
                }
                // Only tags the goods row when a key was given and the row is still visible, so
                // unmatched item types never receive a description.
                if (snapshotL10nKey.isNotEmpty() && binding.llGoodsContent.isVisible) {
                    // The description goes on goodsText when it has non-blank text, otherwise on
                    // the whole llGoodsContent container.
                    val targetView = if (binding.goodsText.text.isBlank()) {
                        binding.llGoodsContent
                    } else {
                        binding.goodsText
                    }
                    targetView.contentDescription = "l10n:$snapshotL10nKey"
                }
            }
        } catch (e: Exception) {
            // funcExt 无法解析时隐藏商品区域
            setGone(binding.llGoodsContent)
        }
    }

    /**
     * Only types 1 and 2 get distinct icons; types 4, 5, 6 and any other value all resolve to the
     * same drawable.
     */
    fun getIconRes(): Int = when (notificationMsg.type) {
        1 -> R.drawable.icon_pop_events_gift_cloudcoin
        2 -> R.drawable.icon_pop_events_gift_freetime
        4 -> R.drawable.icon_pop_events_gift_cloudpass
        5, 6 -> R.drawable.icon_pop_events_gift_cloudpass
        else -> R.drawable.icon_pop_events_gift_cloudpass
    }

    /**
     * Each known type titles the dialog with the full total of num, overNum and overGifted; for
     * example num 5, overNum 2 and overGifted 1 gives 8. Any type other than 1, 2, 4, 5 or 6 gets
     * an empty title.
     */
    fun getTitleText(): CharSequence = when (notificationMsg.type) {
        1 -> {
            val num = notificationMsg.num + notificationMsg.overNum + notificationMsg.overGifted
            // Type 1 also passes that total divided by WalletDataCenter.getMaxFreeCount(), along
            // with an unhighlight color hex, and is the only title run through fromHtmlString.
            val cloudCoinNum = num / WalletDataCenter.getMaxFreeCount()
            val hightLight =
                ContextCompat.getColor(context, R.color.text_pop_events_gift_name_unhighlight)
                    .colorToHex()
            MultiLanguageManager.translate(
                "gifted_msg_cloud_coin_title_func_type_13",
                cloudCoinNum, hightLight, num
            ).fromHtmlString()
        }
        2 -> {
            val num = notificationMsg.num + notificationMsg.overNum + notificationMsg.overGifted
            MultiLanguageManager.translate("gifted_msg_free_time_title_func_type_13", num)
        }
        4 -> {
            val num = notificationMsg.num + notificationMsg.overNum + notificationMsg.overGifted
            MultiLanguageManager.translate("gifted_msg_play_card_title_func_type_13", num)
        }
        5, 6 -> {
            val num = notificationMsg.num + notificationMsg.overNum + notificationMsg.overGifted
            MultiLanguageManager.translate("gifted_msg_trial_play_card_title_func_type_13", num)
        }
        else -> ""
    }

    /**
     * Unlike the title, this uses num alone, not the total; with num 5 and overGifted 3 it reports
     * 5. Types 5, 6 and unknown types return an empty string.
     */
    fun getPartialOverMessage(): CharSequence = when (notificationMsg.type) {
        // 计算赠送的云星币包月次数
        1 -> {
            // The quotient uses num only, so it differs from the title's figure whenever overNum
            // or overGifted is non-zero.
            val cloudCoinNum = notificationMsg.num / WalletDataCenter.getMaxFreeCount()
            val hightLight =
                ContextCompat.getColor(context, R.color.text_pop_events_gift_receive_tips_highlight)
                    .colorToHex()
            MultiLanguageManager.translate("gifted_partial_over_msg_cloud_coin_func_type_13",
                hightLight, cloudCoinNum, notificationMsg.num).fromHtmlString()
        }
        2 -> {
            val hightLight =
                ContextCompat.getColor(context, R.color.text_pop_events_gift_receive_tips_highlight)
                    .colorToHex()
            MultiLanguageManager.translate("gifted_partial_over_msg_freetime_func_type_13",
                hightLight, notificationMsg.num).fromHtmlString()
        }
        4 -> {
            val hightLight =
                ContextCompat.getColor(context, R.color.text_pop_events_gift_receive_tips_highlight)
                    .colorToHex()
            MultiLanguageManager.translate("gifted_partial_over_msg_play_card_func_type_13",
                hightLight, notificationMsg.num).fromHtmlString()
        }
        else -> ""
    }

    /**
     * Returns empty unless overNum is positive. When num is zero, hasOneOver is true and a fixed
     * text with no numbers is used. Otherwise a text reporting num is used; for example num 3 with
     * overNum 2 reports 3. Types other than 1, 2 and 4 return empty.
     */
    fun getAllOverMessage(): CharSequence =
        if(notificationMsg.overNum <= 0) ""  else {
            val hasOneOver = notificationMsg.num == 0L
            when (notificationMsg.type) {
                // 计算赠送的云星币包月次数
                1 -> {
                    if (hasOneOver) {
                        MultiLanguageManager.getText("over_msg_cloud_coin_all_over")
                    } else {
                        val cloudCoinNum = notificationMsg.num / WalletDataCenter.getMaxFreeCount()
                        val hightLight =
                            ContextCompat.getColor(context, R.color.text_pop_events_gift_receive_tips_highlight)
                                .colorToHex()
                        MultiLanguageManager.translate("over_msg_cloud_coin_partial_over_func_type_13",
                            hightLight, cloudCoinNum, notificationMsg.num).fromHtmlString()
                    }
                }
                2 -> {
                    if (hasOneOver) {
                        MultiLanguageManager.getText("over_msg_free_time_all_over")
                    } else {
                        val hightLight =
                            ContextCompat.getColor(context, R.color.text_pop_events_gift_receive_tips_highlight)
                                .colorToHex()
                        MultiLanguageManager.translate("over_msg_free_time_partial_over_func_type_13",
                            hightLight, notificationMsg.num).fromHtmlString()
                    }
                }
                4 -> {
                    if (hasOneOver) {
                        MultiLanguageManager.getText("over_msg_play_card_all_over")
                    } else {
                        val hightLight =
                            ContextCompat.getColor(context, R.color.text_pop_events_gift_receive_tips_highlight)
                                .colorToHex()
                        MultiLanguageManager.translate("over_msg_play_card_partial_over_func_type_13",
                            hightLight, notificationMsg.num).fromHtmlString()
                    }
                }
                else -> ""
            }
        }

    /**
     * Always reports ready, with no condition on the blur or any loading having finished.
     */
    override fun isReady(): Boolean {
        return true
    }
}
