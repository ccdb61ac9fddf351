/*
 * Makes a popup window that grows its content view's height from 0 to its natural height when
 * shown as a drop-down, and shrinks it back to 0 before really closing. Both height animators are
 * built once in the constructor from one measured height. dismiss() is intercepted by
 * needCloseIntercept: the first call only starts the close animation, and its end listener clears
 * the flag and calls dismiss() again so the window closes. Each method first asks the static
 * runtimeDirector whether to hand the call to invocationDispatch instead of running its own body.
 */
package com.landaRen.sdk.platform.module.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.PopupWindow
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class CollapsePopWindow(contentView: View, width: Int, height: Int) : PopupWindow(contentView, width, height, true) {

    @JvmField
    var startAnimator: ValueAnimator? = null

    @JvmField
    var closeAnimator: ValueAnimator? = null

    @JvmField
    var needCloseIntercept = true

    init {
        // 默认情况下，popuwindow在展示/消失的时候会有一个默认的动画
        //  -1 表示的是使用系统默认的
        setAnimationStyle(0)
        // A spec of 0 is UNSPECIFIED with size 0, so measuredHeight is the content's unconstrained
        // height, which becomes the fully open height.
        contentView.measure(0,0)
        prepareAnimation(contentView,contentView.measuredHeight)
    }

    private fun prepareAnimation(view: View, toHeight: Int) {
        val runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0,  this, arrayOf(view,toHeight))
            return
        }
        //展开动画
        startAnimator =
            ValueAnimator.ofInt(0, toHeight).apply {
                addUpdateListener {
                    val runtimeDirector: RuntimeDirector? = CollapsePopWindow.runtimeDirector
                    if (runtimeDirector?.isRedirect(3) == true) {
                        runtimeDirector.invocationDispatch(3,  null, arrayOf(view,it))
                        return@addUpdateListener
                    }
                    // The height is changed and then assigned back through the layoutParams
                    // setter, which requests a new layout.
                    view.layoutParams =
                        view.layoutParams.apply {
                            // For example, with a measured height of 300 the view is about 150
                            // tall halfway through the 150 ms.
                            height = it.animatedValue as Int
                        }
                }
                duration = 150
            }
        // 关闭动画
        closeAnimator =
            ValueAnimator.ofInt(toHeight, 0).apply {
                addUpdateListener {
                    val runtimeDirector: RuntimeDirector? = CollapsePopWindow.runtimeDirector
                    if (runtimeDirector?.isRedirect(4) == true) {
                        runtimeDirector.invocationDispatch(4,  null, arrayOf(view,it))
                        return@addUpdateListener
                    }
                    view.layoutParams =
                        view.layoutParams.apply {
                            height = it.animatedValue as Int
                        }
                }

                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            val runtimeDirector: RuntimeDirector? = runtimeDirector
                            if (runtimeDirector?.isRedirect(0) == true) {
                                runtimeDirector.invocationDispatch(0, this, arrayOf(animation))
                                return
                            }
                            // 动画完成之后，需要移除页面
                            needCloseIntercept = false
                            dismiss()
                        }
                    }
                )
                duration = 150
            }
    }

    override fun dismiss() {
        val runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector.invocationDispatch(1,  this, EmptyArgs.EMPTY)
            return
        }
        // A false flag is set only by the close animation's end listener. It is reset to true
        // before closing, so the next dismiss after a new show animates again.
        if (!needCloseIntercept) {
            needCloseIntercept = true
            super.dismiss()
        } else {
            // The window stays open until this animation ends.
            closeAnimator?.start()
        }
    }

    override fun showAsDropDown(anchor: View?) {
        val runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector.invocationDispatch(2,  this, arrayOf(anchor))
            return
        }
        super.showAsDropDown(anchor)
        // The animation starts after the window is shown, so the view grows from height 0 inside
        // the open popup.
        startAnimator?.start()
    }

    companion object {
        /**
         * When this is null, every method runs its own body. When it is set and isRedirect(index)
         * is true, that method passes its arguments to invocationDispatch and returns.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
