/*
 * Shows the queue-waiting dialog and keeps it in step with two shared LiveData streams in
 * EnqueueTaskHelper: the queue info and a queueing flag. Either observer feeds applyOrDefer. That
 * renders at once through showPopUpAndUpdate when the window is attached, and otherwise stores the
 * info in pendingInfo for onAttachedToWindow to render. Each render makes three passes: the header
 * (title, colors and looping APNG), the progress text in one of four mutually exclusive layouts,
 * and the speed-up card. The card's chosen guide sets payGuideActive and coinSwitchActive, which
 * the speed-up click handler reads. The switching state, shared with the base class through
 * isSwitching and setSwitching, blocks taps and delays header updates until applyQueueState ends
 * it.
 */
package app.enqueue

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.R
import app.context.HtmlConverter
import app.customize.CustomizeLoader
import app.dialog.MessageRemarkDialog
import app.event.DataLoader
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.tooltip.TooltipPopup
import app.util.mainHandler
import account.WalletDataCenter
import com.landaren.zennorio.commonlib.bean.QueuedProgressDisplayType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.appendSpans
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.commonlib.utils.toColorHex
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackLineChange
import com.landaren.zennorio.track.TrackPlayerInLine
import track.sendLog
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.QueuePopUp
import enqueue.dialog.EnqueueBaseDialog
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * description ：排队弹窗
 */
class EnqueueDialog(
    activity: Activity,
    private val initialInfo: DispatchQueueInfo?,
    private val transNo2: String,
    private val quitCallback2: () -> Unit
) : EnqueueBaseDialog(activity, initialInfo, transNo2, quitCallback2) {
    /**
     * Latest info that arrived while the window had no handler. onAttachedToWindow renders it in
     * place of initialInfo. Only the newest value is kept, and the queueing flag is not stored but
     * read again from LiveData at attach time.
     */
    private var pendingInfo: DispatchQueueInfo? = null
    /**
     * The exit dialog, tooltip and bubble are owned here so that dismiss() can close them together
     * with this dialog.
     */
    private var exitDialog: MessageRemarkDialog? = null
    private var tooltipPopup: PopupWindow? = null
    private var bubblePopup: PopupWindow? = null
    /**
     * These flags are set when dispatchTouchEvent closes a popup and cleared at each ACTION_DOWN.
     * The matching click handler checks them so that a tap on the icon closes its popup and does
     * not reopen it in the same gesture.
     */
    private var tooltipClosedOnTouch = false
    private var bubbleClosedOnTouch = false
    /**
     * Ignores null infos. The current queueing flag is read from the other stream and defaults to
     * false when it has not emitted yet.
     */
    private val queueInfoObserver = Observer<DispatchQueueInfo?> { info ->
        info ?: return@Observer

        val value = EnqueueTaskHelper.queueingLiveData.value ?: false
        applyOrDefer(info = info, gettingLine = value)
    }
    /**
     * A change of the flag alone re-renders with the last known info. Before any info has been
     * posted it does nothing.
     */
    private val queueingObserver = Observer<Boolean> { gettingLine ->
        val info = EnqueueTaskHelper.queueInfoLiveData.value ?: return@Observer
        applyOrDefer(info = info, gettingLine = gettingLine)
    }
    private var payGuideActive: Boolean = false  //添加付费引导标识判断请求队列信息是否包含付费引导
    private var coinSwitchActive = false // 金币换队标志位
    /**
     * Filled by startSwitching. applyQueueState writes it back to the title and empties it when
     * the queueing flag turns false.
     */
    private var savedTitle = "" // 切换中时暂存的标题

    init {
        // Registering at construction lets updates that arrive before show() land in pendingInfo
        // through applyOrDefer.
        EnqueueTaskHelper.queueInfoLiveData.observeForever(queueInfoObserver)
        EnqueueTaskHelper.queueingLiveData.observeForever(queueingObserver)

        // With both set to false, neither an outside tap nor the back key closes the dialog. The
        // user leaves through the quit button and its confirm dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * The decor view's handler is null while the view is not attached to a window. In that case
     * binding views must not be driven yet, so the info is stored for onAttachedToWindow.
     */
    private fun applyOrDefer(info: DispatchQueueInfo, gettingLine: Boolean) {
        if (window?.decorView?.handler != null) {
            showPopUpAndUpdate(info, gettingLine)
        } else {
            pendingInfo = info
        }
    }

    /**
     * Picks at most one guide for the speed-up card. The pay guide comes first. It needs the
     * charge feature not shielded, the guide open, no real card and not enough coin. Otherwise the
     * switch guide is used if it is open: the pass version if a card is available, else the coin
     * version if coin is enough, else the card is hidden. Example: the user has enough coin, no
     * card, and both guides open. The pay guide is skipped because of coin, and the coin switch
     * gives guideCount 2 with coinSwitchActive true.
     */
    fun updateSpeedUpButtons(info: DispatchQueueInfo) {
        // cardAvailable and realCardAvailable are separate checks. Only the real card blocks the
        // pay guide, while any available card selects the pass version of the switch guide.
        val getting = DataLoader.instance.getWallet()?.cardAvailable() ?: false
        val realCardGetting = DataLoader.instance.getWallet()?.realCardAvailable() ?: false
        val coinGetting = DataLoader.instance.getWallet()?.coin?.hasEnoughCoin() == true
        // When the charge feature is shielded, the pay guide is never offered, whatever the server
        // sends.
        val hideFreeTime = CloudConfig.isFeatureShielded(context, "cg.key_function_charge")
        var bottomTextVisible: Boolean
        var clickedText: String
        var guideCount: Int
        var title: CharSequence = ""
        var hintText: CharSequence = ""
        payGuideActive = false // 重置付费引导的标志位  动态控制付费引导按钮是否可见
        // Both flags are worked out again on every update, because the speed-up click handler and
        // startSwitchCountdown read them.
        coinSwitchActive = false

        info.pay_guide.let { payGuide ->
            if (!hideFreeTime && payGuide != null && payGuide.open && !realCardGetting && !coinGetting) {
                //标题和副标题文案
                title = payGuide.titleKey?.let {
                    // The title key is a format string with HTML. It is filled with the brand
                    // color as a hex string, then turned into styled text.
                    HtmlConverter.fromHtmlString(
                        MultiLanguageManager.translate(
                            it, arrayOf<Any>(
                                ContextCompat.getColor(context, R.color.text_brand_2).toColorHex(),
                                12
                            )
                        )
                    )
                } ?: ""
                hintText = payGuide.subTitleKey?.let { MultiLanguageManager.getText(it) } ?: ""
                clickedText = MultiLanguageManager.getText("queue_dialog_speed_up_button")
                // 根据是否存在气泡提示动态显示引导按钮中的小问号
                if (payGuide.bubbleTipsKey?.isNotEmpty() == true) {
                    // The small question mark only makes sense when there is bubble text to show.
                    // Its click handler builds the bubble from the same key.
                    binding.ivSpeedUpPayTips.setVisible()
                } else {
                    binding.ivSpeedUpPayTips.setGone()
                }
                bottomTextVisible = true
                // guideCount records which guide was chosen: 0 none, 1 pay, 2 coin switch, 3 pass
                // switch. It goes to the in-line tracking event and to
                // WalletDataCenter.setSyncCount.
                guideCount = 1
            } else {
                bottomTextVisible = false
                clickedText = ""
                guideCount = 0
            }
        }
        // payGuideActive makes the button open the pay flow and stops startSwitchCountdown from
        // disabling it.
        if (bottomTextVisible) {
            // 为了动态控制加速按钮显隐
            payGuideActive = true
        } else {
            // Reached only when the pay guide was not chosen, so guideCount is still 0 and
            // clickedText is still empty at this point.
            info.switchGuide.let { switchGuide ->
                if (switchGuide != null && switchGuide.open) {
                    binding.ivSpeedUpPayTips.setGone()
                    clickedText = MultiLanguageManager.getText("queue_dialog_switch_queue_button")
                    // A card is checked before coin, so a user with both gets the pass version and
                    // guideCount 3.
                    if (getting) {
                        title = switchGuide.passMainTitleKey?.let {
                            HtmlConverter.fromHtmlString(
                                MultiLanguageManager.translate(
                                    it, arrayOf<Any>(
                                        ContextCompat.getColor(context, R.color.text_brand_2).toColorHex(),
                                        12
                                    )
                                )
                            )
                        } ?: ""
                        hintText = switchGuide.passSubtitleKey?.let { MultiLanguageManager.getText(it) } ?: ""
                        guideCount = 3
                        bottomTextVisible = true
                    } else if (coinGetting) {
                        title = switchGuide.coinMainTitleKey?.let {
                            HtmlConverter.fromHtmlString(
                                MultiLanguageManager.translate(
                                    it, arrayOf<Any>(
                                        ContextCompat.getColor(context, R.color.text_brand_2).toColorHex(),
                                        12
                                    )
                                )
                            )
                        } ?: ""
                        hintText = switchGuide.coinSubTileKey?.let { MultiLanguageManager.getText(it) } ?: ""
                        coinSwitchActive = true
                        guideCount = 2
                        bottomTextVisible = true
                    } else {
                        // The switch guide is open but the user has neither a card nor enough
                        // coin. The button text was set above but is not shown, and guideCount
                        // stays 0.
                        bottomTextVisible = false
                    }
                } else {
                    bottomTextVisible = false
                    clickedText = ""
                    guideCount = 0
                }
            }
        }
        // Texts are written only when the card is visible. A hidden card keeps its old texts until
        // it is shown again.
        if (bottomTextVisible) {
            binding.clSpeedUp.setVisible()
            binding.tvSpeedUpGuiding.text = title
            binding.tvSpeedUpDesc.text = hintText
            binding.btnSpeedUp.text = clickedText
        } else {
            binding.clSpeedUp.setGone()
        }
        // The tracking call runs on every update but sends only once for each transNo2.
        // WalletDataCenter gets the guide count each time.
        trackPlayerInLine(info = info, guidingCount = guideCount)
        WalletDataCenter.setSyncCount(guideCount)
    }

    /**
     * 显示排队位置与预计等待时间
     * @param [positionTitle] 位置标题文字
     * @param [positionContent] 位置内容文字
     * @param [waitTimeTitle] 等待时间标题文字
     * @param [waitTimeContent] 等待时间内容文字
     * @param [showIcon] 是否显示按钮
     */
    fun showQueueInfo(
        positionTitle: CharSequence,
        positionContent: CharSequence,
        waitTimeTitle: CharSequence,
        waitTimeContent: CharSequence,
        showIcon: Boolean = false
    ) {
        // Changing from another layout closes the tooltip, because the icon it was anchored to is
        // about to be hidden.
        if (!binding.groupQueueInfo.isShown) {
            tooltipPopup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        // Exactly one of the four progress layouts is visible after any of the show methods: the
        // default wait text, the single line, the queue-info pair, or the double-line fallback.
        binding.tvQueueInfoWaitTimeDefault.setGone()
        binding.groupSingle.setGone()
        binding.groupQueueInfo.setVisible()
        binding.groupDoubleLineFallback.setGone()
        binding.iconMoreInfoForPosition.setVisibleOrGone(showIcon)
        binding.tvQueueInfoPositionTitle.text = positionTitle
        binding.tvQueueInfoPositionContent.text = positionContent
        binding.tvQueueInfoWaitTimeTitle.text = waitTimeTitle
        binding.tvQueueInfoWaitTimeContent.text = waitTimeContent
    }

    fun showDoubleLineFallback(
        title: CharSequence,
        desc: CharSequence,
        key: CharSequence,
        showIcon: Boolean = false
    ) {
        // Same tooltip rule as showQueueInfo: the tooltip closes only when this layout was not
        // already on screen.
        if (!binding.groupDoubleLineFallback.isShown) {
            tooltipPopup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        binding.tvQueueInfoWaitTimeDefault.setGone()
        binding.groupSingle.setGone()
        binding.groupQueueInfo.setGone()
        binding.groupDoubleLineFallback.setVisible()
        binding.iconMoreInfoForDoubleLineFallback.setVisibleOrGone(showIcon)
        // The arguments map to views crosswise: title fills the key view, desc fills the value
        // view, and key fills the description view.
        binding.tvDoubleLineFallbackKey.text = title
        binding.tvDoubleLineFallbackValue.text = desc
        binding.tvDoubleLineFallbackDesc.text = key
    }

    fun showWaitTimeText(txt: CharSequence) {
        // The default text layout has no info icon. Any tooltip from a previous layout is closed
        // when changing to it.
        if (!binding.tvQueueInfoWaitTimeDefault.isShown) {
            tooltipPopup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        binding.tvQueueInfoWaitTimeDefault.setVisible()
        binding.groupSingle.setGone()
        binding.groupQueueInfo.setGone()
        binding.groupDoubleLineFallback.setGone()
        binding.tvQueueInfoWaitTimeDefault.text = txt
    }

    fun showSingleLine(title: CharSequence, content: CharSequence, showIcon: Boolean = false, tag: String = "") {
        // The tag holds the display type, which picks the tooltip text in the click handler. A
        // changed tag therefore makes an open tooltip stale even when the layout stays the same.
        if (!binding.groupSingle.isShown || binding.iconMoreInfoForWaitingTimeSingle.tag != tag) {
            tooltipPopup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        binding.tvQueueInfoWaitTimeDefault.setGone()
        binding.groupSingle.setVisible()
        binding.groupQueueInfo.setGone()
        binding.groupDoubleLineFallback.setGone()
        binding.iconMoreInfoForWaitingTimeSingle.setVisibleOrGone(showIcon)
        binding.iconMoreInfoForWaitingTimeSingle.tag = tag
        // A tooltip anchored to an icon that is now gone is closed as well.
        if (!showIcon) {
            tooltipPopup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        binding.tvSingleKey.text = title
        binding.tvSingleValue.text = content
    }

    /**
     * 处理完成排队后动画效果
     * @param gettingLine 是否正在排队中
     * @param accelerateLine 是否加速排队
     */
    fun applyQueueState(gettingLine: Boolean, accelerateLine: Boolean) {

        // 如果不是主线程，将逻辑提交到主线程执行
        if (!Looper.myLooper().equals(Looper.getMainLooper())) {
            // View and animation calls must run on the main thread. Calls from other threads are
            // posted there and run again with the same arguments.
            mainHandler.post {
                applyQueueState(gettingLine, accelerateLine)
            }
            return
        }

        // Three outcomes. Accelerated queueing plays the one-shot header animation and fades out
        // the speed-up card. Plain queueing restores the header at once. A false queueing flag
        // starts the button countdown and restores the saved title. Every path leaves switching
        // false, though the accelerated one does so only when its animation ends.
        if (gettingLine) {
            if (accelerateLine) {
                // The header animation starts 250 ms later, after the layout transition set up
                // below has begun.
                mainHandler.postDelayed({
                    SoraLog.d("useApng")
                    // The asset depends on the folded state, so the one-shot header matches the
                    // current header size.
                    val headFileName = if (isFolded) {
                        "animation_pop_head_accelerate_fold.png"
                    } else {
                        "animation_pop_head_accelerate_unfold.png"
                    }
                    val headDrawable = APNGDrawable(AssetStreamLoader(context, headFileName))
                    binding.clQueueDialogHeader.background = headDrawable
                    // Switching ends only when the one-shot APNG finishes. Until then the header
                    // keeps the animation and taps on the buttons still show the switching toast.
                    headDrawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            updateHeadBackground()
                            setSwitching(false)
                        }
                    })
                }, 250)
                // 构建出一个封装好的布局动画控制器
                var mTransitionDisappearing = LayoutTransition()
                // 300 ms applies to all transition types. The disappearing animator below takes
                // its duration from the same value.
                mTransitionDisappearing!!.setDuration(300)
                //建一个Y轴从1到0动画，表示该控件期望消失时执行的动画操作
                val animationDisappearScaleY: PropertyValuesHolder =
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f)
                //新建一个透明度从1到0
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                // The animator has no target. LayoutTransition sets the view that is being removed
                // as its target each time it runs.
                val disappearing: Animator? = ObjectAnimator.ofFloat(null, View.ALPHA, 1f, 0f)
                disappearing?.setDuration(mTransitionDisappearing!!.getDuration(LayoutTransition.DISAPPEARING))
                Log.i("ALEX_ANIM", "disappearing ${disappearing.hashCode()}")
                mTransitionDisappearing!!.setAnimator(LayoutTransition.DISAPPEARING, disappearing)
                // The transition must be installed before clSpeedUp is hidden. Otherwise the card
                // would vanish at once instead of fading out over 300 ms.
                binding.llEnqueueBody.layoutTransition = mTransitionDisappearing
                val disani = mTransitionDisappearing!!.getAnimator(LayoutTransition.DISAPPEARING)
                disani.doOnEnd { }
                binding.clSpeedUp.setGone()
            } else {
                // Without acceleration there is no animation to wait for, so the header and the
                // switching state are restored right away.
                updateHeadBackground()
                setSwitching(false)
            }
        } else {
            // 开始倒计时
            startSwitchCountdown()
            binding.tvEnqueueDialogTitle.text = this.savedTitle  // 恢复原标题
            this.savedTitle = ""  // 清空存储的标题
            setSwitching(false)
        }
    }

    /**
     * description ：一些进行中的dialog
     */
    fun getExitDialog(): MessageRemarkDialog? {
        // Lets other code reach the popups this dialog currently holds, for example to close them.
        return exitDialog
    }

    fun getBubblePopup(): PopupWindow? {
        return bubblePopup
    }

    fun getTooltipPopup(): PopupWindow? {
        return tooltipPopup
    }


    /**
     * Builds and shows the confirm-exit dialog. waitTime is the time in the queue, in seconds, and
     * is passed to quitQueue as duration.
     */
    private fun buildExitDialog(activity: Activity, waitTime: Long, onQuit: () -> Unit): MessageRemarkDialog {
        return MessageRemarkDialog(activity).apply {
            setTitleText(MultiLanguageManager.getText("comm_dialog_title_tip"))
            setMessage(MultiLanguageManager.getText("zennorio_queue_exit_tip"))
            setCancelText(MultiLanguageManager.getText("action_speed_up_cancel"))
            setConfirmText(MultiLanguageManager.getText("action_confirm_exit"))
            // Taps do not close this dialog on their own. Cancel dismisses it by hand, and confirm
            // hands it to quitQueue as msgDialog.
            setDismissOnClick(false)
            setOnCancel { dismiss() }
            setOnEnsure {
                // Uses the newest info from LiveData and falls back to the info given at
                // construction when none has been posted.
                EnqueueTaskHelper.quitQueue(
                    info = EnqueueTaskHelper.queueInfoLiveData.value ?: initialInfo,
                    duration = waitTime,
                    msgDialog = this,
                    isNormalLeave = true,
                    transNo = transNo2,
                    quitCallback = onQuit
                )
                // Closing this queue dialog also runs the dismiss override, which closes the exit
                // dialog it holds.
                this@EnqueueDialog.dismiss()
            }
            // The dialog is already showing when it is returned. The caller stores it with
            // setExitDialog.
            show()
        }
    }


    /**
     * Applies the server pop-up to the header: title and subtitle texts, VIP or normal colors by
     * priorityOpen, and the looping APNG beside them.
     */
    fun updateHeaderPopUp(popup: QueuePopUp) {
        // While switching, the header background is left alone. The switching flow calls
        // updateHeadBackground itself when applyQueueState ends it.
        if (!isSwitching) {
            updateHeadBackground()
        }
        if (popup.priorityOpen) {
            binding.tvEnqueueDialogTitle.text = MultiLanguageManager.getText(popup.titleKey)
            binding.tvEnqueueDialogSubTitle.text =
                MultiLanguageManager.getText(popup.subTitleKey)
            binding.tvEnqueueDialogTitle.setTextColor(ContextCompat.getColor(context, R.color.text_vip_primary))
            binding.tvEnqueueDialogSubTitle.setTextColor(ContextCompat.getColor(context, R.color.text_vip_secondary))
        } else {
            binding.tvEnqueueDialogTitle.text = MultiLanguageManager.getText(popup.titleKey)
            binding.tvEnqueueDialogTitle.setTextColor(ContextCompat.getColor(context, R.color.text_normal_primary))
            binding.tvEnqueueDialogSubTitle.text =
                MultiLanguageManager.getText(popup.subTitleKey)
            binding.tvEnqueueDialogSubTitle.setTextColor(ContextCompat.getColor(context, R.color.text_normal_secondary))
        }

        val lottieFileName = if (popup.priorityOpen) {
            "animation_accelerate_queue.png"
        } else {
            "animation_normal_queue.png"
        }
        // The asset name last loaded is kept in a view tag. Repeated updates with the same
        // priority do not rebuild the drawable or restart its animation. Example: two updates with
        // priorityOpen true load the accelerate asset once. On the first call the tag is missing,
        // which reads as "" and forces a load.
        val loadingLottie = binding.ivSpeedUpQueue.getTag(R.id.tag_loading_lottie_file) as? String ?: ""
        if (!TextUtils.equals(loadingLottie, lottieFileName)) {
            APNGDrawable(
                AssetStreamLoader(
                    context,
                    lottieFileName
                )
            ).also {
                binding.ivSpeedUpQueue.setImageDrawable(it)
            }
            binding.ivSpeedUpQueue.setTag(R.id.tag_loading_lottie_file, lottieFileName)
        }
    }


    /**
     * description ：Queue文案更新
     * @param info 队列信息
     * @param isAwaitingEstimation 是否正在获取预估时间，如果true，展示【获取预估时间中】，false展示静态文案。
     */
    fun updateQueueText(info: DispatchQueueInfo, isAwaitingEstimation: Boolean) {
        // timeStr is empty when there is no usable estimate. hasExceeded marks an estimate that
        // has already run out, and it is then shown with the over-time text.
        val (hasExceeded, timeStr) = info.getWaitingTimeStr()
        // A null display type becomes "" and falls through to the last branch, the rank / length
        // line.
        val queuedProgressDisplayType = info.queued_progress_display ?: ""
        // Each display type tries the same cases in the same order: no estimate gives a single
        // line without time, then awaiting an estimate, then an exceeded estimate, and otherwise
        // the full position and time pair.
        if (queuedProgressDisplayType == QueuedProgressDisplayType.POSITION_TIME.value) {
            // Only this display type can show the info icon next to the rank, and the Box flag
            // controls it (default hidden).
            val visible = Box.getBoolean("enqueue_estimated_position_tips_visible", false)
            // The display type is passed as the tag, so the icon's click shows the position
            // tooltip instead of the waiting-time one.
            if (timeStr == "") {
                showSingleLine(
                    MultiLanguageManager.getText(
                        "enqueue_current_position"
                    ),
                    info.formatRankStr(context, info.queue_rank.toString()), visible, queuedProgressDisplayType
                )
            } else if (isAwaitingEstimation) {
                // showPopUpAndUpdate passes the queueing flag as isAwaitingEstimation, so while it
                // is true the time slot shows the default "estimating" text.
                showDoubleLineFallback(
                    MultiLanguageManager.getText(
                        "enqueue_current_position"
                    ),
                    info.formatRankStr(context, info.queue_rank.toString()),
                    MultiLanguageManager.getText(
                        "enqueue_content_estimated_time_default"
                    ), visible
                )
            } else if (hasExceeded) {
                showDoubleLineFallback(
                    MultiLanguageManager.getText(
                        "enqueue_current_position"
                    ),
                    info.formatRankStr(context, info.queue_rank.toString()),
                    MultiLanguageManager.translate(
                        "enqueue_estimated_over_time_text",
                        arrayOf<Any>(timeStr)
                    ), visible
                )
            } else {
                showQueueInfo(
                    MultiLanguageManager.getText("enqueue_current_position"),
                    info.formatRankStr(context, info.queue_rank.toString()),
                    MultiLanguageManager.getText("enqueue_estimated_time"),
                    info.formatWaitingTimeStr(context, timeStr), visible
                )
            }
        } else if (queuedProgressDisplayType == QueuedProgressDisplayType.LENGTH_TIME.value) {
            // The length-based types always hide the info icon.
            if (timeStr == "") {
                showSingleLine(
                    MultiLanguageManager.getText(
                        "enqueue_total_size"
                    ),
                    info.queue_length.toString(), false, ""
                )
            } else if (isAwaitingEstimation) {
                showDoubleLineFallback(
                    MultiLanguageManager.getText(
                        "enqueue_total_size"
                    ),
                    info.queue_length.toString(),
                    MultiLanguageManager.getText("enqueue_content_estimated_time_default"), false
                )
            } else if (hasExceeded) {
                showDoubleLineFallback(
                    MultiLanguageManager.getText(
                        "enqueue_total_size"
                    ),
                    info.queue_length.toString(),
                    MultiLanguageManager.translate(
                        "enqueue_estimated_over_time_text",
                        arrayOf<Any>(timeStr)
                    ), false
                )
            } else {
                showQueueInfo(
                    MultiLanguageManager.getText("enqueue_total_size"),
                    info.queue_length.toString(),
                    MultiLanguageManager.getText("enqueue_estimated_time"),
                    info.formatWaitingTimeStr(context, timeStr), false
                )
            }
        } else if (queuedProgressDisplayType == QueuedProgressDisplayType.TIME.value) {
            // The TIME type uses the text-only layout for every state except a valid estimate. A
            // valid estimate uses the single line with its icon and an empty tag, so the icon
            // shows the waiting-time tooltip.
            if (timeStr == "") {
                showWaitTimeText(MultiLanguageManager.getText("enqueue_content_estimated_time_is_invalid"))
            } else if (isAwaitingEstimation) {
                showWaitTimeText(MultiLanguageManager.getText("enqueue_content_estimated_time_default"))
            } else if (hasExceeded) {
                showWaitTimeText(
                    MultiLanguageManager.translate(
                        "enqueue_estimated_over_time_text",
                        arrayOf<Any>(timeStr)
                    )
                )
            } else {
                showSingleLine(
                    MultiLanguageManager.getText("enqueue_estimated_time"),
                    info.formatWaitingTimeStr(context, timeStr), true
                )
            }
        } else if (queuedProgressDisplayType == QueuedProgressDisplayType.POSITION_LENGTH_TIME.value) {
            // Builds "rank / length" with only the separator in gray. Example: rank 5, length 20
            // gives "5 / 20".
            val queueStr = SpannableStringBuilder(info.queue_rank.toString()).apply {
                appendSpans(" / ", ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_gray02)))
                append(info.queue_length.toString())
            }
            if (timeStr == "") {
                showSingleLine(
                    MultiLanguageManager.getText("enqueue_current_position"),
                    queueStr,
                    false,
                    ""
                )
            } else if (isAwaitingEstimation) {
                showDoubleLineFallback(
                    MultiLanguageManager.getText("enqueue_current_position"),
                    queueStr,
                    MultiLanguageManager.getText("enqueue_content_estimated_time_default"),
                    false
                )
            } else if (hasExceeded) {
                showDoubleLineFallback(
                    MultiLanguageManager.getText("enqueue_current_position"),
                    queueStr,
                    MultiLanguageManager.translate(
                        "enqueue_estimated_over_time_text",
                        arrayOf<Any>(timeStr)
                    ),
                    false
                )
            } else {
                showQueueInfo(
                    MultiLanguageManager.getText("enqueue_current_position"),
                    queueStr,
                    MultiLanguageManager.getText("enqueue_estimated_time"),
                    info.formatWaitingTimeStr(context, timeStr),
                    false
                )
            }
        } else {
            // Any other value, including POSITION_LENGTH, "" and unknown types, shows rank /
            // length on a single line without time or icon.
            val queueStr = SpannableStringBuilder(info.queue_rank.toString()).apply {
                appendSpans(" / ", ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_gray02)))
                append(info.queue_length.toString())
            }
            binding.tvQueueInfoPositionContent.text = queueStr
            showSingleLine(MultiLanguageManager.getText("enqueue_current_position"), queueStr, false, "")
        }
    }


    /**排队弹窗的埋点曝光*/
    fun trackPlayerInLine(info: DispatchQueueInfo, guidingCount: Int) {
        // The set of reported trans numbers is shared through EnqueueTaskHelper. The exposure
        // event is therefore sent once per transNo2, even across several dialog instances.
        val playerInLineSet = EnqueueTaskHelper.trackedInLineTransNos
        if (playerInLineSet.contains(transNo2)) return
        // mute is 1 when vibration is off. orientationMode is 1 when keep-screen-on is on.
        val mute = if (!EnqueueTaskHelper.isVibrate) 1 else 0
        val orientationMode = if (EnqueueTaskHelper.isKeepScreenOnEnabled()) 1 else 0
        // Auto node counts as on when node selection is shielded, or when the preference is true.
        // A missing preference counts as true.
        val autoNode = if (CloudConfig.isFeatureShielded(context, "cg.key_function_select_node") ||
            SPUtils.getSP().getBoolean("key_auto_select_recommend_checked", true)
        ) {
            1 //打开
        } else {
            0 //关闭
        }
        val queuedProgress = info.queued_progress_display
        // Maps the display type to a tracking code: POSITION_LENGTH_TIME 3, POSITION_LENGTH 1,
        // POSITION_TIME 2, LENGTH_TIME 4, TIME 5. Anything else, null included, gives -1.
        val waitTime = when {
            queuedProgress == QueuedProgressDisplayType.POSITION_LENGTH_TIME.value -> 3
            queuedProgress == QueuedProgressDisplayType.POSITION_LENGTH.value -> 1
            queuedProgress == QueuedProgressDisplayType.POSITION_TIME.value -> 2
            queuedProgress == QueuedProgressDisplayType.LENGTH_TIME.value -> 4
            queuedProgress == QueuedProgressDisplayType.TIME.value -> 5
            else -> -1
        }
        val trackPlayerInLine = TrackPlayerInLine(
            info.branch_queue_len,
            info.node_id,
            transNo2,
            WalletDataCenter.startTime,
            WalletDataCenter.retryCount,
            info.queue_type,
            info.queue_length,
            info.waiting_time_min,
            mute,
            orientationMode,
            autoNode,
            waitTime,
            line_change = guidingCount
        )
        ActionType.PLAYER_IN_LINE.sendLog(trackPlayerInLine)
        // The trans number is recorded only after the event is sent, so a later call with the same
        // transNo2 returns early.
        playerInLineSet.add(transNo2)
    }

    /**
     * The single render path. The header comes first when the info carries a pop-up, then the
     * progress text, then the speed-up card.
     */
    fun showPopUpAndUpdate(info: DispatchQueueInfo, gettingLine: Boolean) {
        // A second attach check, because onAttachedToWindow and outside callers reach this method
        // without going through applyOrDefer.
        window?.decorView?.handler ?: return

        info.pop_up?.let { popupInfo ->
            setPriorityOpen(popupInfo.priorityOpen)
            // While switching, the header update runs 250 ms later, so it does not interrupt the
            // switch animation that applyQueueState starts after the same delay.
            if (isSwitching) {
                // 如果切换正在进行，延时更新头部视图
                mainHandler.postDelayed({
                    updateHeaderPopUp(popupInfo)
                }, 250)
            } else {
                updateHeaderPopUp(popupInfo)
            }
        }

        updateQueueText(info, gettingLine)
        // Runs after updateQueueText. It recomputes payGuideActive and coinSwitchActive, which the
        // speed-up button reads on click.
        updateSpeedUpButtons(info)
    }

    fun setExitDialog(exitDialog: MessageRemarkDialog?) {
        this.exitDialog = exitDialog
    }

    fun setBubblePopup(bubblePopup: PopupWindow?) {
        this.bubblePopup = bubblePopup
    }

    fun setTooltipPopup(tooltipPopup: PopupWindow?) {
        this.tooltipPopup = tooltipPopup
    }

    /**
     * The body background follows the switching state: bg_pop_queue while switching and
     * bg_pop_queue_unfold otherwise.
     */
    override fun setSwitchingBridge(switching: Boolean) {
        super.setSwitchingBridge(switching)
        binding.llEnqueueBody.setBackgroundResource(if (switching) R.drawable.bg_pop_queue else R.drawable.bg_pop_queue_unfold)
    }

    /**
     * The child popups and the exit dialog are closed together with this dialog. Each is
     * null-checked, so unset ones are skipped.
     */
    override fun dismiss() {
        super.dismiss()
        tooltipPopup?.dismiss()
        bubblePopup?.dismiss()
        exitDialog?.dismiss()
    }

    /**
     * Runs before any child view sees the event. An open tooltip or bubble is therefore closed on
     * the first event of any touch, even one on the icon that opened it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 任意触摸时收起正在显示的提示气泡
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Clearing at ACTION_DOWN limits each flag to the gesture that set it, so an old
            // dismissal cannot swallow a later tap.
            tooltipClosedOnTouch = false
            bubbleClosedOnTouch = false
        }
        // Example: the tooltip is open and the user taps its icon. ACTION_DOWN clears the flag,
        // the popup closes here and the flag becomes true. Then the click calls showTooltipWindow,
        // which sees the flag, clears it and returns without reopening.
        if (tooltipPopup?.isShowing == true) {
            tooltipPopup?.dismiss()
            tooltipClosedOnTouch = true
        }
        if (bubblePopup?.isShowing == true) {
            bubblePopup?.dismiss()
            bubbleClosedOnTouch = true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Opens the tooltip for an info icon, or closes it when it is open or was just closed by the
     * same touch. Tooltips are refused while switching.
     */
    private fun showTooltipWindow(anchor: View, string: String) {
        if (isSwitching) {
            showToastView(MultiLanguageManager.getText("toast_queue_now_is_switching"))
            return
        }
        // 如果已有弹窗在显示，则销毁它。
        if (tooltipPopup?.isShowing == true || tooltipClosedOnTouch) {
            // The flag is used up here, so the next tap on the icon opens the tooltip again.
            tooltipClosedOnTouch = false
            tooltipPopup?.dismiss()
            return
        }
        // 创建一个新的 tooltip 弹窗。
        val popup = TooltipPopup.createTipPopup(
            baseView = anchor,
            tip = string,
            direction = 3,
            paddingHorizontal = 12,
            paddingVertical = 12,
            paddingHorizontalMore = 12,
            paddingVerticalMore = 12,
            maxWidth = 240,
            gap = 4f,
            radius = CustomizeLoader.getConfig()?.hintBubble?.background?.radius?.toFloat() ?: 10f,
            fillColorRes = R.color.black_alpha_80,
            strokeColorRes = R.color.transparent
        ).apply {
            contentView.setOnClick {
                dismiss()
            }
        }
        // Kept so that layout changes, touches and dismiss() can close this tooltip.
        tooltipPopup = popup
    }

    /**
     * description：比较常见的一个切换方式
     */
    fun startSwitching() {
        // Must be paired with applyQueueState, which writes the saved title back and ends
        // switching.
        setSwitching(true)
        // The current title is saved as plain text, so any styling it had is lost when it is
        // written back.
        this.savedTitle = binding.tvEnqueueDialogTitle.text.toString()
        binding.tvEnqueueDialogTitle.text = MultiLanguageManager.getText("queue_dialog_switching")
    }

    /**
     * description：换队后刷新加速的文案，说明倒计时3秒后可以点击
     */
    fun startSwitchCountdown() {
        // With the pay guide active the button opens the pay flow and needs no cooldown.
        if (payGuideActive) return
        val buttonText = MultiLanguageManager.getText("queue_dialog_switch_queue_button")
        // The button is disabled for 3 seconds after a switch. The countdown shows in the label,
        // and the button is enabled with its normal background at the end.
        binding.btnSpeedUp.isEnabled = false
        binding.btnSpeedUp.setBackgroundResource(R.drawable.btn_guide_accelerate_disable)
        binding.btnSpeedUp.text = "$buttonText(3s)"
        // Emits 0, 1, 2 at one-second intervals and then completes. The label therefore reads 3s
        // at once, 2s at 1 s, 1s at 2 s and 0s at 3 s, and is restored right away on completion.
        Observable.interval(1, 1, TimeUnit.SECONDS).take(3).applySchedulers().doOnComplete {
            binding.btnSpeedUp.isEnabled = true
            binding.btnSpeedUp.text = buttonText
            binding.btnSpeedUp.setBackgroundResource(R.drawable.btn_guide_accelerate_default)
        }.doOnNext {
            // Example: the first emission is 0, giving 3 - 0 - 1 = 2 seconds left.
            val remainingTime = 3 - it - 1
            binding.btnSpeedUp.text = "$buttonText(${remainingTime}s)"
        }.subscribe()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pending info, if any, is newer than initialInfo and replaces it. The queueing flag
        // is read now from LiveData.
        val pendingInfo = pendingInfo
        if (pendingInfo != null) {
            val value = EnqueueTaskHelper.queueingLiveData.value ?: false
            showPopUpAndUpdate(pendingInfo, value)
        } else {
            // The view is attached at this point, so applyOrDefer renders at once instead of
            // deferring.
            initialInfo?.let {
                val value = EnqueueTaskHelper.queueingLiveData.value ?: false
                applyOrDefer(info = it, gettingLine = value)
            }
        }
        // LiveData ignores a second observeForever of the same observer instance. These calls
        // matter after onDetachedFromWindow has removed the observers and the dialog is attached
        // again.
        EnqueueTaskHelper.queueInfoLiveData.observeForever(queueInfoObserver)
        EnqueueTaskHelper.queueingLiveData.observeForever(queueingObserver)

        // The activity window's keep-screen-on flag follows the helper setting while the dialog is
        // shown. onDetachedFromWindow always clears it.
        if (EnqueueTaskHelper.isKeepScreenOnEnabled()) {
            try {
                activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Wires the buttons, info icons and pay-tips bubble, then widens the pay-tips tap area once
     * layout is done.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The quit button is refused while switching. Otherwise it opens the confirm dialog with
        // the elapsed queue time.
        binding.btnQuitQueue.setOnClick {
            if (isSwitching) {
                showToastView(MultiLanguageManager.getText("toast_queue_now_is_switching"))
                return@setOnClick
            }
            // Milliseconds since lastTimestamp, divided into whole seconds. Example: 125,400 ms
            // gives 125.
            val  nowB = System.currentTimeMillis()
            val  lastB = EnqueueTaskHelper.lastTimestamp
            buildExitDialog(activity, (nowB - lastB) / 1000, quitCallback2).also(::setExitDialog)
        }
        // Uses the flags from the last updateSpeedUpButtons run. With the pay guide active it
        // expands into the pay flow, and otherwise it asks to switch queue, passing whether coin
        // is used.
        binding.btnSpeedUp.setOnClick {
            if (isSwitching) {
                showToastView(MultiLanguageManager.getText("toast_queue_now_is_switching"))
                return@setOnClick
            }

            if (payGuideActive) {
                // 付费引导
                this.onExpandCallback()
            } else {
                // 非付费引导,请求换队
                onFoldChanged(coinSwitchActive)
            }
            val queueInfo = EnqueueTaskHelper.queueInfoLiveData.value ?: initialInfo
            // The line-change event type is 1 for the pay guide, 2 for a coin switch and 3
            // otherwise. The node id is "" when no info is known.
            ActionType.PLAYER_LINE_CHANGE.sendLog(
                TrackLineChange(
                    queueInfo?.node_id ?: "",
                    if (payGuideActive) 1 else if (coinSwitchActive) 2 else 3
                )
            )
        }
        binding.iconMoreInfoForWaitingTime.setOnClick {
            showTooltipWindow(
                binding.iconMoreInfoForWaitingTime,
                MultiLanguageManager.getText("queue_dialog_waiting_time_description_tooltip")
            )
        }
        // The tag set by showSingleLine decides which tooltip text this icon shows.
        binding.iconMoreInfoForWaitingTimeSingle.setOnClick {
            showTooltipWindow(
                binding.iconMoreInfoForWaitingTimeSingle, MultiLanguageManager.getText(
                    if (binding.iconMoreInfoForWaitingTimeSingle.tag == QueuedProgressDisplayType.POSITION_TIME.value) {
                        "queue_dialog_waiting_position_description_tooltip"
                    } else {
                        "queue_dialog_waiting_time_description_tooltip"
                    }
                )
            )
        }
        // Both icons appear only next to the rank, so they share the position tooltip.
        listOf(binding.iconMoreInfoForDoubleLineFallback, binding.iconMoreInfoForPosition).forEach { view ->
            view.setOnClick {
                showTooltipWindow(view, MultiLanguageManager.getText("queue_dialog_waiting_position_description_tooltip"))
            }
        }
        binding.ivSpeedUpPayTips.setOnClick {
            // Same toggle as showTooltipWindow, using bubbleClosedOnTouch. A tap that closed the
            // bubble in dispatchTouchEvent does not reopen it.
            if (getBubblePopup()?.isShowing == true || bubbleClosedOnTouch) {
                bubbleClosedOnTouch = false
                getBubblePopup()?.dismiss()
                return@setOnClick
            }
            // The bubble text comes from the newest info's pay guide and falls back to the info
            // given at construction.
            val info = EnqueueTaskHelper.queueInfoLiveData.value ?: initialInfo
            val bubbleTipsKey = info?.pay_guide?.bubbleTipsKey

            // An empty key shows no bubble.
            if (bubbleTipsKey?.isEmpty() == true) return@setOnClick
            // The icon stays selected while the bubble is open. The dismiss listener below clears
            // it on every path that closes the bubble.
            binding.ivSpeedUpPayTips.isSelected = true

            val popup = TooltipPopup.createTipPopup(
                baseView = binding.ivSpeedUpPayTips,
                tip = MultiLanguageManager.getText(bubbleTipsKey),
                direction = 3,
                align = 2,
                paddingHorizontal = 12,
                paddingVertical = 12,
                paddingHorizontalMore = 12,
                paddingVerticalMore = 12,
                maxWidth = 240,
                gap = 4f,
                radius = CustomizeLoader.getConfig()?.hintBubble?.background?.radius?.toFloat() ?: 10f,
                fillColorRes = R.color.black_alpha_80,
                strokeColorRes = R.color.transparent
            ).apply {
                contentView.setOnClick {
                    dismiss()
                }
                setOnDismissListener {
                    binding.ivSpeedUpPayTips.isSelected = false
                }
            }
            // Stored so that touches, layout changes and dismiss() can close the bubble.
            setBubblePopup(popup)
        }
        // Posted so it runs after layout, when getHitRect returns real bounds. The icon's tap area
        // grows by 6 dp on each side. Example: a 16 dp icon becomes a 28 dp target.
        binding.llEnqueueBody.post {
            val rect = Rect()
            binding.ivSpeedUpPayTips.getHitRect(rect)
            rect.top -= 6.dpToPx()
            rect.bottom += 6.dpToPx()
            rect.left -= 6.dpToPx()
            rect.right += 6.dpToPx()
            val touchDelegate = TouchDelegate(rect, binding.ivSpeedUpPayTips)
            binding.llEnqueueBody.touchDelegate = touchDelegate
        }
    }

    /**
     * observeForever is not bound to any lifecycle, so the observers must be removed here.
     * Otherwise the shared LiveData keeps calling into a detached dialog.
     */
    override fun onDetachedFromWindow() {
        // After removal, updates are no longer received. onAttachedToWindow registers the
        // observers again and first renders pendingInfo or initialInfo.
        EnqueueTaskHelper.queueInfoLiveData.removeObserver(queueInfoObserver)
        EnqueueTaskHelper.queueingLiveData.removeObserver(queueingObserver)
        try {  // 在dialog销毁时强制设置回来
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }
}
