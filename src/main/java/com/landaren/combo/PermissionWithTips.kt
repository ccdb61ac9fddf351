/*
 * Shows a tips dialog while asking the system for one runtime permission, then reports the outcome
 * to the caller's callback. requestPermission stores each pending request in a shared map keyed by
 * request code. The host activity must forward its onRequestPermissionsResult and onActivityResult
 * calls here, and those look up that entry. A denial with no rationale opens a two-button dialog
 * that can send the user to system settings under the same request code, so the later
 * onActivityResult checks the permission again. onSuccess and onFailure dismiss the tips dialog,
 * invoke the callback and remove the entry, which ends the request.
 */
package com.landaren.combo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.landaren.combo.dialog.TipsDialog
import com.landaren.combo.dialog.TwoButtonDialog
import com.landaren.combo.language.MultiLangManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.permissions.IRequestPermissionResultCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import util.EmptyArgs

/**
 * 带Tips面板的权限申请
 *
 * 在申请权限前，先弹出一个提示面板，提示当前权限为什么需要开启
 */
class PermissionWithTips {

    /**
     * Holds one pending request, and the same object is stored in the map under requestCode. Two
     * requests that share a code overwrite each other, and only the later callback is ever
     * answered.
     */
    class NewRequestPermissionParam(
        // 申请权限的请求码
        var requestCode: Int,
        // 申请权限的具体名称，比如 Manifest.permission.READ_EXTERNAL_STORAGE
        var permission: String?,
        var callback: IRequestPermissionResultCallback?,
        // 申请权限时候弹出的面板
        var newTipsUIParam: NewTipsUIParam,
        // 用户进入系统设置主动开启权限的时候弹出的面板
        var newGotoSettingUIParam: NewGotoSettingUIParam?
    ) {
        /**
         * Set by requestPermission once the tips dialog is shown, and dismissed by onSuccess or
         * onFailure. It stays null when the permission was already held or the input was missing.
         */
        var tipsDialog: TipsDialog? = null
    }

    /**
     * 普通权限申请提示面板
     */
    class NewTipsUIParam(var tipsText: String)

    /**
     * 用户进入系统设置主动开启权限的时候弹出的面板
     */
    class NewGotoSettingUIParam(
        var tipsText: String?,
        var cancelButtonText: String?,
        var confirmButtonText: String?
    ) {
        /**
         * Uses the localized default texts for both buttons, so only the message has to be
         * supplied.
         */
        constructor(tipsText: String?) : this(
            tipsText,
            MultiLangManager.getString(
                "file_upload_setting_cancel"
            ),
            MultiLangManager.getString(
                "file_upload_setting_confirm"
            )
        )

        /**
         * Replaces the text of one button only. With isCancelCustom true, customButtonText becomes
         * the cancel text and the confirm text keeps its default. With false, it becomes the
         * confirm text and the cancel text keeps its default.
         */
        constructor(
            tipsText: String?,
            customButtonText: String?,
            isCancelCustom: Boolean
        ) : this(
            tipsText,
            if (isCancelCustom) {
                customButtonText
            } else {
                MultiLangManager.getString(
                    "file_upload_setting_cancel"
                )
            },
            if (isCancelCustom) {
                MultiLangManager.getString(
                    "file_upload_setting_confirm"
                )
            } else {
                customButtonText
            }
        )
    }




    companion object {
        /**
         * When this is set and its isRedirect returns true for a method's fixed index (0 to 9),
         * that method passes its arguments to invocationDispatch and returns without running its
         * own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Pending requests keyed by request code. An entry lives from requestPermission until
         * onSuccess or onFailure removes it, and the result handlers ignore any code that is not
         * present.
         */
        private val map: ConcurrentMap<Int, NewRequestPermissionParam> = ConcurrentHashMap()

        /**
         * Answers at once, with no dialog, when input is missing (failure) or the permission is
         * already held (success). Only otherwise is the request registered, the tips dialog shown
         * and the system prompt started.
         */
        fun requestPermission(activity: Activity?, param: NewRequestPermissionParam?) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(activity, param))
                return
            }

            // Nothing has been stored in the map on this path, so the callback is called directly
            // instead of through onFailure.
            if (activity == null || param == null || param.permission == null) {
                param?.callback?.onFailure()
                return
            }

            if (checkSelfPermission(activity, param.permission)) {
                param.callback?.onSuccess()
                return
            }
            // Stored before the system request, so the result handlers can find the entry by
            // requestCode.
            map[param.requestCode] = param

            // 添加tips弹窗
            param.tipsDialog = TipsDialog(activity, param.newTipsUIParam.tipsText)
            param.tipsDialog?.show()

            // Only this one permission is requested, which is why onRequestPermissionsResult reads
            // only index 0.
            requestSelfPermissions(activity, listOf(param.permission), param.requestCode)
        }

        private fun requestSelfPermissions(
            activity: Activity?,
            list: List<String?>?,
            requestCode: Int
        ) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(activity, list, requestCode))
                return
            }

            if (activity == null || list == null || list.isEmpty()) return
            activity.requestPermissions(list.toTypedArray(), requestCode)
        }

        fun checkSelfPermission(activity: Activity?, permission: String?): Boolean {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                return runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(activity, permission)) as Boolean
            }

            // A null activity or a null permission counts as not granted.
            return if (activity == null || permission == null) false else activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Reached when the user returns from a settings screen that gotoSetting opened. resultCode
         * and intent are not used: the current permission state alone decides between onSuccess
         * and onFailure.
         */
        fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            intent: Intent?
        ) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>(activity, requestCode, resultCode, intent))
                return
            }

            if (map[requestCode] == null) return
            if (activity != null && checkSelfPermission(activity, map[requestCode]?.permission)) {
                onSuccess(requestCode)
            } else {
                onFailure(requestCode)
            }
        }

        /**
         * Only the first entries of permissions and grantResults are read, matching the single
         * permission sent by requestPermission.
         */
        fun onRequestPermissionsResult(
            activity: Activity?,
            requestCode: Int,
            permissions: Array<out String>?,
            grantResults: IntArray?
        ) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>(activity, requestCode, permissions, grantResults))
                return
            }

            if (map[requestCode] == null) return
            if (grantResults == null || permissions == null || permissions.isEmpty() || activity == null) {
                onFailure(requestCode)
                return
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意使用权限
                onSuccess(requestCode)
            } else {
                // A denial where shouldShowRequestPermissionRationale is false is treated as
                // "don't ask again" and leads to the settings dialog. For example, a plain denial
                // with the rationale flag true ends in onFailure, while one with the flag false
                // opens the dialog instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permissions[0]
                    )
                ) {
                    //用户点击了“不再提示”
                    gotoSetting(activity, requestCode)
                } else {
                    onFailure(requestCode)
                }
            }
        }

        /**
         * The map entry and its tips dialog stay alive while this dialog is open. The request ends
         * only through the left button, a cancel, or the later onActivityResult.
         */
        private fun gotoSetting(activity: Activity, requestCode: Int) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, arrayOf<Any?>(activity, requestCode))
                return
            }

            if (map[requestCode] == null) return

            // 添加跳转到授权页的弹窗
            var mDialog: TwoButtonDialog? = null
            // If newGotoSettingUIParam is missing, all three texts are null and are passed to
            // TwoButtonDialog unchanged.
            val tipsText = map[requestCode]?.newGotoSettingUIParam?.tipsText
            val cancelButtonText = map[requestCode]?.newGotoSettingUIParam?.cancelButtonText
            val confirmButtonText = map[requestCode]?.newGotoSettingUIParam?.confirmButtonText

            // mDialog is a var declared before construction, so the listener can refer to it and
            // dismiss the dialog after handling a click.
            mDialog = TwoButtonDialog(activity, object : TwoButtonDialog.OnClickListener {
                    var m__m: RuntimeDirector? = null

                    override fun onLeftButtonClick() {
                        val listenerDirector = m__m
                        if (listenerDirector != null && listenerDirector.isRedirect(0)) {
                            listenerDirector.invocationDispatch(0, this, EmptyArgs.ARGS)
                            return
                        }
                        // The left button declines, so the request fails before the dialog closes.
                        onFailure(requestCode)
                        mDialog?.dismiss()
                    }

                    override fun onRightButtonClick() {
                        val listenerDirector = m__m
                        if (listenerDirector != null && listenerDirector.isRedirect(1)) {
                            listenerDirector.invocationDispatch(1, this, EmptyArgs.ARGS)
                            return
                        }
                        // The notification permission opens the app's notification settings, and
                        // any other permission opens the app details page. The right button does
                        // not end the request: both screens are started for result with the same
                        // requestCode, so onActivityResult finishes it.
                        if (map[requestCode]?.permission == "android.permission.POST_NOTIFICATIONS") {
                            openNotificationSettingForResult(activity, requestCode)
                        } else {
                            openAppDetailsSettingForResult(activity, requestCode)
                        }
                        mDialog?.dismiss()
                    }
                },
                "",
                tipsText,
                cancelButtonText,
                confirmButtonText
            )
            mDialog.setCanceledOnTouchOutside(false)
            // A back press closes the dialog and is counted as a failure through the cancel
            // listener, while touches outside the dialog are ignored.
            mDialog.setCancelable(true)
            mDialog.setOnCancelListener { dialogInterface ->
                val cancelDirector = m__m
                if (cancelDirector != null && cancelDirector.isRedirect(9)) {
                    cancelDirector.invocationDispatch(9, null, arrayOf<Any?>(requestCode, dialogInterface))
                    return@setOnCancelListener
                }
                onFailure(requestCode)
            }
            mDialog.show()
        }

        fun openNotificationSettingForResult(activity: Activity, requestCode: Int) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                runtimeDirector.invocationDispatch(6, this, arrayOf<Any?>(activity, requestCode))
                return
            }
            val intent = Intent()
            val context: Context = activity.applicationContext
            val packageName: String = context.applicationContext.packageName
            val uid: Int = context.applicationInfo.uid
            // From API 26 the package name travels in the android.provider.extra.APP_PACKAGE
            // extra. Older versions receive the app_package and app_uid extras instead, with the
            // same action string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0引导
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            } else {
                // android 8.0以下
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", uid)
            }
            // The requestCode ties the returning result to the pending map entry.
            activity.startActivityForResult(intent, requestCode)
        }

        private fun openAppDetailsSettingForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
            // Opens this app's details screen, built from a package URI, so the user can grant the
            // permission by hand.
            activity.startActivityForResult(intent, requestCode)
        }

        private fun onSuccess(requestCode: Int) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
                runtimeDirector.invocationDispatch(7, this, arrayOf<Any?>(requestCode))
                return
            }

            // Each line looks the entry up again, and removing it last keeps it available for both
            // the dismiss and the callback. A second call for the same code finds nothing and does
            // nothing.
            map[requestCode]?.tipsDialog?.dismiss()
            map[requestCode]?.callback?.onSuccess()
            map.remove(requestCode)
        }

        /**
         * Unlike onSuccess, this is public and can end a pending request from outside. It likewise
         * does nothing when requestCode is not pending.
         */
        fun onFailure(requestCode: Int) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                runtimeDirector.invocationDispatch(8, this, arrayOf<Any?>(requestCode))
                return
            }

            map[requestCode]?.tipsDialog?.dismiss()
            map[requestCode]?.callback?.onFailure()
            map.remove(requestCode)
        }
    }
}
