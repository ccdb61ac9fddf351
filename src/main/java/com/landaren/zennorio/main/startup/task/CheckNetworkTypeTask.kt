/*
 * Gates a launch on the network state. If the launch info has not opted out and NetworkUtils
 * reports the network as not valid, the task shows a blocking dialog. Otherwise it continues at
 * once. The dialog ends the task in one of two ways: the confirm path calls succeed(info), and the
 * cancel path reports NOT_ALLOW_USE_MOBILE. While it is open, the dialog is registered with
 * NetworkUtils as a (Boolean, Boolean) callback and logs start and end tracking events carrying
 * the launch's transNo. Logout or CoreModule events on the EventBus dismiss it.
 */
package com.landaren.zennorio.main.startup.task

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import account.CoreModule
import account.LogoutEvent
import com.landaren.zennorio.commonlib.utils.appendSpans
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackNetworkNoticeEnd
import com.landaren.zennorio.track.TrackNetworkNoticeStart
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import app.dialog.MessageRemarkDialog
import app.host.bindActivity
import app.context.fromHtmlString
import app.language2.MultiLanguageManager
import app.launch.LaunchTask
import resources.R
import track.sendLog
import app.util.EventBus
import app.util.NetworkUtils

class CheckNetworkTypeTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        // The cast requires the launcher to pass an AppCompatActivity as context; any other
        // Context throws ClassCastException.
        if (!info.skipCheckNetworkType && !NetworkUtils.instance.isNetworkValid()) {
            CheckNetworkTypeDialog(context as AppCompatActivity, info, onConfirm = {
                succeed(info)
            }, onCancelLaunch = {
                reportFailure(LauncherError.NOT_ALLOW_USE_MOBILE.value)
            }).show()
        } else {
            succeed(info)
        }
    }

    override fun getTaskName(): String {
        return "CheckNetworkTypeTask"
    }

    class CheckNetworkTypeDialog(
        private val activityCompat: AppCompatActivity,
        private val launchInfo: LaunchInfo?,
        private val onConfirm : () -> Unit,
        private val onCancelLaunch : () -> Unit
    ) : MessageRemarkDialog(activityCompat), LifecycleObserver, (Boolean, Boolean) -> Unit {

        companion object {
            const val timeoutSeconds : Long = 90
        }

        /**
         * Acts only when both flags are true and the dialog is still showing. The isShowing guard
         * stops a repeated callback from calling onConfirm a second time after dismissal. The end
         * event uses code 4, which keeps it apart from ensure (1) and cancel (2).
         */
        fun onConfirmResult(confirmResult: Boolean, noRemind: Boolean) {
            if (confirmResult && noRemind && isShowing) {
                dismiss()
                val transNo = launchInfo?.transNo ?: ""
                sendLog(
                    ActionType.NETWORK_NOTICE_END,
                    TrackNetworkNoticeEnd(transNo, "hkrpg_cn", 1, 4)
                )
                onConfirm()
            }
        }

        /**
         * Lets the dialog itself be passed to NetworkUtils.addListener as a two-Boolean function.
         */
        override fun invoke(confirmResult: Boolean, noRemind: Boolean) {
            onConfirmResult(confirmResult, noRemind)
        }

        /**
         * Logs the start event on each attach to a window, paired with one of the end events
         * logged elsewhere.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            val transNo = launchInfo?.transNo ?: ""
            sendLog(
                ActionType.NETWORK_NOTICE_START,
                TrackNetworkNoticeStart(transNo, "hkrpg_cn", 1)
            )
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            activityCompat.lifecycle.addObserver(this)

            setTitleText(MultiLanguageManager.getString("launcher_title_network_tip"))
            // The translated HTML text receives the text_brand_1 color as a hex argument. A
            // smaller 12dp gray tip is then appended after a blank line.
            val content = SpannableStringBuilder(
                fromHtmlString(
                    MultiLanguageManager.translate("dispatch_cellular_network_dialog_content", arrayOf(colorToHex(ContextCompat.getColor(context, R.color.text_brand_1))))
                )
            )
            content.append("\n\n")
            content.appendSpans(MultiLanguageManager.getString("zennorio_mobile_network_tip"), AbsoluteSizeSpan(12, true), ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_gray04)))
            setMessage(content)
            setConfirmText(MultiLanguageManager.getString("zennorio_net_exception_choose_ok"))
            setCancelText(MultiLanguageManager.getString("dispatch_cellular_network_dialog_exit_game"))
            setForceVertical(true)

            // With this set, the back key and outside taps cannot dismiss the dialog, so the user
            // must choose a button.
            setCancelable(false)
            setOnCancel {
                val transNo = launchInfo?.transNo ?: ""
                sendLog(
                    ActionType.NETWORK_NOTICE_END,
                    TrackNetworkNoticeEnd(transNo, "hkrpg_cn", 1, 2)
                )
                onCancelLaunch()
            }
            setOnEnsure {
                val transNo = launchInfo?.transNo ?: ""
                sendLog(
                    ActionType.NETWORK_NOTICE_END,
                    TrackNetworkNoticeEnd(transNo, "hkrpg_cn", 1, 1)
                )
                // Marking the launch info lets a later run of this task with the same info skip
                // the dialog through the check in run.
                launchInfo?.apply {
                    skipCheckNetworkType = true
                }
                onConfirm()
            }
            NetworkUtils.instance.addListener(this)
            // Removing the listener on dismiss pairs with the registration above, so NetworkUtils
            // no longer calls into a closed dialog.
            setOnDismissListener {
                NetworkUtils.instance.removeListener(this)
            }
            // The subscription is tied to the activity through bindActivity. Any exception thrown
            // while dismissing is swallowed.
            EventBus.instance.getEventsOfType(LogoutEvent::class.java).subscribe {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {

                }

            }.bindActivity(context)
            EventBus.instance.getEventsOfType(CoreModule::class.java).subscribe {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {

                }

            }.bindActivity(context)

        }

        override fun onStart() {
            super.onStart()
            // Set in onStart, after onCreate has filled in the message, so the text is
            // start-aligned once the dialog is shown.
            messageGravity = Gravity.START
        }
    }
}
