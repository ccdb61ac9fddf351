/*
 * A loading dialog shows an animated image over an optionally blurred, customizable background and
 * runs up to two countdowns. sendRequest starts them: the first, after delaySeconds, shows the
 * timeout tip and an exit button whose click calls the caller's action with false. The optional
 * second, with its length read from Box, calls the same action with true on its own. Both live in
 * shared fields and are disposed on restart, onHide and dismiss.
 */
package app.dialog

import app.R
import app.host.bindActivity
import app.ui.dialog.ZennoRioLoadingBinding
import app.util.ViewTracker
import app.util.getColorCompat
import app.blur.BlurredBitmapDrawableCache
import app.customize.CustomizeLoader
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setClickListener
import com.landaren.zennorio.commonlib.utils.setVisible
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit

class ZennoRioLoadingDialog(
    mActivity: Activity,
) : ActivityDialog(mActivity) {

    companion object {

        /**
         * Exit-button click handler; false sets it apart from the true sent by TimeoutCallback.
         */
        private class ExitClickCallback(
            private val action: (Boolean) -> Unit
        ) : () -> Unit {

            override fun invoke() {
                action(false)
            }

        }

        /**
         * Runs when exitTimer elapses and ignores the tick. The listener is set only here, so the
         * exit button cannot reach the action before the delay.
         */
        private class TimeoutTipHandler(
            private val dialog: ZennoRioLoadingDialog,
            private val tip: String,
            private val action: (Boolean) -> Unit
        ) : (Long) -> Unit {

            override fun invoke(tick: Long) {
                dialog.binding.tvLoadingMsg.text = tip
                dialog.binding.tvExitGame.setVisible()
                dialog.binding.tvExitGame.setClickListener(ExitClickCallback(action))
            }

        }

        /**
         * Runs when intervalTimer elapses and reports true without any click.
         */
        private class TimeoutCallback(
            private val action: (Boolean) -> Unit
        ) : (Long?) -> Unit {

            override fun invoke(tick: Long?) {
                action(true)
            }

        }

        /**
         * This handler and ErrorIgnorer drop timer errors, so a failed timer leaves the dialog
         * unchanged instead of raising an error.
         */
        private object ExitErrorIgnorer : (Throwable) -> Unit {

            override fun invoke(error: Throwable) {
            }

        }

        private object ErrorIgnorer : (Throwable) -> Unit {

            override fun invoke(error: Throwable) {
            }

        }

    }


    private var exitTimer: Disposable? = null

    /**
     * Stays null when the Box interval is not positive.
     */
    private var intervalTimer: Disposable? = null

    /**
     * Assigned in onCreate; a timer firing before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ZennoRioLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // With attachToRoot false, layout params resolve against decorView without adding the
        // view, and setContentView attaches it.
        binding = ZennoRioLoadingBinding.inflate(
            layoutInflater,
            window?.decorView as? ViewGroup,
            false
        ).also {
            setContentView(it.root)
        }

        super.onCreate(savedInstanceState)

        val frames = AssetStreamLoader(context, "animation_game_launch.png")
        val animator = APNGDrawable(frames)
        binding.ivLoading.setImageDrawable(animator)
        // A missing config, dialog or background keeps the layout's own background. radius needs
        // four entries, and solid must parse as a color, or this throws.
        CustomizeLoader.getConfig()?.dialog?.background?.let {
            val background = GradientDrawable()
            background.setColor(Color.parseColor(it.solid))
            // Each entry fills both radii of one corner, in top-left, top-right, bottom-right,
            // bottom-left order; [12, 12, 0, 0] rounds only the top corners.
            background.cornerRadii = floatArrayOf(
                it.radius[0].dpToPx().toFloat(),
                it.radius[0].dpToPx().toFloat(),
                it.radius[1].dpToPx().toFloat(),
                it.radius[1].dpToPx().toFloat(),
                it.radius[2].dpToPx().toFloat(),
                it.radius[2].dpToPx().toFloat(),
                it.radius[3].dpToPx().toFloat(),
                it.radius[3].dpToPx().toFloat()
            )
            binding.container.background = background
        }
    }

    override fun onAttachedToWindow() {
        val root = findViewById<View>(android.R.id.content)
        // Blur is off without config, and even when on, nothing changes until the cache holds a
        // drawable.
        var hasBg = CustomizeLoader.getConfig()?.dialog?.blur ?: false
        if (hasBg) {
            val drawable = BlurredBitmapDrawableCache.instance.getCachedDrawable()
            if (drawable != null) {
                window?.decorView?.background = drawable
                root?.setBackgroundColor(activity.getColorCompat(R.color.black_alpha_20))
            }
        }
        window?.decorView?.let {
            ViewTracker.track(it)
        }
    }


    override fun onShow() {
        dismiss()
    }

    /**
     * Stops both countdowns so no callback runs while hidden.
     */
    override fun onHide() {
        exitTimer?.takeUnless { it.isDisposed }?.dispose()
        intervalTimer?.takeUnless { it.isDisposed }?.dispose()
    }

    override fun sendRequest(
        delaySeconds: Long,
        tipWhenTimeout: String,
        actionOnClickTimeout: (Boolean) -> Unit
    ) {
        // An early return here starts no timers and leaves running ones untouched.
        if (activity.isFinishing || activity.isDestroyed || !isShowing) {
            return
        }

        // 超时检测定时器
        exitTimer?.takeUnless { it.isDisposed }?.dispose()
        // 加载界面超时检测定时器
        val intervalSeconds = Box.getInt(
            "game_waiting_first_frame_loading_timeout_interval",
            0
        )
        // A value of 0, the default, or less disables this timer; 30 calls the action with true
        // after 30 s. Disposing first makes a repeat call restart the timer rather than add a
        // second one.
        if (intervalSeconds > 0) {
            intervalTimer?.takeUnless { it.isDisposed }?.dispose()
            intervalTimer = Observable.timer(
                intervalSeconds.toLong(),
                TimeUnit.SECONDS
            )
                .applySchedulers()
                .subscribe(TimeoutCallback(actionOnClickTimeout), ErrorIgnorer)
            intervalTimer?.bindActivity(context)
        }

        // The old countdown was disposed above, so delaySeconds 10 shows the tip 10 s after the
        // latest call.
        exitTimer = Observable.timer(delaySeconds, TimeUnit.SECONDS)
            .applySchedulers()
            .subscribe(TimeoutTipHandler(this, tipWhenTimeout, actionOnClickTimeout), ExitErrorIgnorer)
        exitTimer?.bindActivity(context)
    }

    /**
     * Both countdowns are cancelled before closing, so no callback touches views afterwards.
     */
    override fun dismiss() {
        exitTimer?.takeUnless { it.isDisposed }?.dispose()
        intervalTimer?.takeUnless { it.isDisposed }?.dispose()
        super.dismiss()
    }

}
