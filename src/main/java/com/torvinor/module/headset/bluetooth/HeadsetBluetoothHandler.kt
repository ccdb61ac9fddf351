/*
 * Tracks whether audio is going to a headset or the speaker, and tells the game side when that
 * changes. getOutputPortType sets the starting value from the BLUETOOTH_CONNECT check and the
 * connected output devices, then registers HeadsetStatusReceiver. That receiver calls
 * notifyHeadSetTypeChange, which goes through doNotify so only real changes are sent as
 * "output_port_type_change". lastNotifyHeadsetType is the shared state: getOutputPortType
 * overwrites it without notifying, and doNotify compares against it. requestHeadSetPermission asks
 * for BLUETOOTH_CONNECT and routes activity results back to XPermissionUtils through a lifecycle
 * observer.
 */
package com.torvinor.module.headset.bluetooth

import android.Manifest
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ActivityStatus
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.framework.LifecycleManager
import com.landaren.combo.language.MultiLangManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.permissions.GotoSettingUIParam
import com.landaren.platform.utilities.permissions.IRequestPermissionResultCallback
import com.landaren.platform.utilities.permissions.RequestPermissionParam
import com.landaren.platform.utilities.permissions.TipsUIParam
import com.landaren.platform.utilities.permissions.XPermissionUtils
import util.EmptyArgs

object HeadsetBluetoothHandler {
    /**
     * When this is set and isRedirect returns true for a method's index, that method passes its
     * arguments to invocationDispatch and skips its own body. The indexes 0 to 7 are each used by
     * exactly one method of this object.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Holds the type last sent or set as the baseline. It starts as the speaker type, so a first
     * report of speaker sends nothing.
     */
    @JvmField
    var lastNotifyHeadsetType: String = HeadSetType.SPEAKER.type

    /**
     * Request code passed with the BLUETOOTH_CONNECT request. Results forwarded by
     * registerActivityLifeCycle carry their own code into XPermissionUtils.
     */
    const val BLUETOOTH_PERMISSION_REQUEST_CODE = 1000101

    /**
     * 耳机插拔 HeadsetStatusReceiver onReceive时回调
     *
     * @param headSetType 耳机类型
     * @param needVerifyAgain 是否需要再次校验是否有效 true-是, false-否
     */
    fun notifyHeadSetTypeChange(headSetType: String, needVerifyAgain: Boolean = false) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(3)) {
            m__m.invocationDispatch(3, this, arrayOf(headSetType, needVerifyAgain))
            return
        }

        ComboLog.d("notifyHeadSetTypeChange $headSetType |needVerifyAgain $needVerifyAgain")
        // When needVerifyAgain is true, the given type is ignored. After 3000 ms on the main
        // thread the output devices are read again, so a wired unplug while Bluetooth headphones
        // stay connected still ends as HEAD_PHONES.
        if (needVerifyAgain) {
            Handler(Looper.getMainLooper()).postDelayed({
                val tmpHeadsetType = if (isHeadsetConnected()) {
                    HeadSetType.HEAD_PHONES.type
                } else {
                    HeadSetType.SPEAKER.type
                }
                doNotify(tmpHeadsetType)
            }, 3000)
        } else {
            doNotify(headSetType)
        }
    }

    /**
     * [SPEAKER] 扬声器
     * [HEAD_PHONES] 耳机
     * @see HeadSetType
     */
    fun getOutputPortType(): String {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(0)) {
            return m__m.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
        }

        // Without permission the type is forced to speaker and no receiver is registered. No
        // change notifications follow until a later call finds the permission granted.
        if (headSetBluetoothPermissionOpen()) {
            // Sets the baseline directly, without notifying. A later receiver event that reports
            // this same type is then dropped by doNotify.
            lastNotifyHeadsetType =
                if (isHeadsetConnected()) HeadSetType.HEAD_PHONES.type else HeadSetType.SPEAKER.type
            // register is guarded by its own flag, so repeated calls here register only once.
            HeadsetStatusReceiver.register(ComboApplication.getContext())
        } else {
            lastNotifyHeadsetType = HeadSetType.SPEAKER.type
        }

        return lastNotifyHeadsetType
    }

    /**
     * Android12(SDK 31)之前默认有权限
     */
    fun headSetBluetoothPermissionOpen(): Boolean {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(1)) {
            return m__m.invocationDispatch(1, this, EmptyArgs.EMPTY) as Boolean
        }

        val context = ComboApplication.getContext()
        var hasPermission = true
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            hasPermission = XPermissionUtils.checkPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        }
        return hasPermission
    }

    /**
     * 请求耳机外设权限
     */
    fun requestHeadSetPermission(callback: IInvokeCallback) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(2)) {
            m__m.invocationDispatch(2, this, arrayOf(callback))
            return
        }

        // Android12(SDK 31)之前默认有权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // On these versions the caller gets "0" at once, the same string onSuccess sends, and
            // no dialog is shown.
            callback.callbackPlainText("0")
            return
        }

        // The observer is registered before the request is made, so the activity's permission and
        // settings results can reach XPermissionUtils.
        registerActivityLifeCycle()
        callback.let {
            requestPermissionWithGotoSetting(Manifest.permission.BLUETOOTH_CONNECT, it)
        }
    }

    /** 申请权限引导弹窗 **/
    private fun requestPermissionWithGotoSetting(permission: String, callback: IInvokeCallback) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(6)) {
            m__m.invocationDispatch(6, this, arrayOf(permission, callback))
            return
        }

        // The tips dialog uses a default TipsUIParam. The go-to-settings dialog gets localized tip
        // and button texts and an empty title.
        val tipsUIParam = TipsUIParam()
        val gotoSettingSettingUIParam = GotoSettingUIParam(
            title = "",
            tips = MultiLangManager.getString("combo_bluetooth_permission_user_tip"),
            negativeBtnText = MultiLangManager.getString("file_upload_setting_cancel"),
            positiveBtnText = MultiLangManager.getString("file_upload_setting_confirm")
        )
        val request = RequestPermissionParam(
            requestCode = BLUETOOTH_PERMISSION_REQUEST_CODE,
            permission = permission,
            callback = object : IRequestPermissionResultCallback {
                var m__m: RuntimeDirector? = null

                override fun onFailure() {
                    val m__m = this.m__m
                    if (m__m != null && m__m.isRedirect(1)) {
                        m__m.invocationDispatch(1, this, EmptyArgs.EMPTY)
                        return
                    }

                    callback.callbackPlainText("2")
                }

                override fun onSuccess() {
                    val m__m = this.m__m
                    if (m__m != null && m__m.isRedirect(0)) {
                        m__m.invocationDispatch(0, this, EmptyArgs.EMPTY)
                        return
                    }

                    callback.callbackPlainText("0")
                }
            },
            tipsUIParam = tipsUIParam,
            gotoSettingUIParam = gotoSettingSettingUIParam
        )
        XPermissionUtils.requestPermission(ComboApplication.getCurrentActivity(), request)
    }

    private fun registerActivityLifeCycle() {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(5)) {
            m__m.invocationDispatch(5, this, EmptyArgs.EMPTY)
            return
        }
        // Only the permission-result and activity-result statuses are forwarded; other statuses
        // are ignored. A missing request code becomes -1, and missing permissions become an empty
        // array.
        LifecycleManager.registerActivityObserver { _, arg ->
            when (arg) {
                ActivityStatus.ON_REQUEST_PERMISSION_RESULT -> {
                    (arg as ActivityStatus).requestPermissionResultData?.let {
                        XPermissionUtils.onRequestPermissionsResult(
                            ComboApplication.getCurrentActivity(),
                            it.requestCode ?: -1,
                            (it.permission ?: arrayListOf()).toTypedArray(),
                            it.grantResult
                        )
                    }
                }
                ActivityStatus.ON_ACTIVITY_RESULT -> {
                    (arg as ActivityStatus).activityResultData?.let {
                        XPermissionUtils.onActivityResult(
                            ComboApplication.getCurrentActivity(), it.requestCode, it.resultCode, it.data
                        )
                    }
                }
                else -> {}
            }
        }
    }

    private fun doNotify(headSetType: String) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(4)) {
            m__m.invocationDispatch(4, this, arrayOf(headSetType))
            return
        }

        // 与上一次通知的类型相等则不通知
        if (headSetType == lastNotifyHeadsetType) {
            return
        }

        lastNotifyHeadsetType = headSetType
        // 同步耳机变化状态 给游戏包
        InvokeNotify.notify("output_port_type_change", lastNotifyHeadsetType)
    }

    /**
     * Returns true at the first output device of a wired, Bluetooth A2DP, USB or BLE headset type.
     * Because forEach is inline, the return inside it leaves this whole method. A missing
     * AudioManager, or no matching device, gives false.
     */
    private fun isHeadsetConnected(): Boolean {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(7)) {
            return m__m.invocationDispatch(7, this, EmptyArgs.EMPTY) as Boolean
        }
        // 获取AudioManager
        val mAudioManager =
            ComboApplication.getContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // 判断是否连接，蓝牙、USB和有线
        mAudioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.forEach { audioDeviceInfo ->
            when (audioDeviceInfo.type) {
                // wired headset
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                // bluetooth headset
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                // usb headset
                AudioDeviceInfo.TYPE_USB_HEADSET,
                // ble headset
                AudioDeviceInfo.TYPE_BLE_HEADSET -> {
                    return true
                }
            }
        }
        return false
    }
}
