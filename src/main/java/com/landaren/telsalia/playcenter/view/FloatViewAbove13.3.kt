/*
 * Implements a floating view that tracks an anchor (notch) rectangle, builds arrowed tip bubbles
 * and slides in a settings panel. The anchor queries read notchRect and hasNotch, which are set
 * outside the code shown here. createTipBackground draws a bubble path into a fresh bitmap and
 * returns it as a drawable. showSettingPanel does nothing without contentLayout. Otherwise it
 * creates a session number stored in the companion object and sends a tracking event. It then
 * starts two requests and animates the panel's start margin; when the animation ends it scrolls to
 * a section chosen by the panel type.
 */
package com.landaren.telsalia.playcenter.view

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import b9.R
import c6.dialog
import app.interfaceconfig.SDKApiGenerator
import com.landaren.zennorio.interfaces.blacklist.BlackListUtils
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameSettingStart
import com.landaren.telsalia.torvinor.SdkLoginManager
import app.cloudstream.BitrateConfigStore
import e7.FloatViewMigrateUtil
import e8.trackError
import fb.ViewHelper
import g9.IPlayerService
import h9.FloatViewModel
import j9.AnchorRectUtils
import app.floatball.FloatBallManager
import l6.AccountManager
import o6.ApiErrorConsumer
import app.cloudstream.GameStreamConfig
import q6.DisplayUtils
import q6.MainHandler
import q6.ScreenUtils
import q6.applyIoSchedule
import q6.dp
import q6.restartActivity
import q6.showToast

class FloatViewAbove13 : FloatBallManager.BaseFloatView(), LifecycleObserver {
    private val defaultEdge: Int
    private val tipView: TextView
    var floatIcon: FloatIconView? = null
    /**
     * Anchor rectangle in this view's coordinates; while it is null, all three anchor queries
     * return false.
     */
    private var notchRect: Rect? = null
    private var hasNotch = false
    private var dragging = false

    private val activity: AppCompatActivity

    private val paddingBottom: Int
    private val paddingRight: Int
    private val paddingTop: Int
    private var alpha = 0f
    private val paddingLeft: Int

    private var dragType = 0

    private val viewModel: FloatViewModel
    private var contentLayout: SettingPanelLayout? = null

    /**
     * Copies the view's layout bounds into a new Rect before intersecting, because Rect.intersect
     * overwrites its receiver; notchRect itself is left unchanged. Returns false for a null view,
     * when hasNotch is false or when notchRect is null.
     */
    fun isOverlappingAnchor(view: View?): Boolean {
        return if (view != null && hasNotch && notchRect != null) {
            Rect(view.left, view.top, view.right, view.bottom).intersect(notchRect!!)
        } else false
    }

    /**
     * Passes the anchor rectangle and the screen notch rectangle from DisplayUtils to
     * AnchorRectUtils.overlaps; returns false when no anchor rectangle is set.
     */
    fun isAnchorOnTop(): Boolean {
        return notchRect?.let {
            DisplayUtils.getNotchRect(activity).let { screenNotchRect ->
                AnchorRectUtils.overlaps(it, screenNotchRect)
            }
        } ?: false
    }

    /**
     * Passes the anchor rectangle and the activity's available height to
     * AnchorRectUtils.isBeyondBottom; returns false when no anchor rectangle is set.
     */
    fun isAnchorOnBottom(): Boolean {
        return notchRect?.let {
            AnchorRectUtils.isBeyondBottom(it, DisplayUtils.availableHeight(activity))
        } ?: false
    }

    private val hostStore: Lazy<*>

    /**
     * Wraps a showTip call, with its last argument fixed at 0, so the tip can be run later as a
     * Runnable.
     */
    inner class TipRunnable(private val tip: String, private val duration: Long) : Runnable {

        override fun run() {
            showTip(tip, duration, 0)
        }
    }

    /**
     * 创建带箭头的提示气泡背景
     * @param width 气泡宽度
     * @param height 气泡高度
     * @param arrowPosition 箭头位置(像素值，表示上方/下方箭头中心点的位置)
     * @param arrowDirection 箭头方向 0:左侧, 1:上方, 2:右侧, 3:下方
     * @return 带箭头的气泡Drawable
     */
    fun createTipBackground(
        width: Int,
        height: Int,
        arrowDirection: Int,
        arrowPosition: Float
    ): Drawable {
        // The body is a rounded rectangle inset by strokeWidth on every side. On the arrow side it
        // is inset by a further arrowWidth, and the triangle is placed in that strip. Any
        // arrowDirection other than 0 to 3 leaves the path empty, so the bitmap stays transparent.
        val path = Path()
        // arrowSize is the triangle's base along the bubble edge, and arrowWidth is how far its
        // tip sticks out from the body.
        val arrowSize = dp(8) // 箭头大小
        val arrowWidth = dp(4) // 箭头宽度
        val strokeWidth = dp(1) // 边框宽度
        // Uses the first radius in the current stream config's tip background and falls back to 10
        // when any link in that chain is null or the list is empty.
        val cornerRadius = dp(
            GameStreamConfig.instance.currentConfig()?.tip?.background?.radius?.firstOrNull()
                ?: 10
        ) // 圆角

        when (arrowDirection) {
            0 -> { // 左侧箭头
                path.addRoundRect(
                    RectF(
                        strokeWidth + arrowWidth,
                        strokeWidth,
                        width - strokeWidth,
                        height - strokeWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 垂直居左
                val arrowPath = Path()
                // Starts on the body's left edge, half arrowSize below the vertical centre, then
                // goes out to the tip and back. With height 100 and arrowSize 24, the points are
                // at y 62, 50 and 38, with the tip at y 50.
                arrowPath.moveTo(
                    (strokeWidth + arrowWidth),
                    height / 2 + arrowSize / 2f
                )
                arrowPath.rLineTo(-arrowWidth.toFloat(), -arrowSize / 2f)
                arrowPath.rLineTo(arrowWidth.toFloat(), -arrowSize / 2f)
                arrowPath.close()
                // The triangle only touches the body along its base, so XOR adds it as a
                // protrusion rather than cutting a hole.
                path.op(arrowPath, Path.Op.XOR)
            }

            1 -> { // 上方箭头
                path.addRoundRect(
                    RectF(
                        strokeWidth,
                        strokeWidth + arrowWidth, // 留出箭头空间
                        width - strokeWidth,
                        height - strokeWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 向上
                val arrowPath = Path()
                // The base is centred on arrowPosition. With arrowPosition 60 and arrowSize 24,
                // the base runs from x 48 to 72 and the tip sits at x 60, y strokeWidth.
                arrowPath.moveTo(
                    arrowPosition - arrowSize / 2,
                    strokeWidth + arrowWidth
                )
                arrowPath.rLineTo(arrowSize / 2f, -arrowWidth.toFloat())
                arrowPath.rLineTo(arrowSize / 2f, arrowWidth.toFloat())
                arrowPath.close()
                path.op(arrowPath, Path.Op.XOR)
            }

            2 -> { // 右侧箭头
                path.addRoundRect(
                    RectF(
                        strokeWidth,
                        strokeWidth,
                        width - strokeWidth - arrowWidth,
                        height - strokeWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 垂直居右
                val arrowPath = Path()
                // Mirror of the left arrow: starts half arrowSize above the centre on the right
                // edge and goes down through a tip at the vertical centre.
                arrowPath.moveTo(
                    width - strokeWidth - arrowWidth,
                    height / 2 - arrowSize / 2f
                )
                arrowPath.rLineTo(arrowWidth.toFloat(), arrowSize / 2f)
                arrowPath.rLineTo(-arrowWidth.toFloat(), arrowSize / 2f)
                arrowPath.close()
                path.op(arrowPath, Path.Op.XOR)
            }

            3 -> { // 下方箭头
                // 留出箭头空间
                path.addRoundRect(
                    RectF(
                        strokeWidth,
                        strokeWidth,
                        width - strokeWidth,
                        height - strokeWidth - arrowWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 向下
                val arrowPath = Path()
                // Starts at the right end of the base, at arrowPosition plus half arrowSize. It
                // goes down-left to a tip at height minus strokeWidth, then back up-left.
                arrowPath.moveTo(
                    arrowPosition + arrowSize / 2,
                    height - strokeWidth - arrowWidth
                )
                arrowPath.rLineTo(-arrowSize / 2f, arrowWidth.toFloat())
                arrowPath.rLineTo(-arrowSize / 2f, -arrowWidth.toFloat())
                arrowPath.close()
                path.op(arrowPath, Path.Op.XOR)
            }
        }
        path.close()

        // The bitmap matches the requested size exactly; a width or height of zero or less makes
        // createBitmap throw.
        val shape = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shape)


        // 绘制背景
        getTipBackgroundPaint().apply {
            color = ContextCompat.getColor(context, R.color.black_alpha_60) // 背景色
            style = Paint.Style.FILL
        }
        canvas.drawPath(path, getTipBackgroundPaint())

        // 绘制边框
        getTipBackgroundPaint().apply {
            color = ContextCompat.getColor(context, R.color.text_brand_2) // 边框色
            style = Paint.Style.STROKE
            this.strokeWidth = dp(1).toFloat()
        }
        canvas.drawPath(path, getTipBackgroundPaint())

        return BitmapDrawable(resources, shape)
    }

    /**
     * type selects the tracked enter type and where the panel scrolls. The session number is
     * stored in the shared companion field, so it replaces any earlier value and is read back
     * through getSharedText.
     */
    fun showSettingPanel(hostActivity: Activity, type: Int) {

        if (contentLayout == null) {
            return
        }
        settingStartNo = "${AccountManager.getUserId()}_${System.currentTimeMillis()}"
        ActionType.PLAYER_SETTING_START.trackError(
            TrackGameSettingStart(
                setting_start_no = settingStartNo,
                enter_type = when (type) {
                    // Maps the panel type to a tracking value: 1 gives 3, 2 gives 4, 3 gives 2,
                    // and any other type gives 1.
                    1 -> 3
                    2 -> 4
                    3 -> 2
                    else -> 1
                },
                exclusive = if (viewModel.exclusiveMode().value == true) 1 else 0
            )
        )
        // 初始位置在屏幕左外侧
        val initialX = -ScreenUtils.getScreenHeight(hostActivity) / 2
        // 最终位置（屏幕左侧0位置）
        val finalX = 0

        // The panel is refreshed with the anchor rectangle and made visible before the view model
        // hears that it opened.
        contentLayout?.refreshNorreLorView(notchRect)
        contentLayout?.visibility = View.VISIBLE
        contentLayout?.setSettingStartNo(settingStartNo)
        viewModel.onSettingPanelOpen()

        // A successful reply is ignored. Error -104999 opens a verify dialog on an
        // AppCompatActivity; confirming it sets the restart flag and restarts the activity 500 ms
        // later. On any other activity it only shows a toast. Error -100004 shows the blacklist
        // dialog with empty callbacks, or a toast and logout without an AppCompatActivity. Errors
        // -100002 and -100 show a toast and log out, and any other code is ignored.
        SDKApiGenerator.generateService(IPlayerService::class.java)
            .request()
            .applyIoSchedule()
            .E5({ }, ApiErrorConsumer(false) { id, msg ->
                if (id == -104999) {
                    val appCompatActivity = hostActivity as? AppCompatActivity
                    if (appCompatActivity != null) {
                        FloatViewMigrateUtil.showVerifyDialog(appCompatActivity) {
                            viewModel.restartFlag().update(true)

                            // 延时重启界面
                            MainHandler.getHandler().postDelayed({
                                restartActivity(hostActivity)
                            }, 500)
                        }
                    } else {
                        showToast(msg)
                    }
                } else if (id == -100004) {
                    val appCompatActivity = hostActivity as? AppCompatActivity
                    if (appCompatActivity != null) {
                        // 用户封禁异常码需要单独显示
                        BlackListUtils.showBlackListDialog(appCompatActivity, msg, { }, { })
                    } else {
                        showToast(msg)
                        // 退出登录
                        SdkLoginManager.getInstance().logoutWithoutConfirm()
                    }
                } else if (id == -100002 || id == -100) {
                    showToast(msg)
                    // 退出登录
                    SdkLoginManager.getInstance().logoutWithoutConfirm()
                }
            })
            .dialog(hostActivity)

        // 获取码率配置
        SDKApiGenerator.generateService(IPlayerService::class.java)
            .getUpgradeInfo(ScreenUtils.getUniqueId(ViewHelper.getActivity(this)).toString())
            .applyIoSchedule()
            .E5({
                // 保存码率配置
                BitrateConfigStore.applyBitrateConfigSelected(it.data)
                // Redraws the bitrate list so it shows the newly stored selection.
                contentLayout?.mMlAdapter?.notifyDataSetChanged()
            }, ApiErrorConsumer(false) { id, msg ->
                if (id == -104999) {
                    val appCompatActivity = hostActivity as? AppCompatActivity
                    if (appCompatActivity != null) {
                        FloatViewMigrateUtil.showVerifyDialog(appCompatActivity) {
                            viewModel.restartFlag().update(true)

                            // 延时重启界面
                            MainHandler.getHandler().postDelayed({
                                restartActivity(hostActivity)
                            }, 500)
                        }
                    } else {
                        // Unlike the first request, every error here except the verify case just
                        // shows a toast.
                        showToast(msg)
                    }
                } else {
                    showToast(msg)
                }
            })
            .dialog(hostActivity)


        // 创建平移动画
        val translateAnimator = ValueAnimator.ofInt(initialX, finalX).apply {
            duration = 500 // 动画持续时间

            addUpdateListener { animation ->
                val value = animation.animatedValue as Int

                // 更新容器位置
                contentLayout!!.layoutParams =
                    (contentLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        marginStart = value
                    }
            }
        }

        // 启动动画
        translateAnimator.start()

        // 监听动画结束事件
        translateAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}

            // The target is the bitrate section's top minus half the scroll view's height. With a
            // section top of 800 and a view height of 600, that gives 500. Type 1 adds the top of
            // rl_ml (120 gives 620), type 2 adds the top of clSuperResolution, and other types do
            // not scroll.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                val scrollView =
                    contentLayout?.getCachedView(R.id.innerScrollView) as ScrollView?
                val secondContainer =
                    scrollView?.findViewById<ConstraintLayout>(R.id.clAdjustBitrate)
                var scrollToPosition = (secondContainer?.top ?: 0) -
                    (findCachedView(R.id.innerScrollView) as ScrollView).height / 2

                // 动画结束后设置滚动位置
                if (type == 1) {
                    contentLayout?.let {
                        val scrollView: ScrollView? =
                            contentLayout?.getCachedView(R.id.innerScrollView) as ScrollView?
                        if (scrollView != null) {
                            scrollView.smoothScrollTo(
                                0, // x坐标设为0（不水平滚动）
                                ((secondContainer?.findViewById<RecyclerView>(R.id.rl_ml)?.top
                                    ?: 0) + scrollToPosition) // 滚动到目标位置
                            )
                        }
                    }
                } else if (type == 2) {
                    contentLayout?.let {
                        val scrollView =
                            contentLayout?.getCachedView(R.id.innerScrollView) as ScrollView?
                        if (scrollView != null) {
                            scrollView.smoothScrollTo(
                                0, // x坐标设为0（不水平滚动）
                                ((secondContainer?.findViewById<ConstraintLayout>(R.id.clSuperResolution)?.top
                                    ?: 0) + scrollToPosition)
                            )
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

    }

    /**
     * settingStartNo is shared by every instance; showSettingPanel and setSharedText both
     * overwrite it.
     */
    companion object {
        private var settingStartNo = ""
        fun getSharedText(): String {
            return settingStartNo
        }

        fun setSharedText(sharedContext: String) {
            settingStartNo = sharedContext
        }
    }
}
