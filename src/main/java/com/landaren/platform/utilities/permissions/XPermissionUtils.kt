/*
 * Checks and requests Android runtime permissions, and rewrites storage and media permission names
 * to suit the device's and the app's Android level. The callback flow starts at requestPermission.
 * It stores each RequestPermissionParam in requestsMap under its requestCode and shows the
 * registered tips dialog, whose confirm action issues the system request. The host activity must
 * forward onRequestPermissionsResult and onActivityResult here so that a pending entry ends in
 * onSuccess or onFailure, which calls the callback and drops the entry. A denial without rationale
 * goes through the settings dialog and the app details screen, then back through onActivityResult,
 * so both dialog handlers should be registered before any request.
 */
package com.landaren.platform.utilities.permissions

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

object  XPermissionUtils {
    /**
     * Single slot for the UI that shows the tips dialog. The arguments are the activity, title,
     * tips text, cancel text, confirm text, the confirm action and the cancel action. The confirm
     * action is what actually issues the system request.
     */
    private var tipsDialogHandler:((Activity,String?,String?,String?,String?,()->Unit,()->Unit)->Unit)? = null
    /**
     * Same signature as tipsDialogHandler. Here the confirm action opens the settings page (or
     * runs the V2 success lambda), and the cancel action reports failure.
     */
    private var goSettingDialogHandler:((Activity,String?,String?,String?,String?,()->Unit,()->Unit)->Unit)? = null


    /**
     * Fixed request codes used by the checkCameraPermission, checkWriteExternalStorage and
     * checkReadPhoneState shortcuts; results for them come back to the activity, not through
     * requestsMap.
     */
    const val CODE_READ_PHONE_STATE = 102
    const val CODE_WRITE_EXTERNAL_STORAGE = 103
    const val CODE_CAMERA = 105

    /**
     * Pending callback-flow requests keyed by requestCode. A second request with the same code
     * replaces the first, whose callback is then never called.
     */
    private val requestsMap:ConcurrentMap<Int,RequestPermissionParam> = ConcurrentHashMap()

    /**
     * Apps targeting below Android 6.0 are treated as always granted, because their permissions
     * are given at install time.
     */
    fun checkPermission(context: Context, permission: String): Boolean {
        return !isRuntimePermission(context) || ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Decided by the app's targetSdkVersion, not the device's SDK. For example, targetSdk 22 on an
     * Android 14 device gives false.
     */
    fun isRuntimePermission(context: Context): Boolean {
        var isRuntimePermission = false
        val info = context.applicationInfo
        if (info.targetSdkVersion >= Build.VERSION_CODES.M) isRuntimePermission = true
        return isRuntimePermission
    }

    /**
     * Returns true at once if granted. Otherwise it starts an asynchronous request and returns
     * false, and the answer arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    fun checkOrRequestPermission(
        activity: Activity,
        requestCode: Int,
        permission: String
    ): Boolean {
        if (!isRuntimePermission(activity)) {
            return true
        }
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            return false
        }
        return true
    }

    /**
     * Requests only the missing subset. If CAMERA is granted and RECORD_AUDIO is not, only
     * RECORD_AUDIO is requested and false is returned. An empty vararg returns true.
     */
    fun checkOrRequestPermissions(
        activity: Activity,
        requestCode: Int,
        vararg permissions: String
    ): Boolean {
        if (!isRuntimePermission(activity)) {
            return true
        }
        val permissionList: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission)
            }
        }
        if (permissionList.size < 1)
            return true
        ActivityCompat.requestPermissions(
            activity,
            permissionList.toTypedArray(), requestCode
        )
        return false
    }
    /**
     * A null activity, or a null or empty list, gives false, unlike checkOrRequestPermissions,
     * where nothing to request means true. The check stops at the first permission that is not
     * granted.
     */
    fun checkMultiPermission(activity: Activity?,permissions: List<String>?):Boolean{
        if (activity != null && !permissions.isNullOrEmpty()){
            permissions.forEach {
                if (activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED){
                    return false
                }

            }
        }else{
            return false
        }
        return true
    }

    /**
     * permission.toString() turns null into the text "null", which falls to the else branch. True
     * only for the two legacy storage permissions when both the device and the target SDK are
     * Android 13 or newer.
     */
    fun permissionInWhiteListOS(context: Context,permission:String?):Boolean{
        return when(permission.toString()){
            Manifest.permission.WRITE_EXTERNAL_STORAGE ->{
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                     true
                 }else{
                     false
                 }
                }
            Manifest.permission.READ_EXTERNAL_STORAGE ->{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    true
                }else{
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Both the device SDK and the target SDK must be at least Android 13 for the first branch. For
     * example, device 34 with target 31 takes the else branch and leaves WRITE_EXTERNAL_STORAGE as
     * it is. In the first branch legacy storage becomes READ_MEDIA_AUDIO; in the else branch any
     * READ_MEDIA_* becomes WRITE_EXTERNAL_STORAGE.
     */
    fun compatForSingleMediaPermissionOS(context: Context,permission: String):String{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU){
            if(TextUtils.equals(permission,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || TextUtils.equals(permission,Manifest.permission.READ_EXTERNAL_STORAGE)
            ){
                Manifest.permission.READ_MEDIA_AUDIO
            }else{
                permission
            }
        }else{
            if (TextUtils.equals(permission,Manifest.permission.READ_MEDIA_IMAGES)
                || TextUtils.equals(permission,Manifest.permission.READ_MEDIA_VIDEO)
                || TextUtils.equals(permission,Manifest.permission.READ_MEDIA_AUDIO)
                ){
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }else{
                permission
            }
        }
    }

    /**
     * Same mapping as compatForSingleMediaPermissionOS, except that on Android 13 or newer legacy
     * storage becomes READ_MEDIA_IMAGES.
     */
    fun compatForSingleMediaPermissionCN(context: Context,permission: String):String{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU){
            if(TextUtils.equals(permission,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || TextUtils.equals(permission,Manifest.permission.READ_EXTERNAL_STORAGE)
            ){
                Manifest.permission.READ_MEDIA_IMAGES
            }else{
                permission
            }
        }else{
            if(TextUtils.equals(permission,Manifest.permission.READ_MEDIA_IMAGES)
                || TextUtils.equals(permission,Manifest.permission.READ_MEDIA_VIDEO)
                || TextUtils.equals(permission,Manifest.permission.READ_MEDIA_AUDIO)
            ){
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }else{
                permission
            }
        }
    }


    /**
     * Removes every replaced entry and appends a single replacement at the end, so duplicates
     * collapse. For example, on Android 13 [CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE]
     * becomes [CAMERA, READ_MEDIA_AUDIO]; below 13, [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO] becomes
     * [WRITE_EXTERNAL_STORAGE].
     */
    fun compatForMultiMediaPermissionOS(context: Context,origin:Array<out String>?):Array<out String>?{
        return mutableListOf<String>().run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                var isReplaced = false
                origin?.forEach {
                    if (TextUtils.equals(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || TextUtils.equals(it, Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        isReplaced = true
                    }else{
                        add(it)
                    }
                }
                if (isReplaced) add(Manifest.permission.READ_MEDIA_AUDIO)
            }else{
                var isReplaced = false
                origin?.forEach {
                    if (
                        TextUtils.equals(it, Manifest.permission.READ_MEDIA_IMAGES)
                        || TextUtils.equals(it, Manifest.permission.READ_MEDIA_VIDEO)
                        || TextUtils.equals(it, Manifest.permission.READ_MEDIA_AUDIO)
                    ) {
                        isReplaced = true
                    }else{
                        add(it)
                    }
                }
                if (isReplaced) add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // The list can only be empty when origin is null or empty, because any replaced item
            // adds one entry back, so such input is returned unchanged.
            if (isNotEmpty()) toTypedArray() else origin
        }
    }

    /**
     * Same collapsing as compatForMultiMediaPermissionOS, with READ_MEDIA_IMAGES as the
     * replacement on Android 13 or newer.
     */
    fun compatForMultiMediaPermissionCN(context: Context,origin:Array<out String>?):Array<out String>?{
        return mutableListOf<String>().run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                var isReplaced = false
                origin?.forEach {
                    if (TextUtils.equals(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || TextUtils.equals(it, Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        isReplaced = true
                    }else{
                        add(it)
                    }
                }
                if (isReplaced) add(Manifest.permission.READ_MEDIA_IMAGES)

            }else{
                var isReplaced = false
                origin?.forEach {
                    if (
                        TextUtils.equals(it, Manifest.permission.READ_MEDIA_IMAGES)
                        || TextUtils.equals(it, Manifest.permission.READ_MEDIA_VIDEO)
                        || TextUtils.equals(it, Manifest.permission.READ_MEDIA_AUDIO)
                    ) {
                        isReplaced = true
                    }else{
                        add(it)
                    }
                }
                if (isReplaced) add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (isNotEmpty()) toTypedArray() else origin
        }
    }

    /**
     * Replaces any earlier handler; only one tips handler exists for the whole process.
     */
    fun registerTipsDialogHandler(handler:(Activity,String?,String?,String?,String?,()->Unit,()->Unit)->Unit){
        tipsDialogHandler = handler
    }

    /**
     * Replaces any earlier handler. The settings handler is shared by the callback flow and
     * gotoSettingForPermissionV2.
     */
    fun registergoSettingDialogHandler(handler:(Activity,String?,String?,String?,String?,()->Unit,()->Unit)->Unit){
        goSettingDialogHandler = handler
    }

    /**
     * A non-empty compatPermission list wins over the single permission field, even when both are
     * set.
     */
    fun requestPermission(activity:Activity?,requestPermissionParam: RequestPermissionParam?){
        if (!requestPermissionParam?.compatPermission.isNullOrEmpty()){
            XPermissionUtils.requestCompatPermissions(activity,requestPermissionParam)
        }else{
            XPermissionUtils.requestOriginalPermission(activity,requestPermissionParam)
        }

    }


    /**
     * The callback runs before the entry is removed. A new request registered under the same code
     * from inside the callback is therefore removed as well.
     */
    private fun onFailure(requestCode: Int){
         requestsMap.get(requestCode)?.let {
             it.callback?.onFailure()
         }

        requestsMap.remove(requestCode)
    }


    /**
     * Same order as onFailure: callback first, then removal of the entry.
     */
    private fun onSuccess(requestCode: Int){
         requestsMap.get(requestCode)?.let {
            it.callback?.onSuccess()
        }
        requestsMap.remove(requestCode)
    }




    /**
     * Unlike requestOriginalPermission, this path always goes through the tips dialog and ignores
     * needShowTipDialog. If everything is already granted, onSuccess is called directly and
     * requestsMap is not touched.
     */
    private fun requestCompatPermissions(activity: Activity?, requestPermissionParam: RequestPermissionParam?){
         if (activity != null && requestPermissionParam != null && !requestPermissionParam.compatPermission.isNullOrEmpty()){
             if (XPermissionUtils.checkMultiPermission(activity,requestPermissionParam.compatPermission)){
                 requestPermissionParam.callback?.onSuccess()
             }else{
                 // The entry is stored before the dialog is shown, so the cancel action's
                 // onFailure and the later result callbacks can find it.
                 requestsMap[requestPermissionParam.requestCode] = requestPermissionParam
                 tipsDialogHandler?.invoke(
                     activity,
                     requestPermissionParam.tipsUIParam?.titleText,
                     requestPermissionParam.tipsUIParam?.tipsText ?: "",
                     requestPermissionParam.tipsUIParam?.cancelButtonText,
                     requestPermissionParam.tipsUIParam?.confirmButtonText ?: "",
                     { requestSelfPermissions(activity,requestPermissionParam.compatPermission, requestPermissionParam.requestCode)},
                     {onFailure(requestPermissionParam.requestCode)}
                 )
             }
         }else{
             // A null activity, or empty compat permissions, reports failure; with a null param
             // there is no one to notify.
             requestPermissionParam?.callback?.onFailure()
         }
    }


    /**
     * With a null tipsUIParam, the comparison null == false is false, so the tips dialog is shown.
     * Only an explicit needShowTipDialog = false skips it.
     */
    private fun requestOriginalPermission(activity: Activity?, requestPermissionParam: RequestPermissionParam?){
         if (activity != null && requestPermissionParam != null && requestPermissionParam.permission != null){
             if (XPermissionUtils.checkSelfPermission(activity,requestPermissionParam.permission)){
                 requestPermissionParam.callback?.onSuccess()
             }else{
                 requestsMap[requestPermissionParam.requestCode] = requestPermissionParam
                 if (requestPermissionParam.tipsUIParam?.needShowTipDialog == false) {
                     // Without a dialog, the system request goes out at once, still under the code
                     // stored in requestsMap.
                     requestSelfPermissions(activity,listOf(requestPermissionParam.permission),requestPermissionParam.requestCode)
                 } else {
                     tipsDialogHandler?.invoke(
                         activity,
                         requestPermissionParam.tipsUIParam?.titleText,
                         requestPermissionParam.tipsUIParam?.tipsText ?: "",
                         requestPermissionParam.tipsUIParam?.cancelButtonText,
                         requestPermissionParam.tipsUIParam?.confirmButtonText ?: "",
                         { requestSelfPermissions(activity,listOf(requestPermissionParam.permission), requestPermissionParam.requestCode) },
                         { onFailure(requestPermissionParam.requestCode) }
                     )
                 }
             }
         }else{
             // Fails when the activity, the param or its single permission is null.
             requestPermissionParam?.callback?.onFailure()
         }
    }

    /**
     * Uses the framework's Activity.requestPermissions. A null activity or an empty list sends
     * nothing, and no result callback follows.
     */
    fun requestSelfPermissions(activity: Activity?,permissions: List<String>?,requestCode:Int){
        activity?.let {
            if (!permissions.isNullOrEmpty()){
                it.requestPermissions(permissions.toTypedArray(),requestCode)
            }

        }
    }

    
    /**
     * Codes not in requestsMap are ignored, including the fixed CODE_* shortcuts unless a param
     * was registered under them.
     */
    fun onRequestPermissionsResult(activity: Activity?,requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?){
        if (requestsMap[requestCode] == null){
            return
        }
        if (grantResults != null && permissions != null && permissions.isNotEmpty()  && activity != null){
            // The index is -1 when all are granted or when grantResults is empty, as happens when
            // the request is interrupted.
            val deniedIndex = grantResults.indexOfFirst { it != PermissionChecker.PERMISSION_GRANTED }
            // The isNotEmpty check keeps an empty result from counting as success.
            if(grantResults.isNotEmpty() && deniedIndex < 0){
                onSuccess(requestCode)
            }else{
                // getOrElse falls back to permissions[0] when deniedIndex is -1. For grants [0,
                // -1] the rationale is checked for permissions[1]. False there, for a denied
                // permission, leads to the settings dialog instead of an immediate failure.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions.getOrElse(deniedIndex) { permissions[0] })) {
                    gotoSetting(activity,requestCode)

                } else {
                    onFailure(requestCode)
                }
            }
        }else{
            onFailure(requestCode)
        }
    }

    /**
     * resultCode and data are ignored. After the settings screen the real grant state is checked
     * again, using the same compat-or-single rule as requestPermission.
     */
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?){
        if (requestsMap[requestCode] == null){
            return
        }
       val param = requestsMap[requestCode]
       val granted = if (!param?.compatPermission.isNullOrEmpty()) {
           XPermissionUtils.checkMultiPermission(activity, param?.compatPermission)
       } else {
           XPermissionUtils.checkSelfPermission(activity, param?.permission)
       }
       // A null activity always ends in failure, because checkMultiPermission and
       // checkSelfPermission both return false for it.
       if (activity != null && granted){
           onSuccess(requestCode)
       }else{
            onFailure(requestCode)
       }
    }

    /**
     * Reached only from onRequestPermissionsResult. The entry stays in requestsMap while the
     * dialog is shown and while the user is in settings.
     */
    private fun gotoSetting(activity: Activity, requestCode:Int) {
        if (requestsMap[requestCode] == null){
            return
        }
        XPermissionUtils.goSettingDialogHandler?.invoke(
            activity,
            requestsMap[requestCode]?.gotoSettingUIParam?.titleText,
            requestsMap[requestCode]?.gotoSettingUIParam?.tipsText ?: "",
            requestsMap[requestCode]?.gotoSettingUIParam?.cancelButtonText?:"",
            requestsMap[requestCode]?.gotoSettingUIParam?.confirmButtonText?:"",
            {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                // Started with the pending requestCode so that onActivityResult finds the same
                // entry and re-checks the grant.
                activity.startActivityForResult(intent, requestCode)
            },
            {
                onFailure(requestCode)
            }
        )
    }

    fun shouldShowRequestPermissionRationale(activity: Activity, permission:String):Boolean{
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            permission
        )
    }

    /**
     * A null activity or permission counts as not granted. Unlike checkPermission, this does not
     * skip the check for a target SDK below Android 6.0.
     */
    fun checkSelfPermission(activity: Activity?,permission: String?): Boolean {
        if (activity != null && permission != null && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED){
            return true
        }else{
            return false
        }
    }

    /**
     * A shortcut for checkOrRequestPermission with CODE_CAMERA; the result is not tracked in
     * requestsMap.
     */
    fun checkCameraPermission(activity: Activity): Boolean {
        return checkOrRequestPermission(
            activity,
            CODE_CAMERA,
            android.Manifest.permission.CAMERA
        )
    }

    /**
     * Same logic as checkOrRequestPermission, fixed to WRITE_EXTERNAL_STORAGE with
     * CODE_WRITE_EXTERNAL_STORAGE, and with no compat mapping for Android 13.
     */
    fun checkWriteExternalStorage(activity: Activity): Boolean {
        if (isRuntimePermission(activity)) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    CODE_WRITE_EXTERNAL_STORAGE
                )
                return false
            }
            return true
        }
        return true

    }

    /**
     * Same pattern as checkWriteExternalStorage, for READ_PHONE_STATE under CODE_READ_PHONE_STATE.
     */
    fun checkReadPhoneState(activity: Activity): Boolean {
        if (isRuntimePermission(activity)) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                    CODE_READ_PHONE_STATE
                )
                return false
            }
            return true
        }
        return true
    }

    /**
     * Exact alarm access is checked only from Android 12, and earlier versions return true. A
     * missing AlarmManager service returns false.
     */
    fun hasAlarmPermission(context: Context):Boolean{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return false
            alarmManager.canScheduleExactAlarms()
        }else{
            true
        }
    }


     /**
      * Does not use requestsMap. The caller's success lambda runs only when the user confirms, and
      * opening settings is up to the caller. With no settings handler registered, failure runs
      * immediately.
      */
     fun gotoSettingForPermissionV2(activity: Activity, permissionV2Request:PermissionV2Request, success: () -> Unit, failure: () -> Unit) {
        val handler = goSettingDialogHandler
        if (handler != null) {
            handler.invoke(
                activity,
                permissionV2Request.showInfo.rejectPopTitle,
                permissionV2Request.showInfo.rejectPopDescription,
                permissionV2Request.showInfo.rejectPopRejectButtonText,
                permissionV2Request.showInfo.rejectPopConfirmButtonText,
                {
                    success.invoke()
                },
                {
                    failure.invoke()
                }
            )
        } else {
            failure.invoke()
        }
    }
}
