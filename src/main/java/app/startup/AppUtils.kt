package app.startup

import app.util.putBoolean
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.SPUtils.SpName
import com.landaren.zennorio.commonlib.utils.areNotificationsEnabled2
import com.landaren.telsalia.torvinor.sdkholder.TorviNorHolderFactory
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.IBinder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children

/**
 * On Android 13 and later, the notification permission is asked for at most once per install, and
 * only while notifications are off.
 */
fun requestNotificationPermission(activity: Activity) {
    try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (activity.areNotificationsEnabled2()) return

        val sp: SharedPreferences = SPUtils.getSP(SpName.SP_TABLE_COMMON)
        val key = "key_notification_permission"
        val hasRequest = sp.getBoolean(key, false)
        if (hasRequest) return
        // The flag is stored before the request, so a request that is declined or fails is never
        // repeated.
        SPUtils.getSP(SpName.SP_TABLE_COMMON)
            .putBoolean(key, true)

        TorviNorHolderFactory.torviNorHolder?.requestPermissionV2ForNative(
            activity,
            NOTIFICATION_PERMISSION_REQUEST_CODE
        )
    } catch (e: Exception) {
        // Any failure is only printed; the caller never sees it.
        e.printStackTrace()
    }
}

fun Context.hideSoftInput(view: View? = null) {
    // With no view and a non-Activity receiver there is no window to take the token from, so the
    // function does nothing.
    val windowToken: IBinder? = when {
        view != null -> view.windowToken
        this is Activity -> window.decorView.windowToken
        else -> return
    }
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Scales this view and every descendant in place, so calling it twice compounds. toInt truncates:
 * padding 10 at scale 1.25 becomes 12.
 */
fun View.scaleView(scaleX: Float, scaleY: Float) {
    val view = this
    view.setPadding(
        (view.paddingLeft * scaleX).toInt(),
        (view.paddingTop * scaleY).toInt(),
        (view.paddingRight * scaleX).toInt(),
        (view.paddingBottom * scaleY).toInt()
    )
    if (view is android.widget.TextView) {
        // textSize is in pixels, so it is set back in PX. The larger factor is used so text never
        // shrinks more than either axis.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * maxOf(scaleX, scaleY))
    }
    val layoutParams = view.layoutParams
    if (layoutParams != null) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Only fixed sizes are scaled; MATCH_PARENT, WRAP_CONTENT and 0 are kept.
            if (it.width > 0) it.width = (it.width * scaleX).toInt()
            it.leftMargin = (it.leftMargin * scaleX).toInt()
            it.rightMargin = (it.rightMargin * scaleX).toInt()
            if (it.height > 0) it.height = (it.height * scaleY).toInt()
            it.topMargin = (it.topMargin * scaleY).toInt()
            it.bottomMargin = (it.bottomMargin * scaleY).toInt()
        }
        view.layoutParams = layoutParams
    }
    if (view is ViewGroup) {
        for (child in view.children) {
            child.scaleView(scaleX, scaleY)
        }
    }
}

/**
 * Passed to the SDK with the permission request so its result can be matched.
 */
const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1
