/*
 * Non-cancelable loading dialog that fills the screen with a transparent window and plays an
 * animated image loaded through Glide. The constructor flags choose whether the background dims,
 * whether the window is made full screen and whether window animations are turned off. fullScreen
 * is applied on creation and again on each focus change. dismiss is skipped while the owning
 * activity is finishing or destroyed. Each override first offers its call to runtimeDirector.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import app.ui.dialog.WebpLoadingDialogBinding
import app.util.StatusBarUtil
import com.bumptech.glide.Glide
import transition.Transition
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import target.ResourceTarget
import anim.AnimatedDrawable
import app.R
import util.EmptyArgs

class LoadingDialog2(
    context: Context,
    private val dimBehind: Boolean = true,
    private val fullScreen: Boolean = false,
    private val noAnimation: Boolean = true
) : AppCompatDialog(context) {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Set in onCreate. onResourceReady reads it, which works because the Glide load is started
     * only after inflation.
     */
    private lateinit var binding: WebpLoadingDialogBinding

    override fun dismiss() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("-5fbdfcef", 2) == true) {
            runtimeDirector.invocationDispatch("-5fbdfcef", 2, this, *EmptyArgs.EMPTY)
            return
        }
        if (context is AppCompatActivity && ((context as AppCompatActivity).isFinishing || (context as AppCompatActivity).isDestroyed)) {
            // 当前若为 AppCompatActivity，Activity 正在结束或已销毁时不 Dismiss
        } else {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("-5fbdfcef", 0) == true) {
            runtimeDirector.invocationDispatch("-5fbdfcef", 0, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        binding = WebpLoadingDialogBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        setCancelable(false)
        // Without a window, creation stops here: no layout flags are set and the loading image is
        // never requested.
        if (window == null) {
            return
        }
        window?.let {
            if (!dimBehind) {
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Colour 0 is fully transparent, so only the inflated layout is drawn on the window.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.setGravity(Gravity.CENTER)
            if (noAnimation) {
                it.setWindowAnimations(R.style.NoAnimationDialog)
            }
            if (fullScreen) {
                // This inner it shadows the outer one, and both refer to the same window.
                window?.let {
                    StatusBarUtil.makeFullScreen(it)
                }
            }
        }

        // The load is tied to the dialog's context through Glide.with. When it completes, the
        // drawable is shown in ivLoading and its animation is started.
        Glide.with(context)
            .load(R.drawable.animation_loading_bangbu_run)
            .into(object : ResourceTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.ivLoading.let {
                        it.setImageDrawable(resource)
                        (resource as AnimatedDrawable).run {
                            setLoopCount(0)
                            start()
                        }
                    }
                }
            })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("-5fbdfcef", 1) == true) {
            runtimeDirector.invocationDispatch("-5fbdfcef", 1, this, hasFocus)
            return
        }
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on every focus change, whether focus is gained or lost, not only in onCreate.
        if (fullScreen) {
            window?.let {
                StatusBarUtil.makeFullScreen(it)
            }
        }
    }
}
