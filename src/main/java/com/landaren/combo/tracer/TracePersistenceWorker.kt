/*
 * Records trace events for later upload. recordEvent drops events during a global auto test. When
 * LogRetentionHelper.isMinor() is true it keeps events unencrypted in memCacheForUpload, which
 * TraceReportWorker.osReport reads and clears. Otherwise it AES-encrypts each event and posts it
 * to a background handler thread, which stores it through TraceEventDao and trims the oldest rows
 * once a size limit is passed. init must run before recordEvent reaches that path, because
 * sHandler is lateinit and only initReportThread assigns it. Every method and accessor first asks
 * m__m whether to redirect, and if so hands the call to invocationDispatch instead of running its
 * body.
 */
package com.landaren.combo.tracer

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.torvinor.support.base.utils.AESUtils
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.tracer.db.TraceEventDao
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.FIFOCache
import com.landaren.platform.utilities.LogRetentionHelper
import util.EmptyArgs

@SuppressLint("StaticFieldLeak")
object TracePersistenceWorker {

    @JvmField
    var m__m: RuntimeDirector? = null

    private lateinit var sHandler: Handler

    /**
     * Carries one encrypted event inside Message.obj to the persistence thread. Inside this class,
     * m__m resolves to the companion's field, not the worker's.
     */
    class MsgObject(
        detail: String
    ) {
        var detail: String = detail
            get() {
                m__m?.apply {
                    if (isRedirect(0)) {
                        return invocationDispatch(0, this@MsgObject, EmptyArgs.EMPTY) as String
                    }
                }
                return field
            }
            set(value) {
                m__m?.apply {
                    if (isRedirect(1)) {
                        invocationDispatch(1, this@MsgObject, arrayOf(value))
                        return // void method 热修复时的返回值处理
                    }
                }
                field = value
            }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"

    /**
     * The only what value the persistence handler acts on.
     */
    private const val PERSISTENCE = 0x01
    /**
     * Capacity handed to the FIFOCache that holds events kept in memory for upload.
     */
    const val CACHE_CAP = 100
    private var persistenceLimitation = 500 // 持久化数据总量上限
    private var deprecatedPercentage = 10 // 数据超出上限时删除的百分比

    val memCacheForUpload = FIFOCache<String>(CACHE_CAP)
        get() {
            m__m?.apply {
                if (isRedirect(0)) {
                    return invocationDispatch(0, this@TracePersistenceWorker, EmptyArgs.EMPTY) as FIFOCache<String>
                }
            }
            return field
        }

    fun init() {
        m__m?.apply {
            if (isRedirect(1)) {
                invocationDispatch(1, this@TracePersistenceWorker, EmptyArgs.EMPTY)
                return // void method 热修复时的返回值处理
            }
        }

        initReportThread()
    }

    fun recordEvent(event: String) {
        m__m?.apply {
            if (isRedirect(3)) {
                invocationDispatch(3, this@TracePersistenceWorker, arrayOf(event))
                return // void method 热修复时的返回值处理
            }
        }

        if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            return
        }

        // These events are neither encrypted nor written to the database. They stay in memory
        // until osReport uploads and clears them.
        if (LogRetentionHelper.isMinor()) {
            memCacheForUpload.add(event)
            return
        }

        // Encryption runs on the caller's thread. Only the database work moves to the persistence
        // thread, in the order the events were posted.
        val enc = AESUtils.encrypt(event)
        val msg = obtainMessage(what = PERSISTENCE, obj = MsgObject(enc))
        sHandler.sendMessage(msg)
    }

    private fun initReportThread() {
        m__m?.apply {
            if (isRedirect(2)) {
                invocationDispatch(2, this@TracePersistenceWorker, EmptyArgs.EMPTY)
                return // void method 热修复时的返回值处理
            }
        }

        // Each call starts a fresh thread and reassigns sHandler, so init is meant to run once.
        val handlerThread = HandlerThread("persistence-thread")
        handlerThread.start()
        sHandler = object : Handler(handlerThread.looper) {
            @JvmField
            var m__m: RuntimeDirector? = null

            // Every message sent here must carry a MsgObject, because the cast happens before what
            // is checked. Inside this handler, m__m is the handler's own field.
            override fun handleMessage(msg: Message) {
                m__m?.let {
                    if (it.isRedirect(0)) {
                        it.invocationDispatch(0, this, arrayOf(msg))
                        return // void method 热修复时的返回值处理
                    }
                }

                val obj = msg.obj as MsgObject
                when (msg.what) {
                    PERSISTENCE -> {
                        persistenceRecord(obj.detail)
                    }
                }
            }
        }
    }

    private fun obtainMessage(what: Int, obj: Any?): Message {
        m__m?.apply {
            if (isRedirect(5)) {
                return invocationDispatch(5, this@TracePersistenceWorker, arrayOf(what, obj)) as Message
            }
        }

        // Message.obtain takes a recycled message from the pool instead of allocating one.
        return Message.obtain().apply {
            this.what = what
            this.obj = obj
        }
    }

    /**
     * 如果超过限制，删除一部分最旧的数据，避免无限占用空间
     * [persistenceLimitation] 数据总量限制
     * [deprecatedPercentage] 删除百分比
     */
    private fun persistenceRecord(eventJson: String) {
        m__m?.apply {
            if (isRedirect(4)) {
                invocationDispatch(4, this@TracePersistenceWorker, arrayOf(eventJson))
                return // void method 热修复时的返回值处理
            }
        }

        // The count is read before the insert, so the table can hold limit + 1 rows before
        // trimming starts. With limit 500 and 10 percent, a count of 501 deletes 501 * 10 / 100 =
        // 50 oldest rows (integer division), then inserts one.
        val total = TraceEventDao.count()
        if (total > persistenceLimitation) {
            TraceEventDao.deleteOldestEvents(total * deprecatedPercentage / 100);
        }
        TraceEventDao.insert(eventJson)
    }
}
