/*
 * Shows a non-cancelable prompt whose confirm label counts down once per second, then dismisses
 * itself and runs onEnterGameClick when the count reaches zero or the user confirms. The count
 * lives in remainingSeconds, which each tick decrements. When the host AppCompatActivity pauses,
 * the subscription is disposed and the time recorded; on resume, the whole seconds spent paused
 * are subtracted before counting restarts. Logout and CoreModule events close the dialog without
 * invoking the callback.
 */
package com.landaren.zennorio.commonlib.view.dialog

import account.CoreModule
import account.LogoutEvent
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.util.EventBus
import app.dialog.BaseDialog
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.ui.dialog.CountDownMessageBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.utils.applySchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 带有倒计时的提示，类似弱网倒计时
 */
class CountDownMessageDialog(
    private val mActivity: Activity,
    private val onEnterGameClick: () -> Unit,
    private val initialSeconds: Int = 5,
) : BaseDialog(mActivity), LifecycleObserver {

    private lateinit var binding: CountDownMessageBinding

    private var countDownSubscription: Disposable? = null

    /**
     * Seconds still to count, kept in step by the tick handler so onResume can restart from it.
     */
    private var remainingSeconds = initialSeconds.toLong()

    /**
     * Zero until the first pause; onResume relies on that to skip the resume that follows
     * creation.
     */
    private var lastPauseTime = 0L

    private fun updateConfirmText(secondsLeft: Long) {
        setConfirmLabel(
            MultiLanguageManager.translate(
                "weak_network_entrance_game_dialog_confirm_button",
                secondsLeft
            )
        )
    }

    /**
     * Nulling the reference after disposing keeps repeated calls from confirm, completion, events
     * and detach harmless.
     */
    private fun cancelCountDown() {
        countDownSubscription?.dispose()
        countDownSubscription = null
    }

    /**
     * Inside the tick lambda, plain remainingSeconds is the parameter, not the field. With 5,
     * ticks 0 to 4 show 4, 3, 2, 1, 0 while the field drops from 5 to 0; then take(5) completes
     * and doOnComplete enters the game.
     */
    private fun startCountDown(remainingSeconds: Long): Disposable {
        updateConfirmText(remainingSeconds)
        this@CountDownMessageDialog.remainingSeconds = remainingSeconds
        return Observable.interval(1, TimeUnit.SECONDS)
            .take(remainingSeconds)
            .applySchedulers()
            .doOnComplete {
                cancelCountDown()
                dismiss()
                onEnterGameClick()
            }
            .subscribe { tick ->
                this@CountDownMessageDialog.remainingSeconds = this@CountDownMessageDialog.remainingSeconds - 1
                updateConfirmText(remainingSeconds - 1 - tick)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        binding = CountDownMessageBinding.inflate(layoutInflater)
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        setCancelVisible(false)
        super.onCreate(savedInstanceState)
        setCancelable(false)

        // Only AppCompatActivity hosts are observed, so under other activities the countdown keeps
        // running through a pause.
        if (mActivity is AppCompatActivity) {
            mActivity.lifecycle.addObserver(this)
        }

        setTitleText(MultiLanguageManager.getText("weak_network_entrance_game_dialog_title"))
        binding.tvDes.text = MultiLanguageManager.getText("weak_network_entrance_game_dialog_content")

        countDownSubscription = startCountDown(remainingSeconds)

        setConfirmText(MultiLanguageManager.translate("weak_network_entrance_game_dialog_confirm_button", remainingSeconds))

        // Disposing first keeps doOnComplete from running the callback a second time.
        setOnEnsure {
            cancelCountDown()
            dismiss()
            onEnterGameClick()
        }

        // Closing for logout only disposes and dismisses; onEnterGameClick is not called.
        EventBus.getEventsOfType<LogoutEvent>(LogoutEvent::class.java)
            .subscribe {
                try {
                    if (isShowing) {
                        cancelCountDown()
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }.bindActivity(context)

        EventBus.getEventsOfType<CoreModule>(CoreModule::class.java)
            .subscribe {
                try {
                    if (isShowing) {
                        cancelCountDown()
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }.bindActivity(context)
    }

    /**
     * Unregistering here stops pause and resume handling once the dialog stops.
     */
    override fun onStop() {
        if (mActivity is AppCompatActivity) {
            mActivity.lifecycle.removeObserver(this)
        }
        super.onStop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountDown()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        lastPauseTime = System.currentTimeMillis()
        cancelCountDown()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (lastPauseTime == 0L) {
            return
        }
        val pauseDuration = System.currentTimeMillis() - lastPauseTime
        // Integer division drops partial seconds: with 3 left, a 2500 ms pause leaves 1, while a
        // 3000 ms pause leaves 0 and enters the game at once.
        val remaining = remainingSeconds - pauseDuration / 1000
        if (remaining <= 0) {
            dismiss()
            onEnterGameClick()
            return
        }
        countDownSubscription = startCountDown(remaining)
    }
}
