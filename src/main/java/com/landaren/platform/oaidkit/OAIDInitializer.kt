package com.landaren.platform.oaidkit

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.landaren.platform.oaidkit.interf.IOAIDInitListener
import com.landaren.platform.oaidkit.util.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the device's OAID through [OAIDLoadService] (bound with a Messenger, so the service may run
 * in its own process), forwards the loader's events to the caller's listener and keeps the last
 * value, also across starts (shared preferences "combo_oaid").
 */
object OAIDInitializer {
    private const val PREFS = "combo_oaid"
    private const val PREF_OAID = "oaid"

    @Volatile
    private var oaid: String = ""
    private var appContext: Context? = null
    private val loading = AtomicBoolean(false)

    /** The current OAID, an error id ("error_<code>") after a failed load, or "" before any load. */
    @JvmStatic
    fun getOAID(): String = oaid

    /** Sets the OAID from outside (the game may know it already) and keeps it. */
    @JvmStatic
    fun setOAID(value: String?) {
        oaid = value ?: ""
        save()
    }

    /**
     * 0 when [value] is a usable identifier; otherwise a negative reason: -1 empty, -2 an error id,
     * -3 all zeros or dashes (ad tracking off on many devices), -4 too short to be an identifier.
     */
    @JvmStatic
    fun oaidInvalidCheck(value: String?): Int {
        if (value.isNullOrEmpty()) return -1
        if (value.startsWith(OAIDErrorCode.ERROR_PREFIX)) return -2
        if (value.all { it == '0' || it == '-' }) return -3
        if (value.length < 8) return -4
        return 0
    }

    /**
     * Starts one load: binds the loader service and sends it the certificate, whether the vendor's
     * direct call may be used ([isCallHms]) and the time limit. Events arrive on the main thread.
     * A second call while a load runs is ignored.
     */
    @JvmStatic
    fun initOAID(
        context: Context,
        listener: IOAIDInitListener?,
        cert: String?,
        isMultiProcess: Boolean?,
        isCallHms: Boolean?,
        expireTime: Long
    ) {
        val app = context.applicationContext ?: context
        appContext = app
        if (oaid.isEmpty()) {
            oaid = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_OAID, "") ?: ""
        } else {
            save()
        }
        if (!loading.compareAndSet(false, true)) {
            LogUtil.i("oaid load already running")
            return
        }
        listener?.onEvent(OAIDInitEvent.ON_INIT, "", "multi_process=${isMultiProcess == true}")
        val main = Handler(Looper.getMainLooper())
        var connection: ServiceConnection? = null
        val finish = AtomicBoolean(false)
        fun done() {
            if (!finish.compareAndSet(false, true)) return
            loading.set(false)
            connection?.let { runCatching { app.unbindService(it) } }
        }

        val replyHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val data = msg.data ?: Bundle()
                when (msg.what) {
                    OAIDLoadService.MSG_EVENT -> {
                        val event = runCatching { OAIDInitEvent.valueOf(data.getString(OAIDLoadService.KEY_EVENT) ?: "") }
                            .getOrNull() ?: return
                        // The finish event is sent once the result has been taken in (MSG_RESULT).
                        if (event == OAIDInitEvent.OAID_INIT_FINISH) return
                        listener?.onEvent(event, data.getString(OAIDLoadService.KEY_RESULT) ?: "",
                            data.getString(OAIDLoadService.KEY_MSG) ?: "")
                    }
                    OAIDLoadService.MSG_RESULT -> {
                        if (finish.get()) return
                        val newOaid = data.getString(OAIDLoadService.KEY_OAID) ?: ""
                        val old = oaid
                        // A failed load does not replace a good value kept from before.
                        if (oaidInvalidCheck(newOaid) >= 0 || oaidInvalidCheck(old) < 0) {
                            oaid = newOaid
                            save()
                        }
                        if (old.isNotEmpty() && old != oaid) {
                            listener?.onEvent(OAIDInitEvent.OAID_CHANGE, old, oaid)
                        }
                        listener?.onEvent(OAIDInitEvent.OAID_INIT_FINISH,
                            if (OAIDErrorCode.usable(oaid)) OAIDResult.success.name else OAIDResult.fail.name, oaid)
                        done()
                    }
                }
            }
        }
        val replyTo = Messenger(replyHandler)

        connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val message = Message.obtain(null, OAIDLoadService.MSG_REQUEST)
                message.replyTo = replyTo
                message.data = Bundle().apply {
                    putString(OAIDLoadService.KEY_CERT, cert ?: "")
                    putBoolean(OAIDLoadService.KEY_DIRECTLY_CALL, isCallHms == true)
                    putLong(OAIDLoadService.KEY_EXPIRE_TIME, expireTime)
                }
                try {
                    Messenger(service).send(message)
                } catch (e: Throwable) {
                    failed(listener, "send request: ${e.message}")
                    done()
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                if (!finish.get()) {
                    failed(listener, "service disconnected")
                    done()
                }
            }
        }
        val bound = try {
            app.bindService(Intent(app, OAIDLoadService::class.java), connection, Context.BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            LogUtil.w("bind oaid service", e)
            false
        }
        if (!bound) {
            failed(listener, "bind service failed")
            done()
            return
        }
        // The service answers by itself within expireTime; this is the guard for a service that never
        // answers at all.
        main.postDelayed({
            if (!finish.get()) {
                if (oaidInvalidCheck(oaid) < 0) oaid = OAIDErrorCode.ERROR_PREFIX + OAIDErrorCode.TIMEOUT
                listener?.onEvent(OAIDInitEvent.OAID_INIT_FINISH, OAIDResult.fail.name, oaid)
                done()
            }
        }, expireTime + 2000)
    }

    private fun failed(listener: IOAIDInitListener?, msg: String) {
        LogUtil.w("oaid service: $msg")
        listener?.onEvent(OAIDInitEvent.SERVICE_CONNECTION_ERROR, OAIDResult.fail.name, msg)
        if (oaidInvalidCheck(oaid) < 0) oaid = OAIDErrorCode.ERROR_PREFIX + OAIDErrorCode.SERVICE_FAILED
        listener?.onEvent(OAIDInitEvent.OAID_INIT_FINISH, OAIDResult.fail.name, oaid)
    }

    private fun save() {
        appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString(PREF_OAID, oaid)?.apply()
    }
}
