/*
 * Builds the expandable settings panel of a floating overlay and wires it to MainViewModel: wallet
 * and play-card status, network-state display mode, bitrate and frame-rate grids, quality mode,
 * super-resolution, feedback, native-game download and exit. All setup runs in the constructor,
 * and the two adapters are created earlier, during property initialization. User choices are
 * posted to view-model LiveData, whose observers update the views, persist the choice in
 * SpUtils/SPUtils preferences and mirror it into WalletDataCenter. The net-state observer also
 * accumulates statistics into the inherited mNetState and sends one report per minute.
 * layoutNotchView sets the panel width and cutout padding, applyClipRect re-runs it for a new
 * rect, and getContentViewWidth reports the resulting width.
 */
package com.landaren.telsalia.playcenter.view

import account.AccountSession
import account.WalletDataCenter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ConfigKeys
import app.base.ConfigKeys2
import app.base.FunctionKeys
import app.build.BuildConfig
import app.combo.CloudDefaultConfig
import app.customize.CustomizeLoader
import app.dialog.MessageRemarkDialog
import app.dialog.TitleMessageDialog
import app.dialog.VideoEnhanceDialog
import app.imagesave.GridSpacingItemDecoration
import app.imagesave.isOnLeftHalf
import app.language2.MultiLanguageManager
import app.norrelor.CustomizeDetailModeDialog
import app.log.SoraLog
import app.res.R
import app.service.ServiceLoader2
import app.track.sendLog
import app.ui.binding.FloatClickLayoutBinding
import app.util.JsonUtils
import app.util.ScreenUtil
import app.util.SpUtils
import app.util.ViewAboveChecker
import app.util.getStringValue
import app.util.putBooleanValue
import app.view.setOnDebounceClickListener
import app.view.setVisible
import app.web.WebManager2
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getChannel
import com.landaren.zennorio.commonlib.utils.getGson
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameSettingState
import com.landaren.zennorio.track.TrackHomepageInfoClick
import com.landaren.zennorio.track.TrackNetState
import com.landaren.zennorio.track.TrackPlayerPicQualityStrengthenFirstShow
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.zennorio.track.TrackPlayerSettingClick
import com.landaren.zennorio.track.TrackPlayerSettingInfoSummary
import com.landaren.telsalia.playcenter.entity.FloatFpsRecyclerViewBean
import com.landaren.telsalia.playcenter.entity.FloatFpsRecyclerViewListBean
import com.landaren.telsalia.playcenter.main.MainViewModel
import syrenex.adapter.FpsAdapter
import syrenex.adapter.MlAdapter
import org.json.JSONObject
import overlay.BaseNetOverlay
import playcenter.SdkHolder
import kotlin.math.min

/**
 * Panel overlay whose rect is passed both to BaseNetOverlay and to layoutNotchView, which treats
 * it as the cutout area that decides width and padding.
 */
class FloatClickExpandView(private val viewModel: MainViewModel, rect: Rect?) :
    BaseNetOverlay(viewModel, rect) {
    /**
     * getFpsList runs here, during property initialization and before the init block, so its
     * writes of the last fps to WalletDataCenter and preferences happen as soon as the panel is
     * constructed.
     */
    private val fpsAdapter: FpsAdapter = FpsAdapter(viewModel, getFpsList())
    /**
     * The bitrate list comes from cloud config, and the groupSelectMl section is shown or hidden
     * from this adapter's item count, both at construction and after each onNetRefresh.
     */
    private val modeAdapter: MlAdapter = MlAdapter(viewModel, CloudDefaultConfig.getBitrateList())
    /**
     * Stays 0 except in landscape with a left-side cutout, where layoutNotchView sets it to the
     * cutout padding so getContentViewWidth includes it.
     */
    private var leftPadding: Int = 0  //上下左右padding 都先用left
    /**
     * Inflated without a parent; it gets its layout params and is attached through addView later
     * in init.
     */
    private val binding = FloatClickLayoutBinding.inflate(LayoutInflater.from(context), null, false)
    private val rootView: View = binding.root
    init {
        // Optional custom panel background: radius must hold at least four entries, and each entry
        // fills both the x and y radius of one corner in GradientDrawable order (top-left,
        // top-right, bottom-right, bottom-left). For example radius [8,8,0,0] rounds only the top
        // corners. Color.parseColor throws if solid is not a parsable color.
        CustomizeLoader.get()?.floatView?.background?.let {
            rootView.background = GradientDrawable().apply {
                setColor(Color.parseColor(it.solid))
                cornerRadii = floatArrayOf(
                    it.radius[0].dpToPx().toFloat(),it.radius[0].dpToPx().toFloat(),
                    it.radius[1].dpToPx().toFloat(),it.radius[1].dpToPx().toFloat(),
                    it.radius[2].dpToPx().toFloat(),it.radius[2].dpToPx().toFloat(),
                    it.radius[3].dpToPx().toFloat(),it.radius[3].dpToPx().toFloat(),
                )
            }
        }
        ViewAboveChecker.check(rootView)
        // 拦截面板本身的点击
        rootView.setOnDebounceClickListener { }
        // The area label is hidden when cloud config hides the region or no area is known;
        // otherwise it shows the translated area name with a trailing hyphen.
        if (CloudConfig.isRegionHidden(context) || WalletDataCenter.area.isBlank()) {
            binding.tvArea.setGone()
        } else {
            binding.tvArea.setVisible()
            binding.tvArea.text =
                "${MultiLanguageManager.getString(WalletDataCenter.area, "")}-"
        }
        binding.tvVersion.text = CloudDefaultConfig.getCloudVersion()
        // Each stats sample is folded into the inherited mNetState accumulator. A new window
        // starts on the first sample, and once 60 s have passed since lastReportTime the
        // accumulated state is finalized and sent.
        viewModel.netStatusHolder()?.stats()?.observeForever {
            // A lastReportTime of 0 means no window has started yet, so the first sample opens
            // one.
            if (lastReportTime == 0L) lastReportTime = System.currentTimeMillis()
            // A null accumulator means the previous window was just sent, so a fresh TrackNetState
            // starts collecting.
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
                WalletDataCenter.gameBiz,
                WalletDataCenter.uid,
                WalletDataCenter.deviceId,
                WalletDataCenter.channel,
                WalletDataCenter.clientType,
                WalletDataCenter.nodeIp,
                WalletDataCenter.nodeName,
                WalletDataCenter.dispatchRegion,
                WalletDataCenter.dispatchNode,
                it.timestamp,
                it.networkType,
                it.model,
                it.version,
                it.packetLoss + 1,
                WalletDataCenter.sessionId
            )
            // Example: a window started at t=0 s gets samples every few seconds, and the first
            // sample at or after t=60 s is included, then triggers the send and restarts the
            // window from that moment.
            if (System.currentTimeMillis() - lastReportTime >= 60 * 1000) {
                lastReportTime = System.currentTimeMillis()
                mNetState?.let { stat ->
                    SoraLog.debug("track 109 NET_STATE: $stat")
                    // 统计周期内未记录到的最值用当前值补齐
                    if (stat.client_min_fps == Int.MAX_VALUE) {
                        stat.client_min_fps = it.frameCount
                    }
                    if (stat.decoding_min_fps == Int.MAX_VALUE) {
                        stat.decoding_min_fps = it.errorCode
                    }
                    if (stat.server_min_fps == Int.MAX_VALUE) {
                        stat.server_min_fps = it.retryCount
                    }
                    // Long.MAX_VALUE for the minimum and Long.MIN_VALUE for the maximum mean no
                    // bitrate extreme was recorded in the window.
                    if (stat.bitrate_min == Long.MAX_VALUE) {
                        stat.bitrate_min = it.timestamp
                    }
                    if (stat.bitrate_max == Long.MIN_VALUE) {
                        stat.bitrate_max = it.timestamp
                    }
                    // average() finalizes the accumulated values before sending, so it must run
                    // after the extremes are filled in.
                    stat.average()
                    sendLog(ActionType.NET_STATE, stat)
                }
                // Dropping the accumulator makes the next sample create a new one, so no values
                // leak into the next minute's report.
                mNetState = null
            }
        }
        binding.tvAccount.text = MultiLanguageManager.getStringWithArgs(
            "zennorio_passport_id",
            arrayOf<Any>(AccountSession.passportId)
        )
        // Turning the switch off remembers the mode that was active, and turning it on restores
        // it. Example: in detail mode 2, switching off stores 2 and posts 0, and switching on
        // again posts 2. If nothing was stored, it falls back to simple mode 1.
        binding.swNet.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (!isChecked) { // 关闭极速模式
                // This last-selected mode is written by onNetStateChanged. The guard never stores
                // 0 as the "mode when off", so re-enabling cannot restore the off state.
                val lastNetMode = SpUtils.getInt(context, "mihoyo_app_last_select_net_mode", 1)
                if (lastNetMode != 0) SpUtils.putInt(
                    context, "mihoyo_app_last_mode_when_off", lastNetMode
                ) // 保存最后一个开启时所选择的极速模式
                viewModel.netMode().postValue(0) // 第一步、关闭极速模式
            } else { // 打开极速模式，直接获取最后一个开启时所选择的极速模式进行设置
                val lastNetModeWhenOff = SpUtils.getInt(
                    context, "mihoyo_app_last_mode_when_off", 1
                )
                viewModel.netMode().postValue(lastNetModeWhenOff)
            }
        }
        viewModel.feedbackRedDot().observeForever {
            binding.tvFeedbackRedDot.setVisibleOrGone(it)
        }
        // Only posts the mode; visibility, selection, persistence and tier are updated in
        // onNetStateChanged through the netMode observer.
        binding.llNetStateSimpleMode.setOnDebounceClickListener {
            viewModel.netMode().postValue(1)
        }
        binding.llNetStateDetailMode.setOnDebounceClickListener {
            viewModel.netMode().postValue(2)
        }
        // When the function is not blocked, the icon opens the detail-mode customization dialog,
        // seeded with the stored record JSON or, if none is stored, the serialized default record.
        // applyClipRect later sets this icon's visibility again based on multi-window state.
        if (CloudConfig.isFunctionBlocked(context, "cg.netstat_detail_configuration")) {
            binding.ivCustomizeDetailMode.setGone()
        } else {
            binding.ivCustomizeDetailMode.setVisible()
            binding.ivCustomizeDetailMode.setOnDebounceClickListener {
                // Flags on FloatViewManager that a dialog is being shown before it opens.
                FloatViewManager.getInstance().setDialogShowing(true)
                val recorder = SPUtils.get().getStringValue("key_net_state_record")
                CustomizeDetailModeDialog(
                    viewModel.hostActivity(),
                    viewModel,
                    if (recorder.isNullOrEmpty()) getGson().toJson(NetStateView.NetStateViewRecord.default())
                    else recorder,
                    settingStartNo
                ).show()
            }
        }
        // Tied to the host activity's lifecycle; every posted mode, including the restored one
        // posted below, goes through onNetStateChanged.
        viewModel.netMode().observe(viewModel.hostActivity()) {
            onNetStateChanged(it)
        }
        // Restores the saved mode, defaulting to simple mode 1. Writing tier first makes
        // onNetStateChanged see no change, so restoring does not send a setting-change log.
        // Example: saved 2 gives tier=2, then posting 2 runs onNetStateChanged(2) with no log.
        val lastNetMode = SpUtils.getInt(context, "mihoyo_app_last_select_net_mode", 1)
        WalletDataCenter.tier = lastNetMode
        // Only the off state needs the switch changed. If the switch was checked, this fires the
        // listener above, which reads a last mode of 0, stores nothing and posts 0.
        if (lastNetMode == 0) {
            binding.swNet.isChecked = false
        }
        viewModel.netMode().postValue(lastNetMode)
        // Height -1 is MATCH_PARENT; the width of half the decor width may be replaced by
        // layoutNotchView right after.
        rootView.layoutParams =
            RelativeLayout.LayoutParams(ScreenUtil.getDecorWidth(viewModel.hostActivity()) / 2, -1)
        layoutNotchView(rect)
        // The panel is attached but starts hidden.
        addView(rootView)
        // 初始化隐藏
        visibility = View.GONE
        // The bitrate options are laid out in a three-column grid.
        binding.rvDefinition.layoutManager = GridLayoutManager(rootView.context, 3)
        binding.rvDefinition.adapter = modeAdapter
        binding.rvDefinition.addItemDecoration(
            GridSpacingItemDecoration(3, 12.dpToPx(), 9.dpToPx(), false)
        )
        // Sets the initial visibility; the observer below keeps it in sync. RecyclerView only
        // calls onChanged for notifyDataSetChanged, which is what onNetRefresh uses.
        if (CloudDefaultConfig.getBitrateList().isEmpty()) {
            binding.groupSelectMl.setGone()
        } else {
            binding.groupSelectMl.setVisible()
        }
        modeAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (modeAdapter.itemCount == 0) {
                    binding.groupSelectMl.setGone()
                } else {
                    binding.groupSelectMl.setVisible()
                }
            }
        })
        // The quality-mode section is shown only when the function is not blocked. A stored value
        // of -1 is treated as unset and replaced by quality priority 1, which is persisted. Mode 2
        // is fluency priority.
        if (!CloudConfig.isFunctionBlocked(viewModel.hostActivity(), "cg.key_function_video_mode")) {
            binding.clQualityMode.setVisible()
            var loadLimit = SpUtils.readInt(context, "mihoyo_app_last_select_quality_mode")
            if (loadLimit == -1) {
                loadLimit = 1
                SpUtils.putInt(context, "mihoyo_app_last_select_quality_mode", loadLimit)
            }
            WalletDataCenter.loadLimit = loadLimit

            // The radio button is checked before the listener is attached, so restoring the saved
            // mode does not run onQualityModeChanged.
            binding.rgQualityMode.check(
                when (loadLimit) {
                    1 -> R.id.mBtnQualityPriority
                    2 -> R.id.mBtnFluencyPriority
                    else -> R.id.mBtnQualityPriority
                }
            )
            binding.rgQualityMode.setOnCheckedChangeListener { _, checkId ->
                onQualityModeChanged(checkId)
            }
            // Shows the explanation dialog only when both the title and message strings resolve to
            // non-blank text, and a language-error toast otherwise. The dialog requires the
            // overlay's context to be an AppCompatActivity.
            binding.btnQualityModeTip.setOnDebounceClickListener {
                val titleString = MultiLanguageManager.getString(
                    "title_video_quality_mode_tips"
                )
                val contentString = MultiLanguageManager.getString(
                    "content_video_quality_mode_tips"
                )

                if (!titleString.isNullOrBlank() && !contentString.isNullOrBlank()) {
                    val basicDialog = TitleMessageDialog(context as AppCompatActivity)
                    basicDialog.setTitleText(titleString.toString())
                    basicDialog.setMessage(contentString)
                    basicDialog.setCancelable(false)
                    basicDialog.show()
                } else {
                    showToast(
                        MultiLanguageManager.getString(
                            "zennorio_language_get_string_error"
                        )
                    )
                }
            }
        } else {
            // When blocked, quality priority 1 is forced in both the preference and
            // WalletDataCenter and the section is hidden.
            SpUtils.putInt(context, "mihoyo_app_last_select_quality_mode", 1)
            WalletDataCenter.loadLimit = 1
            binding.clQualityMode.setGone()
        }

        // getFpsList returns entries only when the cloud fps_list config parses to a non-empty
        // list, so an empty adapter hides the whole frame-rate section.
        if (fpsAdapter.data.isNotEmpty()) {
            binding.rlSelectFps.setVisible()
            binding.textViewSelectFps.setVisible()
            binding.rlSelectFps.layoutManager = GridLayoutManager(rootView.context, 3)
            binding.rlSelectFps.adapter = fpsAdapter
            binding.rlSelectFps.addItemDecoration(
                GridSpacingItemDecoration(3, 12.dpToPx(), 9.dpToPx(), false)
            )
        } else {
            binding.rlSelectFps.setGone()
            binding.textViewSelectFps.setGone()
        }
        if (CloudConfig.isFunctionBlocked(context, "cg.key_function_feedback")) {
            binding.clProblem.setGone()
        } else {
            binding.clProblem.setVisible()
            binding.clProblem.setOnDebounceClickListener {
                // The click log carries the source, a fixed 1, and 1 or 0 for whether the feedback
                // red dot is currently shown, before the feedback URL opens.
                sendLog(
                    ActionType.PLAYER_SETTING_CLICK, TrackPlayerSettingClick(
                        FloatViewAbove13.settingClickSource(), 1,
                        if (viewModel.feedbackRedDot().value == true) 1 else 0
                    )
                )
                val url = CloudConfig.getFeedbackUrl()
                SoraLog.debug("open url -> $url")
                WebManager2.openUrl(viewModel.hostActivity(), url)
            }
        }
        // The download entry needs an "android" object with a boolean "enable" and a string "url",
        // plus an optional "disablecps" array of channels. Example: disablecps ["a","b"] on
        // channel "b" forces enable to false. Any missing field or malformed JSON throws and ends
        // in the catch, which hides the entry.
        try {
            if (CloudConfig.isFunctionBlocked(context, "cg.key_function_download_native_game_entrance")) {
                binding.clDownloadGame.setGone()
            } else {
                val jsonObject = JSONObject(Box.getStringOrDefault("download_native_game_config",""))
                val downloadConfig = jsonObject.getJSONObject("android")
                var enable = downloadConfig.getBoolean("enable")
                val disableCPs = downloadConfig.optJSONArray("disablecps")
                if (null != disableCPs) {
                    val currCP = context.getChannel()
                    for (i in 0 until disableCPs.length()) {
                        if (disableCPs.getString(i) == currCP) { // 渠道在列表里, 则关闭入口
                            enable = false
                            break
                        }
                    }
                }
                // The url is read even when the entry is disabled, so a config without "url" also
                // hides the entry through the exception path.
                val url = downloadConfig.getString("url")
                SoraLog.debug("clDownloadGame set with box: enable = $enable, url = $url")
                if (enable) {
                    binding.clDownloadGame.setVisible()
                    binding.clDownloadGame.setOnDebounceClickListener {
                        WebManager2.openUrl(viewModel.hostActivity(), url)
                    }
                } else {
                    binding.clDownloadGame.setGone()
                }
            }
        } catch (e: Exception) {
            SoraLog.debug("clDownloadGame: box parse error, e=${e.message}")
            binding.clDownloadGame.setGone()
        }
        // The text and the icon both post the same exit event.
        binding.tvExit.setOnDebounceClickListener {
            viewModel.exitEvent().postValue(true)
        }
        binding.ivExit.setOnDebounceClickListener {
            viewModel.exitEvent().postValue(true)
        }
        // The card icon opens recharge only when recharge is not blocked and a pay service is
        // available. Both callbacks refresh the wallet so the panel re-renders with the new
        // balance.
        binding.ivCardStatus.setOnDebounceClickListener {
            val cancelRemind = CloudConfig.isRechargeBlocked(context)
            if (!cancelRemind) {
                // 充值
                val service = ServiceLoader2.payService
                if (service !== null) {
                    service.showRecharge(
                        viewModel.hostActivity(),
                        { viewModel.refreshWallet() },
                        { viewModel.refreshWallet() },
                        source = TrackPlayerRecharge.Source.FloatViewPlayCardLabel
                    )
                }
            }
        }
        // Optional custom card background, applied to all five cards. The corner radii follow the
        // same four-corner rule as the panel background, and the stroke width is in dp.
        CustomizeLoader.get()?.floatView?.item?.background?.let { background ->
            arrayOf(
                binding.clWallet,
                binding.clNetSetting,
                binding.clPictureSetting,
                binding.clProblem,
                binding.clDownloadGame
            ).forEach { view ->
                view.background = GradientDrawable().apply {
                    setColor(Color.parseColor(background.solid))
                    cornerRadii = floatArrayOf(
                        background.radius[0].dpToPx().toFloat(),background.radius[0].dpToPx().toFloat(),
                        background.radius[1].dpToPx().toFloat(),background.radius[1].dpToPx().toFloat(),
                        background.radius[2].dpToPx().toFloat(),background.radius[2].dpToPx().toFloat(),
                        background.radius[3].dpToPx().toFloat(),background.radius[3].dpToPx().toFloat(),
                    )
                    setStroke(background.strokeWidth.dpToPx(), Color.parseColor(background.strokeColor))
                }
            }
        }
        // Only in builds with the banner module enabled: the wallet card shows queue news, which
        // loads once here and again each time playCardOpened reports true. The active-goods button
        // logs the current news id and URL (empty when no news) before opening recharge.
        if (BuildConfig.module_floatExpandBanner) {
            binding.clWallet.setOnActiveGoodClick {
                sendLog(
                    ActionType.PLAYER_IN_LINE_INFO_CLICK,
                    TrackHomepageInfoClick(
                        news_id = viewModel.queueNews().value?.newsId ?: "",
                        jump_url = viewModel.queueNews().value?.jumpUrl ?: "",
                        news_type = 3,
                    )
                )
                val service = ServiceLoader2.payService
                if (service !== null) {
                    service.showRecharge(
                        viewModel.hostActivity(),
                        { viewModel.refreshWallet() },
                        { viewModel.refreshWallet() },
                        source = TrackPlayerRecharge.Source.FloatViewActiveGoodButton
                    )
                }
            }
            viewModel.queueNews().observe(viewModel.hostActivity()) { row ->
                binding.clWallet.bindQueueNews(row)
            }
            viewModel.playCardOpened().observe(viewModel.hostActivity()) { openedPlayCard ->
                if (openedPlayCard) {
                    viewModel.loadQueueNews()
                }
            }
            viewModel.loadQueueNews()
        }
        // Shared by the wallet card's recharge buttons: type 0 is tracked as the play-card button,
        // and any other value as the cloud-coin button. Nothing happens when no pay service is
        // available.
        val rechargeClickListener: (type: Int) -> Unit = {
            val service = ServiceLoader2.payService
            service?.showRecharge(
                viewModel.hostActivity(),
                { viewModel.refreshWallet() },
                { viewModel.refreshWallet() },
                source = if (it == 0) TrackPlayerRecharge.Source.FloatViewPlayCardButton else TrackPlayerRecharge.Source.FloatViewCloudCoinButton
            )
        }

        binding.clWallet.setOnRechargeClick(rechargeClickListener)
        // The second argument is the milliseconds elapsed since game start, recomputed on every
        // bind so play time stays current.
        binding.clWallet.bindWallet(
            this.viewModel.walletInfo(),
            System.currentTimeMillis() - CloudDefaultConfig.getGameStartTime(),
            viewModel.playTimeInfo()
        )

        // Each wallet update re-binds the card and refreshes the play-card icon, which is hidden
        // entirely when the play-card function is blocked.
        viewModel.walletLiveData().observe(viewModel.hostActivity()) { wallet ->
            binding.clWallet.bindWallet(
                wallet,
                System.currentTimeMillis() - CloudDefaultConfig.getGameStartTime(),
                viewModel.playTimeInfo()
            )
            if (CloudConfig.isFunctionBlocked(context, "cg.key_function_play_card")) {
                binding.ivCardStatus.setGone()
            } else {
                binding.ivCardStatus.setVisible()
                // The default icon shows an available card and the disabled icon shows an
                // unavailable one.
                val isCardAvailable = wallet.cardAvailable()
                binding.ivCardStatus.setImageResource(
                    if (isCardAvailable) {
                        R.drawable.icon_common_playcard_default
                    } else {
                        R.drawable.icon_common_playcard_disable
                    }
                ) // 图片

                val cardDescription = SpannableStringBuilder(wallet.playCard?.shortMsg ?: "")
                if (wallet.playCard?.cardAlmostDisable() == true) { // 卡时将过期文案设置红色
                    val textColor = ContextCompat.getColor(
                        context,
                        R.color.function_error
                    )
                    cardDescription.setSpan(
                        ForegroundColorSpan(textColor),
                        0,
                        cardDescription.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            }
        }
        // Uses the current support value, or false if none is set yet, so the section is correct
        // before the observer first fires.
        val isHasSuperResolution = viewModel.superResolutionSupport().value ?: false
        showSuperResolution(isHasSuperResolution)
        // 监听超分开关显隐
        viewModel.superResolutionSupport().observe(viewModel.hostActivity()) { isHas ->
            showSuperResolution(isHas)
        }

        // 超分开启状态变化时同步开关
        viewModel.superResolutionOpen().observe(viewModel.hostActivity()) { isOpen ->
            if (isOpen != binding.swSuperResolution.isChecked) {
                // Runs only when the switch disagrees with the SDK state, which avoids re-saving
                // and re-logging an unchanged value.
                binding.swSuperResolution.isChecked = isOpen
                saveSuperResolutionSwitch(isOpen)
            }
        }
        // The pre-check listener applies the new state itself through toggleView.setChecked. On
        // the first enable, the switch only turns on when the dialog's primary action runs the
        // callback. The first-tip flag is cleared as soon as the dialog opens, so the dialog
        // appears at most once even if it is dismissed without enabling.
        binding.swSuperResolution.setPreCheckChangeListener { toggleView, _, isChecked ->
            if (isChecked) {
                val firstOpen = SPUtils.get().getBoolean("key_super_resolution_first_tip", true)
                SoraLog.debug(
                    "swSuperResolution setOnCheckedChangeListener : firstOpen = " +
                            firstOpen + ", compoundButton = " + toggleView
                )
                if (firstOpen) {
                    showSuperResolutionTipDialog(true) {
                        toggleView.setChecked(true)
                        SdkHolder.service()?.openSuperResolution(true)
                        saveSuperResolutionSwitch(true)
                    }
                    SPUtils.get().putBooleanValue("key_super_resolution_first_tip", false)
                } else {
                    toggleView.setChecked(true)
                    SdkHolder.service()?.openSuperResolution(true)
                    saveSuperResolutionSwitch(true)
                    showToast(
                        MultiLanguageManager.getString(
                            "tip_video_enhance_enable"
                        )
                    )
                }
            } else {
                // Turning off needs no confirmation: the switch, the SDK and the saved state all
                // change at once.
                toggleView.setChecked(false)
                SdkHolder.service()?.openSuperResolution(false)

                saveSuperResolutionSwitch(false)
            }
        }
        // Shows the same dialog without its buttons, with an empty callback, purely as an
        // explanation.
        binding.btnSuperResolutionTip.setOnDebounceClickListener { showSuperResolutionTipDialog(false) { } }
        viewModel.refreshWallet()
    }

    // 帧率选择列表
    private fun getFpsList(): MutableList<FloatFpsRecyclerViewBean> {
        // The last selected fps is mirrored into WalletDataCenter and preferences first. lowestFps
        // starts at that value and drops to any smaller list value, and is stored as the lowest
        // fps. Example: last 60 with list [30,60,90] gives items 30, 60 (selected) and 90, with
        // lowest 30.
        val lastFps = CloudDefaultConfig.getLastSelectedFps(context)
        WalletDataCenter.refreshInterval = lastFps
        SpUtils.putInt(context, "mihoyo_app_last_select_fps", lastFps)
        var lowestFps = lastFps
        try {
            val list = Box.getStringOrDefault("fps_list", "")
            if (list.isNotEmpty()) {
                // A null parse result or a null or empty fps_list falls through to the tail, which
                // stores the last fps as the lowest and returns an empty list.
                JsonUtils.fromJson(list, FloatFpsRecyclerViewListBean::class.java)?.let { bean ->
                    bean.fps_list?.takeIf { it.isNotEmpty() }
                        ?.let { listInt ->
                            val tempList = mutableListOf<FloatFpsRecyclerViewBean>()
                            listInt.forEach { value ->
                                if (value < lowestFps) lowestFps = value
                                tempList.add(
                                    FloatFpsRecyclerViewBean(
                                        value,
                                        value == lastFps
                                    )
                                )
                            }
                            SpUtils.putInt(context, "mihoyo_app_lowest_fps", lowestFps)
                            return tempList
                        }
                }
            }
        } catch (e: Exception) {
            // Parse failures are only logged; the tail still stores the lowest fps and returns an
            // empty list.
            SoraLog.debug("getFpsList exception: ${e.message}")
        }

        SpUtils.putInt(
            context, "mihoyo_app_lowest_fps", lowestFps
        )
        return mutableListOf()
    }

    override fun onNetRefresh() {
        // A full data-set change also fires the adapter observer registered in init, which
        // re-evaluates whether the bitrate section is visible.
        modeAdapter.notifyDataSetChanged()
    }

    override fun applyClipRect(rect: Rect?) {
        // On API 24+ in multi-window mode the detail-mode customization icon is hidden, and
        // otherwise it is shown; then the cutout layout is recomputed for the new rect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && viewModel.hostActivity().isInMultiWindowMode
        ) {
            binding.ivCustomizeDetailMode.setGone()
        } else {
            binding.ivCustomizeDetailMode.setVisible()
        }
        layoutNotchView(rect)
        rootView.requestLayout()
    }

    override fun getContentViewWidth(): Int {
        // Example: a decor width of 2400 px and a leftPadding of 80 give 1200 + 80 = 1280.
        return ((ScreenUtil.getDecorWidth(viewModel.hostActivity())) / 2) + leftPadding
    }

    /**
     * 正确展示刘海区域
     *
     * 刘海在左侧时按竖屏/横屏分别加上边距或左边距，其余情况不加边距
     */
    fun layoutNotchView(rect: Rect?) {
        // Reset first so that portrait, a right-side cutout or a null rect never keep an old
        // landscape padding. The padding is the smaller of rect.bottom and rect.right unless that
        // smaller value is 0, in which case the other one is used. Example: right 100 with bottom
        // 2400 gives 100, and bottom 0 with right 120 gives 120.
        leftPadding = 0
        // 竖屏和横屏动态适配
        rect?.takeIf {
            isOnLeftHalf(it, ScreenUtil.getDecorWidth(viewModel.hostActivity()))
        }?.let { rect1 ->
            val padding = if (min(rect1.bottom, rect1.right) == 0) {
                if (rect1.bottom != 0) rect1.bottom else rect1.right
            } else min(rect1.bottom, rect1.right)
            // Portrait uses half the screen width with the cutout as top padding. Landscape widens
            // the panel by the padding, shifts the content with left padding and records it in
            // leftPadding. Each value is only written when it differs, which avoids redundant
            // layout passes.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                SoraLog.debug("layoutNorreLorView isNorreLorLeft: ORIENTATION_PORTRAIT, padding = $padding, rect = $rect")
                if (rootView.layoutParams.width != ((ScreenUtil.getScreenWidthDp(viewModel.hostActivity()).dpToPx()) / 2)) {
                    rootView.layoutParams.width =
                        ((ScreenUtil.getScreenWidthDp(viewModel.hostActivity()).dpToPx()) / 2)
                }
                if (rootView.paddingTop != padding) rootView.setPadding(0, padding, 0, 0)
            } else {
                SoraLog.debug("layoutNorreLorView isNorreLorLeft: ORIENTATION_LANDSCAPE, padding = $padding, rect = $rect")
                if (rootView.layoutParams.width != ((ScreenUtil.getScreenWidthDp(viewModel.hostActivity()).dpToPx()) / 2 + padding)) {
                    rootView.layoutParams.width =
                        ((ScreenUtil.getScreenWidthDp(viewModel.hostActivity()).dpToPx()) / 2 + padding)
                }
                if (rootView.paddingLeft != padding) rootView.setPadding(padding, 0, 0, 0)

                leftPadding = padding
            }
        } ?: (run {
            // With no rect, or a cutout not on the left half, the panel is half the screen width
            // with no padding.
            SoraLog.debug("layoutNorreLorView rect == null or isNorreLorRight, rect = $rect")
            if (rootView.layoutParams.width != ((ScreenUtil.getScreenWidthDp(viewModel.hostActivity()).dpToPx()) / 2)) {
                rootView.layoutParams.width =
                    ((ScreenUtil.getScreenWidthDp(viewModel.hostActivity()).dpToPx()) / 2)
            }
            if (rootView.paddingTop != 0 || rootView.paddingLeft != 0) {
                rootView.setPadding(
                    0, 0, 0, 0
                )
            }
        })
    }

    private fun applyQualityMode(qualityModeType: Int) {
        // Persists the chosen mode and mirrors it into WalletDataCenter; onQualityModeChanged
        // compares against this stored value.
        SpUtils.putInt(context, "mihoyo_app_last_select_quality_mode", qualityModeType)
        WalletDataCenter.loadLimit = qualityModeType
    }


    /** 切换网络状态显示模式
     * @param mode 0为关闭 1为简洁模式 2为详细模式
     */
    private fun onNetStateChanged(mode: Int) {
        // Mode 0 hides both options. Modes 1 and 2 show both and mark the chosen option and its
        // direct children as selected, clearing the other. Any other value leaves the views
        // unchanged.
        when (mode) {
            0 -> { // 关闭极速模式，普通模式就是关闭
                binding.llNetStateSimpleMode.setGone()
                binding.llNetStateDetailMode.setGone()
            }

            1 -> {
                binding.llNetStateSimpleMode.setVisible()
                binding.llNetStateDetailMode.setVisible()
                binding.llNetStateSimpleMode.isSelected = true
                for (view in binding.llNetStateSimpleMode.children) {
                    view.isSelected = true
                }
                binding.llNetStateDetailMode.isSelected = false
                for (view in binding.llNetStateDetailMode.children) {
                    view.isSelected = false
                }
            }

            2 -> {
                binding.llNetStateSimpleMode.setVisible()
                binding.llNetStateDetailMode.setVisible()
                binding.llNetStateSimpleMode.isSelected = false
                for (view in binding.llNetStateSimpleMode.children) {
                    view.isSelected = false
                }
                binding.llNetStateDetailMode.isSelected = true
                for (view in binding.llNetStateDetailMode.children) {
                    view.isSelected = true
                }
            }
        }
        // Only a real change sends the setting log. Example: tier 1 and mode 2 set tier to 2 and
        // log, while posting 2 again logs nothing. Mode 3 never changes tier and is never saved.
        if (WalletDataCenter.tier != mode && mode != 3) {
            WalletDataCenter.tier = mode
            // 设置极速模式更改后触发事件
            sendLog(
                ActionType.GAME_BALL_SETTING, TrackGameSettingState(
                    setting_start_no = settingStartNo
                )
            )
        }
        // 保存最后选择的模式
        if (mode != 3) {
            // This is the value the switch listener and the next init read back.
            SpUtils.putInt(context, "mihoyo_app_last_select_net_mode", mode)
        }
    }

    /**
     * The reported state is 1 or 0 while the section is visible and 2 when it is hidden. The logs
     * fire only when the new value differs from the stored preference and the switch is visible,
     * so the comparison must happen before the preference is overwritten at the end. Example:
     * stored false and isChecked true send both logs, then store true.
     */
    fun saveSuperResolutionSwitch(isChecked: Boolean) {
        SoraLog.debug("saveSuperResolutionSwitch: switch = $isChecked")

        if (
            binding.clSuperResolution.visibility == View.VISIBLE
        ) {
            WalletDataCenter.superResolutionState = if (isChecked) 1 else 0
        } else {
            WalletDataCenter.superResolutionState = 2
        }

        // 埋点
        val lastSuperResolutionSetting =
            SPUtils.get().getBoolean(ConfigKeys2.superResolutionKey(), false)
        val currSuperResolutionSetting = isChecked
        if ((lastSuperResolutionSetting != currSuperResolutionSetting) && binding.swSuperResolution.visibility == View.VISIBLE) {
            sendLog(
                ActionType.PLAYER_SETTING_INFO_SUMMARY,
                TrackPlayerSettingInfoSummary(
                    setting_option = "picQualityStrengthen",
                    setting_original_value = if (lastSuperResolutionSetting) "1" else "0",
                    setting_current_value = if (currSuperResolutionSetting) "1" else "0",
                    setting_type = 5
                )
            )
            sendLog(
                ActionType.GAME_BALL_SETTING,
                TrackGameSettingState(
                    setting_start_no = settingStartNo
                )
            )
        }
        SPUtils.get().putBooleanValue(ConfigKeys2.superResolutionKey(), isChecked)
    }

    /**
     * The section is shown only when support exists, the function is not blocked, and the decor
     * pixel count reaches the threshold.
     */
    fun showSuperResolution(isHas: Boolean) {
        SoraLog.debug("showSuperResolution show = $isHas")
        if (isHas) {
            if (CloudConfig.isFunctionBlocked(
                    viewModel.hostActivity(), FunctionKeys.enableWelinkSuperResolutionKey()
                )
            ) {
                // When blocked, the saved switch is forced off and the SDK's super-resolution is
                // closed.
                SoraLog.debug("showSuperResolution isFunctionBlocked, hide clSuperResolution")
                binding.clSuperResolution.setGone()
                saveSuperResolutionSwitch(false)
                SdkHolder.service()?.openSuperResolution(false)
                return
            }
            // Thresholds outside 1,000,000 to 9,000,000 pixels fall back to 1920*1080 = 2,073,600.
            // Example: a 2400x1080 decor gives 2,592,000, which is at least 2,073,600, so the
            // section shows.
            val boxResolution = Box.getInt(ConfigKeys.resolutionKey(), 1920 * 1080)
            val resolution = if (boxResolution < 1000000 || boxResolution > 9000000) {
                1920 * 1080
            } else {
                boxResolution
            }
            val resolutionWidth = ScreenUtil.getDecorWidth(viewModel.hostActivity())
            val resolutionHeight = ScreenUtil.getDecorHeight(viewModel.hostActivity())
            SoraLog.debug("showSuperResolution: resolutionWidth = $resolutionWidth, resolutionHeight = $resolutionHeight, resolutionWidth * resolutionHeight = ${resolutionWidth * resolutionHeight}, boxResolution = $resolution")
            if (resolutionWidth * resolutionHeight >= resolution) {
                val result = SPUtils.get()
                    .getBoolean(ConfigKeys2.superResolutionKey(), false)
                // Made visible before saving, so saveSuperResolutionSwitch records state 1 or 0
                // instead of 2; the saved preference is restored into the switch and re-applied to
                // the SDK when it is on.
                binding.clSuperResolution.setVisible()
                binding.swSuperResolution.isChecked = result
                saveSuperResolutionSwitch(result)
                if (result) {
                    SdkHolder.service()?.openSuperResolution(true)
                }
                if (CloudConfig.isFunctionBlocked(
                        viewModel.hostActivity(), FunctionKeys.superResolutionBetaBadgeKey()
                    )
                ) {
                    binding.tvSuperResolutionBeta.setGone()
                } else {
                    binding.tvSuperResolutionBeta.setVisible()
                }
                SoraLog.debug("showSuperResolution: resolution >= boxResolution, show clSuperResolution, superResolutionSwitch = $result ")
                return
            }
        }
        SoraLog.debug("showSuperResolution: hide clSuperResolution")
        // Every path that does not show the section reports state 2.
        WalletDataCenter.superResolutionState = 2
        binding.clSuperResolution.setGone()
    }

    fun showSuperResolutionTipDialog(showBtn: Boolean, b: () -> Unit) {
        SoraLog.debug("showSuperResolutionTipDialog showBtn = $showBtn")
        // The dialog cannot be dismissed by cancelling. The primary action logs an immediate open
        // and then runs the callback, the tertiary action only logs that it was not opened, and
        // the secondary action saves the switch as off only when the buttons are shown.
        val videoDialog = VideoEnhanceDialog(viewModel.hostActivity())
        // The dialog's buttons are hidden unless showBtn is true.
        videoDialog.setHideButtons(!showBtn)
        videoDialog.setCancelable(false)
        videoDialog.setPrimaryAction {
            SoraLog.debug("showSuperResolutionTipDialog onConfirmClickListener")
            sendLog(
                ActionType.PLAYER_PIC_QUALITY_STRENGTHEN_FIRST_SHOW,
                TrackPlayerPicQualityStrengthenFirstShow(
                    first_show = viewModel.superResolutionFirstShow(),
                    if_open_immediately = 1
                ),
                false
            )
            b()
        }
        videoDialog.setTertiaryAction {
            SoraLog.debug("showSuperResolutionTipDialog onCancelClickListener")
            sendLog(
                ActionType.PLAYER_PIC_QUALITY_STRENGTHEN_FIRST_SHOW,
                TrackPlayerPicQualityStrengthenFirstShow(
                    first_show = viewModel.superResolutionFirstShow(),
                    if_open_immediately = 0
                ),
                false
            )
        }
        videoDialog.setSecondaryAction {
            if (showBtn) {
                saveSuperResolutionSwitch(false)
            }
        }
        videoDialog.show()
    }

    override fun setSettingNo(settingNo: String) {
        // The tracking source goes to both adapters so their selection logs carry the same setting
        // number.
        fpsAdapter.setTrackSource(settingNo)
        modeAdapter.setTrackSource(settingNo)
    }

    private fun onQualityModeChanged(checkId: Int) {
        // Any button other than quality priority maps to fluency priority 2. Returning early when
        // the mode equals the stored one also makes the re-check done by the cancel handler a
        // no-op, because the stored mode is still 1.
        val qualityModeType = if (checkId == R.id.mBtnQualityPriority) 1 else 2
        if (qualityModeType == SpUtils.getInt(context, "mihoyo_app_last_select_quality_mode", 1)) {
            return
        }
        val apply = {
            applyQualityMode(qualityModeType)
        }
        // The flag is set as soon as the dialog opens, so the confirmation appears only for the
        // first fluency selection, whether or not it is confirmed.
        val tipHasShown =
            SPUtils.get().getBoolean("key_first_select_fluency_priority_tip_has_shown", false)
        // 首次选择流畅优先时先弹窗确认
        if (qualityModeType == 2 && !tipHasShown) {
            val messageRemarkDialog = MessageRemarkDialog(viewModel.hostActivity())
            messageRemarkDialog.setShowCancelButton(true)
            messageRemarkDialog.setCancelable(false)
            messageRemarkDialog.setTitleText(
                MultiLanguageManager.getString(
                    "title_game_smooth_prior_tips"
                )
            )
            messageRemarkDialog.setMessage(
                MultiLanguageManager.getString(
                    "content_game_smooth_prior_tips"
                )
            )
            messageRemarkDialog.setCancelText(
                MultiLanguageManager.getString(
                    "fluency_priority_mode_dialog_cancel"
                )
            )
            messageRemarkDialog.setConfirmText(
                MultiLanguageManager.getString(
                    "fluency_priority_mode_dialog_confirm"
                )
            )
            // Only confirming applies fluency priority. Cancelling re-checks quality priority and
            // leaves the stored mode unchanged.
            messageRemarkDialog.setOnConfirmClick { apply() }
            messageRemarkDialog.setOnCancelClick {
                binding.rgQualityMode.check(R.id.mBtnQualityPriority)
            }
            messageRemarkDialog.show()
            SPUtils.get().putBooleanValue("key_first_select_fluency_priority_tip_has_shown", true)
        } else {
            apply()
        }
    }
}
