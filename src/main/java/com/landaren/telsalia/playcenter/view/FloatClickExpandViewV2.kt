/*
 * Builds the expandable floating settings panel shown over a running game session. It inflates one
 * layout, adds it to the overlay, and wires each card to cloud feature switches, stored
 * preferences, view-model LiveData, and the payment and routing services. Nearly all the work
 * happens in the constructor: it writes fps defaults, attaches observers, sets up cards by device
 * capability and feature shields, and hides the overlay with setVisibility. Network samples arrive
 * through a forever observer that accumulates them and sends one log about every 60 seconds.
 * layoutNotchView keeps the content clear of a cutout on the left half and feeds leftInset into
 * getContentViewWidth.
 */
package com.landaren.telsalia.playcenter.view

import account.AccountSession
import account.WalletDataCenter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.combo.CloudDefaultConfig
import com.bumptech.glide.Glide
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getChannel
import com.landaren.zennorio.commonlib.utils.getDrawableOrDefault
import com.landaren.zennorio.commonlib.utils.isVisible
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.commonlib.view.ToggleViewV2
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameNode
import com.landaren.zennorio.track.TrackNetState
import com.landaren.zennorio.track.TrackOp
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.zennorio.track.TrackPlayerSettingClick
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import app.customize.CustomizeLoader
import app.ui.binding.FloatClickBinding
import app.dialog.TitleMessageDialog
import app.zennorio.config.ZennoRioConfig
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.imagesave.isOnLeftHalf
import org.json.JSONObject
import overlay.BaseNetOverlay
import playcenter.SdkHolder
import app.appglobal.AppResources
import app.service.ServiceLoader2
import track.sendLog
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.visible
import app.util.ImageUtils2
import app.util.ScreenUtil
import app.util.SpUtils
import app.util.ViewTracker
import app.web.WebManager2
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * All setup runs in init. rect is the cutout area; it goes to the base class and is also read here
 * for insets. Most observers are bound to viewModel.activity as lifecycle owner, so that activity
 * must exist when the panel is constructed.
 */
class FloatClickExpandViewV2(internal val viewModel: MainViewModel, rect: Rect?) : BaseNetOverlay(viewModel, rect) {

    /**
     * Generated binding for the panel layout. Every card, switch and text below is reached through
     * it, so the layout must keep these ids.
     */
    private var binding: FloatClickBinding
    /**
     * The inflated root, added to this overlay in init. layoutNotchView rewrites its width and the
     * padding of clRoot.
     */
    var view: View
    /**
     * Extra pixels added by getContentViewWidth. It is non-zero only in landscape with the cutout
     * on the left half, and every layoutNotchView call resets it to 0 first.
     */
    private var leftInset = 0

    init {
        binding = FloatClickBinding.inflate(LayoutInflater.from(context), null, false)
        view = binding.root
        // 埋点
        ViewTracker.trackViewInfo(view)
        // Runs before any observer or card setup, so the stored fps keys and the refresh interval
        // already hold the configured default when the rest of init runs.
        initFpsSetting()
        // 拦截点击，阻止冒泡
        setOnClick(view) { }
        // This forever observer is not tied to the activity lifecycle. Each emission folds one
        // sample into mNetState, which is created on demand. Samples pile up until the 60-second
        // report below sends them and drops the accumulator.
        viewModel.playCenterViewModel?.stateLiveData?.observeForever {
            // A lastReportTime of 0 means no window has started yet. The first sample starts the
            // window instead of triggering a report at once.
            if (lastReportTime == 0L) {
                lastReportTime = System.currentTimeMillis()
            }
            if (mNetState == null) {
                mNetState = TrackNetState()
            }
            mNetState?.apply {
                // Every emission feeds the current stream stats and several wallet data center
                // values into the same accumulator. How they are combined is decided inside
                // TrackNetState.update.
                update(
                    it.ratio,
                    it.sessionStart,
                    it.frameCount,
                    it.errorCode,
                    it.retryCount,
                    it.lastErrorCode,
                    it.fps.toString(),
                    CloudDefaultConfig.getSystemLanguage(),
                    WalletDataCenter.getBonusCount(),
                    WalletDataCenter.getLoadLimit(),
                    WalletDataCenter.getBatchSize(),
                    WalletDataCenter.getMaxLevel(),
                    WalletDataCenter.getPageSize(),
                    WalletDataCenter.getPageIndex(),
                    WalletDataCenter.getLastRefreshTime(),
                    WalletDataCenter.getRank(),
                    WalletDataCenter.getBonusTime(),
                    it.timestamp,
                    it.networkType,
                    it.model,
                    it.version,
                    it.packetLoss + 1,
                    WalletDataCenter.getPriority(),
                )
            }
            // 每60s上报一次
            if (System.currentTimeMillis() - lastReportTime >= 60 * 1000) {
                // Example: the first sample at t=0 sets lastReportTime. Samples at 30 s and 59 s
                // only accumulate. The first sample at 60 s or later sends the log and restarts
                // the window at its own time.
                lastReportTime = System.currentTimeMillis()
                mNetState?.let { state ->
                    SoraLog.d("track 109 NET_STATE: $state")
                    val type = ActionType.NET_STATE
                    state.apply {
                        // Inside apply, `this` is the accumulated state while `it` is still the
                        // observer's current sample. Any min or max field still at its sentinel
                        // extreme is replaced by a value from that sample, so the log never
                        // carries MAX_VALUE or MIN_VALUE.
                        if (client_min_fps == Int.MAX_VALUE) client_min_fps = it.frameCount
                        if (decoding_min_fps == Int.MAX_VALUE) decoding_min_fps = it.errorCode
                        if (server_min_fps == Int.MAX_VALUE) server_min_fps = it.retryCount
                        if (bitrate_min == Long.MAX_VALUE) bitrate_min = it.timestamp
                        if (bitrate_max == Long.MIN_VALUE) bitrate_max = it.timestamp
                        // Order matters: average() runs before sendLog so the log holds the
                        // averaged figures, and the shared tap id list is cleared only after the
                        // log is sent, so the next window starts empty.
                        rich_tap_intensity = RichTapManager.tapEventIds
                        average()
                        sendLog(type, this)
                        RichTapManager.tapEventIds.clear()
                    }
                }
                // Dropping the accumulator makes the next sample build a fresh TrackNetState, so
                // each report covers one window only.
                mNetState = null
            }
        }
        // The passport id text is the translated template filled with the stored user id.
        binding.tvPassId.text = MultiLanguageManager.translate(
            "zennorio_passport_id",
            AccountSession.loadUserId()
        )
        // The toggle drives the network-status mode. Each change is logged, stored and posted as 1
        // for checked and 0 for unchecked.
        binding.swNetState.setOnCheckedChangeListener(object :
            ToggleViewV2.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: ToggleViewV2,
                isFromUser: Boolean,
                isChecked: Boolean
            ) {
                // 埋点
                sendLog(ActionType.NETWORK_STATUS_SWITCH, TrackOp(if (isChecked) 1 else 0))
                // Written under the same key that init reads further down, so the choice survives
                // the next construction. postValue delivers to netStatusMode observers later on
                // the main thread, not synchronously.
                SpUtils.putInt4(context, "mihoyo_app_last_select_net_mode", if (isChecked) 1 else 0)
                viewModel.netStatusMode().postValue(if (isChecked) 1 else 0)
            }
        })
        // 问题反馈红点
        viewModel.redDotVisible.observe(viewModel.activity, {
            // Shows the feedback red dot while redDotVisible is true. The same flag decides below
            // whether boolLive scrolls to the feedback card.
            binding.tvFeedbackRedDot.setVisibleOrGone(it)
        })
        // 已保存的网络模式为2时重置为1
        var fps = SpUtils.getIntOrDefault(context, "mihoyo_app_last_select_net_mode", 1)
        // A stored 2 is rewritten as 1 both in memory and on disk, so later reads see only 0 or 1;
        // with nothing stored the default is 1. Example: stored 2 posts 1 and leaves the switch as
        // laid out; stored 0 unchecks the switch and posts 0.
        if (fps == 2) {
            fps = 1
            SpUtils.putInt4(context, "mihoyo_app_last_select_net_mode", fps)
        }
        // Only 0 touches the switch. For 1 it keeps the checked state given by the layout.
        if (fps == 0) {
            binding.swNetState.setChecked(false)
        }
        viewModel.netStatusMode().postValue(fps)
        // 初始化宽度
        view.layoutParams = RelativeLayout.LayoutParams(
            ScreenUtil.getDecorWidth(viewModel.activity),
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // 适配挖孔屏样式
        layoutNotchView(rect)
        // layoutNotchView only edits the existing layout params and padding, so it can run before
        // the view is attached here.
        addView(view)

        // 根据定制用户配置
        CustomizeLoader.getConfig()?.let {
            // The custom background applies only when the customize config has a floatView with a
            // non-null background. Otherwise the layout's own background stays.
            with(it.floatView) {
                this?.let {
                    if (it.background == null) {
                        return@with
                    } else {
                        with(it.background) {
                            this?.let {
                                var colorDrawable = GradientDrawable().apply {
                                    setColor(Color.parseColor(it.solid))
                                    // GradientDrawable takes eight values, an x and a y radius per
                                    // corner in the order top-left, top-right, bottom-right,
                                    // bottom-left. So each of radius[0..3] is used twice after
                                    // dp-to-px conversion. radius needs at least four entries, and
                                    // solid must be a color string that Color.parseColor accepts,
                                    // or these calls throw.
                                    cornerRadii = floatArrayOf(
                                        it.radius.get(0).dpToPx().toFloat(),
                                        it.radius.get(0).dpToPx().toFloat(),
                                        it.radius.get(1).dpToPx().toFloat(),
                                        it.radius.get(1).dpToPx().toFloat(),
                                        it.radius.get(2).dpToPx().toFloat(),
                                        it.radius.get(2).dpToPx().toFloat(),
                                        it.radius.get(3).dpToPx().toFloat(),
                                        it.radius.get(3).dpToPx().toFloat(),
                                    )
                                }
                                binding.clRoot.background = colorDrawable
                            }
                        }
                    }
                }
            }
        }

        // The panel is hidden while the rest of init configures it.
        setVisibility(View.GONE)

        // This single shield flag is read once. It drives both quality-card variants below and the
        // initial quality refresh.
        val shield =
            CloudConfig.isFeatureShielded(
                context,
                "cg.function_game_graphics_mode"
            )

        // Vibration support picks the variant. Supported devices get the mode-setting row, with
        // the V2 quality card beside a vibration card; other devices get the V1 quality card
        // alone.
        if (RichTapManager.checkSupport(viewModel.activity)) {
            // 当前机型支持振动, 对素材进行适配
            val pair =
                ImageUtils2.getImageSize(
                    AppResources.drawable.banner_cover_all_platform_floatball,
                    viewModel.activity
                )
            // The ratio uses ConstraintLayout's "H,w:h" form, so the image height follows its
            // width in the drawable's real proportions. The literal is used when getImageSize
            // returns null.
            val ratio = pair?.let { "H,${it.first}:${it.second}" } ?: "H,400:30"
            SoraLog.d("allPlatformGuideDimensions : ratio = ${ratio}")
            binding.ivAllPlatformGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = ratio
            }

            binding.clQualityModeV3.setGone()
            binding.clQualityMode.setGone()
            binding.clModeSetting.visible()
            // Maps each vibration type to a title, an icon and the subtitle's visibility. The
            // observer is bound to the activity lifecycle.
            viewModel.vibrationType.observe(viewModel.activity) {
                when (it) {
                    RichTapManager.VibrationType.VibrationTypeClose -> {
                        binding.tvVibrationModeTitle.text = MultiLanguageManager.translateKey("vibration_setting_off")
                        binding.ivVibrationModeIcon.setImageResource(AppResources.drawable.texture_floatball_setting_vibration_off)
                        binding.tvVibrationModeSubtitle.setGone()
                    }
                    RichTapManager.VibrationType.VibrationTypeStrong -> {
                        binding.tvVibrationModeTitle.text =
                            MultiLanguageManager.translateKey("vibration_intensity_strong")
                        binding.ivVibrationModeIcon.setImageResource(AppResources.drawable.texture_floatball_setting_vibration_strong)
                        binding.tvVibrationModeSubtitle.visible()
                    }
                    RichTapManager.VibrationType.VibrationTypeWeak -> {
                        binding.tvVibrationModeTitle.text =
                            MultiLanguageManager.translateKey("vibration_intensity_weak")
                        binding.ivVibrationModeIcon.setImageResource(AppResources.drawable.texture_floatball_setting_vibration_weak)
                        binding.tvVibrationModeSubtitle.visible()
                    }
                }
            }
            // Seeds the LiveData with the manager's current type, so the card shows it as soon as
            // the observer above is active.
            viewModel.vibrationType.setValue(RichTapManager.vibrationType)

            if (shield) {
                // 屏蔽画质模式
                binding.clQualityModeV2.setGone()
                // With the quality card gone, the vibration card is re-anchored. -1 unsets
                // startToEnd from the quality card, the card is pinned to the parent's start with
                // no margin, and the params are set back so the change takes effect.
                val layoutParams =
                    binding.clVibrationMode.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.apply {
                    marginStart = 0
                    startToEnd = -1
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                }
                binding.clVibrationMode.layoutParams = layoutParams
            } else {
                binding.clQualityModeV2.visible()
                // Each pendingStatus emission redraws the V2 card from the first value of the
                // pair.
                viewModel.pendingStatus.observe(viewModel.activity) {
                    applyQualityModeV2(it.first)
                }
                // Taps on the card go to PostEnabledStateLambda, which is given this panel.
                setOnClick(binding.clQualityModeV2, PostEnabledStateLambda(this))
            }
        } else {
            // 当前机型不支持振动, 对素材进行适配
            val pair =
                ImageUtils2.getImageSize(
                    AppResources.drawable.banner_cover_all_platform_floatball,
                    viewModel.activity
                )
            val ratio = pair?.let { "H,${it.first}:${it.second}" } ?: "H,356:48"
            SoraLog.d("allPlatformGuideDimensions : ratio = ${ratio}")
            binding.ivAllPlatformGuide.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = ratio
            }

            // Devices without vibration never show the mode-setting row, and V3 is hidden whether
            // or not the feature is shielded.
            binding.clModeSetting.setGone()
            if (shield) {
                // 屏蔽
                binding.clQualityModeV3.setGone()
                binding.clQualityMode.setGone()
            } else {
                // 未屏蔽
                binding.clQualityModeV3.setGone()
                binding.clQualityMode.visible()
                // The V1 card gets the same click handler as the V2 card, and its observer redraws
                // it from the first value of pendingStatus.
                setOnClick(binding.clQualityMode, PostEnabledStateLambda(this))
                viewModel.pendingStatus.observe(viewModel.activity) {
                    applyQualityModeV1(it.first)
                }
            }
        }

        // Re-posts the current value so the quality observer registered above receives it once
        // more. It is skipped when shielded, because then no quality observer exists.
        if (!shield) {
            // 手动触发一次画质刷新
            viewModel.pendingStatus.postValue(viewModel.pendingStatus.value)
        }

        setOnClick(binding.clVibrationMode) {
            // The dialog's callback resets the dialog flag to false; true is set right
            // after show().
            VibrationSettingDialog(viewModel.activity, viewModel, ResetFlagLambda(this)).show()
            viewModel.dialogFlag.setValue(true)
        }

        // The feedback entry is hidden when shielded. Otherwise a tap logs a setting click, with 1
        // if the red dot was showing, and opens the feedback URL from cloud config.
        if (CloudConfig.isFeatureShielded(
                context,
                "cg.key_function_feedback"
            )
        ) {
            binding.clProblem.setGone()
        } else {
            binding.clProblem.visible()
            setOnClick(binding.clProblem) {
                sendLog(
                    ActionType.PLAYER_SETTING_CLICK,
                    TrackPlayerSettingClick(
                        settingStartNo,
                        1,
                        if (viewModel.redDotVisible.value == true) 1 else 0
                    )
                )
                val url = CloudConfig.getFeedbackUrl()
                SoraLog.d("open url -> $url")
                WebManager2.openUrl(viewModel.activity, url)
            }
        }

        try {
            if (CloudConfig.isFeatureShielded(
                    context,
                    "cg.key_function_download_native_game_entrance"
                )
            ) {
                binding.clDownloadGame.setGone()
            } else {
                try {
                    // Expected shape: an "android" object with a required boolean "enable", a
                    // required "url" and an optional "disablecps" array of channel strings. A
                    // missing config, malformed JSON or a missing required key throws, and the
                    // catch below hides the entry.
                    val android = JSONObject(
                        Box.getStringOrDefault("download_native_game_config", "")
                    ).getJSONObject("android")
                    var enableDownload = android.getBoolean("enable")
                    val disablecps = android.optJSONArray("disablecps")

                    if (disablecps != null) {
                        val channel = getChannel(context)
                        // A disabled channel equal to this build's channel turns the entry off
                        // whatever "enable" says. Example: enable=true, disablecps=["a","b"] and
                        // channel "b" hide the entry.
                        for (index in 0 until disablecps.length()) {
                            if (disablecps.getString(index) == channel) {
                                enableDownload = false
                                break
                            }
                        }
                    }

                    // url is read even when the entry is disabled, so a missing url always ends in
                    // the catch, which hides the entry.
                    val url = android.getString("url")
                    SoraLog.d("clDownloadGame set with box: enable = $enableDownload, url = $url")
                    if (enableDownload) {
                        binding.clDownloadGame.visible()
                        // The handler gets the enable flag wrapped in a Ref.BooleanRef, the url,
                        // and this panel.
                        setOnClick(
                            binding.clDownloadGame,
                            OpenExternalBrowserLambda(Ref.BooleanRef().apply { element = enableDownload }, url, this)
                        )
                    } else {
                        binding.clDownloadGame.setGone()
                    }
                } catch (e: Exception) {
                    SoraLog.d("clDownloadGame: box parse error, e=${e.message}")
                    binding.clDownloadGame.setGone()
                }
            }
        } catch (e: Exception) {
            SoraLog.d("clDownloadGame: box parse error, e=${e.message}")
            binding.clDownloadGame.setGone()
        }

        // 退出
        setOnClick(binding.llExit) {
            // Exit only posts true to exitState. Its observers do the actual leaving.
            viewModel.exitState().postValue(true)
        }

        // The banner button logs a click with the device id. If no pay service is registered, the
        // ?. skips the pay call.
        setOnClick(binding.btnActiveGoodBuyCard) {
            // 埋点
            sendLog(
                ActionType.WINDOW_NEWS_CLICK,
                TrackGameNode(WalletDataCenter.getDeviceId())
            )
            // A paid result (code 0) reads the wallet again; a touch on the pay dialog goes to the game.
            ServiceLoader2.getPayService()?.pay(
                viewModel.activity,
                PayCompleteHandler(this),
                TapSimulateHandler(this),
                source = TrackPlayerRecharge.Source.FloatViewActiveGoodButton
            )
        }

        // The wallet shield hides both the recharge card and the banner card. Otherwise the
        // recharge buttons, the wallet binding and the banner observer are set up.
        if (CloudConfig.isFeatureShielded(context, "cg.key_function_wallet")) {
            binding.clRechange.setGone()
            binding.cvActiveGood.setGone()
        } else {
            // The callback index picks the tracking source: 0 is the play-card button and any
            // other index is the cloud-coin button. Both use the retry variants of the handlers.
            binding.clRechange.setCallback { index ->
                ServiceLoader2.getPayService()?.pay(
                    viewModel.activity,
                    PayCompleteRetryHandler(this),
                    TapSimulateRetryHandler(this),
                    source = if (index == 0) TrackPlayerRecharge.Source.FloatViewPlayCardButton else TrackPlayerRecharge.Source.FloatViewCloudCoinButton
                )
            }
            // 绑定钱包数据
            binding.clRechange.bindWalletInfo(
                viewModel.walletInfo,
                System.currentTimeMillis() - CloudDefaultConfig.getLastUpdateTime(),
                viewModel.walletType
            )
            // The first bind above uses viewModel.walletInfo. This observer rebinds on each
            // walletLive emission and recomputes the milliseconds elapsed since
            // CloudDefaultConfig's last update time, so the age passed is current.
            viewModel.walletLive.observe(viewModel.activity) {
                binding.clRechange.bindWalletInfo(
                    it,
                    System.currentTimeMillis() - CloudDefaultConfig.getLastUpdateTime(),
                    viewModel.walletType
                )
            }
            // A null news item hides the banner card. A non-null one shows it and loads its image,
            // with the loading and failure drawables from resources.
            viewModel.queueNewsLive.observe(viewModel.activity) {
                if (it != null) {
                    binding.cvActiveGood.visible()
                    Glide.with(context)
                        .load(it.bannerImageUrl)
                        .placeholder(AppResources.drawable.placeholder_load_loading)
                        .error(AppResources.drawable.placeholder_load_failed)
                        .into(object : com.bumptech.glide.request.target.CustomTarget<android.graphics.drawable.Drawable>() {
                            // Glide delivers the drawable to this CustomTarget rather than to the
                            // ImageView. onLoadCleared removes it so the view does not keep a
                            // resource Glide has released.
                            override fun onResourceReady(
                                resource: android.graphics.drawable.Drawable,
                                transition: com.bumptech.glide.request.transition.Transition<in android.graphics.drawable.Drawable>?
                            ) {
                                binding.ivActiveGoodBg.setImageDrawable(resource)
                            }

                            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                                binding.ivActiveGoodBg.setImageDrawable(null)
                            }

                        })
                } else {
                    binding.cvActiveGood.setGone()
                }
            }
        }

        // Consume history is hidden only when both the free-time and the cloud-coin record
        // features are shielded. If either is allowed, the entry stays.
        if (CloudConfig.isFeatureShielded(
                viewModel.activity,
                "cg.key_function_free_time_consume_record"
            ) &&
            CloudConfig.isFeatureShielded(
                viewModel.activity,
                "cg.key_function_consume_record"
            )
        ) {
            // 如果限时畅爽和云币功能都屏蔽了，则屏蔽消费记录
            binding.clConsumeHistory.setGone()
        } else {
            // Each router entry first calls keepAlive when the SDK holder is a BaseSdkHolder, then
            // opens a native page by its scheme URI. The CDKey, about and understand entries
            // follow the same pattern.
            setOnClick(binding.clConsumeHistory) {
                (SdkHolder.sdkService() as? BaseSdkHolder)?.keepAlive()
                ServiceLoader2.getRouterService()?.openNativePage(
                    viewModel.activity,
                    "cloudrpg://consumeHistory"
                )
            }
            setOnClick(binding.btnConsumeHistoryTip) {
                // Needs the overlay's context to be an AppCompatActivity, or the cast throws. The
                // notice dialog cannot be cancelled.
                with(this.context as AppCompatActivity) {
                    TitleMessageDialog(this).apply {
                        title = (MultiLanguageManager.translateKey("Notice"))
                        message = (
                            MultiLanguageManager.translateKey("ingame_float_view_purchase_history_desc")
                        )
                        setCancelable(false)
                        show()
                    }
                }
            }
        }

        if (CloudConfig.isFeatureShielded(
                viewModel.activity,
                "cg.key_function_cdkey"
            )
        ) {
            // 云游戏兑换码板块屏蔽业务
            binding.clCdkeyExchange.setGone()
        } else {
            // Shown unless the cdkey feature is shielded, and opens the CDKey page.
            setOnClick(binding.clCdkeyExchange) {
                (SdkHolder.sdkService() as? BaseSdkHolder)?.keepAlive()
                ServiceLoader2.getRouterService()?.openNativePage(
                    viewModel.activity,
                    "cloudrpg://CDKey"
                )
            }
        }

        // The about entry has no shield check, so it is always wired.
        setOnClick(binding.clAbout) {
            (SdkHolder.sdkService() as? BaseSdkHolder)?.keepAlive()
            ServiceLoader2.getRouterService()?.openNativePage(
                viewModel.activity,
                "cloudrpg://about"
            )
        }
        if (CloudConfig.isFeatureShielded(
                context,
                "cg.key_function_understand_us"
            )
        ) {
            binding.clUnderstand.setGone()
        } else {
            // Shown unless shielded, and opens the understand page.
            setOnClick(binding.clUnderstand) {
                (SdkHolder.sdkService() as? BaseSdkHolder)?.keepAlive()
                ServiceLoader2.getRouterService()?.openNativePage(
                    viewModel.activity,
                    "cloudrpg://understand"
                )
            }
        }

        // Loads the play center once at construction. boolLive below reloads it each time it turns
        // true.
        viewModel.loadPlayCenter()

        // When boolLive is true, the panel reloads, logs a banner exposure if the banner card is
        // visible, and scrolls to the feedback card if its red dot is showing.
        viewModel.boolLive.observe(viewModel.activity, {
            if (it) {
                viewModel.loadPlayCenter()
                if (binding.cvActiveGood.isVisible()) {
                    sendLog(
                        ActionType.WINDOW_NEWS_EXPOSURE,
                        TrackGameNode(WalletDataCenter.getDeviceId())
                    )
                }
                if (viewModel.redDotVisible.value == true) {
                    scrollToProblemSection()
                }
            }
        })

        // The guide image needs both the global flag and an unshielded feature key. If either
        // check fails, the image is hidden.
        if (ZennoRioConfig.allPlatformGuideEnabled) {
            if (!CloudConfig.isFeatureShielded(
                    context,
                    "cg.key_function_all_platform_available_guide"
                )
            ) {
                binding.ivAllPlatformGuide.visible()
            } else {
                binding.ivAllPlatformGuide.setGone()
            }
        } else {
            binding.ivAllPlatformGuide.setGone()
        }
    }

    /**
     * The content width is 55% of the decor width plus leftInset. Example: a 2000 px decor with a
     * 90 px landscape cutout padding gives 1100 + 90 = 1190.
     */
    override fun getContentViewWidth(): Int {
        return (ScreenUtil.getDecorWidth(viewModel.activity) * 0.55).toInt() + leftInset
    }

    /**
     * Called with a new cutout rect. It recomputes the padding, width and leftInset, then requests
     * a layout so the change is drawn.
     */
    override fun applyClipRect(rect: Rect?) {
        layoutNotchView(rect)
        view.requestLayout()
    }

    /**
     * Copies the configured default fps into the wallet data center's refresh interval and into
     * both stored fps keys, overwriting earlier values.
     */
    private fun initFpsSetting() {
        val fps = CloudDefaultConfig.getDefaultFps()
        WalletDataCenter.setRefreshInterval(fps)
        SpUtils.putInt4(context, "mihoyo_app_last_select_fps", fps)
        SpUtils.putInt4(context, "mihoyo_app_lowest_fps", fps)
    }

    /**
     * Called when boolLive turns true while the red dot shows. It centres the feedback card in the
     * scroll view.
     */
    fun scrollToProblemSection() {
        scrollToViewDelayed(binding.clProblem)
    }

    private fun scrollToViewDelayed(targetView: View) {
        // Posted so it runs after pending layout, when the views' top and height values are real.
        binding.innerScrollView.post {
            // The target y centres the card: its top, minus half the viewport, plus half its
            // height, plus half the scroll view's own top. It is then clamped to 0 through content
            // height minus viewport. Example: top 1200, height 100, viewport 800 and scroll top 40
            // give 870; with content 1500 the maximum is 700, so it scrolls to 700.
            try {
                // 计算目标位置的坐标
                val targetPosition =
                    (targetView.top - binding.innerScrollView.height / 2 + targetView.height / 2) + (binding.innerScrollView.top / 2)
                // 根据坐标滚动 ScrollView
                val validScrollToY = targetPosition.coerceIn(
                    0, (binding.innerScrollView.getChildAt(0).height -
                            binding.innerScrollView.height).coerceAtLeast(0)
                )
                SoraLog.d(
                    "scrollToItem: targetPosition = $targetPosition, " +
                            "validScrollToY = $validScrollToY, targetView.top = ${targetView.top}, " +
                            "innerScrollView.height = ${binding.innerScrollView.height}, " +
                            "targetView.height = ${targetView.height}"
                )
                binding.innerScrollView.smoothScrollTo(0, validScrollToY)
            } catch (e: Exception) {
                // Any exception, for example from a scroll view with no child, is logged here
                // rather than thrown.
                e.printStackTrace()
                SoraLog.d("scrollToItem: exception = $e")
            }
        }
    }

    private fun applyGraphicsMode(level: Int, isExtra: Boolean) {
        if (!isExtra && level != 5) {
            SdkHolder.sdkService()?.setFps(60)
        } else {
            SdkHolder.sdkService()?.setFps(30)
        }

        WalletDataCenter.setSessionCount(if (isExtra) 1 else 0)

        when (level) {
            3 -> {
                WalletDataCenter.setLevelStep(0)
                // PC 模式
                binding.tvQualityModeHighDefinitionTitleV3.text =
                    MultiLanguageManager.translateKey("game_graphics_mode_pc_title")
                binding.tvQualityModeDesV3.setGone()
                binding.tvQualityModeTag1.text =
                    MultiLanguageManager.translateKey("graphics_view_label_high_quality")
                if (isExtra) {
                    binding.tvQualityModeTag2.text =
                        MultiLanguageManager.translateKey("graphics_view_label_compatibility")
                } else {
                    binding.tvQualityModeTag2.text =
                        MultiLanguageManager.translateKey("graphics_view_label_high_fps")
                }
                binding.tvQualityModeSelectV3.text =
                    MultiLanguageManager.translateKey("graphics_mode_setting_description")
                SdkHolder.sdkService()?.setGraphicsMode(0)
            }

            4 -> {
                WalletDataCenter.setLevelStep(1)
                // 移动模式
                binding.tvQualityModeHighDefinitionTitleV3.text =
                    MultiLanguageManager.translateKey("game_graphics_mode_mobile_title")
                binding.tvQualityModeDesV3.visible()
                binding.tvQualityModeDesV3.text =
                    MultiLanguageManager.translateKey("game_graphics_mode_mobile_badge")
                binding.tvQualityModeTag1.text =
                    MultiLanguageManager.translateKey("graphics_view_label_normal_quality")
                if (isExtra) {
                    binding.tvQualityModeTag2.text =
                        MultiLanguageManager.translateKey("graphics_view_label_compatibility")
                } else {
                    binding.tvQualityModeTag2.text =
                        MultiLanguageManager.translateKey("graphics_view_label_high_fps")
                }
                binding.tvQualityModeSelectV3.text =
                    MultiLanguageManager.translateKey("graphics_mode_setting_description")
                SdkHolder.sdkService()?.setGraphicsMode(1)
            }
            5 -> {
                WalletDataCenter.setLevelStep(2)
                // 超级移动模式
                binding.tvQualityModeHighDefinitionTitleV3.text =
                    MultiLanguageManager.translateKey("game_graphics_mode_extra_mobile_title")
                binding.tvQualityModeDesV3.visible()
                binding.tvQualityModeDesV3.text =
                    MultiLanguageManager.translateKey("game_graphics_mode_extra_mobile_badge")
                binding.tvQualityModeTag1.text =
                    MultiLanguageManager.translateKey("graphics_view_label_low_quality")
                if (isExtra) {
                    binding.tvQualityModeTag2.text =
                        MultiLanguageManager.translateKey("graphics_view_label_compatibility")
                } else {
                    binding.tvQualityModeTag2.text =
                        MultiLanguageManager.translateKey("graphics_view_label_low_fps")
                }
                binding.tvQualityModeSelectV3.text =
                    MultiLanguageManager.translateKey("graphics_mode_setting_description")
                SdkHolder.sdkService()?.setGraphicsMode(2)
            }
        }
    }

    /**
     * Redraws the V2 card. Level 4 selects the mobile look, load limit 4 and SDK graphics mode 1.
     * Any other level selects the PC look, load limit 3 and mode 0. The tips icon and description
     * show only in mobile mode.
     */
    private fun applyQualityModeV2(level: Int) {
        if (level == 4) {
            WalletDataCenter.setLoadLimit(4)
            // 手机模式
            binding.ivQualityModeHighDefinitionIconV2.setImageResource(
                AppResources.drawable.texture_floatball_setting_quality_mobile
            )
            binding.tvQualityModeHighDefinitionTitleV2.text = MultiLanguageManager.translateKey(
                "game_graphics_mode_mobile_title"
            )
            binding.tvQualityModeHighDefinitionSubtitleV2.text = MultiLanguageManager.translateKey(
                "game_graphics_mode_mobile_subtitle"
            )
            binding.tvQualityModeDesV2.visible()
            binding.ivQualityModeTipsV2.visible()
            val sdkService = SdkHolder.sdkService()
            sdkService?.setGraphicsMode(1)
        } else {
            WalletDataCenter.setLoadLimit(3)
            // PC模式
            binding.ivQualityModeHighDefinitionIconV2.setImageResource(
                AppResources.drawable.texture_floatball_setting_quality_pc
            )
            binding.tvQualityModeHighDefinitionTitleV2.text = MultiLanguageManager.translateKey(
                "game_graphics_mode_pc_title"
            )
            binding.tvQualityModeHighDefinitionSubtitleV2.text =
                MultiLanguageManager.translateKey(
                    "game_graphics_mode_pc_subtitle"
                )
            binding.tvQualityModeDesV2.setGone()
            binding.ivQualityModeTipsV2.setGone()
            val sdkService = SdkHolder.sdkService()
            sdkService?.setGraphicsMode(0)
        }
        // Runs on every redraw, so the tips click handler is set again each time. The dialog
        // cannot be cancelled.
        setOnClick(binding.ivQualityModeTipsV2) {
            with(this.context as AppCompatActivity) {
                TitleMessageDialog(this).apply {
                    title = (
                        MultiLanguageManager.translateKey(
                            "game_graphics_mode_alert_title"
                        )
                    )
                    message = (
                        MultiLanguageManager.translateKey(
                            "game_graphics_mode_alert_content"
                        )
                    )
                    setCancelable(false)
                    show()
                }
            }
        }
        // 扩大提示图标的点击区域
        binding.clQualityModeV2.post {
            // Posted so the icon has been laid out and getHitRect returns its real bounds. The
            // rect grows by 15 dp on every side: at density 3 a 24 px icon becomes 24 + 2×45 = 114
            // px square. Assigning touchDelegate replaces any earlier delegate.
            val hitRect = Rect()
            binding.ivQualityModeTipsV2.getHitRect(hitRect)
            val padding = 15.dpToPx()
            hitRect.top -= padding
            hitRect.bottom += padding
            hitRect.left -= padding
            hitRect.right += padding

            val touchDelegate = TouchDelegate(hitRect, binding.ivQualityModeTipsV2)
            binding.clQualityModeV2.touchDelegate = touchDelegate
        }
    }

    /**
     * Redraws the V1 card with the same level mapping as V2: 4 means mobile, load limit 4 and mode
     * 1; anything else means PC, load limit 3 and mode 0. V1 also swaps the card background and
     * the switch-button text.
     */
    private fun applyQualityModeV1(level: Int) {
        if (level == 4) {
            WalletDataCenter.setLoadLimit(4)
            // 手机模式
            binding.clQualityMode.background = context.getDrawableOrDefault(
                AppResources.drawable.bg_floatball_quality_mobile
            )
            binding.ivQualityModeHighDefinitionIcon.setImageResource(
                AppResources.drawable.icon_floatball_mobile
            )
            binding.tvQualityModeHighDefinitionTitle.text = MultiLanguageManager.translateKey(
                "game_graphics_mode_mobile_title"
            )
            binding.tvQualityModeHighDefinitionSubtitle.text = MultiLanguageManager.translateKey(
                "game_graphics_mode_mobile_subtitle"
            )
            binding.tvQualityModeDes.visible()
            binding.ivQualityModeTips.visible()
            binding.tvQualityModeSelect.text =
                MultiLanguageManager.translateKey("game_graphics_mode_mobile_switch_btn")
            val sdkService = SdkHolder.sdkService()
            sdkService?.setGraphicsMode(1)
        } else {
            WalletDataCenter.setLoadLimit(3)
            // PC模式
            binding.clQualityMode.background = context.getDrawableOrDefault(
                AppResources.drawable.bg_floatball_quality_pc
            )
            binding.ivQualityModeHighDefinitionIcon.setImageResource(
                AppResources.drawable.icon_floatball_pc
            )
            binding.tvQualityModeHighDefinitionTitle.text = MultiLanguageManager.translateKey(
                "game_graphics_mode_pc_title"
            )
            binding.tvQualityModeHighDefinitionSubtitle.text =
                MultiLanguageManager.translateKey(
                    "game_graphics_mode_pc_subtitle"
                )
            binding.tvQualityModeDes.setGone()
            binding.tvQualityModeSelect.text =
                MultiLanguageManager.translateKey("game_graphics_mode_pc_switch_btn")
            binding.ivQualityModeTips.setGone()
            val sdkService = SdkHolder.sdkService()
            sdkService?.setGraphicsMode(0)
        }
        setOnClick(binding.ivQualityModeTips) {
            with(this.context as AppCompatActivity) {
                TitleMessageDialog(this).apply {
                    title = (
                        MultiLanguageManager.translateKey(
                            "game_graphics_mode_alert_title"
                        )
                    )
                    message = (
                        MultiLanguageManager.translateKey(
                            "game_graphics_mode_alert_content"
                        )
                    )
                    setCancelable(false)
                    show()
                }
            }
        }
        // 扩大提示图标的点击区域
        binding.clQualityMode.post {
            // Same hit-area growth as the V2 card, applied to the V1 tips icon. It is posted after
            // layout and replaces the container's previous delegate.
            val hitRect = Rect()
            binding.ivQualityModeTips.getHitRect(hitRect)
            val padding = 15.dpToPx()
            hitRect.top -= padding
            hitRect.bottom += padding
            hitRect.left -= padding
            hitRect.right += padding

            val touchDelegate = TouchDelegate(hitRect, binding.ivQualityModeTips)
            binding.clQualityMode.touchDelegate = touchDelegate
        }
    }

    /**
     * Recomputes the cutout insets from rect. leftInset starts at 0 and changes only in the
     * landscape left-cutout case.
     */
    private fun layoutNotchView(rect: Rect?) {
        // 挖孔屏点击区域处理
        // 挖孔处于左半屏时，需要给内容留出边距
        leftInset = 0
        val screenWidth = ScreenUtil.getDecorWidth(viewModel.activity)
        // The cutout counts only when rect is non-null and isOnLeftHalf reports it for the current
        // decor width.
        val isNorreLorLeft = rect != null && isOnLeftHalf(rect, screenWidth)
        if (isNorreLorLeft) {
            // Padding is the smaller of bottom and right. If that is 0, bottom is used, and if
            // bottom is also 0, right is used. Examples: bottom 90 and right 100 give 90; bottom
            // 80 and right 0 give 80; bottom 0 and right 120 give 120.
            val padding = rect?.let {
                min(
                    it.bottom,
                    it.right,
                ).let {
                    if (it == 0) {
                        rect.bottom.let {
                            if (it == 0) {
                                rect.right
                            } else it
                        }
                    } else it
                }
            } ?: 0
            // Portrait puts the padding on top. Landscape puts it on the left and also stores it
            // in leftInset, so getContentViewWidth widens by the same amount.
            if (context.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
            ) {
                SoraLog.d("layoutNorreLorView isNorreLorLeft: ORIENTATION_PORTRAIT, padding = $padding, rect = $rect")
                // Width and padding are written only when they differ from the current values.
                if (view.layoutParams.width != screenWidth) {
                    view.layoutParams.width = screenWidth
                }
                if (binding.clRoot.paddingTop != padding) {
                    binding.clRoot.setPadding(0, padding, 0, 0)
                }
            } else {
                SoraLog.d("layoutNorreLorView isNorreLorLeft: ORIENTATION_LANDSCAPE, padding = $padding, rect = $rect")
                if (view.layoutParams.width != screenWidth) {
                    view.layoutParams.width = screenWidth
                }
                if (binding.clRoot.paddingLeft != padding) {
                    binding.clRoot.setPadding(padding, 0, 0, 0)
                }
                leftInset = padding
            }
        } else {
            // No left-half cutout: the width is the full screen, all padding is cleared, and
            // leftInset stays 0.
            SoraLog.d("layoutNorreLorView rect == null or isNorreLorRight, rect = $rect")
            if (view.layoutParams.width != screenWidth) {
                view.layoutParams.width = screenWidth
            }
            if (binding.clRoot.paddingTop != 0 || binding.clRoot.paddingLeft != 0) {
                binding.clRoot.setPadding(0, 0, 0, 0)
            }
        }
    }
}

/** The panel's view model, for the handlers its controls hand on. */
internal fun getViewModel(view: FloatClickExpandViewV2): MainViewModel = view.viewModel
