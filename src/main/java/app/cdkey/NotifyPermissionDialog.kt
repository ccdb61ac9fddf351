/*
 * Shows a prompt that asks the user to enable notifications and cannot be dismissed by the back
 * key or an outside touch. The close button stores the current time in shared preferences under
 * KEY_LAST_TIME_CLOSE and then dismisses the dialog. The open button opens the system notification
 * settings and leaves the dialog showing. onAttachedToWindow passes the decor view to ViewTracker
 * once super has run. Each lifecycle method first checks the static runtimeDirector, using index 0
 * for onCreate and 1 for onAttachedToWindow.
 */
package app.cdkey

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import app.binding.NotificationNoticeDialogBinding
import app.util.ViewTracker
import app.util.putLong2
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.openNotificationSettings
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class NotifyPermissionDialog(
    private val activity: AppCompatActivity,
) : AppCompatDialog(activity) {

    private lateinit var binding: NotificationNoticeDialogBinding

    override fun onAttachedToWindow() {
        // Hotfix redirect
        val director = runtimeDirector
        if (director != null && director.isRedirect("7cac09b2", 1)) {
            director.invocationDispatch("7cac09b2", 1, this, EmptyArgs.EMPTY)
            return
        }
        super.onAttachedToWindow()
        window?.decorView?.let { ViewTracker.track(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hotfix redirect
        val director = runtimeDirector
        if (director != null && director.isRedirect("7cac09b2", 0)) {
            director.invocationDispatch("7cac09b2", 0, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        binding = NotificationNoticeDialogBinding.inflate(
            layoutInflater,
            window?.decorView as? ViewGroup,
            false
        )
        setContentView(binding.root)
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own drawing is visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)

        binding.btnCloseDialog.setOnClick {
            // Remember when the user dismissed the prompt
            SPUtils.getSp().putLong2(KEY_LAST_TIME_CLOSE, System.currentTimeMillis())
            dismiss()
        }

        // The dialog is not dismissed here, so it is still showing when the user returns from
        // settings.
        binding.btnOpenNotification.setOnClick {
            openNotificationSettings(activity)
        }
    }

    companion object {
        const val KEY_LAST_TIME_CLOSE = "key_last_time_close"

        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
