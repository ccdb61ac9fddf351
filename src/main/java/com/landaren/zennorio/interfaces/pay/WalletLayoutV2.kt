/*
 * A wallet card view that builds its layout when constructed, shows or hides the play card, cloud
 * coin and free time sections based on feature switches, and passes buy-button taps to a single
 * registered callback. Callers register that callback, then call bindWalletInfo. With a non-null
 * WalletInfo, bindWalletInfo fills in titles, icons, status and balance texts, and marks exactly
 * one section as in use. Section visibility is decided only once, in initViews, so later binds
 * change texts and in-use markers but never which areas appear. The callback is read at click
 * time, so registering it after construction still works.
 */
package com.landaren.zennorio.interfaces.pay

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.appendSpans
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.isVisible
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.R
import app.zennorio.config.ZennoRioConfig
import app.dialog.TitleMessageDialog
import app.context.HtmlConverter
import app.language2.MultiLanguageManager
import app.util.expandTouchArea
import wallet.WalletLayoutBinding2

/**
 * All four constructors delegate to ConstraintLayout, and the init block runs after whichever one
 * is used, so binding is assigned before any other method can reach it.
 */
class WalletLayoutV2 : ConstraintLayout {
    /**
     * Invoked when a buy button is clicked:
     *    0 -> Play Card
     *    1 -> Cloud Coin
     */
    private var callback: ((Int) -> Unit)? = null
    /**
     * Assigned once in initViews; bindWalletInfo and every click listener read it without checks.
     */
    private lateinit var binding: WalletLayoutBinding2

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        initViews()
    }

    private fun initViews() {
        // Inflating with this as the parent and attach set to true adds the layout's views
        // straight into this ConstraintLayout.
        binding = WalletLayoutBinding2.inflate(LayoutInflater.from(context), this, true)

        val isPlayCardShield =
            CloudConfig.isFeatureShielded(context, "cg.key_function_play_card")
        // A shielded play card hides the whole area, buy button included, and sets no click
        // listener on that button; otherwise the charge switch decides whether the button shows.
        if (isPlayCardShield) {
            setGone(binding.llPlayCardArea)
        } else {
            setVisible(binding.llPlayCardArea)
            // The same charge key gates both buy buttons, so switching it off hides btnBuyCard and
            // btnBuyCloudCoin together while their areas stay visible.
            if (CloudConfig.isFeatureShielded(
                    context,
                    "cg.key_function_charge"
                )
            ) {
                setGone(binding.btnBuyCard)
            } else {
                setVisible(binding.btnBuyCard)
                binding.btnBuyCard.setOnClick {
                    callback?.invoke(0)
                }
            }
        }

        // Unlike the other two sections, the cloud coin area depends on a ZennoRioConfig flag
        // rather than on CloudConfig.
        val isHideCloudCoin = ZennoRioConfig.module_excludeCoin
        if (isHideCloudCoin) {
            setGone(binding.llCloudCoinArea)
        } else {
            setVisible(binding.llCloudCoinArea)
            if (CloudConfig.isFeatureShielded(
                    context,
                    "cg.key_function_charge"
                )
            ) {
                setGone(binding.btnBuyCloudCoin)
            } else {
                setVisible(binding.btnBuyCloudCoin)
                binding.btnBuyCloudCoin.setOnClick {
                    callback?.invoke(1)
                }
            }
        }

        val isFreeTimeShield =
            CloudConfig.isFeatureShielded(context, "cg.key_function_freetime")
        if (isFreeTimeShield) {
            setGone(binding.llFreeTimeArea)
        } else {
            setVisible(binding.llFreeTimeArea)
        }

        // The divider after the play card area is hidden only when both sections after it are
        // hidden, and it is never shown again because this runs only once.
        if (!binding.llFreeTimeArea.isVisible() && !binding.llCloudCoinArea.isVisible()) {
            setGone(binding.ivPlayCardLine)
        }

        binding.btnShowWalletTip.setOnClick {
            val title =
                MultiLanguageManager.getString("title_wallet_free_time_description_dialog")
            // Only the content key changes for oversea; both variants use the same title key.
            val content = if (ZennoRioConfig.isOversea) {
                MultiLanguageManager.getString("content_wallet_free_time_description_dialog_oversea")
            } else {
                MultiLanguageManager.getString("content_wallet_free_time_description_dialog")
            }
            // If either lookup returns null or blank text, a toast with the error string is shown
            // instead of the dialog.
            if (title.isNullOrBlank() || content.isNullOrBlank()) {
                showToast(
                    MultiLanguageManager.getString(
                        "zennorio_language_get_string_error"
                    )
                )
            } else {
                // The cast requires the view's context to be an AppCompatActivity; any other
                // context throws ClassCastException when the tip is tapped.
                TitleMessageDialog(context as AppCompatActivity).apply {
                    setTitle(title)
                    message = (HtmlConverter.applyTagStyles(content))
                    setCancelable(false)
                }.show()
            }
        }
    }

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    /**
     * A null walletInfo returns without changing anything, so values from an earlier bind stay on
     * screen. mode only affects the in-use marker: with mode 1 the free time branch is skipped.
     */
    fun bindWalletInfo(walletInfo: WalletInfo?, balance: Long, mode: Int = 0) {
        if (walletInfo == null) return

        // The trial layout needs both an available card and a trial card; an unavailable trial
        // card, or an available normal card, gets the standard title, label and icon.
        if (walletInfo.cardAvailable() && walletInfo.playCard?.isTrialPlayCard() == true) {
            binding.tvPlayCardTitle.text =
                MultiLanguageManager.getString("zennorio_trial_play_card")
            binding.ivPlayCardUsing.text =
                MultiLanguageManager.getString("zennorio_trial_play_card_in_trying")
            setVisible(binding.btnPlayCardTip)
            // expandTouchArea is posted, so it runs after the current message on the view's queue
            // rather than during this bind.
            binding.btnPlayCardTip.post {
                binding.btnPlayCardTip.expandTouchArea(binding.llPlayCardArea, 2)
            }
            binding.btnPlayCardTip.setOnClick {
                TitleMessageDialog(context as AppCompatActivity).apply {
                    setTitle(MultiLanguageManager.getString("title_trial_play_card_description_dialog"))
                    message = (MultiLanguageManager.getString("content_trial_play_card_description_dialog"))
                    setCancelable(false)
                }.show()
            }
            binding.ivPlayCard.setImageResource(R.drawable.icon_general_trialpass)
        } else {
            setGone(binding.btnPlayCardTip)
            binding.tvPlayCardTitle.text =
                MultiLanguageManager.getString("zennorio_wallet_play_card")
            binding.ivPlayCardUsing.text =
                MultiLanguageManager.getString("game_floatview_consuming_label")
            binding.ivPlayCard.setImageResource(R.drawable.icon_general_cloudpass)
        }
        // Available trial card shows the upgrade label, available normal card shows renew, and no
        // available card shows open, whatever the trial flag says.
        binding.btnBuyCard.text = if (walletInfo.cardAvailable()) {
            if (walletInfo.playCard?.isTrialPlayCard() == true) {
                MultiLanguageManager.getString("trial_playcard_upgrade_btn")
            } else {
                MultiLanguageManager.getString("zennorio_wallet_card_renew")
            }
        } else {
            MultiLanguageManager.getString("zennorio_wallet_card_open")
        }

        // A null playCard leaves the status empty. Example: expire 5 with remainingSeconds 0 gives
        // expired; expire 0 gives unsubscribed whatever the remaining time; expire 5 with
        // remainingSeconds 30 gives the HTML reminder.
        binding.tvPlayCardStatus.text = walletInfo.playCard?.let {
            if (it.expire > 0L && it.remainingSeconds <= 0L) {
                MultiLanguageManager.getString("floatview_playcard_expired")
            } else if (it.expire <= 0L) {
                MultiLanguageManager.getString("floatview_playcard_unsubscribed")
            } else {
                HtmlConverter.fromHtmlString(it.floatPlayCardRemindV2(context))
            }
        } ?: ""

        // The displayed amount comes from coinNumExchange, while the duration uses the raw
        // coinNum; both fall back to 0 when coin is null.
        val coinAmount = walletInfo.coin?.coinNumExchange() ?: 0
        val coinDuration = walletInfo.coin?.coinNum ?: 0
        // Only the amount changes color: -5 is drawn with function_error, and 0 or more with
        // text_brand_1.
        val coinAmountColor = ContextCompat.getColor(
            context,
            if (coinAmount < 0) R.color.function_error else R.color.text_brand_1
        )
        // The arguments are positional, so their order of color, number, amount, color, number,
        // color, number, duration must match the placeholders in the template.
        val coinTxt = MultiLanguageManager.translate(
            "format_coin_amount_duration_full",
            arrayOf(
                coinAmountColor.colorToHex(),
                11, coinAmount,
                ContextCompat.getColor(context, R.color.text_floatball_secondary).colorToHex(),
                11,
                ContextCompat.getColor(context, R.color.text_floatball_secondary).colorToHex(),
                11, coinDuration
            )
        )
        binding.tvCoinCount.text = HtmlConverter.fromHtmlString(coinTxt)

        val freeTime = walletInfo.freeTime
        val freeTimeDuration = freeTime?.freeTime ?: 0
        // Only the number and its trailing space carry the color span. For example, -3 becomes "-3
        // " in the error color followed by the plain remaining-minutes label, while 0 uses the
        // brand color.
        val freeTimeTxt = if (freeTimeDuration < 0) {
            SpannableStringBuilder().appendSpans(
                "$freeTimeDuration ",
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.function_error))
            ).append(MultiLanguageManager.getString("home_wallet_remain_min"))
        } else {
            SpannableStringBuilder().appendSpans(
                "$freeTimeDuration ",
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_brand_1))
            ).append(MultiLanguageManager.getString("home_wallet_remain_min"))
        }
        binding.tvFreeTimeCount.text = freeTimeTxt
        // Example: with no available card, freeTimeDuration 10 and mode 0, free time is marked;
        // the same values with mode 1, or with freeTimeDuration 0, mark cloud coin.
        if (walletInfo.cardAvailable()) {
            // 云卡使用
            setVisible(binding.ivPlayCardUsing)
            setGone(binding.ivCloudCoinUsing)
            setGone(binding.ivFreeTimeUsing)
        } else if (freeTimeDuration > 0 && mode != 1) {
            // 免费时长使用
            setGone(binding.ivPlayCardUsing)
            setGone(binding.ivCloudCoinUsing)
            setVisible(binding.ivFreeTimeUsing)
        } else {
            // 默认 优先使用云币
            setGone(binding.ivPlayCardUsing)
            setVisible(binding.ivCloudCoinUsing)
            setGone(binding.ivFreeTimeUsing)
        }
    }
}
