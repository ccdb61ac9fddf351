/*
 * Shows a wallet panel with play card status, cloud coin balance, free time, remaining game time
 * and an optional promotion banner. Every constructor calls initView, which inflates the binding,
 * hides or shows the purchase controls according to cloud feature flags and wires clicks to
 * callbacks held in fields. The callbacks are read only when a click happens, so the setters can
 * be called any time after construction. updateWallet fills the text from a WalletInfo, building
 * translated format strings with hex colours taken from resources and rendering them through
 * HtmlConverter. loadActiveGoodBanner loads the banner image with Glide, or hides the banner view
 * when given null.
 */
package com.landaren.zennorio.interfaces.pay

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.landaren.zennorio.commonlib.bean.QueueNewsRow
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.appendSpans
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setClickAction
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.R
import app.zennorio.config.ZennoRioConfig
import app.dialog.TitleMessageDialog
import app.context.HtmlConverter
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.widget.FixedHeightSpan
import target.ImageLoadTarget
import transition.LoadTransition
import wallet.WalletLayoutBinding
import kotlin.math.ceil

class WalletLayout : ConstraintLayout {
    /**
     * Assigned in initView, which every constructor calls, so it is set before any other method
     * reads it.
     */
    private lateinit var binding: WalletLayoutBinding

    /**
     * Both callbacks stay null until their setters run, and a click before then does nothing
     * because of the safe-call invoke.
     */
    private var onActiveGoodClick: (() -> Unit)? = null
    /**
     * Receives 0 from the play card buy button and 1 from the cloud coin buy button.
     */
    private var onBuyClick: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int)
            : super(context, attr, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attr, defStyleAttr, defStyleRes) {
        initView()
    }

    private fun initView() {
        // Passing this as the parent attaches the inflated views directly to this layout.
        binding = WalletLayoutBinding.inflate(LayoutInflater.from(context), this)

        // The play card flag decides visibility for the whole area, so the charge flag only
        // affects btnBuyCard when the area is shown.
        if (CloudConfig.isFeatureShielded(context, "cg.key_function_play_card")) {
            setGone(binding.llPlayCardArea)
        } else {
            setVisible(binding.llPlayCardArea)

            if (CloudConfig.isFeatureShielded(context, "cg.key_function_charge")) {
                setGone(binding.btnBuyCard)
            } else {
                setVisible(binding.btnBuyCard)
                setClickAction(binding.btnBuyCard) {
                    onBuyClick?.invoke(0)
                }
            }
        }

        // The charge flag is checked again here on its own, so the coin button follows it even
        // when the play card area is hidden.
        if (CloudConfig.isFeatureShielded(context, "cg.key_function_charge")) {
            setGone(binding.btnBuyCloudCoin)
        } else {
            setVisible(binding.btnBuyCloudCoin)
            setClickAction(binding.btnBuyCloudCoin) {
                onBuyClick?.invoke(1)
            }
        }

        // The content key has a separate variant for oversea builds. If either translation is null
        // or blank, a toast is shown instead of the dialog.
        setClickAction(binding.btnShowWalletTip) {
            val title = MultiLanguageManager.translate("title_wallet_free_time_description_dialog")
            val content = MultiLanguageManager.translate(
                if (ZennoRioConfig.isOversea) "content_wallet_free_time_description_dialog_oversea"
                else "content_wallet_free_time_description_dialog"
            )
            if (title.isNullOrBlank() || content.isNullOrBlank()) {
                showToast(MultiLanguageManager.translate("zennorio_language_get_string_error"))
            } else {
                // Requires the view's context to be an AppCompatActivity, because the cast is
                // unchecked.
                TitleMessageDialog(context as AppCompatActivity).apply {
                    setTitleText(title)
                    setMessage(HtmlConverter.applyTagStyles(content))
                    setCancelable(false)
                }.show()
            }
        }

        // When no value has been stored the default is true, so the game time group is shown.
        val isEnableGameTime = Box.getBoolean("enable_float_view_gaming_time", true)
        binding.gameTimeGroup.setVisibleOrGone(isEnableGameTime)

        setClickAction(binding.ivActiveGoodBg) {
            onActiveGoodClick?.invoke()
        }
    }

    fun setOnActiveGoodClick(callback: () -> Unit) {
        onActiveGoodClick = callback
    }

    fun setOnBuyClick(callback: (Int) -> Unit) {
        onBuyClick = callback
    }

    /**
     * A null wallet returns at once and leaves the previous text in place. remainTime is in
     * milliseconds. An entryType of 1 stops the free time label from being chosen further down.
     */
    fun updateWallet(wallet: WalletInfo?, remainTime: Long, entryType: Int = 0) {
        wallet ?: return

        //更新购买按钮标题
        binding.btnBuyCard.text =
            if (wallet.cardAvailable())
                MultiLanguageManager.translate("zennorio_wallet_card_renew")
            else
                MultiLanguageManager.translate("zennorio_wallet_card_open")

        //更新畅玩卡状态描述
        val playCardStatus: CharSequence = wallet.playCard?.let { playCard ->
            if (playCard.expire > 0 && playCard.remainingSeconds <= 0) //过期
                MultiLanguageManager.translate("game_page_playcard_expired") ?: ""
            else if (playCard.expire <= 0)    //从未激活
                MultiLanguageManager.translate("game_page_playcard_never_activated") ?: ""
            else {        //有效期
                SpannableStringBuilder().apply {
                    appendSpans(
                        MultiLanguageManager.translate("floatball_playcard_available"),
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context, R.color.gray_gray01
                            )
                        )
                    )
                    // A single space carrying a FixedHeightSpan of 5dp sits between the gray label
                    // and the HTML reminder text.
                    append(" ", FixedHeightSpan(5.dpToPx()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(
                        HtmlConverter.fromHtmlString(playCard.floatPlayCardRemind(context))
                    )
                }
            }
        } ?: ""

        binding.tvPlayCardStatus.text = playCardStatus

        //更新云币数量与有效期
        binding.tvCoinTitle.text =
            MultiLanguageManager.translate("ingame_panel_coin_duration")

        //region line 剩余云币
        val exchangeCoin = wallet.coin?.coinNumExchange() ?: 0L
        val colorCoinLine1Text = ContextCompat.getColor(
            context,
            if (exchangeCoin < 0) R.color.function_error else R.color.text_brand_1
        ).colorToHex()
        // The integers 14, 14 and 12 are passed by position with the colours, so their order in
        // the array must match the placeholders of format_coin_amount_duration_full.
        val coinLength1 = 14

        val colorCoinLine1Day =
            ContextCompat.getColor(context, R.color.gray_gray03).colorToHex()
        val coinLine1DayLength = 14
        val coinLineDayClientTime = wallet.coin?.coinNum ?: 0L
        val colorCoinLine1Time = ContextCompat.getColor(
            context,
            if (coinLineDayClientTime < 0) R.color.function_error else R.color.gray_gray03
        ).colorToHex()
        val coinLine1TimeLength = 12

        // Argument order: text colour, length and exchange amount, then day colour and length,
        // then time colour, length and coinNum.
        val coinLine1Content = MultiLanguageManager.formatString(
            "format_coin_amount_duration_full", arrayOf(
                colorCoinLine1Text, coinLength1, exchangeCoin,
                colorCoinLine1Day, coinLine1DayLength,
                colorCoinLine1Time, coinLine1TimeLength, coinLineDayClientTime
            )
        )
        binding.tvCoinCount.text =
            HtmlConverter.fromHtmlString(coinLine1Content)
        //endregion

        //region line 赠送时长
        val freeTime = wallet.freeTime?.freeTime ?: 0L
        val freeTimeGrayColor =
            ContextCompat.getColor(context, R.color.gray_gray01).colorToHex()
        val freeTimeBrandColor = ContextCompat.getColor(
            context,
            if (freeTime < 0) R.color.function_error else R.color.text_brand_1
        ).colorToHex()
        val freeTimeGrayColor2 =
            ContextCompat.getColor(context, R.color.gray_gray03).colorToHex()

        val freeTimeLength = MultiLanguageManager.formatString(
            "format_free_time_full_min", arrayOf(
                freeTimeGrayColor,
                freeTimeBrandColor,
                freeTime,
                freeTimeGrayColor2
            )
        )
        binding.tvFreeTimeCount.text =
            HtmlConverter.fromHtmlString(freeTimeLength)
        //endregion

        val totalMinutes = ceil((remainTime.toFloat() / 60 / 1000)).toLong()
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        val online_game_time_tip = MultiLanguageManager.formatString(
            "format_float_view_time", arrayOf(hours, minutes)
        )
        // Priority order is: an available play card first, then free time above 0 unless entryType
        // is 1, otherwise coins. For example, with no card, freeTime 30 and entryType 1, the coin
        // label is used.
        var usingTip = if (wallet.cardAvailable()) {
            MultiLanguageManager.translateOrDefault(
                key = "title_using_playcard",
                defValue = MultiLanguageManager.translate("default_title_using_playcard")
            )
        } else if (freeTime > 0 && entryType != 1) {
            MultiLanguageManager.translateOrDefault(
                key = "title_using_freetime",
                defValue = MultiLanguageManager.translate("default_title_using_freetime")
            )
        } else {
            MultiLanguageManager.translateOrDefault(
                key = "title_using_coin",
                defValue = MultiLanguageManager.translate("default_title_using_cloud_coin")
            )
        }
        binding.tvGameOnlineTip.text =
            MultiLanguageManager.formatString("online_game_time_tip", arrayOf(online_game_time_tip))
        binding.tvGameUsingCoin.text = usingTip
    }

    /**
     * Passing null hides the banner view. Otherwise the view is made visible before loading
     * starts, so the placeholder shows while the image loads.
     */
    fun loadActiveGoodBanner(banner: QueueNewsRow?) {
        if (banner != null) {
            setVisible(binding.ivActiveGoodBg)
            Glide.with(context)
                .load(banner.bannerImageUrl)
                .placeholder(R.drawable.placeholder_load_loading)
                .error(R.drawable.placeholder_load_failed)
                .into(object : ImageLoadTarget<Drawable>() {
                    // Logs the failure and shows the error drawable only when Glide supplies one.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        SoraLog.debug("Load failed")
                        errorDrawable?.let {
                            binding.ivActiveGoodBg.setImageDrawable(it)
                        }
                    }

                    // Shows the loaded drawable directly, and the transition argument is not used.
                    override fun onResourceReady(resource: Drawable, transition: LoadTransition<in Drawable>?) {
                        binding.ivActiveGoodBg.setImageDrawable(resource)
                    }
                })

        } else {
            setGone(binding.ivActiveGoodBg)
        }
    }
}
