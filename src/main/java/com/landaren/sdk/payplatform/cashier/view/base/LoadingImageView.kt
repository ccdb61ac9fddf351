/*
 * Shows an image that spins a full turn each second by default at constant speed, looping forever.
 * Start and pause go through a local running flag, so repeated calls to either one do nothing.
 */
package com.landaren.sdk.payplatform.cashier.view.base

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * @Description:   一个自带旋转动画的ImageView
 */
class LoadingImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Kept apart from the animator's own state: only tryStartRotate sets it and only
     * tryPauseRotate clears it.
     */
    private var animatorRunning = false

    private var rotateAnimator: ObjectAnimator? =
        ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)?.apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                rotation = it.animatedValue as Float
            }
        }

    fun setRotationDuration(duration: Long) {
        // The 0 to 360 sweep stays the same, so 500 ms doubles the spin speed.
        rotateAnimator?.duration = duration
    }

    fun tryPauseRotate() {
        if (animatorRunning) {
            rotateAnimator?.let {
                it.pause()
                // After pausing, the angle is reset so the idle image shows upright and not at the
                // angle where the animation stopped.
                rotation = 0f
                animatorRunning = false
            }
        }
    }

    fun tryStartRotate() {
        if (!animatorRunning) {
            rotateAnimator?.let {
                it.start()
                animatorRunning = true
            }
        }
    }

    fun isAnimatorRunning(): Boolean {
        return animatorRunning
    }
}
