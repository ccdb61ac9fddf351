/*
 * Shows a full-screen popup that announces a reward described by a NotificationMsg, then
 * acknowledges that reward to the server. onCreate inflates the binding and makes the window
 * edge-to-edge with the system bars hidden. It picks a backdrop based on screen orientation, then
 * fills in the title, amount, icon and extra notes from the notification's type and counters. When
 * the dialog's window is attached, onAttachedToWindow posts a RewardAckEvent and sends an
 * acknowledgement request carrying rewardId.
 */
package app.cdkey

import app.binding.RewardDialogBinding
import app.blur.BlurTask
import app.blur.BlurredBitmapDrawableCache
import app.context.HtmlConverter
import app.event.DataLoader
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.login.ApiErrorHandler
import app.net.ApiClient
import app.net.NotificationApi
import app.util.EventBus
import app.util.ViewTracker
import app.util.getColorCompat
import account.WalletDataCenter
import app.zennorio.config.ZennoRioConfig
import com.landaren.zennorio.commonlib.utils.appendSpans
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClickAction
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.NotificationMsg
import app.common.R
import rewards.event.RewardAckEvent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import patch.PopupDialogBase
import patch.PopupManager

/**
 * rewardId serves both as the popup tag and as the id sent in the acknowledgement, while
 * notification supplies every value the dialog displays.
 */
class RewardDialog(
    private val activity: AppCompatActivity,
    private val rewardId: Long,
    private val notification: NotificationMsg
) : PopupDialogBase(activity) {
    private lateinit var binding: RewardDialogBinding

    /**
     * Always reports ready, because everything this class shows comes from its constructor
     * arguments and it does no loading of its own first.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * The tag is the decimal text of rewardId, so 42L gives "42", and two dialogs for the same
     * reward share one tag.
     */
    override fun getTag(): String {
        return rewardId.toString()
    }

    override fun priority(): Int = PopupManager.DEFAULT_PRIORITY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RewardDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewTracker.track(binding.mRootBg)

        // 设置全屏和隐藏状态栏
        window?.let { window ->
            // 确保对话框占满整个屏幕
            window.setBackgroundDrawableResource(R.color.transparent)
            // The window fills the parent in both directions and has zero dim, so the only shading
            // comes from the background set on mRootBg further down.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setDimAmount(0f)

            // 隐藏系统 UI (状态栏和导航栏)
            val decorView = window.decorView

// 定义隐藏系统 UI 的 flags
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) // 持久沉浸式模式

            SoraLog.debug("hideSystemUI flags : $uiOptions")

// 设置 UI 可见性，隐藏系统栏（保持隐藏，不允许用户滑动时显示）
            decorView.systemUiVisibility = uiOptions
            // Reapplies the same flags whenever the visibility changes, so bars revealed by a
            // swipe are hidden again; the new visibility value itself is ignored.
            decorView.setOnSystemUiVisibilityChangeListener { newVisibility ->
                decorView.systemUiVisibility = uiOptions
            }

            // 设置窗口标志，允许内容延伸到状态栏后面
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // 设置状态栏和导航栏颜色为透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT
            }

            // 设置刘海屏模式以覆盖状态栏区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = window.attributes
                // Short-edges mode lets the layout extend into a display cutout, so the backdrop
                // also covers the notch area.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
        }

        // 根据屏幕方向设置背景
        val orientation = context.resources.configuration.orientation
        // Orientation is read only once, at creation, so rotating the screen while the dialog is
        // showing does not swap the backdrop here.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏：使用60%黑色背景
            binding.mRootBg.background = ColorDrawable(ContextCompat.getColor(context, R.color.black_alpha_60))
        } else {
            // 横屏：使用模糊背景
            val cache = BlurredBitmapDrawableCache.instance
            // A cache hit reuses a blur stored earlier for this activity instead of capturing the
            // screen again.
            val cachedDrawable = cache.getDrawableForActivity(activity)

            // On a miss, a blur of the activity's decor view is requested. mRootBg receives it,
            // and the cache stores it, only if the callback gets a non-null bitmap; otherwise the
            // layout's own background stays.
            if (cachedDrawable != null) {
                // 使用缓存的模糊背景
                binding.mRootBg.background = cachedDrawable
            } else {
                // 如果没有缓存，尝试实时生成
                BlurTask.create(activity)
                    .sampling(4)
                    .radius(16)
                    .overlayColor(Color.parseColor("#1A000000"))
                    .targetView(activity.window.decorView)
                    .into { blurredBitmap ->
                        blurredBitmap?.let { bitmap ->
                            val blurredDrawable = BitmapDrawable(activity.resources, bitmap)
                            binding.mRootBg.background = blurredDrawable
                            // 将生成的模糊背景缓存起来
                            cache.putDrawable(activity, blurredDrawable)
                        }
                    }
            }
        }

        // Tapping anywhere on the backdrop calls DataLoader.ignored() and then dismisses the
        // dialog.
        binding.mRootBg.setOnClickAction {
            DataLoader.ignored()
            dismiss()
        }
        // Shown only when the config flag is on and the base num is zero; num 0 with overNum 3
        // still shows it, because the other counters are not checked.
        if (ZennoRioConfig.module_settingRewardZeroNotice && notification.num == 0L) {
            setVisible(binding.tvRewardSettingDes)
        } else {
            setGone(binding.tvRewardSettingDes)
        }
        binding.popTitle.text = notification.funcMsg()
        val amount = SpannableStringBuilder()
        // The amount always starts with "× " at 16, where the true flag makes the size
        // density-independent; the branch below then appends the formatted number.
        amount.appendSpans("× ", AbsoluteSizeSpan(16,true))
        // realNum sums the base, over and over-gifted counts (for example 3 + 2 + 1 = 6) and is
        // the figure every branch formats.
        val realNum = notification.num + notification.overNum + notification.overGifted
        // There is no else branch, so for a type other than 1, 2, 4, 5 or 6 the amount shows only
        // the prefix, and the icon, product name and number color keep their layout values.
        when(notification.type) {
            1 -> {
                // Type 1 passes eight positional arguments: the present color as hex with size 16
                // and realNum divided by WalletDataCenter.getMaxFreeCount(), then the same color
                // with size 12, then the white_alpha_80 color with size 12 and the raw realNum.
                amount.append(
                    HtmlConverter.fromHtmlString(
                        MultiLanguageManager.translate(
                            "format_coin_amount_duration_full",
                            arrayOf(
                                ContextCompat.getColor(context, R.color.text_home_notice_present).colorToHex(),
                                16,
                                (realNum / WalletDataCenter.getMaxFreeCount()),
                                ContextCompat.getColor(context, R.color.text_home_notice_present).colorToHex(),
                                12,
                                ContextCompat.getColor(context, R.color.white_alpha_80).colorToHex(),
                                12,
                                realNum
                            )
                        )
                    )
                )
                binding.rewardIcon.setImageResource(R.drawable.icon_home_coin)
                binding.productName.text = MultiLanguageManager.getText("ingame_panel_coin_duration")
                binding.rewardNumber.setTextColor(getColorCompat(context,R.color.text_home_notice_present))
            }

            2 -> {
                // Type 2 formats realNum directly, passing the present color twice and size 16.
                amount.append(
                    HtmlConverter.fromHtmlString(
                        MultiLanguageManager.translate(
                            "format_free_time_min",
                            arrayOf(
                                ContextCompat.getColor(context, R.color.text_home_notice_present).colorToHex(),
                                16,
                                realNum,
                                ContextCompat.getColor(context, R.color.text_home_notice_present).colorToHex()
                            )
                        )
                    )
                )
                binding.rewardIcon.setImageResource(R.drawable.icon_notice_freetime)
                binding.productName.text = MultiLanguageManager.getText("common_free_time")
                binding.rewardNumber.setTextColor(getColorCompat(context,R.color.text_home_notice_present))
            }

            4 -> {
                // Type 4 passes realNum as the only argument to the same key used by types 5 and
                // 6; the branches differ only in icon and product-name key.
                amount.append(
                    HtmlConverter.fromHtmlString(
                        MultiLanguageManager.translate(
                            "format_reward_dialog_play_card_full",
                            arrayOf(realNum)
                        )
                    )
                )
                binding.rewardIcon.setImageResource(R.drawable.icon_common_playcard_enable)
                binding.productName.text = MultiLanguageManager.getText("zennorio_wallet_play_card")
                binding.rewardNumber.setTextColor(getColorCompat(context,R.color.text_home_notice_present))
            }

            5, 6 -> {
                amount.append(
                    HtmlConverter.fromHtmlString(
                        MultiLanguageManager.translate(
                            "format_reward_dialog_play_card_full",
                            arrayOf(realNum)
                        )
                    )
                )
                binding.rewardIcon.setImageResource(R.drawable.icon_general_trialpass)
                binding.productName.text = MultiLanguageManager.getText("zennorio_trial_play_card")
                binding.rewardNumber.setTextColor(getColorCompat(context,R.color.text_home_notice_present))
            }
        }
        // Assigned after the when, so every type, including unmatched ones, gets at least the
        // prefix.
        binding.rewardNumber.text = amount
        // overNum takes precedence: when overNum is 2 and overGifted is 1, only bindOverText runs
        // and the over-gifted text is never shown.
        if (notification.overNum > 0) {
            setVisible(binding.mTvOver)
            bindOverText(binding.mTvOver,notification)
        } else if (notification.overGifted > 0) {
            setVisible(binding.mTvOver)
            bindOverGiftedText(binding.mTvOver,notification)
        } else {
            setGone(binding.mTvOver)
        }
        // isConverted alone decides whether the description appears, and its text is
        // notification.trialPlayCardDesMsg as given.
        if (notification.isConverted) {
            setVisible(binding.mTvPopDes)
            binding.mTvPopDes.text = notification.trialPlayCardDesMsg
        } else {
            setGone(binding.mTvPopDes)
        }
    }

    /**
     * Exposes the constructor's activity, the same one used for the blur capture and the cache
     * lookup.
     */
    fun getActivity(): AppCompatActivity {
        return activity
    }

    /**
     * Always uses the present color, unlike bindOverText.
     */
    fun bindOverGiftedText(view: TextView, msg: NotificationMsg) {
        view.setTextColor(getColorCompat(context, R.color.text_home_notice_present))
        view.text = msg.overGiftedMsg()
    }

    fun bindOverText(
        view: TextView,
        msg: NotificationMsg
    ) {
        // Uses the error color when isAllOver is set and the present color otherwise; the text
        // comes from overMsg with the context and 10.
        view.setTextColor(getColorCompat(context, if(msg.isAllOver) R.color.function_error else R.color.text_home_notice_present))
        view.text = msg.overMsg(context,10)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The event is posted before the network call, so listeners hear of the acknowledgement
        // whatever its outcome.
        EventBus.post(RewardAckEvent(notification))
        // Sends the id as a string in a one-entry map. The success and error handlers are both
        // empty, so a failed acknowledgement leaves the dialog unchanged and is not retried here;
        // bindActivity ties the subscription to the context.
        ApiClient.getService(NotificationApi::class.java)
            .ackNotification(mapOf("id" to rewardId.toString()))
            .applySchedulers()
            .subscribe({ }, ApiErrorHandler { _, _, _ -> })
            .bindActivity(context)
    }
}
