/*
 * Starts SDK initialization by restoring the last saved InitConfig from preferences into
 * MDKConfig, then requesting a fresh one over the network and saving it when it arrives. The
 * InitCallback's onSuccess fires on every outcome. In debug builds it also opens a local TCP
 * listener that accepts length-prefixed JSON with a username and password and hands them to
 * LoginManager for automatic login. A key-override map lets getString swap a key for a mapped
 * value. The remaining methods pass account notifications on to LoginManager's notify callbacks.
 */
package com.landaRen.sdk.platform.module.init

import android.text.TextUtils
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.callback.InitCallback
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.InitConfig
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.support.utils.ActivityManager
import com.landaRen.support.utils.ApplicationUtils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaren.combo.common.ComboInitResponseCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

object InitManager {

    /**
     * Lookup table for getString; getS hands out the live map, so entries put by callers take
     * effect immediately.
     */
    private var keyOverrides: MutableMap<String, String>? = ConcurrentHashMap()
    private var isInit = false
    private val listener = ActivityManager.OnActivityListener { onActivityEmpty() };

    /**
     * Runs once, on first access to InitManager, registering the listener with ActivityManager.
     */
    init {
        ActivityManager.getInstance().setActivityEmptyListener(listener)
    }

    private fun onActivityEmpty() {

    }

    fun getS(): MutableMap<String, String>? {
        return keyOverrides
    }

    /**
     * Returns the value mapped to key, or key itself when there is none; with an empty map,
     * getString("title") yields "title".
     */
    fun getString(key: String): String? {
        var s: String? = key
        if (keyOverrides!!.containsKey(key)) {
            s = keyOverrides!![key]
        }

        return s
    }

    /**
     * The cached config from an earlier successful response is applied first, so
     * MDKConfig.initConfig has a value even if this request fails or returns null; a fresh
     * non-null response replaces it and is saved for next time.
     */
    fun init(callback: InitCallback) {
        initSocket()
        if (MDKConfig.getInstance().getActivity() != null) {
            val content =
                PreferenceTools.getString(MDKConfig.getInstance().getActivity(), "mdk_init_config")
            if (!TextUtils.isEmpty(content)) {
                val initModel = GsonUtils.toBean(content, InitConfig::class.java)
                MDKConfig.getInstance().initConfig = initModel
            }
        }
        ComboNetClient.default()
            .requestWithUrlId("loadConfig")
            .withRequestConfig {
                it.sortQueries(
                    "game_key" to MDKConfig.getInstance().getGameConfig().gameKey,
                    "client" to SDKInfo.getClientType().toString()

                )

                ComboNetClient.fullCommonHeader(it)

            }
            .enqueue(object : ComboInitResponseCallback<InitConfig?>() {

                // A failure leaves the cached or previous initConfig in place and still reports
                // success to the caller.
                override fun onFailure(code: Int, e: Throwable) {
                    callback.onSuccess()
                }

                override fun onSuccess(data: InitConfig?) {
                    // A null body is handled like a failure: nothing is saved and onSuccess is
                    // called.
                    val initModel = data ?: run {
                        callback.onSuccess()
                        return
                    }
                    LogUtils.d("init config:$data")
                    val content = GsonUtils.toString(initModel)
                    if (MDKConfig.getInstance().getActivity() != null) {
                        PreferenceTools.saveString(
                            MDKConfig.getInstance().getActivity(),
                            "mdk_init_config",
                            content
                        )
                    }
                    MDKConfig.getInstance().initConfig = initModel
                    callback.onSuccess()
                }
            })
        // Set as soon as the request is queued, before any response arrives; a later init call
        // therefore does not start another socket listener.
        isInit = true
    }

    fun isInit(): Boolean {
        return isInit
    }

    private fun initSocket() {
        // Listens only in debug builds, and only until the first init call has queued its request.
        if (ApplicationUtils.isDebug(ComboApplication.getContext()) && !isInit) {
            LogUtils.d("init socket")
            Thread {
                runSocketServer()
            }.start()
        }
    }

    private fun runSocketServer() {
        var mServerSocket: ServerSocket? = null
        try {
            // Binds port 30000 and serves one connection at a time on this thread; if binding
            // throws, mServerSocket stays null and no restart happens.
            mServerSocket = ServerSocket(30000)
            while (true) {
                val s = mServerSocket.accept()
                try {
                val inputStream = s.getInputStream()
                val input = DataInputStream(inputStream)
                val msg = getTextMsg(input)
                // the message carries login credentials, so only its length is logged
                LogUtils.d("get message before, length:${msg.length}")
                // A zero-length message gives an empty string and is ignored; a JSON object
                // missing username or password throws JSONException, which ends the accept loop.
                if (!TextUtils.isEmpty(msg)) {
                    LogUtils.d("get message, length:${msg.length}")
                    val jsonObject = JSONObject(msg)
                    val username = jsonObject.getString("username")
                    val password = jsonObject.getString("password")
                    LoginManager.getInstance().autoUsername = username
                    LoginManager.getInstance().autoPassword = password
                    val outputStream: OutputStream = s.getOutputStream()
                    // Replies with a fixed UTF-8 acknowledgement only after both credentials are
                    // stored.
                    outputStream.write("成功".toByteArray(Charset.forName("utf-8")))
                    outputStream.close()
                    s.close()

                }
                } finally {
                    s.close()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Any I/O or JSON error closes the listening socket and starts a new thread running
            // this method again, so the listener keeps running after a bad client.
            if (mServerSocket != null) {
                try {
                    mServerSocket.close()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                Thread {
                    runSocketServer()
                }.start()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            if (mServerSocket != null) {
                try {
                    mServerSocket.close()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                Thread {
                    runSocketServer()
                }.start()
            }
        }
    }

    private fun getTextMsg(input: DataInputStream): String {
        // Reads an 8-byte big-endian length prefix, then that many bytes as UTF-8. A prefix of
        // 20000 gives an 8192-byte buffer and reads of up to 8192, 8192 and 3616 bytes; if the
        // stream ends early, the shorter text is returned.
        val solves = input.readLong()
        System.out.println("len = $solves")
        if (solves < 0 || solves > Int.MAX_VALUE) {
            throw IOException("invalid message length: $solves")
        }
        var remaining = solves.toInt()
        val out = ByteArrayOutputStream()
        // minOf keeps the buffer no larger than the message; a length of 0 makes an empty buffer
        // and skips the loop.
        val buffer = ByteArray(minOf(remaining, 8192))
        while (remaining > 0) {
            val count = input.read(buffer, 0, minOf(remaining, buffer.size))
            if (count < 0) {
                break
            }
            out.write(buffer, 0, count)
            remaining -= count
        }
        val msg = String(out.toByteArray(), Charsets.UTF_8)
        System.out.println("msd length = ${msg.length}")
        return msg
    }

    /**
     * Notifies each registered callback in list order with the given account id; the two methods
     * below work the same way.
     */
    fun callBindCallback(aid: String?) {
        val notifyCallbacks: List<IAccountModule.IMiHoYoSDKNotifyCallback> =
            LoginManager.getInstance().getNotifyCallbacks()
        for (notifyCallback in notifyCallbacks) {
            notifyCallback.onBindPhoneNotify(aid)
        }
    }

    fun callRealNameCallback(aid: String?) {
        val notifyCallbacks: List<IAccountModule.IMiHoYoSDKNotifyCallback> =
            LoginManager.getInstance().getNotifyCallbacks()
        for (notifyCallback in notifyCallbacks) {
            notifyCallback.onRealNameNotify(aid)
        }
    }

    fun callUserCenterCallback(aid: String?, url: String?, from: String?) {
        val notifyCallbacks: List<IAccountModule.IMiHoYoSDKNotifyCallback> =
            LoginManager.getInstance().getNotifyCallbacks()
        for (notifyCallback in notifyCallbacks) {
            notifyCallback.onBindUserCenterNotify(aid, url, from)
        }
    }
}
