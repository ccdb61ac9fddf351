/*
 * Provides a full-screen dialog base that can place a blurred snapshot of its host activity behind
 * its content. Input events go to InputEventRouter before the dialog's own handling, and system
 * bars are hidden on create and on every focus change. subscribeEvent ties EventBus subscriptions
 * to the dialog so that dismiss disposes them. Each override first checks the shared static m__m
 * director; when it reports a redirect for that method's index, the call is handed to it and the
 * method's own body, including the super call, is skipped.
 */
package app.dialog

import account.InputEventRouter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import app.base.BaseActivity2
import app.blur.BlurredBitmapDrawableCache
import app.customize.CustomizeLoader
import app.log.SoraLog
import app.util.EventBus
import app.util.StatusBarUtil
import app.util.getColorCompat
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import commonlib.R
import io.reactivex.disposables.Disposable
import jp.wasabeef.blurry.Blurry

/**
 * A theme of 0 is passed through for AppCompat activities; any other activity gets the AppCompat
 * light dialog theme set explicitly.
 */
open class ContainerDialog(
    open val activity: Activity,
    var forceBlur: Boolean = false,
    var ignoreConfigBlur: Boolean = false
) : AppCompatDialog(
    activity,
    if (activity is AppCompatActivity) {
        0
    } else {
        R.style.Theme_AppCompat_Light_Dialog
    }
) {

    // Holds every Disposable created by subscribeEvent. Only dismiss disposes and clears them, so
    // showing the dialog again does not resubscribe.
    private val subscriptions = mutableListOf<Disposable>()

    override fun dismiss() {
        // Redirect check shared by all overrides: the same key is used with a per-method index
        // from 4 to 13.
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 13)) {
            director.invocationDispatch("-48706157", 13, this)
            return
        }

        // Already-disposed entries are skipped. Clearing afterwards means a second dismiss finds
        // nothing to dispose.
        subscriptions.forEach { it?.takeIf { !it.isDisposed }?.dispose() }
        subscriptions.clear()
        super.dismiss()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 10)) {
            return director.invocationDispatch("-48706157", 10, this, ev) as Boolean
        }
        // When the router returns true, the event counts as consumed and the dialog's normal
        // dispatch never sees it.
        if (InputEventRouter.dispatchMotionEvent(ev)) return true
        return super.dispatchGenericMotionEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 11)) {
            return director.invocationDispatch("-48706157", 11, this, event) as Boolean
        }
        if (InputEventRouter.dispatchKeyEvent(event)) return true
        return super.dispatchKeyEvent(event)
    }

    // The subscription lasts until dismiss. Events that arrive while the dialog is hidden are
    // dropped, not queued.
    fun <T> subscribeEvent(eventType: Class<T>, subscribe: (T) -> Unit) {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 4)) {
            director.invocationDispatch("-48706157", 4, this, eventType, subscribe)
            return
        }
        EventBus.getEventsOfType(eventType).subscribe(object : (T) -> Unit {
            override fun invoke(it: T) {
                // Events are only delivered while the dialog is showing; handler exceptions are swallowed.
                if (this@ContainerDialog.isShowing) {
                    try {
                        subscribe(it)
                    } catch (e: Exception) {}
                }
            }
        }).also {
            subscriptions.add(it)
        }
    }

    override fun onAttachedToWindow() {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 9)) {
            director.invocationDispatch("-48706157", 9, this)
            return
        }

        super.onAttachedToWindow()
        val contentView = findViewById<View>(android.R.id.content)
        // An activity that is not a BaseActivity2 yields "", so it is never matched by the
        // "MainActivity" exclusion below.
        val activityName = ((activity as? BaseActivity2)?.getActivityName()) ?: ""
        SoraLog.d("ContainerDialog onAttachedToWindow: $activityName")

        // A null config or a missing dialog section counts as false. For example,
        // ignoreConfigBlur=true with forceBlur=false gives no blur, while forceBlur=true blurs
        // regardless of the config unless the activity name is "MainActivity".
        val openBlur =
            if (!ignoreConfigBlur) CustomizeLoader.getConfig()?.dialog?.blur ?: false else false
        if ((openBlur || forceBlur) && activityName != "MainActivity") {
            val cached =
                BlurredBitmapDrawableCache.instance.getDrawableForActivity(activity)
            // A cached blur for this activity is shown at once without a fade, and the return
            // skips a new capture.
            if (cached != null) {
                window?.decorView?.background = cached
                contentView?.setBackgroundColor(
                    getColorCompat(activity, R.color.black_alpha_20)
                )
                BlurredBitmapDrawableCache.instance.setBlurredDrawable(cached);
                return
            }

            // No cached blur yet: blur the activity's decor view, cache it and fade it in.
            Blurry
                .with(activity)
                .radius(4)
                .sampling(16)
                .color(Color.parseColor("#1A000000"))
                .capture(activity.window.decorView)
                .getAsync { outImg ->
                    outImg?.let {
                        // A null result from getAsync leaves the background unchanged and adds no
                        // dim.
                        val resources = activity.resources
                        val blurredDrawable = BitmapDrawable(resources, outImg)
                        // Cached per activity, so the next dialog over the same activity takes the
                        // cached path above.
                        BlurredBitmapDrawableCache.instance
                            .putDrawable(activity, blurredDrawable);

                        // The alpha runs from 0 to 255 over 200 ms, and each frame reassigns the
                        // decor background. This set happens after setContentView's transparent
                        // background, so the blur replaces it.
                        val animator =
                            ValueAnimator.ofInt(0, 255).setDuration( 200);
                        animator.addUpdateListener { animation ->
                            val value: Int = animation.animatedValue as Int
                            blurredDrawable.alpha = value
                            window?.decorView?.background = blurredDrawable
                        }
                        animator.start();

                        // Applies the same dim tint as the cached path, set while the fade is
                        // still running.
                        contentView?.run {
                            setBackgroundColor(
                                getColorCompat(activity, R.color.black_alpha_20)
                            )
                        }
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 5)) {
            director.invocationDispatch("-48706157", 5, this, savedInstanceState)
            return
        }

        super.onCreate(savedInstanceState)
        // If there is no window, the call is skipped.
        StatusBarUtil.hideSystemBars(window ?: return)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 12)) {
            director.invocationDispatch("-48706157", 12, this, hasFocus)
            return
        }

        super.onWindowFocusChanged(hasFocus)
        // The router is told before the bars are hidden. Both gaining and losing focus re-hide the
        // bars.
        InputEventRouter.notifyFocusChanged(hasFocus, window?.decorView)
        StatusBarUtil.hideSystemBars(window ?: return)
    }

    override fun setContentView(layoutResID: Int) {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 6)) {
            director.invocationDispatch("-48706157", 6, this, layoutResID)
            return
        }

        super.setContentView(layoutResID)
        window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            // The value -1 is MATCH_PARENT for both width and height. Together with the
            // transparent background, this lets the dialog cover the whole screen.
            setLayout(-1, -1)
        }
    }

    // Applies the same transparent, full-size window setup as the layout-ID overload.
    override fun setContentView(view: View) {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 7)) {
            director.invocationDispatch("-48706157", 7, this, view)
            return
        }

        super.setContentView(view)
        window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            setLayout(-1, -1)
        }
    }

    // Same as the other overloads. The params apply to the view, not to the window, which is still
    // set to full size.
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        val director = m__m
        if (director != null && director.isRedirect("-48706157", 8)) {
            director.invocationDispatch("-48706157", 8, this, view, params)
            return
        }

        super.setContentView(view, params)
        window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            setLayout(-1, -1)
        }
    }

    companion object {
        /**
         * Exposed as a static field. While it is null, every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
