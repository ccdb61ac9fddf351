/*
 * Counts down a number of seconds in a translated content text, then dismisses itself and runs
 * onTimeEnd, while the confirm button dismisses it early and runs onBtnClick. onCreate builds the
 * view, observes the lifecycle of an AppCompatActivity host and starts the first countdown, whose
 * Disposable is kept in disposable. Pausing the host stops the countdown, and resuming restarts it
 * minus the paused time. Logout and CoreModule events dismiss the dialog without running either
 * callback.
 */
package com.landaren.zennorio.commonlib.view.dialog

import account.CoreModule
import account.LogoutEvent
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.dialog.BaseDialog
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.ui.dialog.CountDownMessageBinding
import app.util.EventBus
import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.utils.applySchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ContentCountDownMessageDialog(
    private val mActivity: Activity,
    private val seconds: Int = 5,
    private val titleKey: String = "",
    private val contentKey: String = "",
    private val btnKey: String = "",
    private val onBtnClick: () -> Unit,
    private val onTimeEnd: () -> Unit
) : BaseDialog(mActivity), LifecycleObserver {
    lateinit var binding: CountDownMessageBinding
    private var disposable: Disposable? = null
    /**
     * Seconds still to count. Each startCountDown resets it, each tick lowers it by one, and
     * onResume subtracts the paused time from it.
     */
    private var remainingSeconds = seconds.toLong()

    /**
     * Wall-clock millis of the last pause. Zero means no pause has happened yet, so onResume
     * ignores the resume before it.
     */
    private var pauseTime: Long = 0

    // 更新显示的倒计时文本
    private fun updateCountText(remainingSeconds: Long) {
        binding.tvDes.text = MultiLanguageManager.translate(contentKey, args = arrayOf(remainingSeconds))
    }

    /**
     * Emits seconds ticks one second apart, so the shown value runs from seconds down to 0. With
     * 5, ticks 0 to 4 show 4, 3, 2, 1, 0, and completion then finishes the dialog. Callers store
     * the returned Disposable in disposable so cancelCountDown can stop it.
     */
    private fun startCountDown(seconds: Long): Disposable {
        updateCountText(seconds)
        remainingSeconds = seconds
        return Observable.interval(1, TimeUnit.SECONDS)
            .take(seconds)
            .applySchedulers()
            .doOnComplete {
                onCountDownFinished()
            }
            .subscribe {
                remainingSeconds--
                updateCountText(seconds - 1 - it)
            }
    }

    // 倒计时结束时的操作
    private fun onCountDownFinished() {
        cancelCountDown()
        dismiss()
        onTimeEnd()
    }

    private fun cancelCountDown() {
        disposable?.dispose()
        disposable = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = CountDownMessageBinding.inflate(layoutInflater)
        setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        setCancelVisible(false)
        // The content view is set before super.onCreate. setCancelable(false) leaves the button,
        // the timer or an event as the only ways to close the dialog.
        super.onCreate(savedInstanceState)
        setCancelable(false)
        if (mActivity is AppCompatActivity) {
            mActivity.lifecycle.addObserver(this)
        }

        setTitleText(MultiLanguageManager.translateToBuilder(titleKey).toString())
        binding.tvDes.text = MultiLanguageManager.translate(contentKey, args = arrayOf(remainingSeconds))
        disposable = startCountDown(remainingSeconds)

        setConfirmText(MultiLanguageManager.translateToBuilder(btnKey).toString())

        // 点击按钮关闭弹窗并回调
        setOnEnsure {
            cancelCountDown()
            dismiss()
            onBtnClick()
        }

        // 监听登出事件
        EventBus.getEventsOfType(LogoutEvent::class.java).subscribe {
            try {
                if (isShowing) {
                    cancelCountDown()
                    dismiss()
                }
            } catch (e: Exception) {
            }
        }.bindActivity(context)

        EventBus.getEventsOfType(CoreModule::class.java).subscribe {
            try {
                if (isShowing) {
                    cancelCountDown()
                    dismiss()
                }
            } catch (e: Exception) {
            }
        }.bindActivity(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountDown()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pauseTime = System.currentTimeMillis()
        cancelCountDown()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (pauseTime == 0L) return
        // Counts only whole seconds. A 2500 ms pause with 4 seconds left gives 2 elapsed and a
        // restart at 2.
        val elapsedTime = (System.currentTimeMillis() - pauseTime) / 1000
        val newRemainingSeconds = remainingSeconds - elapsedTime
        if (newRemainingSeconds <= 0) {
            dismiss()
            onTimeEnd()
        } else {
            disposable = startCountDown(newRemainingSeconds)
        }
    }

    override fun onStop() {
        // Removes the observer added in onCreate, so host pause and resume stop affecting the
        // timer once the dialog stops.
        if (mActivity is AppCompatActivity) {
            mActivity.lifecycle.removeObserver(this)
        }
        super.onStop()
    }
}
