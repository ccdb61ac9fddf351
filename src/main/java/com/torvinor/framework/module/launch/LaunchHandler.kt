/*
 * Bridges caller requests for device features on Android: runtime permissions, safe-area insets,
 * vibration, external links, notifications and an auto-test mock switch, all on one shared
 * instance. Permission requests get codes from permissionIndex offset by 1000 and park their
 * IInvokeCallback in permissionMap until onRequestPermissionsResult reports back, where a
 * microphone denial with no rationale can divert to the app settings page and finish later in
 * onActivityResult through goSettingCallbackMap. Safe-area tracking needs
 * setSafeAreaChangedNotifySwitch(true) before the decor-view insets listener is installed, and it
 * posts SAFE_AREA_CHANGED only when the computed area differs from lastSafeArea. Results go back
 * as plain-text codes: 0 granted, 1 denied, 2 rejected or sent to settings, -1 failure. Most calls
 * take their activity from SDKConfig or ComboApplication rather than from the caller.
 */
package com.torvinor.framework.module.launch

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.WindowInsets
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.utils.ComboLog
import com.torvinor.framework.utils.FrameworkTools
import com.torvinor.framework.utils.NotificationUtils
import com.torvinor.framework.view.PermissionDialogUtils
import com.torvinor.openapi.ComboApplication
import com.google.gson.Gson
import com.landaRen.support.http.OkhttpHelper
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.PermissionWithTips
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.framework.LifecycleObservable
import com.landaren.combo.interf.PermissionRequestInfoV2
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.utils.JSONHelper
import com.landaren.platform.utilities.JsonHelper
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.permissions.IRequestPermissionResultCallback
import com.landaren.platform.utilities.permissions.IRequestPermissionV2ResultCallback
import com.landaren.platform.utilities.permissions.PermissionV2ShowInfo
import com.landaren.platform.utilities.permissions.XPermissionUtils
import com.landaren.platform.utilities.permissions.XPermissionV2Utils
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The private constructor means the only instance is the one built by LaunchHolder and exposed as
 * instance.
 */
class LaunchHandler private constructor() {
    companion object {
        /**
         * Event name passed to InvokeNotify.notify whenever processorInsets finds a new safe area;
         * the payload is the SafeArea serialized by JsonHelper.
         */
        const val SAFE_AREA_CHANGED = "safe_area_changed"

        // 震动支持类型
        const val VIBRATION_TYPE_INVALID = "3"
        /**
         * Values returned by getVibrationSupportedType: "1" when amplitude control is available on
         * API 26+, "2" for on/off vibration only, and "3" when there is no vibrator or the lookup
         * throws.
         */
        const val VIBRATION_TYPE_BASIC = "2"
        const val VIBRATION_TYPE_AMPLITUDE = "1"

        const val VIBRATION_MAX_AMPLITUDE = 255
        /**
         * Upper bound in milliseconds that triggerVibration clamps each duration to, so a request
         * for 8000 ms vibrates for 5000 ms.
         */
        const val VIBRATION_MAX_MSTIME = 5000L

        /**
         * Set on the first accepted triggerVibration call, so the background-cancel observer is
         * registered with LifecycleObservable once per process rather than on every vibration.
         */
        private var vibrationInvoked = false

        /**
         * Shared instance read by callers; it is the holder built inside LaunchHolder.
         */
        var instance: LaunchHandler = LaunchHolder.holder

    }

    object LaunchHolder {
        val holder: LaunchHandler = LaunchHandler()
    }

    /**
     *  return the permission result code to the caller as plain text
     */
    private fun callbackPermission(callback: IInvokeCallback, result: Int) {
        // Codes used across this class: 0 granted, 1 denied, 2 rejected with no further prompt or
        // settings declined, -1 failure (only from requestPermissionV2).
        callback.callbackPlainText(result.toString())
    }

    /**
     *  @Description 尝试提示用户进入app设置界面使APP具有对应权限
     */
    private fun goToSetting(index: Int, permission: String, callback: IInvokeCallback) {
        // Picks the localized rejection text for this permission; the same index later identifies
        // the settings round trip.
        val permissionRejectDescriptionKey = XPermissionV2Utils.getPermissionRejectDescriptionKey(permission)
        val multiLanguage = MultiLangManager
        // Confirm stores the permission and callback under index, then opens this app's details
        // page with startActivityForResult using index as the request code, so onActivityResult
        // can recheck the permission and answer; cancel answers 2 at once.
        this.showSettingDialog(
            content = multiLanguage.getString(permissionRejectDescriptionKey),
            cancelWord = multiLanguage.getString("file_upload_setting_cancel"),
            confirmWord = multiLanguage.getString("file_upload_setting_confirm"),
            successAction = {
                this.goSettingCallbackMap[index] = Pair(permission, callback)
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val uri = Uri.fromParts("package", SDKConfig.getInstance().getActivity().packageName, null)
                intent.data = uri
                SDKConfig.getInstance().getActivity().startActivityForResult(intent, index)
            },
            failedAction = {
                this.callbackPermission(callback, 2)
            })
    }

    /**
     * modules excluded from auto test mock
     */
    private var ignoreModule = arrayListOf<String>()


    /**
     * Maps a function name to the canned response that mockFunctionDueAutoTest returns; filled
     * only by setGlobalAutoTest from the JSON form of its argument, and cleared on every call to
     * it.
     */
    private var mockFunctionAndResponse = mutableMapOf<String, String>()

    /**
     * Builds the mocked reply for a call that needMockFunction accepted, looking up "login_init"
     * as "init". With a configured response, JSON callers get the response string as is; others
     * get it wrapped, e.g. funIndex 7 and response "{}" give {"index":7,"data":"{}"}. Without one,
     * defaultMock supplies the reply.
     */
    fun mockFunctionDueAutoTest(functionName: String?, funIndex: Int, isJson: Boolean): String {
        var function = functionName
        if (function == "login_init") {
            function = "init"
        }
        val mutableMap = mockFunctionAndResponse
        if (mutableMap.containsKey(function)) {
            if (isJson) {
                return mutableMap[function] ?: ""
            } else {
                val jsonObject = JSONObject()
                jsonObject.putOpt("index", funIndex)
                jsonObject.putOpt("data", mutableMap[function])
                return jsonObject.toString()
            }
        } else {
            return defaultMock(funIndex, isJson)
        }
    }

    /**
     * Decides whether a call is mocked. Auto test off gives false; auto test on without the filter
     * mocks everything. With the filter, an exact entry in mockFunctionAndResponse wins; otherwise
     * the module is the text before the first underscore, so "pay_order" is mocked unless
     * ignoreModule holds "pay", and a name with no underscore or a leading underscore is not
     * mocked.
     */
    fun needMockFunction(name: String?): Boolean {
        if (!globalAutoTest) return false
        if (!globalAutoTestFilter) return true
        if (mockFunctionAndResponse.containsKey(name)) return true

        // "login_init" is mocked when an "init" response exists or when ignoreModule lacks "all";
        // the module rule below would otherwise read its module as "login".
        if (name == "login_init") {
            return mockFunctionAndResponse.containsKey("init") || !ignoreModule.contains("all")
        }

        val splitter = name?.indexOf("_") ?: -1
        if (splitter == -1) {
            return false
        }

        val module = name?.substring(0, splitter)

        return !ignoreModule.contains(module) && module?.isNotEmpty() == true
    }

    /**
     * Fallback reply: empty text for JSON callers; otherwise funIndex plus a data string holding
     * the Gson form of ret 0 and an empty msg.
     */
    private fun defaultMock(funIndex: Int, isJson: Boolean): String {
        if (isJson) return ""
        val jsonObject = JSONObject()
        val defaultData = hashMapOf("ret" to 0, "msg" to "")
        jsonObject.putOpt("index", funIndex)
        jsonObject.putOpt("data", GsonUtils.toString(defaultData))
        return jsonObject.toString()
    }

    fun getGlobalAutoTest(): Boolean {
        return globalAutoTest
    }

    /**
     * Master switch read by needMockFunction and getGlobalAutoTest; only setGlobalAutoTest changes
     * it.
     */
    private var globalAutoTest = false

    /**
     *  if true, whether a function is mocked depends on ignoreModule and mockFunctionAndResponse
     */
    private var globalAutoTestFilter = false

    /**
     * @description TapTap 包名
     */
    private val taptapPackageName = "com.taptap"

    // index for permission request codes
    private var permissionIndex = 0

    fun getPermissionIndex(): Int {
        return permissionIndex
    }

    /**
     * Lets callers move the request-code counter; checkIndexLegal still resets it to 0 once it
     * reaches 1000 before the next request.
     */
    fun setPermissionIndex(index: Int) {
        permissionIndex = index
    }

    /**
     * Callbacks waiting for a runtime-permission result, keyed by request codes from 1000 to 1999.
     */
    private val permissionMap = SparseArray<IInvokeCallback>()

    /**
     * Callbacks waiting on a return from the app settings page, keyed by the request code passed
     * to startActivityForResult in goToSetting and removed in onActivityResult.
     */
    private val goSettingCallbackMap = mutableMapOf<Int, Pair<String, IInvokeCallback>>()

    /**
     * Host fragments matched by substring in openUrl; a match leads to the path-based deep links
     * in mysResources.
     */
    private val mihoyoUrls = listOf("landaren.com", "mihayo.com")

    /**
     * Kept in insertion order, which openUrl relies on: the position of the matched key (0, 1 or
     * 2) is passed to getUrlValue as its type and selects how the id is extracted.
     */
    private val mysResources = linkedMapOf("article/" to "mihoyobbs://article/",
            "topicDetail/" to "mihoyobbs://topic/",
            "accountCenter/" to "mihoyobbs://user/")
    /**
     * Host fragments that get a generic openURL deep link to MHY_APP_PACKAGE when no mysResources
     * path matched.
     */
    private val mysBaUrls = arrayListOf("bbs.landaren.com", "miyoushe.com")

    // <editor-fold desc="module_config">
    /**
     * add auto test header to http requests for ui test
     */
    fun addHeaderForUiTest(isStart: Boolean) {
        // combo http
        ComboNetClient.switchUiAutoTest(isStart)
        // sdk http
        OkhttpHelper.addOkHttpClientsInterceptor { chain ->
            try {
                // The interceptor built here captures this call's isStart; ComboNetClient receives
                // the same switch for its own requests.
                val request = chain.request()
                val newRequest = request.newBuilder()
                val header = "x-rpc-auto_test"
                // When started, every outgoing request carries the header set to "true"; when
                // stopped, a request that already carries it is rebuilt without it; anything else
                // proceeds unchanged.
                if (isStart) {
                    newRequest.header(header, "true")
                    return@addOkHttpClientsInterceptor chain.proceed(newRequest.build())
                } else if (request.header(header) != null) {
                    newRequest.removeHeader(header)
                    return@addOkHttpClientsInterceptor chain.proceed(newRequest.build())
                }

                chain.proceed(chain.request())
            } catch (ex: Throwable) {
                throw ex
            }
        }
    }

    private val MHY_APP_PACKAGE = "com.landaren.hyperion"
    private val HYL_APP_PACAKGE = "com.landaren.hoyolab"

    /**
     * Accepts null or empty (all off), "true"/"false" (plain switch with no filter), or JSON
     * parsed into AutoTestMock, whose ignoreModule names modules to skip and whose mockFunctions
     * pair a method with a response. State from any previous call is cleared first.
     */
    fun setGlobalAutoTest(ldGlobalAutoTest: String?) {
        ignoreModule.clear()
        mockFunctionAndResponse.clear()
        if (ldGlobalAutoTest.isNullOrEmpty()) {
            globalAutoTest = false
            globalAutoTestFilter = false
            return
        }
        // 只传入 true/false 时仅作为开关
        if (ldGlobalAutoTest == "true" || ldGlobalAutoTest == "false") {
            globalAutoTest = ldGlobalAutoTest.toBoolean()
            globalAutoTestFilter = false
        } else {
            val autoTestModel = JSONHelper.fromJSON(ldGlobalAutoTest, AutoTestMock::class.java)
            ignoreModule = autoTestModel?.ignoreModule ?: ArrayList<String>()
            // Entries lacking either a method or a response are dropped rather than stored.
            if (autoTestModel != null && autoTestModel.mockFunctions != null) {
                autoTestModel.mockFunctions?.toList()?.forEach {
                    if (!it.method.isNullOrEmpty() && !it.response.isNullOrEmpty()) {
                        mockFunctionAndResponse[it.method.toString()] = it.response.toString()
                    }
                }
            }
            // JSON that yields no ignored modules and no usable mocks turns auto test fully off;
            // otherwise both the switch and the filter turn on, so needMockFunction consults the
            // lists.
            if (ignoreModule.isEmpty() && mockFunctionAndResponse.isEmpty()) {
                globalAutoTest = false
                globalAutoTestFilter = false
            } else {
                globalAutoTest = true
                globalAutoTestFilter = true
            }
        }
    }


    // </editor-fold>

    /**
     * 显示原生对话框提醒用户跳转设置或取消行为
     */
    private fun showSettingDialog(
            content: String,
            cancelWord: String,
            confirmWord: String,
            successAction: () -> Unit,
            failedAction: () -> Unit,
    ) {
        // The dialog is shown on ComboApplication's current activity, with both actions passed
        // through unchanged.
        PermissionDialogUtils.showTwoButtonDialog(ComboApplication.getCurrentActivity(),
                content,
                cancelWord,
                confirmWord,
                successAction,
                failedAction)
    }

    /**
     *  @params index 当前的权限请求下标
     *  @Description 请求码达到2000时将下标重置
     */
    private fun checkIndexLegal(index: Int) {
        // Request codes are permissionIndex + 1000, so once the index reaches 1000 it restarts at
        // 0, keeping codes inside the 1000..1999 range that onRequestPermissionsResult accepts;
        // index 999 yields 1999, and the request after that yields 1000.
        if (index + 1000 >= 2000) {
            this.permissionIndex = 0
        }
    }

    /**
     * Turning the switch on installs the insets listener at once when an activity exists;
     * otherwise it takes effect when initActivityWindowInsetApplyListener is next called.
     */
    fun setSafeAreaChangedNotifySwitch(switch: Boolean) {
        safeAreaChangedNotifySwitch = switch
        if (safeAreaChangedNotifySwitch) {
            if (SDKConfig.getInstance().activityInit()) {
                initActivityWindowInsetApplyListener(SDKConfig.getInstance().getActivity())
            }
        }
        // Forgetting the last area makes the next enable report the current area even if it has
        // not changed.
        if (!safeAreaChangedNotifySwitch) {
            lastSafeArea = null
        }
    }

    private var safeAreaChangedNotifySwitch = false

    /**
     * Last area sent with SAFE_AREA_CHANGED; used to suppress duplicate notifications.
     */
    private var lastSafeArea: SafeArea? = null

    /**
     * Display cutouts need API 28, so older devices and a finishing or destroyed activity get no
     * listener. The switch is checked both here and inside the listener, so turning it off later
     * stops notifications without removing the listener.
     */
    fun initActivityWindowInsetApplyListener(activity: Activity) {
        val sdk = Build.VERSION.SDK_INT
        Log.e(
            "safe-area",
            "initActivityWindowInsetApplyListener $sdk $safeAreaChangedNotifySwitch ${activity.isFinishing} ${activity.isDestroyed}")
        if (sdk < Build.VERSION_CODES.P) {
            return
        }
        if (!safeAreaChangedNotifySwitch) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        Log.e("safe-area", "registerActivityWindowInsetApplyListener")
        activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            if (safeAreaChangedNotifySwitch) {
                Log.e("safe-area", "OnApplyWindowInsetsListener")
                postProcessorInsets(v, insets)
            }
            // Insets are returned unchanged, so normal inset dispatch to the view hierarchy
            // continues.
            return@setOnApplyWindowInsetsListener insets
        }
    }


    private fun postProcessorInsets(v: View, insets: WindowInsets) {
        // Deferring to the view's queue runs the work after the current insets dispatch, using the
        // view size at that point.
        v.post {
            processorInsets(v, insets)
        }
    }


    /**
     * A rotation or resize can move the cutout; posting requestApplyInsets makes the insets
     * listener run again and recompute the area.
     */
    fun onConfigurationChanged(activity: Activity, configuration: Configuration) {
        if (activity.isDestroyed || activity.isFinishing) return
        Log.e("safe-area", "onConfigurationChanged")
        activity.window.decorView.post {
            onConfigurationChangedInner(activity, this)
        }
    }

    private fun onConfigurationChangedInner(activity: Activity, handler: LaunchHandler) {
        kotlin.runCatching {
            // These returns leave onConfigurationChangedInner itself, since runCatching is inline;
            // any exception from requestApplyInsets is swallowed.
            if (activity.isDestroyed || activity.isFinishing) return
            if (!handler.safeAreaChangedNotifySwitch) return
            Log.e("safe-area", "onConfigurationChanged requestApplyInsets")
            activity.window.decorView.requestApplyInsets()
        }
    }

    /**
     * Recomputes the area from the cutout safe insets and the view size; no cutout means zero
     * insets and the full view.
     */
    private fun processorInsets(v: View, insets: WindowInsets) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        if (!v.isAttachedToWindow) {
            return
        }
        kotlin.runCatching {
            val width = v.width
            val height = v.height
            Log.e("safe-area", "OnApplyWindowInsetsListener $width $height")
            val dc = insets.displayCutout
            val left = dc?.safeInsetLeft ?: 0
            val top = dc?.safeInsetTop ?: 0
            val right = dc?.safeInsetRight ?: 0
            val bottom = dc?.safeInsetBottom ?: 0
            // Arguments are left inset, bottom inset, usable width, usable height, then full width
            // and height. For example, 1080x2400 with a 100 px top cutout gives SafeArea(0, 0,
            // 1080, 2300, 1080, 2400).
            val newSafe = SafeArea(
                    left, bottom, width - left - right, height - top - bottom, width, height
            )

            Log.e("safe-area", "OnApplyWindowInsetsListener $newSafe")
            // Notifies on the first computation or when the area differs from the last one sent;
            // identical repeats are only logged.
            if (lastSafeArea == null || lastSafeArea != newSafe) {
                Log.e("safe-area", "OnApplyWindowInsetsListener notify $newSafe")
                InvokeNotify.notify(SAFE_AREA_CHANGED, JsonHelper.toJSONString(newSafe))
                lastSafeArea = newSafe
            } else {
                Log.e("safe-area", "OnApplyWindowInsetsListener notify not update")
            }
        }
        return
    }

    /**
     * Answers synchronously from the current decor-view size. Below API 28 or with a finishing or
     * destroyed activity, the whole view is reported as safe, e.g. SafeArea(0, 0, w, h, w, h).
     */
    fun getSafeArea(callback: IInvokeCallback) {
        val activity = SDKConfig.getInstance().getActivity()
        val width = activity.window.decorView.width
        val height = activity.window.decorView.height
        val safeArea = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.isFinishing || activity.isDestroyed) {
            SafeArea(
                    0, 0, width, height, width, height
            )
        } else {
            // This Rect holds four inset widths, not coordinates, so right and bottom are
            // distances from those edges.
            val rect: Rect = getSafeInsetRect(activity)
            val left = rect.left
            val bottom = rect.bottom
            val right = rect.right
            val top = rect.top
            SafeArea(
                    left, bottom, width - left - right, height - top - bottom, width, height
            )
        }
        callback.callbackSuccess("getSafeArea success", safeArea.toMap())
    }

    /**
     * Falls back to an all-zero inset Rect when there are no root insets (view not attached), no
     * cutout, or any exception.
     */
    private fun getSafeInsetRect(activity: Activity): Rect {
        try {
            // Android 9 以上看看是否有 cutout ,如果有就取出这个 rect ，没有就继续 0 0 0 0
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                val rootWindowInsets = activity.window.decorView.rootWindowInsets
                    ?: return Rect(0, 0, 0, 0)
                val cutout = rootWindowInsets.displayCutout
                if (rootWindowInsets != null && cutout != null) {
                    return Rect(
                            cutout.safeInsetLeft,
                            cutout.safeInsetTop,
                            cutout.safeInsetRight,
                            cutout.safeInsetBottom,
                    )
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return Rect(0, 0, 0, 0)
    }

    // <editor-fold desc="interact">

    /**
     * 检查单一权限
     */
    fun isPermissionOpen(permission: String?): Boolean {
        // A missing permission name counts as granted.
        if (permission.isNullOrEmpty()) {
            ComboLog.w("request permission but the params is null")
            return true
        }

        // The overseas config treats whitelisted permissions as granted and maps media permissions
        // through the OS variant before checking; otherwise only the CN mapping and check apply.
        return if (ConfigCenter.currentConfig().isOversea) {
            XPermissionUtils.permissionInWhiteListOS(SDKConfig.getInstance().getActivity(), permission) || (XPermissionUtils.checkPermission(SDKConfig.getInstance().getActivity(), XPermissionUtils.compatForSingleMediaPermissionOS(SDKConfig.getInstance().getActivity(), permission)))
        } else XPermissionUtils.checkPermission(SDKConfig.getInstance().getActivity(), XPermissionUtils.compatForSingleMediaPermissionCN(SDKConfig.getInstance().getActivity(), permission))

    }

    /**
     * 检查权限列表
     */
    fun isMultiPermissionOpen(permissionArrayStr: String?): Boolean {
        // Same rules as isPermissionOpen over a JSON array of names; true only if every mapped,
        // non-whitelisted permission is granted.
        if (permissionArrayStr.isNullOrEmpty()) {
            ComboLog.w("request permission but the params is null")
            return true
        }
        try {
            var permissionArray: Array<out String>? = Gson().fromJson(permissionArrayStr, Array<String>::class.java)

            permissionArray = if (ConfigCenter.currentConfig().isOversea) {
                XPermissionUtils.compatForMultiMediaPermissionOS(SDKConfig.getInstance().getActivity(), permissionArray)
            } else {
                XPermissionUtils.compatForMultiMediaPermissionCN(SDKConfig.getInstance().getActivity(), permissionArray)
            }

            // return@forEach skips just this entry; the plain return false leaves the whole method
            // at the first permission not granted.
            permissionArray?.forEach { permission: String ->
                run {
                    if (ConfigCenter.currentConfig().isOversea && XPermissionUtils.permissionInWhiteListOS(SDKConfig.getInstance().getActivity(), permission)) {
                        return@forEach
                    }
                    if (!XPermissionUtils.checkPermission(SDKConfig.getInstance().getActivity(), permission)) {
                        return false
                    }
                }
            }
        } catch (e: Throwable) {
            // Unparseable input is logged and the method falls through to true.
            ComboLog.e("isMultiPermissionOpen error", e)
        }
        return true
    }

    /**
     * request single permission, callback 0 if granted, otherwise wait for onRequestPermissionsResult
     */
    fun requestPermission(permission: String?, callback: IInvokeCallback) {
        // An empty permission returns without invoking callback.
        if (permission.isNullOrEmpty()) {
            return
        }
        // permissionIndex++ + 1000 uses the old index and then advances it, so permissionIndex +
        // 999 afterwards equals the code just sent; with index 5 the request uses 1005 and the
        // callback is stored under 1005 (6 + 999).
        checkIndexLegal(this.permissionIndex)
        if (ConfigCenter.currentConfig().isOversea) {
            // A whitelisted permission short-circuits, so no request is made, the index is not
            // advanced and 0 is returned immediately.
            if (XPermissionUtils.permissionInWhiteListOS(SDKConfig.getInstance().getActivity(), permission) || XPermissionUtils.checkOrRequestPermission(
                            SDKConfig.getInstance().getActivity(),
                            this.permissionIndex++ + 1000,
                            XPermissionUtils.compatForSingleMediaPermissionOS(SDKConfig.getInstance().getActivity(), permission))) {
                // A true result means already granted; otherwise a system request is pending and
                // the callback waits in permissionMap.
                this.callbackPermission(callback, 0)
            } else {
                permissionMap.put(this.permissionIndex + 999, callback)
            }
        } else {
            if (XPermissionUtils.checkOrRequestPermission(
                            SDKConfig.getInstance().getActivity(),
                            this.permissionIndex++ + 1000,
                            XPermissionUtils.compatForSingleMediaPermissionCN(SDKConfig.getInstance().getActivity(), permission))) {
                this.callbackPermission(callback, 0)
            } else {
                permissionMap.put(this.permissionIndex + 999, callback)
            }
        }
    }

    /**
     * request multi permission
     */
    fun requestMultiPermission(permissionArrayStr: String?, callback: IInvokeCallback) {

        // Uses the same code scheme as requestPermission; the whole array shares one request code.
        checkIndexLegal(this.permissionIndex)
        var params: Array<out String>? = null
        try {
            // Bad JSON leaves params null and is only logged.
            params = Gson().fromJson(permissionArrayStr, Array<String>::class.java)
        } catch (e: Throwable) {
            ComboLog.e("requestMultiPermission error", e)
        }

        params = if (ConfigCenter.currentConfig().isOversea) {
            XPermissionUtils.compatForMultiMediaPermissionOS(SDKConfig.getInstance().getActivity(), params)
        } else {
            XPermissionUtils.compatForMultiMediaPermissionCN(SDKConfig.getInstance().getActivity(), params)
        }

        if (params != null) {
            if (!XPermissionUtils.checkOrRequestPermissions(SDKConfig.getInstance().getActivity(), this.permissionIndex++ + 1000, *params)) {
                permissionMap.put(this.permissionIndex + 999, callback)
            } else {
                this.callbackPermission(callback, 0)
            }
        } else {
            // With nothing to request, the caller is told 0 straight away.
            this.callbackPermission(callback, 0)
        }
    }

    /**
     * request permission
     */
    fun requestPermissionV2(permission: String?, requestInfo: PermissionRequestInfoV2, callback: IInvokeCallback) {
        // Adapts V2 outcomes to the plain-text codes 2, 1, 0 and -1; callback is also passed on as
        // the legacy callback used by the overseas path of requestPermissionV2Inner.
        this.requestPermissionV2Inner(
                SDKConfig.getInstance().getActivity(),
                permission,
                requestInfo,
                object : IRequestPermissionV2ResultCallback {
                    override fun onPermissionRejectRequest() {
                        callbackPermission(callback, 2)
                    }

                    override fun onPermissionDenied() {
                        callbackPermission(callback, 1)
                    }

                    override fun onPermissionGranted() {
                        callbackPermission(callback, 0)
                    }

                    override fun onFailure() {
                        callbackPermission(callback, -1)
                    }
                },
                callback
        )
    }

    /**
     * request permission for Native, the result is returned through the given callback
     */
    fun requestPermissionV2ForNative(activity: Activity, permission: String, permissionInfo: PermissionRequestInfoV2, callback: IRequestPermissionV2ResultCallback) {
        // Native callers receive the V2 outcomes directly; no legacy callback is passed.
        this.requestPermissionV2Inner(
                activity,
                permission,
                permissionInfo,
                callback,
                null
        )
    }

    /**
     * process the result of request permission
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        // Empty permissions or grants end here without any callback; the `or` evaluates both
        // sides.
        if (permissions.isNullOrEmpty() or (grantResults == null || grantResults.isEmpty())) {
            return
        }
        // Codes without a stored callback, such as those from other components, are ignored.
        val callback = permissionMap[requestCode] ?: return
        when (requestCode) {
            in (1000..1999) -> {
                // Only the first permission and grant are read, so for a multi-permission request
                // the answer follows the first entry.
                if (grantResults!![0] == PackageManager.PERMISSION_GRANTED) {
                    this.callbackPermission(callback, 0)
                } else {
                    when {
                        // When XPermissionUtils.isRuntimePermission is false for the context, a
                        // denial is reported as 1.
                        !XPermissionUtils.isRuntimePermission(ComboApplication.getContext()) -> {
                            this.callbackPermission(callback, 1)
                        }
                        // A rationale that can still be shown means the user may be asked again,
                        // so the answer is 1, a plain denial.
                        XPermissionUtils.shouldShowRequestPermissionRationale(
                                SDKConfig.getInstance().getActivity(),
                                permissions!![0]) -> {
                            this.callbackPermission(callback, 1)
                        }
                        else -> {
                            // No rationale after a denial: the microphone goes through the
                            // settings dialog under this request code, and any other permission is
                            // answered with 2.
                            when (permissions!![0]) {
                                // 麦克风权限被拒绝且不再弹窗时，引导用户去设置页
                                Manifest.permission.RECORD_AUDIO -> {
                                    this.goToSetting(requestCode, permissions[0], callback)
                                }
                                else -> {
                                    this.callbackPermission(callback, 2)
                                }
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    fun getVibrationSupportedType(): String {
        return try {
            val vibrator = ComboApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // A failed service lookup or cast lands in the catch and also reports "3".
            if (!vibrator.hasVibrator()) {
                VIBRATION_TYPE_INVALID
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasAmplitudeControl()) {
                VIBRATION_TYPE_AMPLITUDE
            } else {
                VIBRATION_TYPE_BASIC
            }
        } catch (ex: Exception) {
            ComboLog.e("getVibrationSupportedType error", ex)
            VIBRATION_TYPE_INVALID
        }
    }


    private fun hasVibratePermission(): Boolean {
        return try {
            val context = ComboApplication.getContext()
            // A denial is reported through H5LogProxy before returning false; errors during the
            // check are reported too.
            if (context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                return true
            } else {
                hasVibratePermissionH5Log(msg = "Vibrate permission denied")
            }
            return false
        } catch (ex: Exception) {
            hasVibratePermissionH5Log(msg = "Vibrate permission check error: ${ex.message}")
            false
        }
    }

    /**
     * Sends alarm code -1 with module and function tags.
     */
    private fun hasVibratePermissionH5Log(msg: String) {
        H5LogProxy.alarm(
                -1, msg, mapOf(
                "module" to "launch",
                "function" to "triggerVibration",
        )
        )
    }

    /**
     * Ignores a non-positive duration or amplitude and silently skips when VIBRATE is not granted;
     * every error is logged, not thrown.
     */
    fun triggerVibration(mstime: Long, amplitude: Double) {
        try {
            if (mstime <= 0) {
                return
            }
            if (amplitude <= 0) {
                return
            }
            if (!hasVibratePermission()) {
                return
            }
            // The first accepted call registers an observer that cancels vibration whenever the
            // application goes to the background.
            if (!vibrationInvoked) {
                vibrationInvoked = true
                //应用进行后台时，停止震动
                LifecycleObservable.registerApplicationObserver(object : LifecycleObservable.ApplicationLifecycleCallback() {
                    override fun onBackground() {
                        try {
                            val vibrator = ComboApplication.getContext()
                                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            vibrator.cancel()
                        } catch (ex: Exception) {
                            ComboLog.e("vibrator cancel error", ex)
                        }
                    }
                })
            }
            val vibrator = ComboApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Clamps to 0..5000 ms; the earlier checks already rule out non-positive values.
            val safeMs = mstime.coerceIn(0, VIBRATION_MAX_MSTIME)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Amplitude is clamped to 0..1 and scaled to 0..255 with truncation, e.g. 0.5
                // gives 127 and 1.7 gives 255.
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        safeMs,
                        (amplitude.coerceIn(0.0, 1.0) * 255).toInt()
                    )
                )
            } else {
                // Before API 26 there is no amplitude control, so only the duration is used.
                vibrator.vibrate(safeMs)
            }
        } catch (ex: Exception) {
            ComboLog.e("triggerVibration error", ex)
        }
    }

    /**
     * Routing order: open_bbs=0 forces the browser; next, a match on the host checked below gets
     * an openURL deep link to HYL_APP_PACAKGE; then mihoyoUrls hosts with a known path get a path
     * deep link; then mysBaUrls hosts get an openURL deep link; anything else opens in the
     * browser.
     */
    fun openUrl(url: String?) {
        var onlyBrowser = false
        try {
            // Parse errors are only logged, leaving onlyBrowser false.
            onlyBrowser = Uri.parse(url)?.getQueryParameter("open_bbs") == "0"
        } catch (e: Exception) {
            ComboLog.e("parse url open_bbs error: ${e.message}")
        }
        if (onlyBrowser) {
            this.openChrome(url)
            return
        }
        if (url?.contains("hoyolab.com") == true) {
            // The whole original url is URL-encoded into the url parameter of the app link and
            // kept as the browser fallback.
            openAppOrChrome(url,
                    "hoyolab://openURL?url=${URLEncoder.encode(url)}",
                    HYL_APP_PACAKGE)
            return
        }

        for (mihoyoUrl in mihoyoUrls) {
            if (url?.contains(mihoyoUrl) == true) {
                // The first key found in the url wins, checked in mysResources order.
                for (key in mysResources.keys) {
                    if (url.contains(key)) {
                        var targetUrl = mysResources[key]
                        // Example: a url ending in article/12345?from=x gives type 0, getUrlValue
                        // returns "12345", and the target becomes the article deep-link prefix
                        // followed by 12345.
                        targetUrl += getUrlValue(url, mysResources.keys.indexOf(key))
                        openAppOrChrome(url, targetUrl, MHY_APP_PACKAGE)
                        return
                    }
                }

            }
        }

        for (bbsUrl in mysBaUrls) {
            if (url?.contains(bbsUrl) == true) {
                openAppOrChrome(url, "mihoyobbs://openURL?url=${URLEncoder.encode(url)}", MHY_APP_PACKAGE)
                return
            }
        }

        openChrome(url)
    }

    /**
     * Targets package_name explicitly, so when the app is absent startActivity throws and the
     * original url opens in the browser instead; NEW_TASK with CLEAR_TASK starts it in a fresh
     * task.
     */
    private fun openAppOrChrome(url: String, appUrl: String?, package_name: String) {
        ComboLog.d("open app or chrome $url , $appUrl")
        val uri: Uri = Uri.parse(appUrl)
        val intent = Intent("android.intent.action.VIEW", uri)
        intent.setPackage(package_name)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        try {
            SDKConfig.getInstance().getActivity().startActivity(intent)
        } catch (e: Exception) {
            ComboLog.w("start activity failed", e)
            openChrome(url)
        }

    }

    /**
     * Takes the last path segment before any query. Types 0 and 1 need that segment to parse as an
     * int and the url to contain their key; type 2 skips the numeric check and returns the id
     * query parameter. Any other case, including a non-numeric id, gives null.
     */
    private fun getUrlValue(url: String?, type: Int): String? {
        if (TextUtils.isEmpty(url)) return null

        val urlSplits = url!!.split("/")
        val lastIndex = urlSplits.size - 1
        val value = urlSplits[lastIndex].split("?")
        try {
            if (type != 2) {
                // Parsed only to validate; a NumberFormatException ends in the catch and returns
                // null.
                Integer.parseInt(value[0])
            }
            when (type) {
                0 -> {
                    if (url.contains("article/")) {
                        return value[0]
                    }
                }
                1 -> {
                    if (url.contains("topicDetail/")) {
                        return value[0]
                    }
                }
                2 -> {
                    if (url.contains("accountCenter/")) {
                        return getQuery(url, "id")
                    }
                }
            }
        } catch (ignore: NumberFormatException) {
        }
        return null
    }

    /**
     * Returns null when the key is absent.
     */
    private fun getQuery(url: String?, key: String): String? {
        val uri: Uri = Uri.parse(url)
        return uri.getQueryParameter(key)
    }

    /**
     * getPackageInfo throws when the package is not installed, which is caught and leaves the
     * result false; API 33+ uses the PackageInfoFlags overload.
     */
    fun isTapTapInstalled(): Boolean {
        var installed = false
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ComboApplication.getContext().packageManager.getPackageInfo(taptapPackageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                ComboApplication.getContext().packageManager.getPackageInfo(taptapPackageName, 0)
            }
            installed = true
        } catch (packageException: Throwable) {
            ComboLog.w("is_taptap_install", packageException)
        }
        return installed
    }

    /**
     * Reports success only after startActivity returns without throwing; a null or empty url fails
     * with "invalid url", and a launch failure passes the exception message, or empty text.
     */
    fun openTapTapLink(url: String?, successAction: () -> Unit, failedAction: (errorMsg: String) -> Unit) {
        if (url.isNullOrEmpty()) {
            failedAction("invalid url")
            return
        }
        try {
            val uri = Uri.parse(url)
            // NEW_TASK is needed because the launch uses the application context, not an activity.
            val intent = Intent("android.intent.action.VIEW", uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 指定由 TapTap 打开链接
            intent.setPackage(taptapPackageName)
            val context = ComboApplication.getContext()
            context.startActivity(intent)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            failedAction(ex.message ?: "")
            return
        }
        successAction.invoke()
    }

    /**
     *  @description open notification setting or request notification permission
     */
    fun openNotificationSetting() {
        // Delegates with no request info, so openNotificationSettingInner builds a default when it
        // needs one.
        this.openNotificationSettingInner()
    }

    /**
     * The caller's texts matter only on the non-overseas API 33+ request path.
     */
    fun openNotificationSettingV2(permissionInfo: PermissionRequestInfoV2) {
        this.openNotificationSettingInner(permissionInfo)
    }

    /**
     * The id is parsed first only to validate it; non-numeric text is logged and nothing is
     * deleted. A null id skips the check and goes to stringToIntSafely with default 0.
     */
    fun delNotification(intent: String?) {
        try {
            if (intent != null) {
                Integer.parseInt(intent)
            }
            NotificationUtils.delNotification(ComboApplication.getContext(), FrameworkTools.stringToIntSafely(intent, 0))
        } catch (e: NumberFormatException) {
            ComboLog.e("params is not num", e)
        }
    }

    /**
     * Missing fields fall back to optInt 0 and optString empty text; malformed JSON is logged and
     * no notification is shown.
     */
    fun showNotification(params: String?) {
        try {
            val json = JSONObject(params)
            val id = json.optInt("id")
            val title = json.optString("title")
            val content = json.optString("content")

            NotificationUtils.show(ComboApplication.getContext(), id, title, content, true, "", "jpush_notification_icon", "", null)
        } catch (e: JSONException) {
            ComboLog.e("show notification error", e)
        }
    }

    /**
     * Sends a generic VIEW intent with no package, so the system picks the handler; empty urls are
     * logged and dropped, and launch errors are only logged.
     */
    private fun openChrome(url: String?) {
        if (url.isNullOrEmpty()) {
            ComboLog.e("open chrome URL is null or empty")
            return
        }
        // The overseas config passes the url through LogRetentionHelper.addLrsagQueryIfMinor
        // first.
        val realUrl = if (ConfigCenter.currentConfig().isOversea) {
            LogRetentionHelper.addLrsagQueryIfMinor(url)
        } else {
            url
        }
        val uri = Uri.parse(realUrl)
        val intent = Intent("android.intent.action.VIEW", uri)
        try {
            SDKConfig.getInstance().getActivity().startActivity(intent)
        } catch (e: Exception) {
            ComboLog.e("open chrome error", e)
        }
    }

    /**
     *  @description request notification permission on Android 13+, otherwise open notification setting page
     */
    private fun openNotificationSettingInner(requestInfo: PermissionRequestInfoV2? = null) {
        // POST_NOTIFICATIONS is a runtime permission only when both the device and the app target
        // are API 33+; otherwise the settings page is the only route.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ComboApplication.getContext().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // Already granted: open the app's notification settings instead of requesting.
            if (PermissionWithTips.checkSelfPermission(ComboApplication.getCurrentActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                gotoSetting()
                return
            }
            // 域外新通知弹窗
            if (ConfigCenter.currentConfig().isOversea) {
                val multiLanguage = MultiLangManager
                val gotoSettingUIParam = PermissionWithTips.NewGotoSettingUIParam(multiLanguage.getString("go_to_setting_notification_tips"))
                val tipsUiParam = PermissionWithTips.NewTipsUIParam(multiLanguage.getString("reason_for_open_notification"))
                // The overseas path uses PermissionWithTips with request code 1200 and its own tip
                // texts; both outcomes are ignored.
                PermissionWithTips.requestPermission(
                        ComboApplication.getCurrentActivity(),
                        PermissionWithTips.NewRequestPermissionParam(
                        1200,
                        "android.permission.POST_NOTIFICATIONS",
                        object : IRequestPermissionResultCallback{
                            override fun onSuccess() {

                            }

                            override fun onFailure() {

                            }
                        }, tipsUiParam, gotoSettingUIParam))
            } else {
                // Other regions go through requestPermissionV2Inner; without request info a
                // default built from false and empty texts is used, so the localized default
                // description is looked up there. Outcomes are ignored.
                requestPermissionV2Inner(SDKConfig.getInstance().getActivity(), Manifest.permission.POST_NOTIFICATIONS, requestInfo ?: PermissionRequestInfoV2(false, requestInfo?.requestDescription ?: "", ""), object : IRequestPermissionV2ResultCallback {
                    override fun onPermissionGranted() {
                    }

                    override fun onPermissionDenied() {
                    }

                    override fun onFailure() {
                    }

                    override fun onPermissionRejectRequest() {
                    }
                })
            }

        } else {
            gotoSetting()
        }
    }

    /**
     * Opens the app's notification settings page, adding the package and uid as extras for the
     * settings screen.
     */
    private fun gotoSetting() {
        val intent = Intent()
        val context = ComboApplication.getContext()
        val packageName: String = context.applicationContext.packageName
        val uid = context.applicationInfo.uid

        // API 26+ uses the platform EXTRA_APP_PACKAGE key; older releases use the "app_package"
        // and "app_uid" extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            intent.putExtra("app_uid", uid)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", uid)
        }
        SDKConfig.getInstance().getActivity().startActivity(intent)
    }

    /**
     * The overseas config falls back to requestPermission and needs legacyCallback; without one,
     * nothing is requested. Otherwise the media-mapped permission is requested through
     * XPermissionV2Utils with localized texts.
     */
    private fun requestPermissionV2Inner(activity: Activity, permission: String?, requestInfo: PermissionRequestInfoV2, callback: IRequestPermissionV2ResultCallback, legacyCallback: IInvokeCallback? = null) {
        if (permission.isNullOrEmpty()) {
            return
        }


        if (ConfigCenter.currentConfig().isOversea) {
            // 老的权限请求
            legacyCallback?.let { this.requestPermission(permission, it) }
        } else {
            val realPermission = XPermissionUtils.compatForSingleMediaPermissionCN(SDKConfig.getInstance().getActivity(), permission)
            var message = requestInfo.requestDescription
            if (message.isNullOrEmpty()) {
                message = MultiLangManager.getStringOrDefault(
                        XPermissionV2Utils.getPermissionRequestDescriptionKey(realPermission), null)
            }
            // With no description from either the caller or the language table, the request is
            // abandoned and onFailure is called.
            if (message == null) {
                callback.onFailure()
                return
            }
            // A null silenceRequest counts as false.
            val silenceRequest = requestInfo.silenceRequest ?: false
            var rejectMessage = requestInfo.rejectDescription
            if (rejectMessage.isNullOrEmpty()) {
                rejectMessage = MultiLangManager.getStringOrDefault(
                        XPermissionV2Utils.getPermissionRejectDescriptionKey(realPermission), null)
            }

            // Escaped "\n" sequences in the texts become real line breaks; a missing reject text
            // becomes empty.
            val replaceRejectMessage = rejectMessage?.replace("\\n", "\n")
            val replaceMessage = message.replace("\\n", "\n")
            val multiLanguage = MultiLangManager
            val cancelWord = multiLanguage.getString("permission_go_setting_cancel")
            val confirmWord =
                    multiLanguage.getString("permission_go_setting_confirm")
            val permissionShowInfo = PermissionV2ShowInfo(
                    silenceRequest,
                    replaceMessage,
                    "",
                    replaceRejectMessage ?: "",
                    cancelWord,
                    confirmWord,
                    null
            )
            // True means already granted and is answered here; false means a request is pending,
            // and its outcome is left to XPermissionV2Utils and callback.
            if (!XPermissionV2Utils.checkOrRequestPermission(activity, realPermission, permissionShowInfo, callback)) {
                return
            }
            callback.onPermissionGranted()
        }
    }

    /**
     * Finishes a goToSetting round trip: unrelated request codes return at once; the permission is
     * checked again after leaving settings and answered with 0 or 2; a null activity counts as not
     * granted.
     */
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = this.goSettingCallbackMap[requestCode] ?: return
        if (activity != null && XPermissionUtils.checkSelfPermission(activity, callback.first)) {
            this.callbackPermission(callback.second, 0)
        } else {
            this.callbackPermission(callback.second, 2)
        }
        // Removing the entry means each settings round trip is answered once.
        this.goSettingCallbackMap.remove(requestCode)
    }

    // </editor-fold desc="interact">


}
