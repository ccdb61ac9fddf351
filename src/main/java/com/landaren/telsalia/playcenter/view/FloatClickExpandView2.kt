/*
 * Builds the expandable settings panel that slides out over the game screen as a half-width
 * overlay, wiring each control to MainViewModel state, stored preferences and the SDK service. The
 * init block inflates the layout, applies optional theme colors and shows or hides sections based
 * on cloud config flags. It then subscribes to view-model LiveData for net statistics, quality
 * mode, wallet and news, so most updates flow in from the view model rather than being pulled.
 * User actions flow back out as LiveData posts, preference writes, SDK graphics-mode calls,
 * payment flows and tracking logs. layoutForCutout sizes and pads the panel around a display
 * cutout, and applyClipRect and getContentViewWidth reuse the sideInset it records.
 */
package com.landaren.telsalia.playcenter.view

import account.AccountSession
import account.WalletDataCenter
import app.appglobal.AppResources
import app.combo.CloudDefaultConfig
import app.config.GlobalConfig
import app.customize.CustomizeLoader
import app.cutout.isOnLeftHalf
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.service.ServiceLoader2
import app.ui.bindClick
import app.ui.binding.FloatClickLayoutBinding2
import app.ui.visible
import app.util.ScreenUtil
import app.util.SpUtils
import app.util.ViewTracker
import app.util.putInt2
import app.web.WebManager2
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getChannel
import com.landaren.zennorio.commonlib.utils.gone
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.commonlib.view.CheckableRadioGroup
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackHomepageInfoClick
import com.landaren.zennorio.track.TrackNetState
import com.landaren.zennorio.track.TrackOp
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.zennorio.track.TrackPlayerSettingClick
import com.landaren.telsalia.playcenter.main.MainViewModel
import overlay.BaseNetOverlay
import playcenter.SdkHolder
import track.sendLog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import org.json.JSONObject

class FloatClickExpandView2(private val viewModel5: MainViewModel, private var cutoutRect: Rect?) : BaseNetOverlay(viewModel5, cutoutRect) {
    /**
     * Extra width added to the panel only when a left-side cutout is laid out in landscape; reset
     * to 0 on every layoutForCutout call and added to the width reported by getContentViewWidth.
     */
    private var sideInset = 0

    /**
     * Inflated with no parent, so the root has no layout params until they are assigned below;
     * layoutForCutout depends on that assignment having happened.
     */
    private val binding: FloatClickLayoutBinding2 = FloatClickLayoutBinding2.inflate(LayoutInflater.from(context), null, false)
    private val rootView = binding.root

    /**
     * Id of the quality button last handled by the group listener; -1 means nothing has been
     * handled yet, so the first check event always goes through.
     */
    private var qualityModeCheckId = -1

    /**
     * Each construction overwrites the saved last-selected and lowest fps preferences with the
     * cloud default, and mirrors that value into WalletDataCenter.refreshInterval, so any earlier
     * user choice does not survive a rebuild of the panel.
     */
    private fun syncFpsSetting() {
        val fps = CloudDefaultConfig.getDefaultFps()
        WalletDataCenter.refreshInterval = fps
        SpUtils.putInt(context, "mihoyo_app_last_select_fps", fps)
        SpUtils.putInt(context, "mihoyo_app_lowest_fps", fps)
    }

    init {

        // Optional themed panel background. view.radius must hold at least four values, one per
        // corner in GradientDrawable order: top-left, top-right, bottom-right, bottom-left. Each
        // value is used for both the x and the y radius. Color.parseColor throws on a malformed
        // color string.
        CustomizeLoader.config?.let { customizeConfig ->
            customizeConfig.floatView?.let {
                it.background?.let { view ->
                    val drawable = GradientDrawable()
                    drawable.setColor(Color.parseColor(view.solid))
                    drawable.cornerRadii = floatArrayOf(
                        dpToPx(view.radius[0]).toFloat(),
                        dpToPx(view.radius[0]).toFloat(),
                        dpToPx(view.radius[1]).toFloat(),
                        dpToPx(view.radius[1]).toFloat(),
                        dpToPx(view.radius[2]).toFloat(),
                        dpToPx(view.radius[2]).toFloat(),
                        dpToPx(view.radius[3]).toFloat(),
                        dpToPx(view.radius[3]).toFloat()

                    )
                    rootView.background = drawable
                }
            }
        }
        // The empty click handler below makes the panel absorb taps, so a tap on empty panel space
        // does not fall through to the game view underneath.
        ViewTracker.track(rootView)
        syncFpsSetting()
        // Consume clicks on the panel itself
        rootView.bindClick {
        }


        // The area prefix is shown only when area division is not shielded and cancelUrl has text.
        // The label is the translated text followed by "-", so it reads as a prefix to the node
        // region shown next to it.
        if(CloudConfig.isDividingAreaShielded(context) || WalletDataCenter.cancelUrl.isNullOrBlank()) {
            binding.tvArea.gone()
        } else {
            binding.tvArea.visible()
            binding.tvArea.text = MultiLanguageManager.getText( WalletDataCenter.cancelUrl, "") + "-"
        }

        binding.tvNodeRegion.text = CloudDefaultConfig.getCloudVersion()
        // This observer is registered with observeForever, so it is not bound to the activity
        // lifecycle. Each net-state sample starts the report window if none is open and creates
        // the accumulator if it is missing. The sample's fields and the current WalletDataCenter
        // values are then passed to update.
        viewModel5.netStatusHolder?.stateLive?.observeForever {
            if (lastReportTime == 0L) lastReportTime = System.currentTimeMillis()
            if (mNetState == null) mNetState = TrackNetState()
            mNetState?.update(
                it.ratio,
                it.sessionStart2,
                it.frameCount,
                it.errorCode,
                it.retryCount,
                it.resolution,
                it.fps.toString(),
                CloudDefaultConfig.getSystemLanguage(),
                WalletDataCenter.bonusCount,
                WalletDataCenter.loadLimit,
                WalletDataCenter.batchSize,
                WalletDataCenter.maxLevel,
                WalletDataCenter.pageSize,
                WalletDataCenter.pageIndex,
                WalletDataCenter.lastRefreshTime,
                WalletDataCenter.rank,
                WalletDataCenter.bonusTime,
                it.timestamp,
                it.networkType,
                it.model,
                it.version,
                it.packetLoss + 1,
                WalletDataCenter.priority,

                )
            val currentTimeMillis = System.currentTimeMillis()
            // Reports at most once per 60000 ms window. The check runs only when a sample arrives,
            // so a window closes on the first sample after the minute has passed, not exactly at
            // the one-minute mark.
            if (currentTimeMillis - lastReportTime >= 60000) {
                lastReportTime = System.currentTimeMillis()
                mNetState?.let { netState ->

                    SoraLog.debug("track 109 NET_STATE: $netState")
                    sendLog(
                            ActionType.NET_STATE,
                            netState.apply {
                                // Any minimum still at Int.MAX_VALUE or Long.MAX_VALUE, or maximum
                                // still at Long.MIN_VALUE, was never lowered or raised during the
                                // window. It is replaced with the current sample's value so the
                                // report carries no sentinel numbers before average() runs.
                                if (client_min_fps == Int.MAX_VALUE) client_min_fps = it.frameCount
                                if (decoding_min_fps == Int.MAX_VALUE) decoding_min_fps = it.errorCode
                                if (server_min_fps == Int.MAX_VALUE) server_min_fps = it.retryCount
                                if (bitrate_min == Long.MAX_VALUE) bitrate_min = it.timestamp
                                if (bitrate_max == Long.MIN_VALUE) bitrate_max = it.timestamp
                                average()
                            }
                    )
                }
            // Dropping the accumulator after a report means the next sample creates a fresh
            // TrackNetState, so each report covers only its own window.
            mNetState = null
            }

        }

        binding.tvPassId.text = MultiLanguageManager.translate("zennorio_passport_id", AccountSession.loadUserId())



        // Toggling the switch logs 1 or 0, saves that value as the net mode, and posts it to
        // netModeLive for the rest of the player to act on.
        binding.swNetState.setOnCheckedChangeListener { view, isChecked ->
            sendLog(ActionType.NETWORK_STATUS_SWITCH, TrackOp(if(isChecked) 1 else 0))
            //保存网络模式
            SpUtils.putInt(context, "mihoyo_app_last_select_net_mode", if (isChecked) 1 else 0)
            viewModel5.netModeLive.postValue(if (isChecked) 1 else 0)
        }


        viewModel5.feedbackRedDot.observeForever {
            binding.tvFeedbackRedDot.setVisibleOrGone(it)
        }

        // Normalizes the stored net mode to 0 or 1: any non-zero value, including the default of
        // 1, is rewritten as 1. Example: a stored 2 becomes 1 and is saved back. Only mode 0
        // unchecks the switch; the switch's default state is left as-is for mode 1.
        var netMode1 = SpUtils.getInt(context, "mihoyo_app_last_select_net_mode", 1)
        if (netMode1 != 0) {
            netMode1 = 1
            SpUtils.putInt(context, "mihoyo_app_last_select_net_mode", netMode1)
        }
        if (netMode1 == 0) {
            binding.swNetState.setChecked(false)
        }

        // Posting the normalized mode at startup lets observers apply the saved choice without
        // waiting for the user to touch the switch.
        viewModel5.netModeLive.postValue(netMode1)

        // The width is half the decor width, and the height fills the parent. These params must
        // exist before layoutForCutout runs, because that method reads and edits
        // rootView.layoutParams.width in place.
        rootView.layoutParams = RelativeLayout.LayoutParams(
                ScreenUtil.getDecorWidth(viewModel5.activity) / 2,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )

        layoutForCutout(cutoutRect)
        addView(rootView)
        // The panel is added already hidden; something else must make it visible.
        this.visibility = View.GONE

        //Game picture quality selection
        binding.mBtnQualityModeHighDefinition.text1= MultiLanguageManager.getText("game_graphics_mode_pc_title")
        binding.mBtnQualityModeHighDefinition.text2= MultiLanguageManager.getText("graphics_view_label_high_quality")

        binding.mBtnQualityModeLowData.text1= MultiLanguageManager.getText("game_graphics_mode_mobile_title")
        binding.mBtnQualityModeLowData.text2= MultiLanguageManager.getText("graphics_view_label_normal_quality")
        binding.mBtnQualityModeLowData.text3= MultiLanguageManager.getText("game_graphics_mode_mobile_badge")

        binding.mBtnQualityModeSuperLowData.text1= MultiLanguageManager.getText("game_graphics_mode_extra_mobile_title")
        binding.mBtnQualityModeSuperLowData.text2= MultiLanguageManager.getText("graphics_view_label_low_quality")
        binding.mBtnQualityModeSuperLowData.text3= MultiLanguageManager.getText("game_graphics_mode_extra_mobile_badge")

        // Maps the stored mode to a button: 4 selects the data-saving button, 5 selects the
        // extra-data-saving button, and any other value selects high definition. The isChecked
        // guards stop the group from firing again when the right button is already checked. This
        // keeps the listener and this observer from looping, since the listener writes
        // qualityModeData back.
        viewModel5.qualityModeData.observe(viewModel5.activity) {
            SoraLog.debug("viewModel.qualityModeDataV2.observe: ${it.first}")
            SPUtils.getPrefs().putInt2("key_quality_mode", it.first)
            when (it.first) {
                4 -> {
                    if (!binding.mBtnQualityModeLowData.isChecked) {
                        binding.selectQualityModeGroup.check(AppResources.id.mBtnQualityModeLowData)
                    }
                }
                5 -> {
                    if (!binding.mBtnQualityModeSuperLowData.isChecked) {
                        binding.selectQualityModeGroup.check(AppResources.id.mBtnQualityModeSuperLowData)
                    }
                }
                else -> {
                    if (!binding.mBtnQualityModeHighDefinition.isChecked) {
                        binding.selectQualityModeGroup.check(AppResources.id.mBtnQualityModeHighDefinition)
                    }
                }
            }
        }
        binding.selectQualityModeGroup.setOnCheckedChangeListener(object : CheckableRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: CheckableRadioGroup, checkedId: Int) {
                SoraLog.debug("mSelectQualityModeGroup OnCheckedChangeListener: checkedId = $checkedId")
                // Repeated callbacks for the id already handled are ignored, so setting the same
                // mode twice does not resend SDK calls or tracking logs.
                if (qualityModeCheckId == checkedId) {
                    SoraLog.debug("mSelectQualityModeGroup OnCheckedChangeListener: currentQualityModeCheckId = $qualityModeCheckId, return")
                    return
                }
                qualityModeCheckId = checkedId
                // Converts the button id back to a stored mode. Any id other than the two
                // data-saving buttons falls to mode 3, which is also the default read at startup.
                val mQualityMode = when (checkedId) {
                    AppResources.id.mBtnQualityModeLowData -> {
                        4
                    }
                    AppResources.id.mBtnQualityModeSuperLowData  -> {
                        5
                    }
                    else -> {
                        3
                    }

                }
                SPUtils.getPrefs().putInt2("key_quality_mode", mQualityMode)
                // The stored mode is mapped to the SDK graphics mode and the tracking value: 4→1,
                // 5→2, and anything else→0. Example: picking the extra-data-saving button stores
                // 5, calls setGraphicsMode(2) and logs TrackOp(2).
                val trackOp = when(mQualityMode) {
                    4 -> {
                        SdkHolder.getService()?.setGraphicsMode(1)
                        1
                    }
                    5 -> {
                        SdkHolder.getService()?.setGraphicsMode(2)
                        2
                    }
                    else -> {
                        SdkHolder.getService()?.setGraphicsMode(0)
                        0
                    }
                }
                sendLog(ActionType.IMAGE_QUALITY_SWITCH, TrackOp(trackOp))
                // Writing the mode back lets other observers see the change. The observer above
                // then finds the button already checked and does nothing.
                viewModel5.qualityModeData.value = Pair(mQualityMode, false)

                // The last net-state sample is reposted unchanged, so its observers run again
                // right after a quality switch.
                viewModel5.netStatusHolder?.stateLive?.value?.let {
                    viewModel5.netStatusHolder?.stateLive?.postValue(it)
                }
            }

        })
        // Startup sends the saved quality mode, defaulting to 3, through the observer. This makes
        // the group check the matching button, which in turn runs the listener and sets the SDK
        // graphics mode.
        val initQualityMode = SPUtils.getPrefs().getInt("key_quality_mode", 3)
        viewModel5.qualityModeData.value = Pair(initQualityMode, false)


        if (CloudConfig.isFeatureShielded(context, "cg.key_function_feedback")) {
            binding.clProblem.gone()
        } else {
            binding.clProblem.visible()
            // The feedback click logs the setting click, marked 1 or 0 by whether the red dot is
            // showing, then opens the feedback URL from cloud config in the in-app web view.
            binding.clProblem.bindClick {
                sendLog(
                        ActionType.PLAYER_SETTING_CLICK,
                        TrackPlayerSettingClick(FloatViewAbove13.getFloatViewType(), 1, if (viewModel5.feedbackRedDot.value == true) 1 else 0)
                )
                val url = CloudConfig.getFeedbackUrl()
                SoraLog.debug("open url -> $url")
                WebManager2.openUrl(viewModel5.activity, url)
            }
        }
        // The download-game entry is driven by a JSON config whose "android" object needs an
        // "enable" flag and a "url". A missing key or malformed text makes the JSON calls throw,
        // and the catch below hides the entry instead.
        try{
            if (CloudConfig.isFeatureShielded(context, "cg.key_function_download_native_game_entrance")) {
                binding.clDownloadGame.gone()
            } else {
                val jsonStringOrDefault = Box.getStringOrDefault("download_native_game_config", "")
                val jsonObject = JSONObject(jsonStringOrDefault)
                val androidObject = jsonObject.getJSONObject("android")
                var enable = androidObject.getBoolean("enable")

                // An entry is turned off when the app's channel appears in the optional disablecps
                // list. The first match stops the scan.
                val disablecps = androidObject.optJSONArray("disablecps")
                if(disablecps != null){
                    val channel = getChannel(context)
                    for (i in 0 until disablecps.length()){
                        if  (disablecps.getString(i) == channel){
                            enable = false
                            break
                        }
                    }
                }
                val url = androidObject.getString("url")

                SoraLog.debug("clDownloadGame set with box: enable = $enable, url = $url")
                if(enable){
                    binding.clDownloadGame.visible()
                    binding.clDownloadGame.bindClick {
                        sendLog(
                                ActionType.PLAYER_SETTING_CLICK,
                                TrackPlayerSettingClick(FloatViewAbove13.getFloatViewType(), 3)
                        )
                        // The URL is opened through an external VIEW intent. If no activity can
                        // handle it, or the URL is unusable, the exception is only logged and the
                        // panel stays as it is.
                        try {
                            SoraLog.debug("clDownloadGame click: jump to EXTERNAL_BROWSER, enable = $enable, url = $url")
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(url)
                            viewModel5.activity.startActivity(intent)
                        } catch (ex: Exception) {
                            SoraLog.debug("clDownloadGame click: can't jump to EXTERNAL_BROWSER, e=${ex.message}")
                        }
                    }
                }else{
                    binding.clDownloadGame.gone()
                }
            }
        }catch (e: Exception){
            SoraLog.debug("clDownloadGame: box parse error, e=${e.message}")
            binding.clDownloadGame.gone()
        }

        // Both exit controls post the same request; leaving the session is handled by the view
        // model's observers.
        binding.tvExit.bindClick {
            viewModel5.exitRequest.postValue(true)
        }
        binding.ivExit.bindClick {
            viewModel5.exitRequest.postValue(true)
        }

        // When charging is shielded, the card icon ignores taps. Otherwise it starts the pay flow:
        // a result with code 0 refreshes the wallet, and the second callback simulates a tap
        // through the SDK and posts Pair(false, 0) to tapEvent.
        binding.ivCardStatus.bindClick {
            if(CloudConfig.isChargeShielded(context)){
                return@bindClick
            }
            ServiceLoader2.getPayService()?.pay2(
                    viewModel5.activity,
                    {
                        if (it.code == 0) {
                            viewModel5.refreshWallet()
                        }
                    },
                    {
                        SdkHolder.getService()?.simulateTap()
                        viewModel5.tapEvent.postNewValue(Pair(false, 0))
                    },
                    source = TrackPlayerRecharge.Source.FloatViewPlayCardLabel
            )
        }

        // The optional item theme gives each of the five sections its own GradientDrawable with
        // the same fill, corner radii and stroke. The same four-radius and color-format rules as
        // the panel background apply here.
        CustomizeLoader.config?.let { customizeConfig ->
            customizeConfig.floatView?.let {
                it.item?.background?.let { view ->
                    for (v in arrayOf(
                            binding.clRechange,
                            binding.clAdjustBitrate,
                            binding.clNetState,
                            binding.clProblem,
                            binding.clDownloadGame
                    )) {

                        v.background = GradientDrawable().apply {
                            setColor(Color.parseColor(view.solid))
                            cornerRadii = floatArrayOf(
                                dpToPx(view.radius[0]).toFloat(),
                                dpToPx(view.radius[0]).toFloat(),
                                dpToPx(view.radius[1]).toFloat(),
                                dpToPx(view.radius[1]).toFloat(),
                                dpToPx(view.radius[2]).toFloat(),
                                dpToPx(view.radius[2]).toFloat(),
                                dpToPx(view.radius[3]).toFloat(),
                                dpToPx(view.radius[3]).toFloat()
                            )
                            setStroke(dpToPx(view.strokeWidth), Color.parseColor(view.strokeColor))
                        }
                    }

                }
            }
        }


        // Only when the banner module is on does the recharge section show queue news and handle
        // its active-item button. It also reloads whenever reloadSignal emits true, plus once
        // right away.
        if (GlobalConfig.module_floatExpandBanner) {
            binding.clRechange.setOnActiveGoodClick {
                sendLog(
                        ActionType.PLAYER_IN_LINE_INFO_CLICK,
                        TrackHomepageInfoClick(newsId = viewModel5.queueNews.value?.newsId ?: "", jumpUrl = viewModel5.queueNews.value?.jumpUrl ?: "", type = 3)
                )
                ServiceLoader2.getPayService()?.pay2(
                        viewModel5.activity,
                        {
                            if (it.code == 0) {
                                viewModel5.refreshWallet()
                            }
                        },
                        {
                            SdkHolder.getService()?.simulateTap()
                            viewModel5.tapEvent.postNewValue(Pair(false, 0))
                        },
                        source = TrackPlayerRecharge.Source.FloatViewActiveGoodButton
                )

            }
            viewModel5.queueNews.observe(viewModel5.activity) {
                binding.clRechange.showNews(it)
            }
            viewModel5.reloadSignal.observe(viewModel5.activity) {
                if (it) viewModel5.reload()
            }
            viewModel5.reload()

        }

        // The recharge-type callback value picks the tracking source: 0 means the play-card
        // button, and any other value means the cloud-coin button. The callbacks match the card
        // icon's pay flow.
        binding.clRechange.setOnRechargeTypeClick {
            ServiceLoader2.getPayService()?.pay2(
                    viewModel5.activity,
                    {
                        if (it.code == 0) {
                            viewModel5.refreshWallet()
                        }
                    },
                    {
                        SdkHolder.getService()?.simulateTap()
                        viewModel5.tapEvent.postNewValue(Pair(false, 0))
                    },
                    source = if (it == 0) TrackPlayerRecharge.Source.FloatViewPlayCardButton else TrackPlayerRecharge.Source.FloatViewCloudCoinButton
            )

        }
        // The first render uses the queue data already held by the view model, plus the time
        // elapsed since the last stored timestamp. Each walletInfo update below renders again with
        // a freshly computed elapsed time.
        binding.clRechange.update(viewModel5.queueCount, System.currentTimeMillis() - CloudDefaultConfig.getLastTimestamp(), viewModel5.queueExtra)
        viewModel5.walletInfo.observe(viewModel5.activity) {
            binding.clRechange.update(it, System.currentTimeMillis() - CloudDefaultConfig.getLastTimestamp(), viewModel5.queueExtra)

            // The card icon is shown only when the play-card feature is not shielded. It uses the
            // default drawable when cardAvailable() is true and the disabled drawable otherwise.
            if (CloudConfig.isFeatureShielded(context, "cg.key_function_play_card")) {
                binding.ivCardStatus.gone()
            } else {
                binding.ivCardStatus.visible()
                binding.ivCardStatus.setImageResource(
                        if (it.cardAvailable()) AppResources.drawable.icon_common_playcard_default else AppResources.drawable.icon_common_playcard_disable
                )


                val text = it.playCard?.shortMsg ?: ""
                val spannable = SpannableStringBuilder(text)
                if (it.playCard?.cardAlmostDisable() == true) {
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, AppResources.color.function_error)), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // Called last, after every observer above is registered.
        viewModel5.loadPage()

    }


    /**
     * Fits the panel around a cutout on the left half of the screen. The inset is the smaller of
     * the cutout's bottom and right edges; if that is 0, it falls back to bottom, then to right.
     * Example: bottom 80 and right 0 gives an inset of 80. Portrait pads the top by the inset.
     * Landscape widens the panel by the inset, pads the left, and stores it in sideInset. No
     * cutout, or one on the right half, resets the padding to zero. Width and padding are only
     * written when they differ from the current values.
     */
    private fun layoutForCutout(rect: Rect?) {
        cutoutRect = rect
        sideInset = 0
        if (rect != null && rect.isOnLeftHalf(ScreenUtil.getDecorWidth(viewModel5.activity))) {
            var padding = Math.min(rect.bottom, rect.right)
            if (padding == 0) {
                padding = rect.bottom
                if (padding == 0) {
                    padding = rect.right
                }
            }
            val orientation = context.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                SoraLog.debug("layoutNorreLorView isNorreLorLeft: ORIENTATION_PORTRAIT, padding = $padding, rect = $rect")
                if (rootView.layoutParams.width != dpToPx(ScreenUtil.getScreenWidthDp(viewModel5.activity)) / 2) {
                    rootView.layoutParams.width = dpToPx(ScreenUtil.getScreenWidthDp(viewModel5.activity)) / 2
                }
                if (rootView.paddingTop != padding) {
                    rootView.setPadding(0, padding, 0, 0)
                }
            } else {
                SoraLog.debug("layoutNorreLorView isNorreLorLeft: ORIENTATION_LANDSCAPE, padding = $padding, rect = $rect")
                if (rootView.layoutParams.width != dpToPx(ScreenUtil.getScreenWidthDp(viewModel5.activity)) / 2 + padding) {
                    rootView.layoutParams.width = dpToPx(ScreenUtil.getScreenWidthDp(viewModel5.activity)) / 2 + padding
                }
                if (rootView.paddingLeft != padding) {
                    rootView.setPadding(padding, 0, 0, 0)
                }
                sideInset = padding
            }
        } else {
            SoraLog.debug("layoutNorreLorView rect == null or isNorreLorRight, rect = $rect")
            if (rootView.layoutParams.width != dpToPx(ScreenUtil.getScreenWidthDp(viewModel5.activity)) / 2) {
                rootView.layoutParams.width = dpToPx(ScreenUtil.getScreenWidthDp(viewModel5.activity)) / 2
            }
            if (rootView.paddingTop != 0 || rootView.paddingLeft != 0) {
                rootView.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * layoutForCutout edits the existing layout params in place, and that alone does not trigger a
     * new layout pass, so requestLayout is called afterward.
     */
    override fun applyClipRect(rect: Rect?) {
        layoutForCutout(rect)
        rootView.requestLayout()
    }

    /**
     * Reports half the decor width plus the landscape cutout inset. Example: a 2400 px decor with
     * a 90 px inset gives 1290. This uses the decor width, while layoutForCutout sizes the view
     * from the screen width in dp.
     */
    override fun getContentViewWidth(): Int {
        return ScreenUtil.getDecorWidth(viewModel5.activity) / 2 + sideInset
    }
}
