/*
 * Keeps one FloatButton on screen across activities and removes it on tap, dismiss or timeout.
 * init must run first: it builds the button, wires its listener to the timer and destroy methods,
 * creates the activityHolder and starts the countdown. attachNewActivity then moves that same
 * button into the decor view of whichever activity it is given. destroy sets the flag that makes
 * every listener callback return early, clears the holder, stops the countdown and detaches the
 * button; nothing in this class sets the flag back to false.
 */
package app.floating

import io.reactivex.Observable
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.FrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import app.floatbutton.FloatButton
import app.floatbutton.FloatButtonListener
import app.floatview.FloatViewActivityCallbacks
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Floating button added to an activity's decor view. It follows new activities, opens backUri on
 * tap, and destroys itself timeoutSeconds after init or after a drag ends; a drag in progress
 * cancels the countdown.
 */
class FloatingView {
    /**
     * Null until init builds it; the same instance is moved between activities rather than
     * recreated.
     */
    private var view: FloatButton? = null

    private var backUri: Uri? = null

    /**
     * Checked by every listener callback so that events arriving after destroy() are ignored.
     */
    private var destroyed: Boolean = false

    var activityHolder: FloatViewActivityCallbacks? = null
        private set

    /**
     * Handle for the running countdown, replaced on each startTimer call.
     */
    private var timerDisposable: Disposable? = null

    // 自动销毁前的秒数
    private val timeoutSeconds: Long = 10
    fun attachNewActivity(activity: Activity) {
        // A button with no parent is attached directly, since there is nothing to remove first.
        if (view?.parent == null) {
            "attachNewActivity parent == null:$activity"
            attachToActivity(activity)
            return
        }

        if (view?.parent == activity.window?.decorView) {
            return
        }

        // Attached to another activity: the button is removed from the old decor view before being
        // added to the new one, because an Android view can have only one parent.
        if (view?.parent != activity.window.decorView) {
            detachFromOldParent()
            attachToActivity(activity)
            return
        }
    }

    fun destroy() {
        // Set before anything else so that callbacks fired during teardown return early.
        destroyed = true
        activityHolder?.clearActivityRef()
        activityHolder = null

        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }

        detachFromOldParent()
    }

    private fun detachFromOldParent() {
        try {
            // A null parent also passes this check, and the safe calls below then do nothing.
            if ((view?.parent is FrameLayout?)) {
                (view?.parent as FrameLayout?)?.removeView(view)
            }
        } catch (e: Exception) {
            Log.e("RennoTro", "detachFromOldParent exception:$e")
        }
    }

    private fun attachToActivity(activity: Activity) {
        try {
            view?.updateActivity(activity)
            // Decor views that are not a FrameLayout are skipped, although the button's activity
            // has already been updated above.
            if (!(activity.window.decorView is FrameLayout)) {
                return
            }

            val parent = activity.window.decorView as FrameLayout?
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            parent!!.addView(view, layoutParams)
        } catch (e: Exception) {
            Log.e("RennoTro", "doAttach exception:$e")
        }
    }

    fun init(
        activity: Activity,
        buttonText: String,
        backUri: Uri,
        showTextColor: String?,
        bgColor: String?,
    ) {
        this.backUri = backUri

        view = FloatButton(
            activity,
            buttonText,
            bgColor,
            showTextColor,
            object : FloatButtonListener {
                override fun onTap() {
                    if (destroyed) {
                        return
                    }
                    // Launches before destroy(), because destroy clears activityHolder, which
                    // jumpToOtherApp needs in order to find an activity to start from.
                    jumpToOtherApp()
                    destroy()
                }

                override fun onDragEnd() {
                    if (destroyed) {
                        return
                    }
                    // A finished drag restarts the full countdown: if it is released 3 s after
                    // init, the button is removed at 13 s unless another drag begins.
                    startTimer()
                }

                override fun onDragStart() {
                    if (destroyed) {
                        return
                    }
                    cancelTimer()
                }

                override fun onDismiss() {
                    if (destroyed) {
                        return
                    }
                    destroy()
                }
            }
        )

        activityHolder = FloatViewActivityCallbacks(this)
        startTimer()
    }

    fun jumpToOtherApp() {
        try {
            backUri?.let { uri ->
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If the holder was cleared or the activity reference is gone, the intent is not
                // started and nothing is logged.
                val activity = activityHolder?.activityRef?.get()
                activity?.startActivity(intent)
            }
        } catch (e: Exception) {
            Log.w("RennoTro", "jumpToOtherApp error:$e")
        }
    }

    // 倒计时结束后销毁
    fun startTimer() {
        // Disposes any earlier countdown so that only one timer can fire destroy().
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }

        // Observable.timer emits on a background scheduler; observeOn moves destroy() to the main
        // thread, where the view can be removed.
        timerDisposable = Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                destroy()
            }
    }

    fun cancelTimer() {
        // Only stops the countdown; the button stays until a later startTimer, a tap or a dismiss.
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }
    }
}
