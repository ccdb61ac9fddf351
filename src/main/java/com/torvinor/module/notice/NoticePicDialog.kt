/*
 * Shows a notice picture in a dialog, choosing a portrait or landscape content view from the
 * activity's orientation when the dialog is built. It hands content creation, back presses,
 * touches, the timer and safe-inset height to that view. Two callbacks link the view back to the
 * dialog: a load result sets isReady and reaches onLoadResult, and a close result reaches whatever
 * listener setCloseListener stored. show() must run after construction; showWithAnimator() fades
 * and scales the view's image in.
 */
package com.torvinor.module.notice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.torvinor.module.notice.view.INoticePicView
import com.torvinor.module.notice.view.NoticePicLandscapeView
import com.torvinor.module.notice.view.NoticePicPortraitView

/**
 * 公告图片展示弹窗, 根据屏幕方向使用 NoticePicPortraitView 或 NoticePicLandscapeView 展示内容
 *
 * @param onLoadResult (success, dialog) 加载结果回调
 */
public class NoticePicDialog(
    activity: Activity,
    url: String,
    uniWebview: String,
    id: Int,
    mode: Int,
    previewCountdown: Int = 0,
    onLoadResult: (Boolean /*success*/, NoticePicDialog /*dialog*/) -> Unit
) : BaseDialog(activity) {

    /** 是否加载成功 */
    public var isReady: Boolean = false

    /** 关闭时回调 */
    private var closeListener: ((Boolean) -> Unit)? = null

    public val url: String
    public val id: Int
    public val mode: Int
    private val previewCountdown: Int
    private val onLoadResult: (Boolean, NoticePicDialog) -> Unit
    private var noticePicView: INoticePicView? = null

    init {
        this.url = url
        this.id = id
        this.mode = mode
        this.previewCountdown = previewCountdown
        this.onLoadResult = onLoadResult

        // On a load result, isReady is set first, so the onLoadResult callback already sees the
        // updated flag on the dialog it receives.
        val first = { success: Boolean ->
            isReady = success
            this.onLoadResult.invoke(success, this)
        }
        // closeListener is read when the close happens, not when this lambda is made, so a
        // listener set after construction is still called; with no listener the close is ignored.
        val second = { success: Boolean ->
            closeListener?.invoke(success)
            Unit
        }
        // Orientation is read only once; every value other than portrait, including undefined,
        // gets the landscape view.
        when (activity.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                noticePicView = NoticePicPortraitView(activity, this)
            }
            else -> {
                noticePicView = NoticePicLandscapeView(activity, this)
            }
        }
        noticePicView?.let {
            it.init(url, uniWebview, id, mode, previewCountdown, first, second)
        }
        // The view is initialised before setContentView so that createContentView can ask it for
        // its layout.
        prepareWindow()
        setContentView(createContentView())
        hideSystemUI()
    }


    public fun setCloseListener(closeListener: (Boolean) -> Unit) {
        this.closeListener = closeListener
    }

    private fun createContentView(): View {
        return noticePicView?.createContentView() ?: RelativeLayout(activity.applicationContext)
    }

    // 由内部视图决定是否拦截返回键, 未拦截时才关闭弹窗
    override fun onBackPressed() {
        noticePicView?.let {
            if(!it.onBackPressed()){
                super.onBackPressed()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no inner view, touches are reported as unhandled.
        return noticePicView?.onTouchEvent(event) ?: false
    }

    public fun show(isUesByYuQing: Boolean) {
        // Showing stops silently when there is no window or decor view, or when the activity is
        // finishing or destroyed.
        val window = window ?: return
        if (window.decorView == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        super.show()
        // The window stays non-focusable while the timer starts and hideSystemUI runs, and only
        // then gets focus back.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        noticePicView?.startTimer()
        hideSystemUI()

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Only when the flag is true is this id reported to NoticePicHandler as consumed.
        if (isUesByYuQing) {
            NoticePicHandler.getInstance().consumeAlertPic(id)
        }
    }

    // 将安全区高度同时传递给内部视图
    override fun showSafeInsetHeight(safeInsetHeight: Int) {
        super.showSafeInsetHeight(safeInsetHeight)
        noticePicView?.showSafeInsetHeight(safeInsetHeight)
    }

    public fun showWithAnimator() {
        val view = noticePicView!!.imageView()
        // The image stays hidden until the animator starts, so it never shows at full size and
        // opacity first; over 300 ms it goes from alpha 0 and scale 0.9 to 1.
        view.visibility = View.GONE
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300L
        animatorSet.playTogether(alpha, scaleX, scaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                view.visibility = View.VISIBLE
            }

        })
        animatorSet.start()
    }
}
