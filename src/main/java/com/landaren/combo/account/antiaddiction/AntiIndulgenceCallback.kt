/*
 * Receives the result of a channel anti-addiction check and merges its JSON fields into the report
 * payload. It then posts that payload to the "antiAddiction" endpoint and queues the next WHAT
 * message on the manager's handler. It reads and writes the manager's time, lastSendTime and
 * isStop, so the cycle continues until stop() runs or the server asks it to stop.
 */
package com.landaren.combo.account.antiaddiction

import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.account.ICNChannelModule
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.interf.IChannelModule
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * params is the payload built by the manager's handler and is changed in place, so a response key
 * with the same name as a payload key, such as app_id, overwrites it.
 */
internal class AntiIndulgenceCallback(
    private val params: HashMap<String, Any?>,
    private val manager: AntiIndulgenceManager,
    accountModule: IChannelModule
) : ICNChannelModule.IAntiAddictionCallback {
    private val accountModule: IChannelModule = accountModule

    override fun onSuccess(json: JSONObject) {
        ComboLog.d("onSuccess thread:" + Thread.currentThread())
        val ite = json.keys()
        while (ite.hasNext()) {
            val key = ite.next()
            params[key] = json.get(key)
        }
        report()
    }

    override fun onFailed(code: Int, error: Exception) {
        ComboLog.d("onFailed thread:" + Thread.currentThread())
        // A failed check still queues the next round after manager.time unless stop() has run, so
        // one failure does not end the cycle.
        if (!manager.isStop) {
            manager.workHandler?.sendEmptyMessageDelayed(AntiIndulgenceManager.WHAT, manager.time)
        }
    }

    private fun report() {
        val response = ComboNetClient.default()
            .requestWithUrlId("antiAddiction")
            .withRequestConfig { builder ->
                builder.post(params)
                ComboNetClient.fullCommonHeader(builder)
            }
            .executeCall(
                MutableMap::class.java
            )

        // Set once the call returns, whether it succeeded or not; stop() subtracts this from the
        // current time to find how much of the interval had passed.
        manager.lastSendTime = System.currentTimeMillis()
        ComboLog.d("防沉迷上报结果：$response")
        if (response != null) {
            try {
                val module = accountModule

                // Only a success response is read; a null or failed response goes straight to
                // rescheduling.
                response.takeIf { it.isSuccess }?.run {
                    val jsonData = JSONObject(this.data as Map<Any, Any>)

                    if (jsonData.optBoolean("stop")) {
                        ComboLog.d("服务端要求停止上报")
                        // Because run is inline, this return leaves report() itself, so no next
                        // message is queued, although isStop stays false.
                        return
                    }
                    // The server interval is used only when the channel gives no positive interval
                    // of its own.
                    if ((module as ICNChannelModule).antiAddictionIntervalTime() <= 0L) {
                        val time = jsonData.optInt("interval")
                        // The interval is in seconds and is taken only above 60: 120 gives 120000
                        // ms, while 30 or a missing value (0) gives 300000 ms.
                        manager.time = if (time > 60) time * 1000L else 5 * 60 * 1000L
                    }
                    ComboLog.d("start report finish :" + manager.time + "")
                }
            } catch (e: JSONException) {
                // A parse error is only logged, and the rescheduling below still runs.
                ComboLog.e("上报接口请求失败，解析出错", e)
            }

        }
        // Nothing is queued once stop() has run.
        if (!manager.isStop) {
            manager.workHandler?.sendEmptyMessageDelayed(AntiIndulgenceManager.WHAT, manager.time)
        }
    }

}
