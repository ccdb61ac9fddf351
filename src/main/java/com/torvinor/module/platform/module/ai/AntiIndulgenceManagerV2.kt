/*
 * Runs a repeating anti-addiction heartbeat on its own HandlerThread. Each WHAT message posts
 * account, device and role data to the comboPing endpoint, then reads back the next interval and a
 * ban flag, and schedules the next WHAT message. init must run first to create workHandler; until
 * then start, restart and stop do nothing through the null handler. start resets the counters and
 * pings at once, restart reschedules without resetting, and stop drops any pending ping.
 */
package com.torvinor.module.platform.module.ai

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.data.SDKData
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.info.SDKInfo
import org.json.JSONException
import org.json.JSONObject

class AntiIndulgenceManagerV2 private constructor() {

    companion object {
        /**
         * The single shared instance, created lazily through AntiInduHolder.
         */
        val instance: AntiIndulgenceManagerV2 = AntiIndulgenceManagerV2.AntiInduHolder.holder
        const val WORK_THREAD_NAME = "anti_indulgence_v2"
        const val WHAT = 0x1234
    }

    /**
     * Running total of seconds sent as "time". Each ping adds the current interval to it, so after
     * start, a ping followed by a 120-second interval reports 300 and then 420.
     */
    @Volatile
    private var lastSendTime = 0L
    private var workHandler: Handler? = null
    @Volatile
    private var isStop = true
    /**
     * Seconds between pings. It is multiplied by 1000 for the handler delay and replaced from each
     * parsed server reply, never going below 60.
     */
    private var time = 300L

    fun init() {
        val handlerThread = HandlerThread(WORK_THREAD_NAME)
        handlerThread.start()
        workHandler = Handler(handlerThread.looper, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                ComboLog.d("start report")
                // The interval is added before sending, so the first ping after start already
                // reports 300 rather than 0.
                lastSendTime += time
                val role: HashMap<String, Any?> = hashMapOf()
                role["region"] = SDKData.instance.gameData.serverId
                role["uid"] = SDKData.instance.gameData.roleId
                val map: HashMap<String, Any?> = hashMapOf()
                map["app_id"] = SDKInfo.envInfo.appId
                map["channel_id"] = SDKInfo.channelId
                map["client_type"] = SDKInfo.clientType
                map["combo_token"] = SDKData.instance.userData?.token
                map["open_id"] = SDKData.instance.userData?.openId
                map["device_id"] = SDKInfo.deviceId()
                map["role"] = role
                map["time"] = lastSendTime
                // executeCall runs on this worker thread, so the next ping is only scheduled after
                // the request returns.
                val call = ComboNetClient.default().requestWithUrlId("comboPing").withRequestConfig {
                    it.post(map)
                }.executeCall(String::class.java)
                ComboLog.d("AntiIndulgence result：$call")
                if (call != null) {
                    try {
                        val json = call.data
                        // A null data becomes an empty string, which JSONObject rejects with
                        // JSONException; the catch then leaves the previous interval in place.
                        val obj = JSONObject(json ?: "")
                        val interval = obj.optInt("interval")
                        // A missing interval reads as 0 through optInt, and any value of 60 or
                        // less becomes 60: 30 gives 60, while 120 stays 120.
                        time = if (interval > 60) interval.toLong() else 60L
                        if (obj.optBoolean("banned", false)) {
                            ComboLog.d("server request banned")
                            obj.optJSONObject("msg")?.apply {
                                InvokeNotify.notify("anti_addiction", GsonUtils.toString(this))
                            }
                        }
                        ComboLog.d("start report finish :$time")
                    } catch (e: JSONException) {
                        ComboLog.e("ping api error", e)
                    }
                }
                // This reschedules even when call is null or parsing failed, so the loop keeps the
                // last interval until stop removes WHAT.
                workHandler?.sendEmptyMessageDelayed(WHAT, time * 1000)
                return true
            }

        })
    }

    /**
     * 重启并更新防沉迷
     */
    fun restart() {
        // Same guards as start, but restart keeps lastSendTime and the current interval and waits
        // a full interval before the next ping.
        if (SDKData.instance.userData == null || SDKData.instance.userData?.heartBeat != true) {
            ComboLog.d("the ping is close")
            return
        }
        if (StringUtils.isEmpty(SDKData.instance.gameData.serverId, SDKData.instance.gameData.roleId)) {
            ComboLog.d("server id or role id is empty")
            return
        } else {
            // Removing first leaves exactly one pending ping instead of starting a second loop.
            workHandler?.removeMessages(WHAT)
            workHandler?.sendEmptyMessageDelayed(WHAT, time * 1000)
            isStop = false;
        }
    }

    fun start() {
        if (SDKData.instance.userData == null || SDKData.instance.userData?.heartBeat != true) {
            ComboLog.d("the ping is close")
            return
        }
        if (StringUtils.isEmpty(SDKData.instance.gameData.serverId, SDKData.instance.gameData.roleId)) {
            ComboLog.d("server id or role id is empty")
            return
        } else {
            // Restores the reported total and the default 300-second interval, then pings
            // immediately.
            lastSendTime = 0
            time = 300
            workHandler?.removeMessages(WHAT)
            workHandler?.sendEmptyMessage(WHAT)
            isStop = false
        }
    }

    fun stop() {
        // With heartbeat disabled, pending pings are still removed here.
        if (SDKData.instance.userData == null || SDKData.instance.userData?.heartBeat != true) {
            ComboLog.d("the ping is close")
            isStop = true
            workHandler?.removeMessages(WHAT)
            return
        }
        isStop = true;
        workHandler?.removeMessages(WHAT)
    }

    object AntiInduHolder {
        val holder = AntiIndulgenceManagerV2()
    }
}
