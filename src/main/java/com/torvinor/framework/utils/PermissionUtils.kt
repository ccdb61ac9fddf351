/*
 * Runs Android runtime permission requests from start to result: requestPermission checks whether
 * a single permission or a compatibility list is already granted and, if not, stores the request
 * in the shared map under its request code, shows a one-button tips dialog, then opens the system
 * prompt. The host Activity must pass its onRequestPermissionsResult and onActivityResult calls to
 * the matching methods here, which look the request up by code, call its callback and remove the
 * entry. A refusal where no rationale should be shown leads to a two-button dialog that opens the
 * app settings page, and the permission is checked again when that page returns. Below Android M
 * every request succeeds at once.
 */
package com.torvinor.framework.utils

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.torvinor.framework.view.PermissionDialogUtils
import com.landaren.combo.language.MultiLangManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Holds no instance state; all behaviour sits in the companion object, and the nested classes only
 * carry the settings of one request.
 */
class PermissionUtils {
    /**
     * Describes one request; requestCode is the key in the shared map, so a second pending request
     * with the same code replaces the first. A non-empty compatPermission takes precedence over
     * permission.
     */
    class RequestPermissionParam(
        /**
         * 动态权限请求码 与 permission 一一对应
         */
        requestCode: Int,
        /**
         * 动态权限
         */
        permission: String?,
        /**
         *
         * 动态权限回调
         */
        callback: RequestPermissionResultCallback?,

        /**
         *
         * 动态权限在尝试请求系统权限会的 Tips 弹框 UI 相关参数
         */
        tipsUIParam: TipsUIParam?,

        /**
         *
         * 动态权限被拒绝后，去设置页的 Tips 弹框 UI 相关参数
         */
        gotoSettingUIParam: GotoSettingUIParam?,
        compatPermission: List<String>?,
    ) {
        /**
         * Leaves compatPermission null, so requestPermission takes the single-permission path.
         */
        constructor(
            requestCode: Int,
            permission: String?,
            callback: RequestPermissionResultCallback?,
            tipsUIParam: TipsUIParam?,
            gotoSettingUIParam: GotoSettingUIParam?
        ) : this(requestCode, permission, callback, tipsUIParam, gotoSettingUIParam, null)

        /**
         * 动态权限请求码 与 permission 一一对应
         */
        var requestCode: Int = requestCode
            set(value) {
                field = value
            }

        /**
         * 动态权限
         */
        var permission: String? = permission
            set(value) {
                field = value
            }

        /**
         *
         * 动态权限回调
         */
        var callback: RequestPermissionResultCallback? = callback
            set(value) {
                field = value
            }

        /**
         *
         * 动态权限在尝试请求系统权限会的 Tips 弹框 UI 相关参数
         */
        var tipsUIParam: TipsUIParam? = tipsUIParam
            set(value) {
                field = value
            }

        /**
         *
         * 动态权限被拒绝后，去设置页的 Tips 弹框 UI 相关参数
         */
        var gotoSettingUIParam: GotoSettingUIParam? = gotoSettingUIParam
            set(value) {
                field = value
            }

        /**
         * 兼容权限
         * 兼容版本权限
         * 兼容版本权限
         * 等等
         */
        val compatPermission: List<String>? = compatPermission
    }

    /**
     * Receives the outcome of a request; onFailure also covers the tips or settings dialog's
     * second action, which calls onFailure with the request code.
     */
    interface RequestPermissionResultCallback {
        /**
         * 请求权限到结果 成功
         */
        fun onSuccess()

        /**
         * 请求权限到结果 失败，可能是主动拒绝，也可能是从设置页回来没开
         */
        fun onFailure()
    }

    /**
     *
     * 动态权限在尝试请求系统权限会的 Tips 弹框 UI 相关参数
     */
    class TipsUIParam(
        /**
         * 动态权限在尝试请求系统权限会的 Tips 文案
         */
        tipsText: String?,
        /**
         * 按钮文案
         */
        buttonText: String?,
        /**
         * 是否弹 Tip 弹窗
         */
        needShowTipDialog: Boolean = true,
    ) {
        /**
         *
         * 动态权限在尝试请求系统权限会的 Tips 弹框 UI 相关参数
         * @param tipsText 动态权限在尝试请求系统权限会的 Tips 文案
         */
        constructor(tipsText: String?) : this(
            tipsText,
            MultiLangManager.getString("tips_button_confirm")
        )

        /**
         *
         * 动态权限在尝试请求系统权限会的 Tips 弹框 UI 相关参数
         * @param needShowTipDialog 在尝试请求系统权限是否弹 Tips 对话框
         */
        constructor(needShowTipDialog: Boolean) : this("", "", needShowTipDialog)

        /**
         * 动态权限在尝试请求系统权限会的 Tips 文案
         *
         * @hide
         */
        var tipsText = tipsText
            set(value) {
                field = value
            }

        /**
         * Tips 弹窗的确认按钮 文案
         *
         * @hide
         */
        var buttonText = buttonText
            set(value) {
                field = value
            }

        /**
         * 是否在尝试请求系统权限会显示一个 Tip 对话框
         */
        var needShowTipDialog = needShowTipDialog
            set(value) {
                // When false, requestOriginalPermission goes straight to the system prompt;
                // requestCompatPermissions never reads this flag and always shows the tips dialog.
                field = value
            }
    }


    /**
     *
     * 动态权限被拒绝后，去设置页的 Tips 弹框 UI 相关参数
     */
    class GotoSettingUIParam(
        titleText: String?,
        /**
         * 文案
         */
        tipsText: String?,
        /**
         * Tips 对话框的 取消按钮 文案
         */
        cancelButtonText: String?,
        /**
         * Tips 对话框的 确认按钮 文案
         */
        confirmButtonText: String?
    ) {
        /**
         * 动态权限请求被拒绝后，前往设置页的提示对话框 UI 相关参数
         * @param titleText 动态权限被拒绝后，去设置页的 Tips 文案 标题 （Android 端无效）
         * @param tipsText 文案
         */
        constructor(
            titleText: String?,
            tipsText: String?
        ) : this(
            titleText,
            tipsText,
            MultiLangManager.getString("file_upload_setting_cancel"),
            MultiLangManager.getString("file_upload_setting_confirm")
        )

        /**
         * 动态权限请求被拒绝后，前往设置页的提示对话框 UI 相关参数
         * @param titleText 动态权限被拒绝后，去设置页的 Tips 文案 标题 （Android 端无效）
         * @param tipsText 文案
         * @param isCancelButton 单按钮的对话框 取消按钮 还是 确定按钮
         */
        constructor(
            titleText: String?,
            tipsText: String?,
            buttonText: String?,
            isCancelButton: Boolean
        ) : this(
            titleText,
            tipsText,
            if (isCancelButton) buttonText else MultiLangManager.getString("file_upload_setting_cancel"),
            if (isCancelButton) MultiLangManager.getString("file_upload_setting_confirm") else buttonText
        )

        /**
         * Tips 对话框的 标题 文案
         */
        var titleText = titleText
            set(value) {
                // gotoSetting never reads titleText; only tipsText and the two button texts reach
                // the settings dialog.
                field = value
            }

        /**
         * 文案
         */
        var tipsText = tipsText
            set(value) {
                field = value
            }

        /**
         * Tips 对话框的 取消按钮 文案
         */
        var cancelButtonText = cancelButtonText
            set(value) {
                field = value
            }

        /**
         * Tips 对话框的 确认按钮 文案
         */
        var confirmButtonText = confirmButtonText
            set(value) {
                field = value
            }
    }

    /**
     * The map below is the only shared state and links a request to the result callbacks that
     * arrive later through the Activity.
     */
    companion object {
        /**
         * An entry is added before any dialog or system prompt appears and removed by onSuccess or
         * onFailure. JvmField exposes it as a static field to Java callers.
         */
        @JvmField
        val map: ConcurrentMap<Int, RequestPermissionParam> = ConcurrentHashMap()

        /**
         * 申请权限
         */
        fun requestPermission(activity: Activity?, param: RequestPermissionParam?) {
            // A null param also counts as empty here, so it goes to requestOriginalPermission,
            // which reports failure or success without throwing.
            if (param?.compatPermission.isNullOrEmpty()) {
                requestOriginalPermission(activity, param)
            } else {
                requestCompatPermissions(activity, param)
            }
        }

        private fun requestOriginalPermission(
            activity: Activity?,
            param: RequestPermissionParam?
        ) {
            // Below M permissions are granted at install time, so success is reported even when
            // activity or permission is null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                param?.callback?.onSuccess()
                return
            }

            if (activity == null || param?.permission == null) {
                param?.callback?.onFailure()
                return
            }
            if (checkSelfPermission(
                    activity,
                    param.permission
                )
            ) {
                param.callback?.onSuccess()
                return
            }
            // Registered before the dialog so the result handlers can find it; an older pending
            // request with the same code is replaced and its callback is never called.
            map[param.requestCode] = param
            val tipsUIParam = param.tipsUIParam
            // A missing tipsUIParam still shows the dialog, with empty texts.
            if (tipsUIParam == null || tipsUIParam.needShowTipDialog) {
                val tipsText = tipsUIParam?.tipsText ?: ""
                val buttonText = tipsUIParam?.buttonText ?: ""
                // The first action opens the system prompt; the second reports failure and removes
                // the map entry.
                PermissionDialogUtils.showOneButtonDialog(activity, tipsText, buttonText, {
                    requestSelfPermissions(activity, listOf(param.permission), param.requestCode)
                }) { onFailure(param.requestCode) }
            } else {
                requestSelfPermissions(activity, listOf(param.permission), param.requestCode)
            }
        }

        /**
         * Same flow as requestOriginalPermission, but for a list: it succeeds only when every
         * entry is granted.
         */
        private fun requestCompatPermissions(
            activity: Activity?,
            param: RequestPermissionParam?
        ) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                param?.callback?.onSuccess()
                return
            }
            val compatPermissions = param?.compatPermission
            if (activity == null || param == null || compatPermissions.isNullOrEmpty()) {
                param?.callback?.onFailure()
                return
            }
            // If even one entry is missing, the whole list is requested again, including entries
            // that are already granted.
            if (checkMultiPermission(activity, compatPermissions)) {
                param.callback?.onSuccess()
                return
            }
            map[param.requestCode] = param
            val tipsText = param.tipsUIParam?.tipsText ?: ""
            val buttonText = param.tipsUIParam?.buttonText ?: ""
            PermissionDialogUtils.showOneButtonDialog(activity, tipsText, buttonText, {
                requestSelfPermissions(activity, compatPermissions, param.requestCode)
            }) { onFailure(param.requestCode) }
        }

        /**
         * 请求权限
         */
        fun requestSelfPermissions(
            activity: Activity?,
            permission: List<String?>?,
            requestCode: Int
        ) {
            // Returns without any callback, so an entry already placed in the map stays there
            // until a later result with the same code.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return
            }
            if (activity == null || permission.isNullOrEmpty()) {
                return
            }
            activity.requestPermissions(
                permission.toTypedArray() as Array<out String>,
                requestCode
            )
        }

        /**
         * Returns true only when every permission is granted; a null or empty list returns false
         * on M and above, though below M it returns true.
         */
        fun checkMultiPermission(activity: Activity?, permissions: List<String>?): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true
            }
            if (activity == null || permissions.isNullOrEmpty()) {
                return false
            }
            for (name in permissions) {
                if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        /**
         * 检查动态权限是否开启
         */
        fun checkSelfPermission(activity: Activity?, permission: String?): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true
            }
            return activity != null && permission != null && activity.checkSelfPermission(
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * 检查精确闹钟的权限
         *
         * S 到 TIRAMISU 版本检查是否颁发了允许精确闹钟的权限
         * 否则返回 true
         */
        @RequiresApi(api = Build.VERSION_CODES.S)
        fun hasAlarmPermission(context: Context): Boolean {
            // Checks only API levels S through TIRAMISU, inclusive; at any other level, such as
            // API 34, true is returned without asking AlarmManager. A null AlarmManager counts as
            // not permitted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
            ) {
                return true
            }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            return alarmManager?.canScheduleExactAlarms() ?: false
        }

        /**
         * 处理系统设置页权限申请结果回调
         */
        fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
            // The compat list, or else the single `permission`, is rechecked after returning from
            // settings, and a null permission counts as not granted. Results for request codes
            // with no pending entry are ignored.
            val param = map[requestCode] ?: return
            val granted = if (param.compatPermission.isNullOrEmpty()) {
                checkSelfPermission(activity, param.permission)
            } else {
                checkMultiPermission(activity, param.compatPermission)
            }
            // A null activity reports failure even though the check above has already returned
            // false for it.
            if (activity != null && granted) onSuccess(
                requestCode
            ) else onFailure(requestCode)
        }

        /**
         * 处理对话框内权限申请结果回调
         */
        fun onRequestPermissionsResult(
            activity: Activity?,
            requestCode: Int,
            permissions: Array<String>?,
            grantResults: IntArray?
        ) {
            // Results for codes with no pending entry are left alone, with no callback, so they do
            // not disturb other requests.
            if (map[requestCode] == null) return
            if (grantResults == null ||
                permissions.isNullOrEmpty() ||
                activity == null
            ) {
                onFailure(requestCode)
                return
            }
            // Every grant result decides the outcome, so when several compat permissions were
            // requested together, each must be granted; the first denied one is asked about below.
            val deniedIndex = grantResults.indexOfFirst { it != PackageManager.PERMISSION_GRANTED }
            // An empty grantResults array, which an interrupted request can produce, gives
            // deniedIndex -1 and is never treated as success. Example: [GRANTED, DENIED] gives
            // deniedIndex 1, so permissions[1] is checked next; with an empty array, getOrElse
            // falls back to permissions[0].
            if (grantResults.isNotEmpty() && deniedIndex < 0) {
                onSuccess(requestCode)
                return
            }
            // 用户选择不再询问时返回 false，此时引导去设置页
            val requiresRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity, permissions.getOrElse(deniedIndex) { permissions[0] }
            )
            // The entry stays in the map while the settings dialog is shown, so onActivityResult
            // can still match it when the settings page returns.
            if (!requiresRationale) {
                gotoSetting(activity, requestCode)
                return
            }
            onFailure(requestCode)
        }

        /**
         * Calls the callback before removing the entry; an unknown code does nothing.
         */
        private fun onSuccess(requestCode: Int) {
            val param = map[requestCode]
            param?.callback?.onSuccess()
            map.remove(requestCode)
        }

        /**
         * Used for every failure path, including the dialog actions; it removes the entry after
         * notifying the callback, so a repeated call for the same code does nothing.
         */
        internal fun onFailure(requestCode: Int) {
            val param = map[requestCode]
            param?.callback?.onFailure()
            map.remove(requestCode)
        }

        /**
         * Shows the dialog only while the request is still pending.
         */
        private fun gotoSetting(activity: Activity, requestCode: Int) {
            if (map[requestCode] == null) return
            val param = map[requestCode]

            val tipsText = param?.gotoSettingUIParam?.tipsText ?: ""
            val cancelButtonText = param?.gotoSettingUIParam?.cancelButtonText ?: ""
            val confirmButtonText = param?.gotoSettingUIParam?.confirmButtonText ?: ""
            PermissionDialogUtils.showTwoButtonDialog(
                activity, tipsText, cancelButtonText, confirmButtonText, {
                    // Opens this app's own details page in system settings, identified by the
                    // package URI set below.
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    // Uses the same request code, so onActivityResult finds the pending entry and
                    // checks the permission again when the user returns.
                    activity.startActivityForResult(intent, requestCode)
                }) { onFailure(requestCode) }
        }
    }
}
