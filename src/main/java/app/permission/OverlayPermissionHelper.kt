/*
 * Checks and requests the permission to draw over other apps, with one vendor-specific path chosen
 * by RomDetector.isVendorB. canDrawOverlays leads to canDrawOverlaysReflective, which asks
 * VendorBPermission on that vendor and otherwise calls Settings.canDrawOverlays by reflection.
 * requestOverlayPermissionSafe leads to requestOverlayPermission, which either asks
 * VendorBPermission or opens the system overlay settings screen for this package.
 * showOverlayPermissionDialog asks the user first and reports the answer through
 * OverlayResultCallback. Every method first checks m__m and, when isRedirect is true for its
 * index, hands its arguments to invocationDispatch instead of running its body.
 */
package app.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.monitor.Logger
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import devtools.R as DevToolsResourceIds
import java.lang.reflect.Field
import rom.RomDetector
import rom.VendorAPermission
import rom.VendorBPermission
import rom.VendorCPermission
import rom.VendorDPermission
import rom.VendorEPermission

object OverlayPermissionHelper {

    /**
     * While null, every method runs its own body; each method passes its own index together with
     * the shared key.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Receives true from the dialog's positive button and false from its negative one.
     */
    interface OverlayResultCallback{
        fun onResult(hasPermission: Boolean);
    }

    // 安全检查悬浮窗权限
    fun canDrawOverlays(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 0)) {
            return runtimeDirector.invocationDispatch("550846f6", 0, this, context) as Boolean
        } else {
            // 使用反射确保安全调用
            return canDrawOverlaysReflective(context)
        }
    }

    // 安全请求悬浮窗权限
    fun requestOverlayPermissionSafe(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 1)) {
            runtimeDirector.invocationDispatch("550846f6", 1, this, context)
        } else {
            // Adds nothing beyond the redirect check; the exception handling is in
            // requestOverlayPermission.
            requestOverlayPermission(context);
        }
    }

    // 请求悬浮窗权限
    fun requestOverlayPermission(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 2)) {
            runtimeDirector.invocationDispatch("550846f6", 2, this, context)
        } else {
            // VendorB devices get their own request flow, and all other devices go to the standard
            // settings screen.
            if (RomDetector.isVendorB()) {
                requestOverlayVendorB(context)
            } else {
                // Catches the declared reflection exceptions and anything startActivity throws,
                // such as a missing settings activity, and only logs them, so the caller gets no
                // signal that nothing opened.
                try {
                    openOverlaySettings(context);
                } catch (e: Exception) {
                    Logger.getStackTraceString2(e);
                }
            }

        }
    }

    /**
     * Asks VendorEPermission directly, without consulting RomDetector.
     */
    fun requestRomOverlayPermissionVendorE(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 3)) {
            runtimeDirector.invocationDispatch("550846f6", 3, this, context)
        } else {
            VendorEPermission.requestPermission(context)
        }
    }

    fun requestOverlayVendorD(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 7)) {
            runtimeDirector.invocationDispatch("550846f6", 7, this, context)
        } else {
            VendorDPermission.requestPermission(context)
        }
    }

    // 打开悬浮窗权限设置页
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun openOverlaySettings(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 8)) {
            runtimeDirector.invocationDispatch("550846f6", 8, this, context)
        } else {
            // 使用反射获取设置Intent的Action
            val field: Field = Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
            // The constant is a static field, so get takes null; its value becomes the Intent
            // action. A missing field throws NoSuchFieldException to the caller.
            val intent = Intent(field.get(null).toString());
            // NEW_TASK lets a non-Activity context, such as an Application, start the settings
            // screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The package URI points the overlay settings at this app's own package.
            intent.setData(Uri.parse("package:${context.packageName}"))
            context.startActivity(intent)
        }
    }

    // 显示权限引导对话框
    fun showOverlayPermissionDialog(context: Activity, result: OverlayResultCallback) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 9)) {
            runtimeDirector.invocationDispatch("550846f6", 9, this, context, result)
        } else {
            // The title is empty. The dialog is cancelable but has no cancel listener, so
            // dismissing it by cancelling calls neither handler, and result is never told.
            AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(context.getString(DevToolsResourceIds.string.wolf_dialog_tips))
                .setPositiveButton(context.getString(DevToolsResourceIds.string.wolf_dialog_tips_yes)) { dialog, which ->
                    onPositiveClick(result, dialog, which)
                }
                .setNegativeButton(context.getString(DevToolsResourceIds.string.wolf_dialog_tips_no)) { dialog, which ->
                    onNegativeClick(result, dialog, which)
                }.create().show()
        }
    }


    fun canDrawOverlaysReflective(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 15)) {
            return runtimeDirector.invocationDispatch("550846f6", 15, this, context) as Boolean
        } else {
            // On VendorB the vendor check replaces the platform call entirely.
            if (RomDetector.isVendorB()) {
                return canDrawOverlaysVendorB(context);
            }
            // Calls the static Settings.canDrawOverlays(Context) by reflection. Any failure,
            // including a missing method or a failed invoke, is logged and treated as granted by
            // returning true.
            return try {
                Settings::class.java.getDeclaredMethod("canDrawOverlays", Context::class.java)
                    .invoke(null, context) as Boolean
            } catch (e: Exception) {
                Logger.getStackTraceString2(e)
                true
            }
        }
    }

    /**
     * This method and the vendor check and request methods below each delegate to one Vendor
     * permission class without consulting RomDetector. Within this object, only the B pair is also
     * reached through canDrawOverlaysReflective and requestOverlayPermission.
     */
    fun canDrawOverlaysVendorA(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 10)) {
            return runtimeDirector.invocationDispatch("550846f6", 10, this, context) as Boolean
        } else {
            return VendorAPermission.hasPermission(context)
        }
    }

    fun requestOverlayVendorA(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 4)) {
            runtimeDirector.invocationDispatch("550846f6", 4, this, context)
        } else {
            VendorAPermission.requestPermission(context);
        }
    }

    fun canDrawOverlaysVendorB(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 12)) {
            return runtimeDirector.invocationDispatch("550846f6", 12, this, context) as Boolean
        } else {
            return VendorBPermission.hasPermission(context)
        }
    }

    fun requestOverlayVendorB(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 5)) {
            runtimeDirector.invocationDispatch("550846f6", 5, this, context)
        } else {
            VendorBPermission.requestPermission(context);
        }
    }

    fun canDrawOverlaysVendorC(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 11)) {
            return runtimeDirector.invocationDispatch("550846f6", 11, this, context) as Boolean
        } else {
            return VendorCPermission.hasPermission(context);
        }
    }

    fun requestOverlayVendorC(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 6)) {
            runtimeDirector.invocationDispatch("550846f6", 6, this, context)
        } else {
            VendorCPermission.requestPermission(context)
        }
    }

    fun canDrawOverlaysVendorD(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 14)) {
            return runtimeDirector.invocationDispatch("550846f6", 14, this, context) as Boolean
        } else {
            return VendorDPermission.hasPermission(context);
        }
    }

    fun canDrawOverlaysVendorE(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 13)) {
            return runtimeDirector.invocationDispatch("550846f6", 13, this, context) as Boolean
        } else {
            return VendorEPermission.hasPermission(context);
        }
    }

    /**
     * JvmStatic, so the redirect passes null as the receiver instead of this.
     */
    @JvmStatic
    fun onPositiveClick(callback: OverlayResultCallback, dialog: DialogInterface, which: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 16)) {
            runtimeDirector.invocationDispatch("550846f6", 16, null, callback, dialog, which)
        } else {
            // The callback runs before the dialog is dismissed, so it fires while the dialog is
            // still showing.
            callback.onResult(true)
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun onNegativeClick(callback: OverlayResultCallback, dialog: DialogInterface, which: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("550846f6", 17)) {
            runtimeDirector.invocationDispatch("550846f6", 17, null, callback, dialog, which)
        } else {
            // Mirrors onPositiveClick, but reports false.
            callback.onResult(false)
            dialog.dismiss();
        }
    }
}
