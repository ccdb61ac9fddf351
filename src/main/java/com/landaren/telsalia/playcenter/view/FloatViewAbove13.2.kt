/*
 * Keeps a floating ball pinned to a screen edge and can swap it for a compact gamepad shortcut
 * key. snapToHorizontalEdge and snapToVerticalEdge pick the nearer edge and clamp the other axis.
 * When notchRect is set and isOverlappingVisibleArea reports an overlap, they stop at the notch
 * instead of the edge. They then save the spot as screen fractions under lastX and lastY, and move
 * the view either at once or over 100 ms. collapseToKey runs only while isGamepadAvailable is
 * true, and chains four animations on the animatorSet field: icon swap, one-third shrink, key
 * widening and key content fade-in. showNextTip steps through pendingTips on mainHandler and posts
 * hideRunnable once no tip comes back.
 */
package com.landaren.telsalia.playcenter.view

import ai.K0
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import app.cloudstream.GameStreamConfig
import app.floatball.FloatBallManager
import kotlin.jvm.internal.Ref
import res.R
import sdk.SdkHolderManager
import utils.MainHandler
import utils.PrefUtils
import utils.ScreenUtils
import utils.ViewUtils
import yh.z_2

class FloatViewAbove13 : FloatBallManager.BaseFloatView(), LifecycleObserver {
    /**
     * Names the side the key collapses toward; collapseToKey uses it to pick the scale pivot,
     * which layout dimension is set to 24dp, and which margin of the shortcut key gets 24dp.
     */
    enum class IconType {
        TOP, LEFT, RIGHT, BOTTOM
    }

    /**
     * Passed to applyEndType and KeyWidthListener; at the end of the shrink step, X fixes the
     * shortcut key width at 16dp and Y fixes its height.
     */
    enum class EndType {
        X, Y
    }

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance.
         */
        var currentTag: String = ""
    }

    /**
     * Replaced by a fresh set on each collapseToKey call; when no gamepad is available it stays
     * empty and is never started.
     */
    var animatorSet: AnimatorSet? = null
    var isAnimating = false
    /**
     * Null means both snap methods use the plain screen edges; when set, its edges become the stop
     * points for a ball that isOverlappingVisibleArea reports as overlapping.
     */
    var notchRect: Rect? = null
    val edgeMargin: Int
    var dragging = false
    val hideRunnable: Runnable
    val showTipRunnable: Runnable
    val tipView: TextView
    var floatRootView: FloatRootView? = null
    /**
     * Each pair is tip text and the delay in milliseconds passed to postDelayed before
     * showTipRunnable runs.
     */
    val pendingTips: List<Pair<String, Long>>
    val hostStore: z_2

    /*悬浮窗回归屏幕两边*/
    fun snapToHorizontalEdge(
        activity: Activity,
        iconView: FloatBallExeptPlane?,
        startX: Int,
        startY: Int,
        isAnimation: Boolean
    ) {
        // A null view means nothing is moved and no position is saved.
        if (iconView == null) {
            return
        }
        // Boxed so XTranslateListener gets the clamped Y computed below, while the animator's
        // values run only from the current left to targetX.
        val limitY = Ref.IntRef()
        limitY.element = iconView.top
        //获取屏幕的宽和高
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        val targetX: Int
        //单纯只贴左右两边
        if (iconView.left < screenWidth / 2) { //回到左边
            // Left snap lands at x 0, or at notchRect.right when a notch overlaps; for example, a
            // notch ending at 80 puts the ball at 80.
            targetX = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                0
            } else {
                (notchRect?.right ?: 0) + 0
            }
        } else {
            //回到右边
            targetX = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                screenWidth - FloatBallManager.ballWidth
            } else {
                screenWidth - FloatBallManager.ballWidth - (screenWidth - (notchRect?.left
                    ?: 0))
            }
        }

        // Only one correction applies: a ball past the bottom goes to screenHeight - ballMargin,
        // one above the top goes to 0, and otherwise its top is kept.
        if (iconView.bottom > screenHeight) {
            limitY.element = screenHeight - FloatBallManager.ballMargin
        } else if (iconView.top < 0) {
            limitY.element = 0
        }
        // Saved before any animation, as fractions of screen size; for example, x 880 on a 1080
        // screen stores about 0.815.
        PrefUtils.putFloat(SPUtils.getSP(), "lastX", targetX.toFloat() / screenWidth)
        PrefUtils.putFloat(SPUtils.getSP(), "lastY", limitY.element.toFloat() / screenHeight)
        // Without animation the margins jump straight to the target, and the click toggling and
        // showIconTask posting of the animated path are skipped.
        if (!isAnimation) {
            iconView.updateMargins(targetX, limitY.element)
            return
        }
        val animator = ValueAnimator.ofFloat(
            iconView.left.toFloat(),
            targetX.toFloat()
        )
        animator.addUpdateListener(XTranslateListener(iconView, limitY))
        animator.duration = 100
        animator.start()
        // While moving, the icon ignores clicks; on end, clicks come back and showIconTask is
        // queued 3000 ms later.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //进行动画的时候不响应点击
                icon?.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                icon?.isClickable = true
                mainHandler.postDelayed(showIconTask, 3000)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    /**
     * Mirrors snapToHorizontalEdge for top and bottom: Y goes to an edge, X is clamped, and the
     * same lastX and lastY keys are overwritten.
     */
    fun snapToVerticalEdge(
        activity: Activity,
        iconView: FloatBallExeptPlane?,
        startX: Int,
        startY: Int,
        isAnimation: Boolean
    ) {
        if (iconView == null) {
            return
        }
        val limitX = Ref.IntRef()
        limitX.element = iconView.left
        val screenWith = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        val targetY: Int
        // A top in the upper half snaps up to y 0, or to notchRect.bottom when a notch overlaps.
        if (iconView.top < screenHeight / 2) {
            //回到上边
            targetY = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                0
            } else {
                (notchRect?.bottom ?: 0) + 0
            }
        } else {
            //回到下边
            targetY = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                screenHeight - FloatBallManager.ballMargin
            } else {
                screenHeight - FloatBallManager.ballMargin - (screenHeight - (notchRect?.top
                    ?: 0))
            }
        }
        // X clamp: a ball past the right edge goes to screenWith - ballWidth, one left of 0 goes
        // to 0, and otherwise its left is kept.
        if (iconView.right > screenWith) {
            limitX.element = screenWith - FloatBallManager.ballWidth
        } else if (iconView.left < 0) {
            limitX.element = 0
        }
        PrefUtils.putFloat(SPUtils.getSP(), "lastX", limitX.element.toFloat() / screenWith)
        PrefUtils.putFloat(SPUtils.getSP(), "lastY", targetY.toFloat() / screenHeight)
        if (!isAnimation) {
            iconView.updateMargins(limitX.element, targetY)
            return
        }
        val animator = ValueAnimator.ofFloat(
            iconView.top.toFloat(),
            targetY.toFloat()
        )
        // YTranslateListener receives the clamped X through the box, while the values run from the
        // current top to targetY.
        animator.addUpdateListener(YTranslateListener(iconView, limitX))
        animator.duration = 100
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                icon?.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                icon?.isClickable = true
                mainHandler.postDelayed(showIconTask, 3000)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Switches the ball to its key form in four ordered steps; isAni false gives every step 0 ms,
     * so the same end state is reached without visible motion.
     */
    fun collapseToKey(
        iconView: FloatBallExeptPlane?,
        endType: EndType,
        iconType: IconType,
        isAni: Boolean
    ) {
        if (iconView == null) {
            return
        }
        // Applied before the gamepad check, so endType reaches the view even when the method
        // returns early.
        iconView.applyEndType(endType)
        //icon 变成key ? play key animation : display key
        animatorSet = AnimatorSet()
        if(!isGamepadAvailable()){
            return
        }
        val animatorGamePadIn = AnimatorSet()
        // Step one fades the normal icon from 1 to 0 while the gamepad icon rises from 0 to 0.6
        // alpha, both at the same time.
        val objectAnimatorOut = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.ivNormalIcon) as AppCompatImageView, "alpha", 1.0f, 0f)
        val objectAnimatorIn = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.ivGamepadIcon) as AppCompatImageView, "alpha", 0f, 0.6f)
        animatorGamePadIn.duration = if (isAni) 250 else 0
        animatorGamePadIn.playTogether(objectAnimatorOut, objectAnimatorIn)
        // This local shadows the field and holds step two, which scales clIcon from 1 to one third
        // on both axes.
        val animatorSet = AnimatorSet()
        val objectAnimatorScaleX = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.clIcon) as ConstraintLayout, "scaleX", 1f, 0.33333334f)
        val objectAnimatorScaleY = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.clIcon) as ConstraintLayout, "scaleY", 1f, 0.33333334f)
        animatorSet.duration = if (isAni) 250 else 0
        // Pivot per side: LEFT is top-center, RIGHT is bottom-center, BOTTOM is left-middle and
        // TOP is right-middle; that point stays fixed while clIcon scales.
        when (iconType) {
            IconType.LEFT -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY = 0f
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).width / 2.0f
            }
            IconType.RIGHT -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).height.toFloat()
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).width / 2.0f
            }
            IconType.BOTTOM -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).height / 2.0f
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX = 0f
            }
            IconType.TOP -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).height / 2.0f
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).width.toFloat()
            }
        }
        animatorSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Once a non-null layoutParams is found, the shrunk axis gets a real size of 24dp and
            // its scale resets to 1. The margin then moves by half the lost size; for example,
            // ballSize 144px with 24dp at 72px shifts it by 36px.
            override fun onAnimationEnd(animation: Animator) {
                val layoutParams =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).layoutParams
                if (layoutParams != null) {
                    when (iconType) {
                        IconType.TOP,IconType.BOTTOM -> {
                            layoutParams.height = ViewUtils.dp2px(24)
                            (findCachedView(R.id.clIcon) as ConstraintLayout).scaleY = 1.0f

                            iconView.updateMargins(
                                iconView.left,
                                iconView.top + ((FloatBallManager.ballSize - layoutParams.height) / 2.0f).toInt()
                            )
                        }
                        IconType.LEFT,IconType.RIGHT -> {
                            layoutParams.width = ViewUtils.dp2px(24)

                            (findCachedView(R.id.clIcon) as ConstraintLayout).scaleX = 1.0f
                            iconView.updateMargins(
                                iconView.left + ((FloatBallManager.ballSize - layoutParams.width) / 2.0f).toInt(),
                                iconView.top
                            )
                        }
                    }
                }
                val layoutKey = iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout

                // The shortcut key gets a 24dp margin on one side (TOP uses bottom, LEFT top,
                // RIGHT right, BOTTOM left) and zero on the rest; params that are not margin
                // params are left unchanged.
                when (iconType) {
                    IconType.TOP -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = 0
                            mlp.bottomMargin = ViewUtils.dp2px(24)
                            mlp.leftMargin = 0
                            mlp.rightMargin = 0
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                    IconType.LEFT -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = ViewUtils.dp2px(24)
                            mlp.bottomMargin = 0
                            mlp.leftMargin = 0
                            mlp.rightMargin = 0
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                    IconType.RIGHT -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = 0
                            mlp.bottomMargin = 0
                            mlp.leftMargin = 0
                            mlp.rightMargin = ViewUtils.dp2px(24)
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                    IconType.BOTTOM -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = 0
                            mlp.bottomMargin = 0
                            mlp.leftMargin = ViewUtils.dp2px(24)
                            mlp.rightMargin = 0
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                }
                // After the margins are set, X fixes the key width at 16dp and Y fixes its height
                // at 16dp.
                if (endType == EndType.X) {
                    (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams.width = ViewUtils.dp2px(16)
                } else {
                    (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams.height = ViewUtils.dp2px(16)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Step three's start width is read now, when collapseToKey is called, not when the step
        // begins; it ends at 36dp.
        val keyWidthAnimator =
            ValueAnimator.ofInt(
                (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).width
                , ViewUtils.dp2px(2 * 18))
        keyWidthAnimator.duration = if (isAni) 250 else 0
        keyWidthAnimator.addUpdateListener(KeyWidthListener(isAni,iconView,endType))
        // Step four fades in the key content over 100 ms, shorter than the 250 ms of the earlier
        // steps.
        val animatorAlpha = ObjectAnimator
            .ofFloat(
                iconView.getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout
                , "alpha", 0f, 1f).setDuration(if (isAni) 100 else 0)

        // Chains the four steps on the field so each starts when the previous one ends;
        // KeyButtonListener watches the whole chain.
        this.animatorSet?.playSequentially(
            animatorGamePadIn,
            animatorSet,
            keyWidthAnimator,
            animatorAlpha
        )
        this.animatorSet?.addListener(KeyButtonListener(iconView))
        this.animatorSet?.start()
    }

    /**
     * When K0 on pendingTips gives a pair, its text is shown and showTipRunnable is posted after
     * its delay; when it gives null, the tip view is gone and hideRunnable runs 3000 ms later.
     */
    fun showNextTip() {
        pendingTips.K0()?.let {
            tipView.text = it.first
            mainHandler.postDelayed(showTipRunnable, it.second)
        } ?: run {
            tipView.visibility = View.GONE
            mainHandler.postDelayed(hideRunnable, 3000)
        }
    }

    /**
     * True when the holder is a BaseSdkHolder reporting a connected gamepad, or when flow is
     * supported and multi-window is on; a null or other holder falls through to the second test.
     */
    fun isGamepadAvailable(): Boolean {
        val sdkHolder: SdkHolderService? = SdkHolderManager.getSdkHolder()
        return ((sdkHolder as? BaseSdkHolder)?.isGamepadConnected() ?: false) || (MainHandler.isSupportFlow() && GameStreamConfig.isMultiWindow())
    }
}
