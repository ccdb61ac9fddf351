/*
 * Shows a full-screen loading cover with a spinning icon and runs its entry and exit animations.
 * startLoadingAnimation stores an offset and adds the view to parentView. Attaching triggers
 * onAttachedToWindow, which starts the icon's scale-in, its endless rotation and a background
 * fade-in from one shared start time. stopLoadingAnimationView later schedules a shrink and
 * fade-out and then removes the view, while forceRemoveFromParent removes it at once.
 * loadingAnimStartTime, set when the scale-in begins, decides how long the stop path waits.
 */
package com.torvinor.support.basewebview.common.view.animation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import com.torvinor.support.basewebview.common.utils.DrawableUtils
import com.torvinor.support.basewebview.common.utils.ScreenUtils
import com.landaren.combo.framework.ComboInternal

@SuppressLint("ViewConstructor")
class WebviewLoadingAnimationView constructor(
    context: Context,
    private var parentView: ViewGroup
) : RelativeLayout(context) {
    private var imageView: ImageView
    private val currentView: RelativeLayout = this
    private var iconAnimationSet: AnimationSet? = null
    private var rotateAnimation: RotateAnimation

    /**
     * Zero means the icon scale-in has not started since the last startLoadingAnimation; the value
     * is only compared against zero.
     */
    private var loadingAnimStartTime: Long = 0
    /**
     * Milliseconds added to the current animation time in onAttachedToWindow, so a positive value
     * delays all entry animations.
     */
    private var loadingAnimOffsetTime: Long = 0


    init {
        val bitmapDrawable = DrawableUtils.getTileBitmapDrawable(
            context,
            "sdk/img/webview_loading_bg_overlap_default.png"
        )
        val bgDrawable = DrawableUtils.getDrawable(
            context, if (ScreenUtils.isPortrait(context)) {
                "sdk/img/webview_bg_loading_v_default.png"
            } else {
                "sdk/img/webview_loading_bg_base_default.png"
            }
        )

        if (bitmapDrawable == null) {
            background = bgDrawable
        } else {
            try {
                // LayerDrawable draws its first layer at the bottom, so the tiled bitmap sits
                // beneath bgDrawable; if building the layer throws, bgDrawable alone is used.
                background = LayerDrawable(
                    arrayOf(
                        bitmapDrawable,
                        bgDrawable
                    )
                )
            } catch (exception: Exception) {
                currentView.background = bgDrawable
            }
        }
        layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        imageView = ImageView(context)
        val rlp = LayoutParams(
            ScreenUtils.getPx(context, 90),
            ScreenUtils.getPx(context, 90)
        )
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT)
        imageView.layoutParams = rlp
        imageView.setImageDrawable(
            DrawableUtils.getDrawable(
                context,
                "sdk/img/webview_loading_animation_icon_default.png",
                ScreenUtils.getPx(context, 90),
                ScreenUtils.getPx(context, 90)
            )
        )
        addView(imageView)

        //旋转
        rotateAnimation = RotateAnimation(
            (360).toFloat(), (0).toFloat(),
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // The rotation runs from 360 to 0 degrees about the icon centre, one turn per 2000 ms at
        // constant speed, and never ends by itself.
        rotateAnimation.repeatCount = Animation.INFINITE //无限重复
        rotateAnimation.duration = 2000 //周期时长
        rotateAnimation.interpolator = LinearInterpolator() //匀速

    }

    //loading界面的淡出动画
    private fun initBackgroundAlphaAnimation(
        startAlpha: Float = 1f,
        endAlpha: Float = 0f,
        duration: Long = 170L,
        startTime: Long? = null
    ): AlphaAnimation {
        val scaleAnim = AlphaAnimation(startAlpha, endAlpha)
        /**
         *android:duration  动画时长
         *android:fillAfter : 如果设置为true , 控件动画结束时，将保持动画最后时的状态
         *android:fillBefore : 如果设置为true,控件动画结束时，还原到开始动画前的状态
         */
        scaleAnim.duration = duration
        scaleAnim.fillAfter = true
        if (startTime != null) {
            // A fixed start time keeps the background fade in step with the icon set, which is
            // given the same value.
            scaleAnim.startTime = startTime
        }
        scaleAnim.interpolator = LinearInterpolator()
        return scaleAnim
    }

    //init scale animation
    private fun initScaleAnimation(
        startScale: Float = 1f,
        endScale: Float = 0f,
        duration: Long = 170L,
        animationListener: Animation.AnimationListener? = null
    ): ScaleAnimation {
        // The pivot is half the icon size in pixels, the icon's centre, so the icon grows from and
        // shrinks toward its middle. The defaults, 1 to 0 over 170 ms, form the exit shrink.
        val scaleAnim = ScaleAnimation(
            startScale, endScale,
            startScale, endScale,
            (ScreenUtils.getPx(context, 90) / 2).toFloat(),
            (ScreenUtils.getPx(context, 90) / 2).toFloat()
        )
        /**
         *android:duration  动画时长
         *android:fillAfter : 如果设置为true , 控件动画结束时，将保持动画最后时的状态
         *android:fillBefore : 如果设置为true,控件动画结束时，还原到开始动画前的状态
         */
        scaleAnim.duration = duration
        scaleAnim.interpolator = LinearInterpolator()
        scaleAnim.fillAfter = true
        if (animationListener != null) {
            scaleAnim.setAnimationListener(animationListener)
        }
        return scaleAnim
    }

    //start icon and background fade-in animations when attached
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        currentView.clearAnimation()
        imageView.clearAnimation()
        // With false, each child keeps its own linear interpolator instead of sharing one.
        iconAnimationSet = AnimationSet(false)
        val startAnimationTime = AnimationUtils.currentAnimationTimeMillis() + loadingAnimOffsetTime
        iconAnimationSet?.startTime = startAnimationTime
        iconAnimationSet?.addAnimation(rotateAnimation)
        // Scales from 0 to 1 over 170 ms. Its start callback marks that the icon has begun to
        // appear, which shortens the wait in stopLoadingAnimationView.
        iconAnimationSet?.addAnimation(initScaleAnimation(0f, 1f, animationListener = object : Animation.AnimationListener {
            //动画开始时执行
            override fun onAnimationStart(animation: Animation?) {
                loadingAnimStartTime = System.currentTimeMillis()
            }

            //动画结束时执行
            override fun onAnimationEnd(animation: Animation?) {
            }

            //动画重复时执行
            override fun onAnimationRepeat(animation: Animation?) {
            }
        }))

        imageView.startAnimation(iconAnimationSet)
        currentView.startAnimation(initBackgroundAlphaAnimation(0f, 1f, startTime = startAnimationTime))
    }

    fun startLoadingAnimation(loadingAnimOffsetTime: Long = 0) {
        if (ComboInternal.info().webviewAnimationEnable) {
            loadingAnimStartTime = 0
            this.loadingAnimOffsetTime = loadingAnimOffsetTime
            // Adding the view attaches it once parentView is in a window, and that is what starts
            // the animations; a view already attached is not restarted.
            if (currentView.parent == null) {
                parentView.addView(currentView)
            }
        }
    }

    //remove self from parent view when animation end (webview loaded)
    fun stopLoadingAnimationView() {
        if (currentView.parent == null) {
            return
        }

        // If the scale-in has started, exit begins after 170 ms, otherwise after 590 ms, and
        // removal follows 170 ms later. That gives exit at 170 ms and removal at 340 ms, or 590 ms
        // and 760 ms.
        val tipShowTime =
            if (loadingAnimStartTime != 0L) 170L else 590L
        postDelayed({
            if (currentView.parent != null) {
                // Appending the default 1-to-0 scale to the running set shrinks the icon while the
                // background fades from 1 to 0 over the same 170 ms.
                iconAnimationSet?.addAnimation(initScaleAnimation())
                currentView.startAnimation(initBackgroundAlphaAnimation())
            }
        }, tipShowTime)

        postDelayed({
            // The parent checks make these delayed steps do nothing if forceRemoveFromParent or
            // another path has already detached the view.
            if (currentView.parent == parentView) {
                imageView.clearAnimation()
                currentView.clearAnimation()
                parentView.removeView(currentView)
            }
        }, tipShowTime + 170L)
    }

    fun forceRemoveFromParent() {
        if (currentView.parent == parentView) {
            // Removal here is immediate and runs no exit animation.
            currentView.background = null
            parentView.removeView(currentView)
        }
    }
}
