/*
 * Builds the content panel of a floating window: ContentLayout reads frame-rate options from the
 * "fps_list" Box JSON, sizes its view around a cutout rect, and shows or hides the
 * super-resolution section. Frame-rate choices are written both to WalletDataCenter and to prefs.
 * The super-resolution path ties together CloudConfig blocking, a pixel threshold from Box, the
 * stored switch in SPUtils prefs and WalletDataCenter.superResolutionState (1 on, 0 off, 2 section
 * hidden). The lateinit view must be assigned before any layout or super-resolution method runs.
 */
package com.landaren.telsalia.playcenter.view

import account.WalletDataCenter
import adapter.FpsListAdapter
import adapter.MlListAdapter
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.view.ToggleView
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameSettingState
import com.landaren.zennorio.track.TrackNetState
import com.landaren.zennorio.track.TrackPlayerSettingInfoSummary
import com.landaren.telsalia.playcenter.entity.FloatFpsRecyclerViewBean
import com.landaren.telsalia.playcenter.entity.FloatFpsRecyclerViewListBean
import constants.BoxKeys
import constants.FunctionKeys
import constants.SpKeys
import floating.FloatWindow
import logging.Logger
import notch.isLiuHaiLeft
import resource.R
import service.ServiceHolder
import app.cloudstream.GameStreamConfig
import tracking.trackEvent
import utils.fromJson
import utils.getActivityHeight
import utils.getActivityWidth
import utils.getConfigScreenHeight
import utils.getConfigScreenWidth
import utils.hide
import utils.putBoolean
import utils.putInt
import utils.show
import utils.toPx
import viewmodel.FloatViewModel

/**
 * 仅限Android13以上版本悬浮面板
 */
class FloatViewAbove13 : FloatWindow.BaseFloatView, LifecycleObserver {

    companion object {
        const val MODE_ONE = 1
        const val DIM_ALPHA = 0.6f

        /**
         * Lives in the companion, so one value is shared by every instance for the life of the
         * process.
         */
        var cachedText: String = ""
    }

    private var dragType: Int = 0
    private var dimAmount: Float = 0f
    private var isShowing = false
    private val paddingLeft: Int
    private val paddingTop: Int
    private val paddingRight: Int
    private val paddingBottom: Int
    private val defaultEdge: Int
    private var floatIcon: FloatIconView? = null
    private val tipView: TextView
    private lateinit var contentLayout: ContentLayout
    private val hostStore: Lazy<*>

    /**
     * Forwards its tip and duration to showTip with 0L as the third argument, so a caller can post
     * it as a Runnable to show the tip later.
     */
    inner class TipRunnable(private val tip: String, private val duration: Long) : Runnable {
        override fun run() {
            showTip(tip, duration, 0L)
        }
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the outer float view. It
     * reaches the activity only through dataSource.activity().
     */
    class ContentLayout(context: Context, private val dataSource: FloatViewModel) : RelativeLayout(context) {
        /**
         * Must be assigned before layoutNorreLorView, refreshNorreLorView,
         * saveSuperResolutionSwitch or showSuperResolution run, or they throw
         * UninitializedPropertyAccessException.
         */
        lateinit var view: View
        val mMlAdapter: MlListAdapter = MlListAdapter()
        private val fpsListAdapter: FpsListAdapter = FpsListAdapter()
        private var netState: TrackNetState? = null
        private var startTime: Long = 0
        var settingStartNo: String = ""

        /**
         * 如果本地没有找到保存的档位信息，或者数据类型发生变更就是用30
         */
        private fun getDefaultFps(): Int {
            // The parsed default is returned only when the JSON is non-empty, parses to non-null
            // and has a non-null default. Parse errors are logged and not rethrown, so every
            // failure falls through to 30.
            try {
                val fpsJson = Box.getString("fps_list", "")
                if (fpsJson.isNotEmpty()) {
                    val mGsonData = fromJson(fpsJson, FloatFpsRecyclerViewListBean::class.java)
                    mGsonData?.run {
                        if (mGsonData.default != null) {
                            return mGsonData.default
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.log("getDefaultFps exception: ${e.message}")
            }
            return 30
        }

        private fun getFpsList(): List<FloatFpsRecyclerViewBean> {
            // The selected fps is recorded in WalletDataCenter and prefs before parsing, so it is
            // saved even when the list turns out empty or invalid.
            val selectFp = GameStreamConfig.getSelectedFps(context)
            WalletDataCenter.setRefreshInterval(selectFp)
            putInt(context, "mihoyo_app_last_select_fps", selectFp)
            // Seeding the minimum with the selected fps makes the stored lowest value the smaller
            // of the selection and all list entries. Selected 60 with list [30, 60, 90] stores 30
            // and marks only the 60 item. Selected 20 with the same list stores 20 and marks no
            // item.
            var minFps = selectFp
            try {
                val fpsJson = Box.getString("fps_list", "")

                // Each exit path, the catch included, writes the lowest-fps pref before returning,
                // so that pref is always refreshed when this runs.
                if (fpsJson.isEmpty()) {
                    putInt(context, "mihoyo_app_lowest_fps", minFps)
                    return arrayListOf()
                }
                val mGsonData = fromJson(fpsJson, FloatFpsRecyclerViewListBean::class.java)
                mGsonData ?: run {
                    putInt(context, "mihoyo_app_lowest_fps", minFps)
                    return arrayListOf()
                }
                if (mGsonData.fps_list.isNullOrEmpty()) {
                    putInt(context, "mihoyo_app_lowest_fps", minFps)
                    return arrayListOf()
                }
                val resultList = mutableListOf<FloatFpsRecyclerViewBean>()
                mGsonData.fps_list.forEach {
                    if (it < minFps) {
                        minFps = it
                    }
                    // Duplicate entries each get their own bean, and every copy equal to the
                    // selection is marked selected.
                    resultList.add(FloatFpsRecyclerViewBean(it, selectFp == it))
                }
                putInt(context, "mihoyo_app_lowest_fps", minFps)
                return resultList
            } catch (e: Exception) {
                Logger.log("getFpsList exception: ${e.message}")
                // If an exception is thrown partway through the loop, the minimum found so far is
                // stored and an empty list is returned.
                putInt(context, "mihoyo_app_lowest_fps", minFps)
            }
            return arrayListOf()
        }

        /**
         * 布局Liu海
         */
        fun layoutNorreLorView(rect: Rect?) {
            Logger.log("FloatClickView layoutNorreLorView : ConfigurationScreenWidth = ${getConfigScreenWidth(dataSource.activity()).toPx()}\n ActivityWidth = ${getActivityWidth(dataSource.activity())}\n ConfigurationScreenHeight = ${getConfigScreenHeight(dataSource.activity()).toPx()}\n ActivityHeight = ${getActivityHeight(dataSource.activity())}")
            // 刘海在左侧
            if ((rect != null && isLiuHaiLeft(rect, getActivityWidth(dataSource.activity())))) {
                // Takes the smaller of bottom and right, and falls back to whichever is non-zero
                // when that minimum is 0. Right 0 and bottom 80 give 80. Bottom 0 and right 100
                // give 100.
                var padding = Math.min(rect.bottom, rect.right)
                if (padding == 0) {
                    padding = rect.bottom
                    if (padding == 0) {
                        padding = rect.right
                    }
                }
                val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                if (isPortrait) {
                    Logger.log("layoutNorreLorView isLiuHaiLeft: ORIENTATION_PORTRAIT, padding = $padding, rect = $rect")
                    // Width and padding are only assigned when they differ. refreshNorreLorView
                    // calls requestLayout afterwards because layoutParams is changed in place.
                    if (view.layoutParams.width != getConfigScreenWidth(dataSource.activity()).toPx() / 2) {
                        view.layoutParams.width = getConfigScreenWidth(dataSource.activity()).toPx() / 2
                    }
                    if (view.paddingTop != padding) {
                        view.setPadding(0, padding, 0, 0)
                    }
                } else {
                    // 如果刘海在左侧。
                    Logger.log("layoutNorreLorView isLiuHaiLeft: ORIENTATION_LANDSCAPE, padding = $padding, rect = $rect")
                    // Adds the padding to the width so the content still gets half the screen
                    // beside the left inset. A 2400 px config width with padding 80 gives width
                    // 1280 and left padding 80.
                    if (view.layoutParams.width != getConfigScreenWidth(dataSource.activity()).toPx() / 2 + padding) {
                        view.layoutParams.width = getConfigScreenWidth(dataSource.activity()).toPx() / 2 + padding
                    }
                    if (view.paddingLeft != padding) {
                        view.setPadding(padding, 0, 0, 0)
                    }
                }
            } else {
                Logger.log("layoutNorreLorView rect == null or isNorreLorRight, rect = $rect")
                // With no rect, or when isLiuHaiLeft is false, the view goes back to half width
                // and all padding is cleared.
                if (view.layoutParams.width != getConfigScreenWidth(dataSource.activity()).toPx() / 2) {
                    view.layoutParams.width = getConfigScreenWidth(dataSource.activity()).toPx() / 2
                }
                if (view.paddingTop != 0 || view.paddingLeft != 0) {
                    view.setPadding(0, 0, 0, 0)
                }
            }
        }

        /**
         * 重新刷新 liu hai model
         */
        fun refreshNorreLorView(rect: Rect?) {
            //如果是分屏模式的话需要把尺寸模式切换按钮隐藏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && dataSource.activity().isInMultiWindowMode) {
                view.findViewById<ImageView>(R.id.ivCustomizeDetailMode).hide()
            } else {
                view.findViewById<ImageView>(R.id.ivCustomizeDetailMode).show()
            }
            layoutNorreLorView(rect)
            view.requestLayout()
        }

        fun saveSuperResolutionSwitch(switch: Boolean) {
            Logger.log("saveSuperResolutionSwitch: switch = $switch")
            val clSuperResolution = view.findViewById<ConstraintLayout>(R.id.clSuperResolution)
            // The state reflects the section's visibility, not only the switch. A hidden section
            // records 2 whatever switch is passed.
            if (clSuperResolution.visibility == View.VISIBLE) {
                WalletDataCenter.superResolutionState = if (switch) 1 else 0
            } else {
                WalletDataCenter.superResolutionState = 2
            }
            // The stored value is compared before it is overwritten, so tracking fires only on a
            // real change and only while the toggle itself is visible. The old value is sent first
            // and the new one second.
            if (SPUtils.prefs().getBoolean(
                    SpKeys.superResolutionKey(),
                    false) != switch
            ) {
                val superResolutionSwitchView = view.findViewById<ToggleView>(R.id.swSuperResolution)
                if (superResolutionSwitchView.visibility == View.VISIBLE) {
                    trackEvent(ActionType.PLAYER_SETTING_INFO_SUMMARY,
                        TrackPlayerSettingInfoSummary(
                            "picQualityStrengthen",
                            if (SPUtils.prefs().getBoolean(
                                    SpKeys.superResolutionKey(),
                                    false)
                            ) "1" else "0",
                            if (switch) "1" else "0",
                            5)
                    )
                    trackEvent(ActionType.GAME_BALL_SETTING,
                        TrackGameSettingState(
                            begin_no = settingStartNo
                        )
                    )
                }
            }
            // Written on every call, even when the value is unchanged.
            SPUtils.prefs().putBoolean(SpKeys.superResolutionKey(), switch)
        }

        fun showSuperResolution(show: Boolean) {
            Logger.log("showSuperResolution show = $show")
            if (show) {
                // The section is hidden before saveSuperResolutionSwitch(false) runs, so the state
                // becomes 2 and the stored switch becomes false. The SDK call is skipped if the
                // service is null.
                if (CloudConfig.isFunctionBlocked(dataSource.activity(), FunctionKeys.superResolution())) {
                    Logger.log("showSuperResolution isFunctionBlocked, hide clSuperResolution")
                    view.findViewById<ConstraintLayout>(R.id.clSuperResolution).hide()
                    saveSuperResolutionSwitch(false)
                    ServiceHolder.sdkHolderService()?.openSuperResolution(false)
                    return
                }
                // 云配置的像素阈值超出范围时使用默认的 1920*1080
                var boxResolution = 2073600
                val configResolution = Box.getInt(BoxKeys.superResolutionThreshold(), 2073600)
                // Out-of-range config values are ignored. For example, 500000 keeps the default
                // threshold.
                if (configResolution >= 1000000 && configResolution <= 9000000) {
                    boxResolution = configResolution
                }
                val (resolutionWidth, resolutionHeight) = intArrayOf(
                    getActivityWidth(dataSource.activity()),
                    getActivityHeight(dataSource.activity())
                )
                // A 2400x1080 activity gives 2592000, which is at least 2073600, so the section is
                // shown. A 1600x720 activity gives 1152000, which falls to the hide path.
                val resolution = resolutionWidth * resolutionHeight
                Logger.log("showSuperResolution: resolutionWidth = $resolutionWidth, resolutionHeight = $resolutionHeight, resolutionWidth * resolutionHeight = $resolution, boxResolution = $boxResolution")
                if (resolution >= boxResolution) {
                    val superResolutionSwitch = SPUtils.prefs().getBoolean(SpKeys.superResolutionKey(), false)
                    // The section is made visible before saveSuperResolutionSwitch runs, so the
                    // state records 1 or 0 rather than 2. The stored value is passed back
                    // unchanged, so no tracking event fires.
                    view.findViewById<ConstraintLayout>(R.id.clSuperResolution).show()
                    view.findViewById<ToggleView>(R.id.swSuperResolution).setChecked(superResolutionSwitch)
                    saveSuperResolutionSwitch(superResolutionSwitch)
                    // Only turns super resolution on here. An off switch makes no SDK call on this
                    // path.
                    if (superResolutionSwitch) {
                        ServiceHolder.sdkHolderService()?.openSuperResolution(true)
                    }
                    // The beta label has its own block key, separate from the feature's key.
                    if (CloudConfig.isFunctionBlocked(dataSource.activity(), FunctionKeys.superResolutionBeta())) {
                        view.findViewById<TextView>(R.id.tvSuperResolutionBeta).hide()
                    } else {
                        view.findViewById<TextView>(R.id.tvSuperResolutionBeta).show()
                    }
                    Logger.log("showSuperResolution: resolution >= boxResolution, show clSuperResolution, superResolutionSwitch = $superResolutionSwitch ")
                    return
                }
            }
            // Reached when show is false or the activity is below the threshold. It sets state 2
            // without touching the stored switch, so the user's choice survives for the next time
            // the section is shown.
            Logger.log("showSuperResolution: hide clSuperResolution")
            WalletDataCenter.superResolutionState = 2
            view.findViewById<ConstraintLayout>(R.id.clSuperResolution).hide()
        }

    }
}
