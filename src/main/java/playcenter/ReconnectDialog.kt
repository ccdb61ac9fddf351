/*
 * Shows a non-cancelable reconnect notice with a progress animation and a per-second countdown,
 * and dismisses itself when the countdown ends. onCreate inflates the binding and sets it as
 * content before the base onCreate runs. It then starts a 20-second countdown labelled as attempt
 * 1 of retryTimes. startCountdown can be called again and replaces any pending tick with a new
 * one. Leaving the window removes the pending tick, so no tick runs after detach.
 */
package playcenter

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.anim.DurationAnimation
import app.ui.binding.DialogAutoReconnectBinding
import app.dialog.BaseDialog
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.util.getMainHandler
import app.util.setDialogBackground

class ReconnectDialog(activity: AppCompatActivity, private val retryTimes: Int) : BaseDialog(activity) {

    private lateinit var binding: DialogAutoReconnectBinding
    private var reconnectTask: Runnable? = null
    private var countdown = 0

    /**
     * binding is lateinit, so this must not run before onCreate. A negative attemptTimes shows the
     * generic notice instead of the attempt count. With WAIT_SECOND 20, the first tick shows 20s
     * and the twentieth shows 1s. The twenty-first tick, about 20 seconds after the first,
     * dismisses the dialog.
     */
    fun startCountdown(attemptTimes: Int, WAIT_SECOND: Int) {
        binding.reconnectProgress.startAnimation(
            DurationAnimation(activity, 3000)
        )
        if (attemptTimes < 0) {
            binding.titleTv.setText(
                MultiLanguageManager.getText(
                    "play_center_reconnect_notice"
                )
            )
        } else {
            binding.titleTv.setText(MultiLanguageManager.translate("play_center_auto_reconnect", attemptTimes, retryTimes))
        }
        countdown = 0
        // Removes a tick left pending by an earlier call, so two countdowns never share the
        // counter.
        reconnectTask?.run { getMainHandler().removeCallbacks(this) }
        // Ticks once a second showing the remaining seconds, then dismisses the dialog
        reconnectTask = object : Runnable {
            override fun run() {
                if (countdown < WAIT_SECOND) {
                    // A failed setText is only logged, and the countdown continues.
                    try {
                        binding.countDownTimer.setText("${WAIT_SECOND - countdown}s")
                    } catch (e: Exception) {
                        SoraLog.debugWithTag("setText FATA ", e)
                    }
                    countdown++
                    getMainHandler().postDelayed(this, 1000)
                } else {
                    dismiss()
                }
            }
        }
        reconnectTask?.let { getMainHandler().post(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogAutoReconnectBinding.inflate(
            layoutInflater, window?.decorView as? ViewGroup, false
        )
        // The base dialog places the content it holds when it is created, so it is set first.
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        binding.root.setDialogBackground()
        setCancelable(false)
        startCountdown(1,20)
    }

    override fun onDetachedFromWindow() {
        reconnectTask?.run { getMainHandler().removeCallbacks(this) }
        super.onDetachedFromWindow()
    }
}
