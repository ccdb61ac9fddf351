/*
 * Shows a non-cancelable cost notice whose "enter game" button counts down and enters the game by
 * itself when the count reaches zero. Both exit paths report, via the callbacks, whether the
 * countdown ended and whether "do not notice again" is ticked. When the host is an
 * AppCompatActivity, its pause stops the ticking and its resume subtracts the time spent away,
 * then restarts, enters, or cancels. Logout and maintenance events on the bus close the dialog,
 * and each attach to a window records a tracking event.
 */
package com.landaren.zennorio.main.startup.task

import android.app.Activity
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.landaRen.cloudgames.hkrpg.R
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackCostNoticeStart
import utils.RxBus
import utils.onClick
import utils.schedule
import dialog.BaseDialog
import rx.RxManager
import track.TrackManager
import event.LogOutEvent
import event.MaintenanceEvent
import language.LanguageManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CostNoticeDialog(
    private val mActivity: Activity,
    private val onEnterGameClick: (isCountdownEnd: Boolean, checkBoxState: Boolean) -> Unit,
    private val cardAvailable: Boolean = false,
    private val cost_method: Int = 0,
    private val onCancel: (isCountdownEnd: Boolean, checkBoxState: Boolean) -> Unit,
    private val transNo: String
) : BaseDialog(mActivity), LifecycleObserver {

    /**
     * Holds the running tick stream; null whenever no countdown is active.
     */
    private var countdownSubscription: Disposable? = null
    /**
     * Zero means no pause has been seen, so onResume does nothing.
     */
    private var pauseTimeMillis = 0L

    /**
     * Decremented on every tick, so a pause can read how many seconds were left.
     */
    private var remainingSeconds = DEFAULT_DURATION.toLong()
    var totalSeconds = DEFAULT_DURATION.toLong()


    companion object {
        const val DEFAULT_DURATION = 15
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(com.landaRen.cloudgames.hkrpg.R.layout.dialog_cost_notice)
        super.onCreate(savedInstanceState)

        // Back press and outside taps do not close it; only the buttons, the countdown or the bus
        // events do.
        setCancelable(false)

        // Pause and resume handling only exists for AppCompatActivity hosts; other hosts keep
        // ticking in the background.
        if (mActivity is AppCompatActivity) {
            mActivity.lifecycle.addObserver(this)
        }

        findViewById<TextView>(R.id.tvNotNoticeAgain).run {
            this.text = LanguageManager.getText("launcher_do_not_notice_again")
        }
        findViewById<TextView>(R.id.tvCostNotice).run {
            // cost_method 1 takes priority over cardAvailable.
            this.text = if (cost_method == 1) {
                LanguageManager.getText("zennorio_cost_notice_myb")
            } else if (cardAvailable) {
                LanguageManager.getText("zennorio_cost_notice_card_available")
            } else {
                LanguageManager.getText("zennorio_cost_notice")
            }
        }

        findViewById<LinearLayout>(R.id.llNoLongerNotice).run {
            this.onClick {
                // Lets a tap anywhere on the row toggle the checkbox.
                this@CostNoticeDialog.findViewById<CheckBox>(R.id.cbNoLongerNotice).performClick()
            }
        }

        // Configured countdown length, only accepted between 5 and 99 seconds
        val totalSeconds = Box.getInt("credit_alert_display_duration", DEFAULT_DURATION)
        // For example, 3 or 120 falls back to 15, while 30 stays 30.
        remainingSeconds = totalSeconds.toLong().takeIf { it in 5..99 }?.toLong() ?: DEFAULT_DURATION.toLong()
        this.totalSeconds = remainingSeconds
        // Starting the countdown also stores the starting value in remainingSeconds.
        countdownSubscription = startCountdown(remainingSeconds)

        setTitleText(LanguageManager.getText("launcher_cost_notice"))
        setPositiveEnabled(true)
        setPositiveText("${LanguageManager.getText("zennorio_enter_game")}(${remainingSeconds}s)")
        setPositiveClickListener {
            // The countdown is disposed before the callback so its completion cannot also call
            // onEnterGameClick.
            disposeCountdown()
            dismiss()
            onEnterGameClick(false, findViewById<CheckBox>(R.id.cbNoLongerNotice).isChecked)
        }
        setNegativeText(LanguageManager.getText("exit"))
        setNegativeClickListener {
            disposeCountdown()
            dismiss()
            onCancel(false, findViewById<CheckBox>(R.id.cbNoLongerNotice).isChecked)
        }

        // 监听退出登录
        var logOutObs: io.reactivex.Observable<LogOutEvent> = RxBus.toObservable(LogOutEvent::class.java)
        // The subscription is registered with RxManager under this context, and the isShowing
        // check skips a dialog that is already closed.
        logOutObs.subscribe { event: LogOutEvent? ->
            try {
                if (this.isShowing) {
                    disposeCountdown()
                    dismiss()
                }
            } catch (e: Exception) {
            }
        }.also { RxManager.add(it, getContext()) }

        // 监听维护
        var maintenanceObs: io.reactivex.Observable<MaintenanceEvent> = RxBus.toObservable(MaintenanceEvent::class.java)
        maintenanceObs.subscribe { event: MaintenanceEvent? ->
            try {
                if (this.isShowing) {
                    disposeCountdown()
                    dismiss()
                }
            } catch (e: Exception) {
            }
        }.also { RxManager.add(it, getContext()) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // gameBiz is fixed, and transNo ties the event to this notice.
        TrackManager.track(
            ActionType.COST_NOTICE_START,
            TrackCostNoticeStart(
                transNo = transNo,
                gameBiz = "hkrpg_cn"
            ),
            false
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the dialog stops the ticks, so its completion cannot fire afterwards.
        disposeCountdown()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pauseTimeMillis = System.currentTimeMillis()
        disposeCountdown()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (pauseTimeMillis == 0L) return

        // Whole seconds away are truncated; for example, 10 left and a 4.5 s pause gives 6.
        val remaining = remainingSeconds - (System.currentTimeMillis() - pauseTimeMillis) / 1000

        // This cancels once about 60 s have passed since the countdown started; for example, with
        // total 15 and 10 left, more than 55 s away triggers it.
        if (remaining < totalSeconds - 60) {
            dismiss()
            onCancel(true, findViewById<CheckBox>(R.id.cbNoLongerNotice).isChecked)
            return
        }

        when {
            // An expiry inside that window still counts as entering the game, with isCountdownEnd
            // true.
            remaining <= 0 -> {
                dismiss()
                onEnterGameClick(true, findViewById<CheckBox>(R.id.cbNoLongerNotice).isChecked)
            }

            else -> {
                countdownSubscription = startCountdown(remaining)
            }
        }
    }

    override fun onStop() {
        if (mActivity is AppCompatActivity) {
            // Detaches from the activity so later lifecycle events no longer reach this dialog.
            mActivity.lifecycle.removeObserver(this)
        }
        super.onStop()
    }

    private fun updateCountdownText(seconds: Long) {
        updatePositiveText("${LanguageManager.getText("zennorio_enter_game")}(${seconds}s)")
    }

    private fun disposeCountdown() {
        countdownSubscription?.dispose()
        countdownSubscription = null
    }

    private fun startCountdown(remaining: Long): Disposable {
        updateCountdownText(remaining)
        remainingSeconds = remaining
        // interval emits 0, 1, 2… one second apart, and take(remaining) completes after exactly
        // that many ticks.
        return Observable.interval(
            1,
            TimeUnit.SECONDS
        )
            .take(remaining)
            .schedule()
            .doOnComplete {
                // Runs once the last tick has passed and enters the game with isCountdownEnd true.
                disposeCountdown()
                dismiss()
                onEnterGameClick(true, findViewById<CheckBox>(R.id.cbNoLongerNotice).isChecked)
            }
            .subscribe {
                // The label shows remaining - 1 - it; for example, with 15, the first tick shows
                // 14 and the fifteenth shows 0.
                remainingSeconds--
                updateCountdownText(remaining - 1 - it)
            }
    }
}
