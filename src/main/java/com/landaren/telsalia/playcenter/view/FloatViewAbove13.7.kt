/*
 * Builds the half-screen settings panel of a floating in-game menu and wires each control to the
 * view model, preferences, tracking reports and the streaming SDK. The outer class holds drag,
 * padding, tip and visibility state for the float, and its TipRunnable hands a stored tip to
 * showTip. Nearly all the behaviour sits in the init block of the nested ContentLayout, which
 * inflates the panel, styles it from the customize config and registers LiveData observers and
 * click handlers. Net mode, quality mode and super resolution each round-trip through a LiveData
 * value and a stored preference, so the UI and the saved setting stay in step. The block ends with
 * viewModel.refresh(), after every observer is registered, so the refreshed data reaches all of
 * them.
 */
package com.landaren.telsalia.playcenter.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import account.WalletDataCenter
import account.AccountSession

import adapter.FpsListAdapter
import adapter.MlListAdapter

import click.setOnClick

import com.google.gson.Gson
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameSettingState
import com.landaren.zennorio.track.TrackNetState
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.zennorio.track.TrackPlayerSettingClick
import com.landaren.telsalia.playcenter.entity.FloatFpsRecyclerViewBean

import common.AppPrefs
import common.ScreenUtils2
import common.ViewHelper
import common.getGson
import common.getRegionCode
import common.getString
import common.hide
import common.putBoolean
import common.setVisible
import common.show
import common.showToast
import common.toPx

import customize.CustomizeConfigHolder

import decoration.ItemDecoration

import app.dialog.BaseActivity
import app.dialog.FreeTimeTipDialog

import floatmodel.FloatViewModel
import floatmodel.NetStateDetailDialog

import game.GameListener

import kotlinx.android.synthetic.main.float_click_layout.view.*

import language.LanguageHelper

import locator.ServiceLocator

import log.Logger

import org.json.JSONObject

import res.R

import sdk.SdkHolder

import app.cloudstream.GameStreamConfig

import tracking.report

import web.WebLauncher

import yh.z_2

/**
 * Floating view that is also registered as a lifecycle observer; its panel content lives in the
 * nested ContentLayout.
 */
class FloatViewAbove13 : GameListener.BaseFloatView(), LifecycleObserver {
    /**
     * sharedText is a mutable global shared by every instance; it is sent as the first field of
     * each settings-click report in ContentLayout.
     */
    companion object Companion {
        const val TRANSLATION_X_KEY = "translationX"
        const val DIM_ALPHA = 0.6f
        const val DEFAULT_TIP_DURATION = 3000L
        var sharedText: String = ""
    }

    @Suppress("ObjectPropertyName")
    private var _dragType = 0

    /**
     * Starts at DIM_ALPHA (0.6f) rather than fully opaque.
     */
    private var alpha: Float = DIM_ALPHA

    private var isShowing = false

    lateinit var viewModel: FloatViewModel
    private var notchRect: Rect? = null
    private var paddingTop = 0
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    private var defaultEdge = 0

    private var dragging = false
    /**
     * The lateinit runnables must be assigned before anything posts or removes them, or the access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var hideRunnable: Runnable
    private lateinit var showTipRunnable: Runnable

    private var floatIcon: FloatIconView? = null

    /**
     * 通用提示框
     */
    private lateinit var tipView: TextView

    private var contentLayout: ContentLayout? = null
    private lateinit var hostStore: z_2

    /**
     * Defers a tip so that a Handler can post it; when it runs it passes the stored text and
     * duration to showTip with 0L as the third argument.
     */
    inner class TipRunnable(private val tip: String, private val duration: Long) : Runnable {
        override fun run() {
            showTip(tip, duration, 0L)
        }
    }

    /**
     * Panel container created on viewModel.activity. The optional rect supplies its padding, and
     * the whole panel is built in init, starting hidden (GONE).
     */
    class ContentLayout(private val viewModel: FloatViewModel, norreLorRect: Rect?) : RelativeLayout(viewModel.activity) {
        // 记录网络转态变化的时间,每隔1min打印一次信息
        private var updateTime = 0L

        /**
         * Running aggregate of network samples for the current window. It is set to null after
         * each report so the next sample starts a fresh aggregate.
         */
        private var netState: TrackNetState? = null

        /**
         * Created from GameStreamConfig.getMlItems() at construction; mMlAdapter exposes this same
         * instance.
         */
        private val dataSource: MlListAdapter = MlListAdapter(viewModel, GameStreamConfig.getMlItems())
        /**
         * Filled from getFpsList(), so a missing or broken fpsConfigParam leaves it empty and
         * hides the FPS section below.
         */
        private val config: FpsListAdapter = FpsListAdapter(viewModel, getFpsList())
        /**
         * Passed into every GAME_BALL_SETTING report and into the net-state detail dialog, so the
         * setting events share this value.
         */
        var settingStartNo: String = ""

        private lateinit var view: View

        init {
            // Inflated with a null parent, so the layout params are set by hand further down
            // before addView.
            view = LayoutInflater.from(context).inflate(R.layout.float_click_layout, null, false)

            CustomizeConfigHolder.config?.floatView?.background?.let {
                //大背景
                val shape = GradientDrawable()
                // Color.parseColor throws IllegalArgumentException on a malformed colour, and
                // radius must hold at least four entries. Each value is converted with toPx and
                // used for both the x and y radius of one corner, in GradientDrawable order:
                // top-left, top-right, bottom-right, bottom-left.
                shape.setColor(Color.parseColor(it.solid))
                shape.cornerRadii = floatArrayOf(
                    toPx(it.radius[0]).toFloat(),
                    toPx(it.radius[0]).toFloat(),
                    toPx(it.radius[1]).toFloat(),
                    toPx(it.radius[1]).toFloat(),
                    toPx(it.radius[2]).toFloat(),
                    toPx(it.radius[2]).toFloat(),
                    toPx(it.radius[3]).toFloat(),
                    toPx(it.radius[3]).toFloat()
                )
                view.background = shape
            }

            ViewHelper.applyStyle(view)

            // An empty click handler on the root makes taps on the panel's empty space land here
            // instead of passing to whatever lies behind it.
            view.setOnClick {}

            // The region label shows only when the area is not hidden by cloud config and the area
            // string is non-blank. The trailing "-" joins it to the node region text set next.
            if (!CloudConfig.isHideArea(context) && !WalletDataCenter.area.isBlank()) {
                view.tv_area.show()
                view.tv_area.text = "${LanguageHelper.getRegionName(WalletDataCenter.area, "")}-"
            } else {
                view.tv_area.hide()
            }
            view.tv_node_region.text = GameStreamConfig.getSystemLanguageCode()
            // observeForever has no lifecycle owner, so this observer stays registered for as long
            // as the view model's LiveData lives. Each sample is folded into netState. Example:
            // the first sample at t=0 sets updateTime; the sample arriving at or after t=60s
            // triggers the report, resets updateTime and drops the aggregate.
            viewModel.liveDataHolder()?.liveData()?.observeForever { data ->
                if (updateTime == 0L) {
                    updateTime = System.currentTimeMillis()
                }

                // 获取对象，如果没有新初始化并赋值
                if (netState == null) {
                    netState = TrackNetState()
                }

                // Passes getRetryCount() + 1, so the reported count is one higher than the value
                // the data object holds.
                netState?.update(
                    data.getAverageDelay(), data.getTimestamp(),
                    data.getClientMinFps(), data.getDecodingMinFps(),
                    data.getServerMinFps(), data.getPacketLoss(),
                    data.getNetStateText().toString(), GameStreamConfig.getCodec(),
                    WalletDataCenter.gameBiz, WalletDataCenter.uid,
                    WalletDataCenter.deviceId, WalletDataCenter.channel,
                    WalletDataCenter.clientType, WalletDataCenter.nodeIp,
                    WalletDataCenter.nodeName, WalletDataCenter.dispatchRegion,
                    WalletDataCenter.dispatchNode, data.getBitrate(),
                    data.getRtt(), data.getRetrans(),
                    data.getJitterLevel(), data.getRetryCount() + 1,
                    WalletDataCenter.sessionId)

                if (System.currentTimeMillis() - updateTime >= 60000) { //60秒上报一次
                    updateTime = System.currentTimeMillis()
                    netState?.let {
                        Logger.log("track 109 NET_STATE: $it")
                        val tag = ActionType.NET_STATE

                        // 处理Int的最小值
                        if (it.client_min_fps == Int.MAX_VALUE) {
                            it.client_min_fps = data.getClientMinFps()
                        }
                        // 处理Int的最小值
                        if (it.decoding_min_fps == Int.MAX_VALUE) {
                            it.decoding_min_fps = data.getDecodingMinFps()
                        }
                        // 处理Int的最小值
                        if (it.server_min_fps == Int.MAX_VALUE) {
                            it.server_min_fps = data.getServerMinFps()
                        }
                        // 处理Long的最小值
                        if (it.bitrate_min == Long.MAX_VALUE) {
                            it.bitrate_min = data.getBitrate()
                        }
                        // 处理Long的最大值
                        if (it.bitrate_max == Long.MIN_VALUE) {
                            it.bitrate_max = data.getBitrate()
                        }
                        // 计算60s内的平均值
                        it.average()

                        tag.report(it)
                    }
                    // Cleared only after a report, so the next observation creates a new
                    // TrackNetState and averages restart from zero.
                    netState = null
                }
            }
            view.tvPassId.text = LanguageHelper.format("zennorio_passport_id", AccountSession.loadUserId())
            // Turning the switch off remembers the current non-zero mode and posts 0. Turning it
            // on restores that remembered mode, defaulting to 1. Example: mode 2, switch off,
            // stores 2 and posts 0; switch on posts 2 again.
            view.sw_net_state.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    val lastMode = AppPrefs.getInt(context, "mihoyo_app_last_select_net_mode", 1)

                    // Skipping 0 keeps the remembered mode meaningful, so switching back on never
                    // restores the "all hidden" state.
                    if (lastMode != 0) {
                        AppPrefs.putInt(context, "mihoyo_app_last_mode_when_off", lastMode)
                    }
                    // 开关关闭时直接设置0
                    viewModel.netModeLiveData().postValue(0)
                } else {
                    val lastMode = AppPrefs.getInt(context, "mihoyo_app_last_mode_when_off", 1)

                    viewModel.netModeLiveData().postValue(lastMode)
                }
            }
            // Also observeForever: the red dot follows the view model value with no lifecycle
            // bound.
            viewModel.feedbackRedDot().observeForever { hasRedDot ->
                view.tvFeedbackRedDot.setVisible(hasRedDot)
            }

            // 点击简略模式
            view.llNetStateSimpleMode.setOnClick {
                // postValue is asynchronous, so the UI change happens later when the
                // netModeLiveData observer below runs on the main thread.
                viewModel.netModeLiveData().postValue(1)
            }

            // 点击详细模式
            view.llNetStateDetailMode.setOnClick {
                viewModel.netModeLiveData().postValue(2)
            }

            // 配置网络模块显示
            if (CloudConfig.isFunctionOpen(context, "cg.netstat_detail_configuration")) {
                // 不能配置
                view.ivCustomizeDetailMode.hide()
            } else {
                // 可以配置
                view.ivCustomizeDetailMode.show()
                view.ivCustomizeDetailMode.setOnClick {
                    GameListener.instance.setNetStateShown(true)
                    // With no saved record, the dialog gets the JSON of the default
                    // NetStateViewRecord, so it always receives a non-empty string.
                    val before = SPUtils.prefs().getString("key_net_state_record")
                    NetStateDetailDialog(viewModel.activity, viewModel,
                        if (before.isNullOrEmpty()) getGson().toJson(NetStateView.NetStateViewRecord.getDefault()) else before,
                        settingStartNo).show()
                }
            }

            // Single point that turns a net mode into UI. 0 hides both mode boxes; 1 and 2 show
            // both and mark the chosen box and its children selected, clearing the other. Any
            // other value leaves the boxes as they were.
            viewModel.netModeLiveData().observe(viewModel.activity) { netMode ->
                when (netMode) {

                    0 -> {
                        // 隐藏所有模块
                        view.llNetStateSimpleMode.hide()
                        view.llNetStateDetailMode.hide()
                    }

                    1 -> {
                        // 显示两个选择框
                        view.llNetStateSimpleMode.show()
                        view.llNetStateDetailMode.show()

                        // 点亮简略模式
                        view.llNetStateSimpleMode.isSelected = true
                        view.llNetStateSimpleMode.children.forEach {
                            it.isSelected = true
                        }

                        view.llNetStateDetailMode.isSelected = false
                        view.llNetStateDetailMode.children.forEach {
                            it.isSelected = false
                        }

                    }

                    2 -> {
                        // 显示两个选择框
                        view.llNetStateSimpleMode.show()
                        view.llNetStateDetailMode.show()

                        // 点亮详细模式
                        view.llNetStateDetailMode.isSelected = true
                        view.llNetStateDetailMode.children.forEach {
                            it.isSelected = true
                        }

                        view.llNetStateSimpleMode.isSelected = false
                        view.llNetStateSimpleMode.children.forEach {
                            it.isSelected = false
                        }
                    }


                }

                // 网络模式指数上报
                if (WalletDataCenter.tier != netMode && netMode != 3) {
                    WalletDataCenter.tier = netMode
                    ActionType.GAME_BALL_SETTING.report(TrackGameSettingState(settingStartNo = settingStartNo))
                }


                // 当选中的mode不为3时保存
                if (netMode != 3) {
                    AppPrefs.putInt(context, "mihoyo_app_last_select_net_mode", netMode)
                }

            }

            // 从本地取出上次选中的mode
            val lastSelectMode = AppPrefs.getInt(context, "mihoyo_app_last_select_net_mode", 1)


            //刷新网络模式，但不会走上面上报接口，只是为了刷新mode的ui展示
            WalletDataCenter.tier = lastSelectMode

            //当上次关闭时，要还原sw的显示
            if (lastSelectMode == 0) {
                view.sw_net_state.setChecked(false)
            }
            //刷新liveData，真正的改变
            viewModel.netModeLiveData().postValue(lastSelectMode)


            // The panel is half the screen width and fills the parent's height.
            view.layoutParams =  RelativeLayout.LayoutParams(ScreenUtils2.getScreenWidth(viewModel.activity) / 2,  RelativeLayout.LayoutParams.MATCH_PARENT)
            layoutNorreLorView(norreLorRect)

            addView(view)

            // The container starts hidden, so the code that shows the float must set it visible.
            this.visibility = GONE
            view.rl_ml.let {
                // Three columns, with an ItemDecoration given 3, 12dp and 9dp.
                it.layoutManager = GridLayoutManager(view.context, 3)
                it.adapter = dataSource
                it.addItemDecoration(ItemDecoration(3, toPx(12), toPx(9), false))
                if (GameStreamConfig.getMlItems().isEmpty()) view.groupSelectMl.hide() else view.groupSelectMl.show()
            }
            // Only onChanged is overridden, so the ML group is re-evaluated on full data-set
            // changes and not on item-range notifications.
            dataSource.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    if (mMlAdapter.itemCount == 0) view.groupSelectMl.hide() else view.groupSelectMl.show()
                }
            })
            // In this branch the quality choice is forced to quality priority (1), stored, applied
            // to WalletDataCenter, and the selector is hidden.
            if (CloudConfig.isFunctionOpen(viewModel.activity, "cg.key_function_video_mode") || "vendor" == "welink") {
                // 功能关闭时设置默认画质优先，然后隐藏掉
                AppPrefs.putInt(context, "mihoyo_app_last_select_quality_mode", 1)
                WalletDataCenter.setLoadLimit(1)
                cl_quality_mode.hide()
            } else {
                cl_quality_mode.show()

                // The raw read returns -1 when nothing is stored; that case is treated as first
                // use and saves 1.
                var lastSelectMode = AppPrefs.getIntRaw(context, "mihoyo_app_last_select_quality_mode")

                if (lastSelectMode == -1) {
                    lastSelectMode = 1
                    AppPrefs.putInt(context, "mihoyo_app_last_select_quality_mode", lastSelectMode)
                }
                WalletDataCenter.setLoadLimit(lastSelectMode)
                // Any stored value other than 2 checks the quality-priority button.
                mSelectQualityModeGroup.check(when (lastSelectMode) {
                    1 -> R.id.mBtnQualityPriority
                    2 -> R.id.mBtnFluencyPriority
                    else -> R.id.mBtnQualityPriority
                })
                mSelectQualityModeGroup.setOnCheckedChangeListener { _, checkedId ->
                    val newQualityMode = if (checkedId == R.id.mBtnQualityPriority) {
                        1
                    } else {
                        2
                    }
                    // Returns early when the chosen mode equals the stored one. This also swallows
                    // the programmatic re-check done by the dialog's cancel path, because the
                    // stored mode has not changed by then.
                    if (newQualityMode == AppPrefs.getInt(context, "mihoyo_app_last_select_quality_mode", 1)) {
                        return@setOnCheckedChangeListener
                    }
                    // Applying a mode sets the load limit, sends newQualityMode - 1 to the SDK (so
                    // 0 for quality, 1 for fluency), persists it and reports the setting.
                    val applyQuality = {
                        WalletDataCenter.setLoadLimit(newQualityMode)
                        SdkHolder.sdkService()?.setQosPolicy(newQualityMode - 1)
                        AppPrefs.putInt(context, "mihoyo_app_last_select_quality_mode", newQualityMode)
                        ActionType.GAME_BALL_SETTING.report(TrackGameSettingState(settingStartNo = settingStartNo))
                    }
                    val tipHasShown = SPUtils.prefs().getBoolean("key_first_select_fluency_priority_tip_has_shown", false)
                    // The confirmation dialog appears only the first time fluency priority (2) is
                    // picked; choosing quality, or fluency after the tip has been shown, applies
                    // at once.
                    if (newQualityMode != 2 || tipHasShown) {
                        applyQuality()
                    } else {
                        BaseActivity(viewModel.activity).run {
                            setDimBackground(true)
                            setCancelable(false)
                            setTitle(LanguageHelper.getString("title_game_smooth_prior_tips"))
                            setMessage(LanguageHelper.getString("content_game_smooth_prior_tips"))
                            setCancelText(LanguageHelper.getString("fluency_priority_mode_dialog_cancel"))
                            setConfirmText(LanguageHelper.getString("fluency_priority_mode_dialog_confirm"))
                            setOnConfirm {
                                applyQuality()
                            }
                            setOnCancel {
                                // Cancel puts the selector back on quality priority; nothing was
                                // stored or sent to the SDK, so the previous mode stays in effect.
                                this@ContentLayout.mBtnQualityPriority.isChecked = true
                                this@ContentLayout.mSelectQualityModeGroup.check(R.id.mBtnQualityPriority)
                            }
                            show()
                        }
                        // Marked as shown as soon as the dialog opens, whatever the user then
                        // chooses, so the dialog appears at most once.
                        SPUtils.prefs().putBoolean("key_first_select_fluency_priority_tip_has_shown", true)
                    }
                }

                btnQualityModeTip.setOnClick {
                    val title = LanguageHelper.getString("title_video_quality_mode_tips")
                    val content = LanguageHelper.getString("content_video_quality_mode_tips")

                    // A blank title or message produces an error toast instead of an empty dialog.
                    if (title.isNullOrBlank() || content.isNullOrBlank()) {
                        showToast(LanguageHelper.getString("zennorio_language_get_string_error"))
                    } else {
                        // The cast succeeds only because context is viewModel.activity, the
                        // activity this layout was created with.
                        FreeTimeTipDialog(context as AppCompatActivity).run {
                            setTitle(title.toString())
                            setMessage(content)
                            setCancelable(false)
                            show()
                        }
                    }
                }
            }

            // The FPS grid and its heading appear only when getFpsList produced at least one
            // entry.
            if (config.getData().isNotEmpty()) {
                view.rl_selectFps.show()
                view.textView_select_fps.show()
                view.rl_selectFps.let {
                    it.layoutManager = GridLayoutManager(view.context, 3)
                    it.adapter = config
                    it.addItemDecoration(ItemDecoration(3, toPx(12), toPx(9), false))
                }
            } else {
                view.rl_selectFps.hide()
                view.textView_select_fps.hide()
            }
            if (CloudConfig.isFunctionOpen(context, "cg.key_function_feedback")) {
                view.cl_problem.hide()
            } else {
                view.cl_problem.show()
                view.cl_problem.setOnClick {
                    // Second field 1 marks the feedback entry; the third is 1 when the feedback
                    // red dot is set, else 0.
                    ActionType.PLAYER_SETTING_CLICK.report(TrackPlayerSettingClick(sharedText, 1, if (viewModel.feedbackRedDot().value == true) 1 else 0))
                    val url = CloudConfig.getCloudUrl()
                    Logger.log("open url -> $url")
                    WebLauncher.openUrl(viewModel.activity, url)
                }
            }

            // Everything for the download entrance sits in this try, so an empty config string, a
            // missing "android" object or a missing "enable" or "url" key hides the entry instead
            // of throwing.
            try {
                if (CloudConfig.isFunctionOpen(context, "cg.key_function_download_native_game_entrance")) {
                    clDownloadGame.hide()
                } else {
                    val jsonBox = JSONObject(Box.getString("download_native_game_config", ""))
                    val androidJson = jsonBox.getJSONObject("android")
                    var enable = androidJson.getBoolean("enable")
                    // "disablecps" is optional. Example: enable true with disablecps ["a","b"] and
                    // region code "b" turns enable false and the entry is hidden.
                    val disableCps = androidJson.optJSONArray("disablecps")
                    disableCps?.let {
                        val currentCps = getRegionCode(context)
                        for (i in 0 until disableCps.length()) {
                            if (disableCps.getString(i) == currentCps) {
                                enable = false
                                break
                            }
                        }
                    }
                    val url = androidJson.getString("url")

                    Logger.log("clDownloadGame set with box: enable = $enable, url = $url")
                    if (enable) {
                        clDownloadGame.show()
                        clDownloadGame.setOnClick {
                            ActionType.PLAYER_SETTING_CLICK.report(TrackPlayerSettingClick(sharedText, 3))
                            try {
                                Logger.log("clDownloadGame click: jump to EXTERNAL_BROWSER, enable = $enable, url = $url")
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                val uri = Uri.parse(url)
                                intent.data = uri
                                // Opens the url with a plain VIEW intent. If no app can handle it,
                                // or the url cannot be opened, the exception is only logged.
                                viewModel.activity.startActivity(intent)
                            } catch (e: Exception) {
                                //无法启动外部浏览器
                                Logger.log("clDownloadGame click: can't jump to EXTERNAL_BROWSER, e=${e.message}")
                            }
                        }

                    } else {
                        clDownloadGame.hide()
                    }

                }
            } catch (e: Exception) {
                Logger.log("clDownloadGame: box parse error, e=${e.message}")
                clDownloadGame.hide()
            }

            // The text and the icon both post true to exitLiveData, so either one requests exit.
            view.tv_exit.setOnClick { viewModel.exitLiveData().postValue(true) }
            view.iv_exit.setOnClick { viewModel.exitLiveData().postValue(true) }
            view.ivCardStatus.setOnClick { // 功能开关
                // When the play card is hidden by cloud config, the tap does nothing.
                if (CloudConfig.isPlayCardHidden(context)) {
                    // 按钮不可见
                    return@setOnClick
                } else {
                    // The close callback refreshes the view model only when the result code is 0;
                    // the click callback simulates a tap and sets clickLiveData to (false, 0)
                    // synchronously.
                    ServiceLocator.getService(PayService::class.java)?.showRecharge(viewModel.activity, {
                        // 关闭时执行,支付成功则刷新
                        if (it.code == 0) {
                            viewModel.refresh()
                        }
                    }, {
                        // 点击时执行
                        SdkHolder.sdkService()?.simulateTap()
                        viewModel.clickLiveData().setValue(Pair(false, 0))
                    }, currentIndex = 0, source = TrackPlayerRecharge.Source.FloatViewPlayCardLabel)
                }
            }

            // 支持通配的 float_view item 边框背景
            CustomizeConfigHolder.config?.floatView?.item?.background?.let { itemBackground ->
                arrayOf(
                    view.cl_rechange,
                    view.clAdjustBitrate,
                    view.cl_net_state,
                    view.cl_problem,
                    view.clDownloadGame
                ).forEach { cl ->
                    val shape = GradientDrawable()
                    // Same corner layout as the panel background, plus a stroke whose width goes
                    // through toPx; all five item containers get their own drawable.
                    shape.setColor(Color.parseColor(itemBackground.solid))
                    shape.cornerRadii = floatArrayOf(
                        toPx(itemBackground.radius[0]).toFloat(),
                        toPx(itemBackground.radius[0]).toFloat(),
                        toPx(itemBackground.radius[1]).toFloat(),
                        toPx(itemBackground.radius[1]).toFloat(),
                        toPx(itemBackground.radius[2]).toFloat(),
                        toPx(itemBackground.radius[2]).toFloat(),
                        toPx(itemBackground.radius[3]).toFloat(),
                        toPx(itemBackground.radius[3]).toFloat()
                    )
                    shape.setStroke(toPx(itemBackground.strokeWidth), Color.parseColor(itemBackground.strokeColor))
                    cl.background = shape
                }
            }

            // Index 0 opens the recharge page on the play-card tab; any other index is collapsed
            // to 1, the cloud-coin tab, with a matching report source.
            view.cl_rechange.setOnRechargeClick { currentIndex ->
                ServiceLocator.getService(PayService::class.java)?.showRecharge(viewModel.activity, {
                    // 关闭时执行,支付成功则刷新
                    if (it.code == 0) {
                        viewModel.refresh()
                    }
                }, {
                    // 点击时执行
                    SdkHolder.sdkService()?.simulateTap()
                    viewModel.clickLiveData().setValue(Pair(false, 0))
                }, currentIndex = if (currentIndex == 0) 0 else 1, source = if (currentIndex == 0) TrackPlayerRecharge.Source.FloatViewPlayCardButton else TrackPlayerRecharge.Source.FloatViewCloudCoinButton)
            }
            // Seeds the recharge view right away, passing the time elapsed since
            // GameStreamConfig.timestampMs in milliseconds; the observer below repeats this for
            // every wallet update.
            view.cl_rechange.refresh(viewModel.coinValue(), System.currentTimeMillis() - GameStreamConfig.timestampMs, viewModel.cardState())
            viewModel.walletInfoLiveData().observe(viewModel.activity) { walletInfo ->
                view.cl_rechange.refresh(walletInfo, System.currentTimeMillis() - GameStreamConfig.timestampMs, viewModel.cardState())
                // 播放卡功能根据功能开关决定显示隐藏
                if (CloudConfig.isFunctionOpen(context, "cg.key_function_play_card")) {
                    ivCardStatus.hide()
                } else {
                    ivCardStatus.show()
                    ivCardStatus.setImageResource(if (walletInfo.cardAvailable()) R.drawable.icon_common_playcard_default else R.drawable.icon_common_playcard_disable)
                    val text = SpannableStringBuilder(walletInfo.playCard?.shortMsg ?: "")
                    if (walletInfo.playCard?.cardAlmostDisable() == true) {
                        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.function_error)), 0, text.length, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            // Applies the current value once before observing, treating a null value as false.
            showSuperResolution(viewModel.showSuperResolutionData.value ?: false)

            viewModel.showSuperResolutionData.observe(viewModel.activity) { superResolution ->
                // 展示或关闭开关
                setSuperResolutionVisible(superResolution)
            }

            // Writes to the switch and the saved setting only when the value differs from the
            // switch, which avoids a redundant save when the two already match.
            viewModel.superResolutionVisibleLiveData().observe(viewModel.activity) { superResolutionVisible ->
                val currentIsChecked = view.swSuperResolution.isChecked()
                if (superResolutionVisible != currentIsChecked) {
                    view.swSuperResolution.setChecked(superResolutionVisible)
                    saveSuperResolutionSwitch(superResolutionVisible)
                }
            }

            // Pre-check listener: the switch state is set here explicitly, not by the click
            // itself. On the first enable, the switch, SDK and saved value change only inside the
            // dialog's confirm callback.
            view.swSuperResolution.setPreCheckChangeListener { compoundButton, _, newCheck ->
                if (newCheck) {
                    // 首次开启需要展示弹窗
                    val firstOpen = SPUtils.prefs().getBoolean("key_super_resolution_first_tip", true)
                    Logger.log("swSuperResolution setOnCheckedChangeListener : firstOpen = $firstOpen, compoundButton = $compoundButton")
                    if (firstOpen) {
                        // 展示弹窗
                        setSuperResolutionWithCallback(true) {
                            // 确定
                            SdkHolder.sdkService()?.openSuperResolution(true)
                            saveSuperResolutionSwitch(true)
                            compoundButton.setChecked(true)
                            showToast(LanguageHelper.getString("tip_video_enhance_enable"))
                        }
                        // Cleared as soon as the dialog opens, so later enables skip the dialog
                        // even if the first one was not confirmed.
                        SPUtils.prefs().putBoolean("key_super_resolution_first_tip", false)
                    } else {
                        // 不展示弹窗
                        compoundButton.setChecked(true)
                        SdkHolder.sdkService()?.openSuperResolution(true)
                        saveSuperResolutionSwitch(true)
                        showToast(LanguageHelper.getString("tip_video_enhance_enable"))
                    }
                } else {
                    // 未选中
                    compoundButton.setChecked(false)
                    SdkHolder.sdkService()?.openSuperResolution(false)
                    saveSuperResolutionSwitch(false)
                }
            }
            view.btnSuperResolutionTip.setOnClick {
                // false with an empty callback shows the explanation only, with no enable action
                // attached.
                setSuperResolutionWithCallback(false, {})
            }

            // Called last so that all observers registered above receive the refreshed data.
            viewModel.refresh()
        }

        /**
         * Used by the ML observer in init to read the adapter's item count.
         */
        val mMlAdapter: MlListAdapter
            get() = dataSource

        @SuppressLint("RestrictedApi")
        private fun getFpsList(): List<FloatFpsRecyclerViewBean> {
            val gson = Gson()
            val json = Box.getString("fpsConfigParam", "")
            return try {
                if (json == "" || json.isEmpty() || json == "null") {
                    return listOf()
                }
                val jsonData = gson.fromJson(json, CloudFpsConfigClass::class.java)
                val size = jsonData.data?.size ?: 0
                if (size == 0) {
                    return listOf()
                }
                val rptList = mutableListOf<FloatFpsRecyclerViewBean>()
                for (i in 0 until size) {
                    rptList.add(FloatFpsRecyclerViewBean(jsonData.data!![i]))
                }
                rptList
            } catch (e: Exception) {
                e.printStackTrace()
                listOf()
            }
        }

        /**
         * 根据刘海区域设置内边距
         */
        private fun layoutNorreLorView(rect: Rect?) {
            // With no rect, all four sides get 20dp. With a rect, its left, top, right and bottom
            // values are used directly as padding; for example, Rect(80, 0, 0, 0) gives 80px of
            // left padding and none elsewhere.
            val padding = if(rect==null) ScreenUtils2.dp2Px(context, 20f) else 0
            view.setPadding(rect?.left ?: padding, rect?.top ?: padding, rect?.right ?: padding, rect?.bottom ?: padding)
        }

        /**
         * Returns the inflated panel child, not this container.
         */
        fun getView():View {
            return view
        }
    }
}
