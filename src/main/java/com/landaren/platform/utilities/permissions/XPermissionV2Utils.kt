package com.landaren.platform.utilities.permissions

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Permission requests with a banner that tells why the permission is needed while the system
 * dialog is up, and a go-to-settings dialog (XPermissionUtils' settings dialog handler) after a
 * final denial. The request runs in a headless fragment added to the activity, so the caller
 * needs no result forwarding.
 */
object XPermissionV2Utils {

    private var globalTipFactory: ((Activity, PermissionV2Request) -> View)? = null
    private val nextCode = AtomicInteger(0x5100)
    private const val FRAGMENT_TAG = "x_permission_v2"

    /** The banner used when a request's show info brings none. */
    fun registerGlobalNewWithPermissionTip(factory: (Activity, PermissionV2Request) -> View) {
        globalTipFactory = factory
    }

    /** Language key of the text that tells why [permission] is asked for. */
    fun getPermissionRequestDescriptionKey(permission: String): String =
        "permission_request_description_" + shortName(permission)

    /** Language key of the text shown after [permission] was denied for good. */
    fun getPermissionRejectDescriptionKey(permission: String): String =
        "permission_reject_description_" + shortName(permission)

    private fun shortName(permission: String): String =
        permission.substringAfterLast('.').lowercase(Locale.ROOT)

    fun checkSelfPermission(activity: Activity?, permission: String?): Boolean =
        activity != null && permission != null &&
            activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True when [permission] is already held. Otherwise the request starts and false is returned;
     * the outcome goes to [callback].
     */
    fun checkOrRequestPermission(
        activity: Activity,
        permission: String,
        showInfo: PermissionV2ShowInfo,
        callback: IRequestPermissionV2ResultCallback
    ): Boolean {
        if (checkSelfPermission(activity, permission)) {
            return true
        }
        requestPermission(activity, permission, showInfo, callback)
        return false
    }

    fun requestPermission(
        activity: Activity?,
        permission: String?,
        showInfo: PermissionV2ShowInfo,
        callback: IRequestPermissionV2ResultCallback
    ) {
        if (activity == null || activity.isFinishing || permission.isNullOrEmpty()) {
            callback.onFailure()
            return
        }
        if (checkSelfPermission(activity, permission)) {
            callback.onPermissionGranted()
            return
        }
        val request = PermissionV2Request(permission, showInfo, callback)
        val fragment = RequestFragment()
        fragment.request = request
        fragment.requestCode = nextCode.incrementAndGet() and 0xffff
        try {
            @Suppress("DEPRECATION")
            activity.fragmentManager.beginTransaction()
                .add(fragment, FRAGMENT_TAG + fragment.requestCode)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            callback.onFailure()
        }
    }

    /** Shows the banner over the activity's content; returns it so it can be removed. */
    private fun showTip(activity: Activity, request: PermissionV2Request): View? {
        val factory = request.showInfo.newUi ?: globalTipFactory ?: return null
        return try {
            val tip = factory(activity, request)
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
            content.addView(
                tip,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            tip
        } catch (e: Exception) {
            null
        }
    }

    private fun removeTip(tip: View?) {
        (tip?.parent as? ViewGroup)?.removeView(tip)
    }

    /** Asks for one permission and relays the result; removes itself when done. */
    @Suppress("DEPRECATION")
    class RequestFragment : Fragment() {
        var request: PermissionV2Request? = null
        var requestCode: Int = 0
        private var tip: View? = null
        private var asked = false

        override fun onResume() {
            super.onResume()
            val req = request ?: return finish()
            if (asked) return
            asked = true
            val act = activity ?: return finish()
            tip = showTip(act, req)
            requestPermissions(arrayOf(req.permission), requestCode)
        }

        override fun onRequestPermissionsResult(code: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (code != requestCode) return
            removeTip(tip)
            tip = null
            val req = request ?: return finish()
            val act = activity
            when {
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    finish()
                    req.callback.onPermissionGranted()
                }
                act == null || grantResults.isEmpty() -> {
                    finish()
                    req.callback.onFailure()
                }
                // The system will still ask next time: a plain denial.
                act.shouldShowRequestPermissionRationale(req.permission) -> {
                    finish()
                    req.callback.onPermissionDenied()
                }
                req.showInfo.silenceRequest -> {
                    finish()
                    req.callback.onPermissionRejectRequest()
                }
                else -> XPermissionUtils.gotoSettingForPermissionV2(act, req, {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", act.packageName, null)
                    try {
                        startActivityForResult(intent, requestCode)
                    } catch (e: Exception) {
                        finish()
                        req.callback.onPermissionRejectRequest()
                    }
                }, {
                    finish()
                    req.callback.onPermissionRejectRequest()
                })
            }
        }

        override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
            if (code != requestCode) return
            val req = request ?: return finish()
            val granted = checkSelfPermission(activity, req.permission)
            finish()
            if (granted) req.callback.onPermissionGranted() else req.callback.onPermissionRejectRequest()
        }

        private fun finish() {
            removeTip(tip)
            tip = null
            try {
                fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            } catch (e: Exception) {
                // the activity is gone
            }
        }
    }
}
