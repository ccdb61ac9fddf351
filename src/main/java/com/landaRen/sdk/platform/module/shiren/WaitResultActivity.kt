/*
 * Shows a waiting screen with a 30-second countdown while the real-person confirmation runs, and
 * reports the outcome to the screen that started it for a result. A main-looper Handler ticks once
 * per second, while a Timer fires the confirm request after one second. Success sets RESULT_OK and
 * an error finishes without a result; both clear pending ticks. If the countdown reaches zero
 * first, RESULT_FAILED is set.
 */
package com.landaRen.sdk.platform.module.shiren

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.http.SimpleSubscriber
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.support.ToastUtils
import java.util.Timer
import java.util.TimerTask

class WaitResultActivity constructor(
    sdkActivity: SdkActivity,
    intent: Intent,
) : BaseActivity(sdkActivity, intent) {

    private lateinit var mTimeHandler: Handler

    companion object {
        const val REQUEST_CODE = 0x2A5
        const val RESULT_OK = 100
        const val RESULT_FAILED = 101

        /**
         * The caller gets the outcome in onActivityResult under REQUEST_CODE, and init reads the
         * ticket and action extras back.
         */
        fun navigate(context: Activity, ticket: String, action: String) {
            Intent(context, SdkActivity::class.java)
                .apply {
                    putExtra("model", "com.landaRen.sdk.platform.module.shiren.WaitResultActivity")
                    putExtra("ticket", ticket)
                    putExtra("action", action)
                }
                .run {
                    context.startActivityForResult(this, REQUEST_CODE)
                }

        }
    }

    init {

        // Each tick shows the current value and then decrements it, so the screen shows 30 down to
        // 1; the next tick, about 30 seconds after start, finds zero and fails.
        var totalTime = 30
        // A missing ticket becomes an empty string, while a missing action stays null and is sent
        // as "bind_realperson".
        val ticket = intent.extras?.getString("ticket") ?: ""
        val action = intent.extras?.getString("action")
        val layout = WaitResultLayout(sdkActivity)
        sdkActivity.setContentView(layout)
        val timer = Timer()
        mTimeHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            if (totalTime > 0) {
                layout.refreshTime(totalTime--)
                mTimeHandler.sendMessageDelayed(Message.obtain(), 1000)
            } else {
                mSdkActivity.setResult(RESULT_FAILED)
                mSdkActivity.finish()
            }
            return@Callback false
        })
        // The first tick is sent at once, so 30 appears without a one-second wait.
        mTimeHandler.sendMessage(Message.obtain())
        // TimerTask runs on the Timer's own background thread; cancelling after its single run
        // ends that thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                confirmRealPerson(ticket, action)
                timer.cancel()
            }
        }, 1000)
    }

    override fun interceptBackPressed(): Boolean {
        return true /** 阻止返回*/
    }

    private fun confirmRealPerson(ticket: String, action: String?) {
        RealPeopleService.confirmRealPerson(ticket, action)
            .subscribe(object : SimpleSubscriber<Any>() {
                override fun call(data: Any?) {
                    MDKInternalTracker.traceRealPeople(6)
                    // Clearing the queued ticks stops the countdown, so a later tick cannot
                    // replace RESULT_OK with RESULT_FAILED or call finish again.
                    mTimeHandler.removeCallbacksAndMessages(null)
                    mSdkActivity.setResult(RESULT_OK)
                    mSdkActivity.finish()
                }

                override fun onError(e: Throwable?) {
                    // No result is set on this path, so the caller receives the default
                    // RESULT_CANCELED.
                    super.onError(e)
                    ComboLog.i("confirm realperson err: ${e?.message}")
                    MDKInternalTracker.traceRealPeople(7)
                    mTimeHandler.removeCallbacksAndMessages(null)
                    mSdkActivity.finish()
                }

                override fun showToast(msg: String?) {
                    ToastUtils.show(msg)
                }
            })
    }
}
