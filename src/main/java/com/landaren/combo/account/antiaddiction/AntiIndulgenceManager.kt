/*
 * Runs a repeating anti-addiction report on its own HandlerThread. Each WHAT message builds a
 * payload from the current game and user data and passes it, with an AntiIndulgenceCallback, to
 * the channel module's checkAntiAddiction; that callback queues the next WHAT after time ms.
 * init() must run first, because every send goes through workHandler and is skipped while it is
 * null. start() begins a fresh cycle, stop() clears pending messages and records how far into the
 * interval it was, and restart() resumes with the remaining wait.
 */
package com.landaren.combo.account.antiaddiction

import android.os.Handler
import android.os.HandlerThread
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.data.SDKData
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.account.ICNChannelModule
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo

class AntiIndulgenceManager private constructor() {

    var workHandler: Handler? = null

    /**
     * Delay between rounds in ms, 300000 by default. start() replaces it with the channel's
     * positive interval, or the callback replaces it with the server interval.
     */
    var time = 5 * 60 * 1000L

    /**
     * Milliseconds between the last send and stop(); restart() uses it to shorten the next wait,
     * and start() sets it back to 0.
     */
    @Volatile
    var cacheSendTime = 0L

    @Volatile
    var lastSendTime = 0L


    @Volatile
    var isStop = true

    companion object {

        const val WORK_THREAD_NAME = "anti_indulgence"
        private val instance = AntiInduHolder.getHolder()
        const val WHAT = 291
        fun getInstance() = instance

    }

    object AntiInduHolder {
        private val holder = AntiIndulgenceManager()
        fun getHolder() = holder
    }


    fun init() {
        val handlerThread = HandlerThread(WORK_THREAD_NAME)
        handlerThread.start()
        // Every message is handled the same way whatever its what value, and returning true marks
        // it as consumed.
        workHandler = Handler(handlerThread.looper) {
            ComboLog.d("start report")
            // The server id and role id are sent as region and uid, nested under the "role" key of
            // the payload.
            val params = hashMapOf<String, Any>(
                Pair("region", SDKData.getInstance().gameData.serverId),
                Pair("uid", SDKData.getInstance().gameData.roleId)
            )
            val info = SDKInfo
            val data = hashMapOf<String, Any?>(
                Pair("app_id", info.envInfo.appId),
                Pair("channel_id", info.channelId),
                Pair("client_type", info.clientType),
                Pair("combo_token", SDKData.getInstance().userData?.token),
                Pair("open_id", SDKData.getInstance().userData?.openId),
                Pair("device_id", info.deviceId()),
                Pair("role", params)
            )
            val pro = ComboInternal.accountChannelInternal()
            (pro as ICNChannelModule).checkAntiAddiction(
                AntiIndulgenceCallback(
                    data,
                    this,
                    pro
                )
            )
            true
        }
    }

    fun start() {
        // Runs only when the user's heartBeat is true; null user data counts as off.
        if (SDKData.getInstance().userData?.heartBeat != true) {
            ComboLog.d("the ping is close")
            return
        }
        // Returns early when StringUtils.isEmpty reports the server id or role id as empty, since
        // both are sent in the payload.
        if (StringUtils.isEmpty(
                SDKData.getInstance().gameData.serverId,
                SDKData.getInstance().gameData.roleId
            )) {
            ComboLog.d("server id or role id is empty")
            return
        }
        val pro = ComboInternal.accountChannelInternal()
        if ((pro as ICNChannelModule).antiAddictionIntervalTime() > 0) time =
            pro.antiAddictionIntervalTime()
        // Resets the interval bookkeeping so that a later stop() measures from now.
        lastSendTime = System.currentTimeMillis()
        cacheSendTime = 0
        // Pending WHAT messages are removed first, so the immediate send below does not run
        // alongside an older queued round.
        workHandler?.removeMessages(
            WHAT
        )
        workHandler?.sendEmptyMessage(WHAT)
        isStop = false
    }

    fun restart() {
        if (SDKData.getInstance().userData?.heartBeat != true) {
            ComboLog.d("the ping is close")
            return
        }
        if (StringUtils.isEmpty(
                SDKData.getInstance().gameData.serverId,
                SDKData.getInstance().gameData.roleId
            )) {
            ComboLog.d("server id or role id is empty")
            return
        }
        workHandler?.removeMessages(WHAT)
        // wait only for the part of the interval not yet elapsed before stop()
        val size = if (cacheSendTime < time) time - cacheSendTime else time
        // With time 300000 and 120000 ms elapsed before stop(), the next round fires after 180000
        // ms; if 300000 ms or more had elapsed, it waits a full 300000.
        workHandler?.sendEmptyMessageDelayed(WHAT, size)
        isStop = false

    }

    fun stop() {
        // With heartBeat off, nothing is stopped: isStop and any pending messages are left as they
        // are.
        if (SDKData.getInstance().userData?.heartBeat != true) {
            ComboLog.d("the ping is close")
            return
        }
        isStop = true
        // Time elapsed since the last send; for example, stopping 90000 ms after a send stores
        // 90000 for restart().
        cacheSendTime = System.currentTimeMillis() - lastSendTime
        workHandler?.removeMessages(WHAT)

    }

}
