/*
 * Covers the webview with a full-size overlay in a configured solid color, added to parentView.
 * startHideAnimation fades the overlay in and calls back once it covers the content.
 * startShowWebviewAnimation fades it in and back out, making webviewParent visible at the opaque
 * moment, then removes it. When ComboInternal.info().webviewAnimationEnable is false, the hide
 * path calls back at once and the show path does nothing.
 */
package com.torvinor.support.basewebview.common.view.animation

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RelativeLayout
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.basewebview.common.view.WebviewEventListener
import com.landaren.combo.framework.ComboInternal

@SuppressLint("ViewConstructor")
class WebviewFadeInOutAnimationView(
    context: Context,
    private var parentView: ViewGroup,
    private var webviewParent: ViewGroup
) : RelativeLayout(context), WebviewEventListener {
    private val currentView: RelativeLayout = this

    init {
        isClickable = false
        setBackgroundColor(UIConfigCenter.Colors.WEBVIEW_FADE_ANIMATION_COLOR)
        layoutParams = ViewGroup.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    fun startHideAnimation(animationFinishedListener: () -> Unit) {
        if (ComboInternal.info().webviewAnimationEnable) {
            //淡出的动画
            val scaleAnim = AlphaAnimation(0.toFloat(), 1.toFloat())
            scaleAnim.duration = 250
            scaleAnim.fillAfter = true
            // addView throws if the child already has a parent, so the overlay is added only when
            // an earlier call has not left it in place.
            if (currentView.parent == null) {
                parentView.addView(currentView)
            }
            // The delay matches the 250 ms duration, so the callback fires as the overlay reaches
            // full opacity, and fillAfter keeps it opaque.
            postDelayed({
                animationFinishedListener.invoke()
            }, 250)
            startAnimation(scaleAnim)
        } else {
            animationFinishedListener.invoke()
        }
    }

    override fun startShowWebviewAnimation() {
        if (ComboInternal.info().webviewAnimationEnable) {
            webviewParent.visibility = View.INVISIBLE

            val scaleAnim = AlphaAnimation(0.toFloat(), 1.toFloat())
            scaleAnim.duration = 250
            //2: 反向重复
            scaleAnim.repeatMode = 2
            scaleAnim.repeatCount = 1
            scaleAnim.setAnimationListener(object : Animation.AnimationListener {
                //动画重复时执行
                override fun onAnimationRepeat(animation: Animation?) {
                    // The repeat happens at full opacity, so the webview turns visible while
                    // hidden and is revealed as the overlay fades out.
                    webviewParent.visibility = View.VISIBLE
                }

                //动画结束时执行
                override fun onAnimationEnd(animation: Animation?) {
                }

                //动画开始时执行
                override fun onAnimationStart(animation: Animation?) {
                }
            })
            if (currentView.parent == null) {
                parentView.addView(currentView)
            }
            postDelayed({
                // 500 ms covers both passes; the parent check skips removal if the overlay was
                // already detached or moved.
                if (currentView.parent == parentView) {
                    parentView.removeView(currentView)
                }
            }, 250 + 250)
            startAnimation(scaleAnim)
        }
    }
}
