package com.landaren.telsalia.playcenter.third

import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.zennorio.commonlib.config.Box
import playcenter.ReconnectDialog

/**
 * Reconnects a stream that dropped after it was connected: it shows the reconnect countdown and
 * asks the SDK holder to reconnect, up to "reconnect_times" attempts (config, 3 by default).
 * When the attempts or the countdown run out, the game closes with the code that started it.
 */
class ReconnectManager(private val viewModel: MainViewModel, private val holder: BaseSdkHolder) {
    private var dialog: ReconnectDialog? = null
    private var attempt = 0
    private var code = 0

    private val maxAttempts: Int get() = Box.getInt("reconnect_times", 3).takeIf { it > 0 } ?: 3

    fun isReconnecting(): Boolean = dialog != null

    fun startReconnect(code: Int) {
        this.code = code
        attempt = 1
        val shown = ReconnectDialog(viewModel.activity, maxAttempts)
        shown.setOnDismissListener {
            // The countdown ran out before the stream came back.
            if (dialog === shown) {
                dialog = null
                holder.dialogCloseGameClick(this.code)
            }
        }
        dialog = shown
        shown.show()
        holder.reconnect()
    }

    fun onReconnectFailed(code: Int) {
        this.code = code
        if (attempt >= maxAttempts) {
            stopReconnect()
            holder.dialogCloseGameClick(code)
            return
        }
        attempt++
        dialog?.startCountdown(attempt, 20)
        holder.reconnect()
    }

    fun onReconnectSuccess() {
        stopReconnect()
    }

    fun stopReconnect() {
        val shown = dialog
        dialog = null
        shown?.dismiss()
    }
}
