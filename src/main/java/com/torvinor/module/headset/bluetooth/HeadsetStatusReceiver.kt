/*
 * Listens for headset and Bluetooth audio broadcasts and turns each one into a headset-or-speaker
 * report for HeadsetBluetoothHandler.notifyHeadSetTypeChange. The companion registers a single
 * instance, guarded by hasRegister. onReceive settles the type from the intent where it can, and
 * otherwise asks the handler for a delayed recheck of the connected devices. Bluetooth broadcasts
 * only produce a report on STATE_CONNECTED; every other state returns without notifying.
 */
package com.torvinor.module.headset.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class HeadsetStatusReceiver : BroadcastReceiver() {

    companion object {

        /**
         * The redirect hook read both by the companion's register and by each instance's
         * onReceive. Both check index 0 on this same field.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Set before registerReceiver is called, so every later call returns at once. Nothing in
         * this class resets it.
         */
        @JvmField
        var hasRegister = false

        fun register(context: Context?) {
            val m__m = m__m
            if (m__m != null && m__m.isRedirect(0)) {
                m__m.invocationDispatch(0, this, arrayOf(context))
                return
            }
            if (hasRegister) return
            hasRegister = true
            // 动作监听：拔插入有线耳机、蓝牙耳机
            val filter = IntentFilter()
            // Becoming-noisy is reported as speaker right away. The plug and Bluetooth
            // connection-state actions are sorted out in onReceive.
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            filter.addAction(Intent.ACTION_HEADSET_PLUG)  // 有线
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) // 蓝牙
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED) // 蓝牙
            context?.registerReceiver(HeadsetStatusReceiver(), filter)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, arrayOf(context, intent))
            return
        }

        if (intent == null) {
            ComboLog.w("HeadSetStatusReceiver onReceive, input intent is null !!!")
            return
        }

        val action = intent.action
        if (action.isNullOrEmpty()) {
            ComboLog.w("HeadSetStatusReceiver onReceive, action is null or empty !!!")
            return
        }

        ComboLog.d("HeadSetStatusReceiver onReceive, action=$action")

        // The defaults are speaker with a delayed recheck. Each branch below clears the recheck
        // when the intent alone settles the answer.
        var headSetType = HeadSetType.SPEAKER.type // 默认耳机 扬声器
        var needVerifyAgain = true
        when {
            intent.action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY) -> {
                ComboLog.d("ACTION_AUDIO_BECOMING_NOISY")
                headSetType = HeadSetType.SPEAKER.type
                needVerifyAgain = false
            }
            // A state of 1 sends HEAD_PHONES now. A state of 0 keeps the speaker default and the
            // delayed recheck. Any other non-zero value sends speaker now, with no recheck.
            intent.action.equals(Intent.ACTION_HEADSET_PLUG) -> {
                // 拔出有线耳机(state 为 0)时延时后再次校验
                if (intent.getIntExtra("state", 0) != 0) {
                    if (intent.getIntExtra("state", 0) == 1) {
                        ComboLog.d("ACTION_HEADSET_PLUG 1")
                        // 插入有线耳机
                        headSetType = HeadSetType.HEAD_PHONES.type
                    }
                    needVerifyAgain = false
                }
            }
            // A missing EXTRA_STATE reads as 0, which equals STATE_DISCONNECTED, so such an intent
            // returns without notifying.
            TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) -> {
                needVerifyAgain = false
                // 蓝牙headset
                when (val state = intent.getIntExtra(
                    BluetoothProfile.EXTRA_STATE,
                    0
                )) {
                    //断开
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        ComboLog.d("BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_DISCONNECTED)
                        // Disconnect and in-progress states send no report from this branch.
                        // lastNotifyHeadsetType therefore keeps its value until another action
                        // reports a change.
                        return
                    }
                    //正在断开
                    BluetoothProfile.STATE_DISCONNECTING -> {
                        ComboLog.d("BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_DISCONNECTING)
                        return
                    }
                    //正在连接
                    BluetoothProfile.STATE_CONNECTING -> {
                        ComboLog.d("BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_CONNECTING)
                        return
                    }
                    //连接
                    BluetoothProfile.STATE_CONNECTED -> {
                        ComboLog.d("BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_CONNECTED)
                        // Connected is reported at once as HEAD_PHONES. doNotify drops it if that
                        // was already the last type sent.
                        headSetType = HeadSetType.HEAD_PHONES.type
                    }
                    else -> {
                        ComboLog.d("BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED $state")
                        return
                    }
                }
            }
            TextUtils.equals(action, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED) -> {
                // 蓝牙adp
                needVerifyAgain = false
                when (val state = intent.getIntExtra(
                    BluetoothProfile.EXTRA_STATE,
                    0
                )) {
                    //断开
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        ComboLog.d("BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_DISCONNECTED)
                        return
                    }
                    //正在断开
                    BluetoothProfile.STATE_DISCONNECTING -> {
                        ComboLog.d("BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_DISCONNECTING)
                        return
                    }
                    //正在连接
                    BluetoothProfile.STATE_CONNECTING -> {
                        ComboLog.d("BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_CONNECTING)
                        return
                    }
                    //连接
                    BluetoothProfile.STATE_CONNECTED -> {
                        ComboLog.d("BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED " + BluetoothProfile.STATE_CONNECTED)
                        headSetType = HeadSetType.HEAD_PHONES.type
                    }
                    else -> {
                        ComboLog.d("BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED $state")
                        return
                    }
                }
            }
            else -> {
                // 其他 action 按扬声器通知
                needVerifyAgain = false
            }
        }

        // Only the noisy, plug, CONNECTED and other-action cases get here. For example, a wired
        // unplug passes (speaker type, true), and a Bluetooth connect passes (HEAD_PHONES type,
        // false).
        HeadsetBluetoothHandler.notifyHeadSetTypeChange(headSetType, needVerifyAgain)
    }
}
