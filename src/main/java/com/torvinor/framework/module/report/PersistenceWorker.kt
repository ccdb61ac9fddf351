/*
 * Queues report events either into an in-memory cache or, after AES encryption, onto a dedicated
 * background thread that writes them to the report event table while capping its size. init must
 * run before recordEvent, because it creates the HandlerThread and assigns sHandler. recordEvent
 * then posts PERSISTENCE messages carrying a MsgObject, and the handler on that thread calls
 * persistenceRecord, so every trim and insert happens one after another on that thread.
 * memCacheForUpload is shared across callers and is read and cleared through the cache accessors.
 * Each member first offers its call to runtimeDirector and skips its own body when that dispatch
 * is taken.
 */
package com.torvinor.framework.module.report

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.torvinor.framework.module.report.db.ReportEventDao
import com.torvinor.support.base.utils.AESUtils
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.FIFOCache
import com.landaren.platform.utilities.LogRetentionHelper
import util.EmptyArgs

@SuppressLint("StaticFieldLeak")
object PersistenceWorker {

    /**
     * Assigned only in initReportThread; because it is lateinit, recordEvent before init throws
     * UninitializedPropertyAccessException on the persistence path.
     */
    private lateinit var sHandler: Handler

    const val PERSISTENCE = 1

    /**
     * Capacity passed to the FIFOCache constructor for memCacheForUpload.
     */
    const val CACHE_CAP = 100

    /**
     * Row count above which persistenceRecord trims the table before inserting; the check is
     * strict, so exactly 500 rows triggers no trim.
     */
    @JvmField
    var persistenceLimitation = 500

    /**
     * Percent of the current row count that persistenceRecord deletes from the oldest events once
     * the limit is exceeded.
     */
    @JvmField
    var deprecatedPercentage = 10

    /**
     * Written by recordEventInMemoryCache, read by getEventInMemoryCache and emptied by
     * clearEventMemoryCache, on whatever thread calls them.
     */
    @JvmField
    val memCacheForUpload: FIFOCache<String> =
        FIFOCache(CACHE_CAP)

    /**
     * Returns the field's own instance unless the call is dispatched, in which case the
     * dispatcher's result is cast unchecked.
     */
    fun getMemCacheForUpload(): FIFOCache<String> {
        // Redirect pattern used throughout: when runtimeDirector is set and index 0 is redirected,
        // invocationDispatch receives this and the arguments and its result replaces the body;
        // this object's methods use indices 0 to 8.
        runtimeDirector?.takeIf { it.isRedirect(0) }?.let {
            return it.invocationDispatch(
                0,
                this,
                EmptyArgs.EMPTY
            ) as FIFOCache<String>
        }
        return memCacheForUpload
    }

    const val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"

    /**
     * Carries the encrypted event as Message.obj from recordEvent to the persistence thread; its
     * own companion runtimeDirector is separate from the worker's and uses index 0 for the getter
     * and 1 for the setter.
     */
    class MsgObject(detail: String) {
        var detail: String = detail
            get() {
                runtimeDirector?.takeIf { it.isRedirect(0) }?.let {
                    return it.invocationDispatch(
                        0,
                        this,
                        EmptyArgs.EMPTY
                    ) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(1) }?.let {
                    it.invocationDispatch(
                        1,
                        this,
                        arrayOf(value)
                    )
                    return
                }
                field = value
            }

        companion object {
            @JvmField
            var runtimeDirector: RuntimeDirector? = null
        }
    }

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    private fun initReportThread() {
        runtimeDirector?.takeIf { it.isRedirect(2) }?.let {
            it.invocationDispatch(
                2,
                this,
                EmptyArgs.EMPTY
            )
            return
        }

        // One background thread, so database work is serialized and kept off the caller's thread.
        val thread = HandlerThread("persistence-thread")
        thread.start()
        // The anonymous Handler has its own runtimeDirector field, checked at index 0 before each
        // message is handled.
        sHandler = object : Handler(thread.looper) {
            var runtimeDirector: RuntimeDirector? = null

            override fun handleMessage(message: Message) {
                runtimeDirector?.takeIf { it.isRedirect(0) }?.let {
                    it.invocationDispatch(
                        0,
                        this,
                        arrayOf(message)
                    )
                    return
                }

                // Assumes every message sent to this handler carries a MsgObject, as recordEvent
                // builds them; any other payload throws ClassCastException.
                val obj = message.obj as MsgObject
                when (message.what) {
                    PERSISTENCE -> {
                        // Only PERSISTENCE is acted on; messages with any other what code are
                        // ignored.
                        persistenceRecord(detail = obj.detail)
                    }
                }
            }
        }
    }


    /**
     * Message.obtain takes a recycled message from Android's global pool when one is free, then
     * the what code and payload are set on it.
     */
    private fun obtainMessage(what: Int, obj: Any?): Message {
        runtimeDirector?.takeIf { it.isRedirect(8) }?.let {
            return it.invocationDispatch(
                8,
                this,
                arrayOf(what, obj)
            ) as Message
        }

        val message = Message.obtain()
        message.what = what
        message.obj = obj
        return message
    }

    /**
     * Runs on the persistence thread when reached through the handler; it checks the count and
     * trims before the insert, so the new event is never among the rows deleted.
     */
    internal fun persistenceRecord(detail: String) {
        runtimeDirector?.takeIf { it.isRedirect(7) }?.let {
            it.invocationDispatch(
                7,
                this,
                arrayOf(detail)
            )
            return
        }

        val total = ReportEventDao.count()
        if (total > persistenceLimitation) {
            // Integer math truncates: with 509 rows and 10 percent, 509 * 10 / 100 = 50 oldest
            // rows are removed, leaving 459 before the insert makes 460.
            val delImprovedPercentage = (total) * deprecatedPercentage / 100
            ReportEventDao.deleteOldestEvents(delImprovedPercentage)
        }
        ReportEventDao.insert(detail)
    }


    /**
     * Empties the shared cache; events still queued for the persistence thread are unaffected.
     */
    fun clearEventMemoryCache() {
        runtimeDirector?.takeIf { it.isRedirect(5) }?.let {
            it.invocationDispatch(
                5,
                this,
                EmptyArgs.EMPTY
            )
            return@clearEventMemoryCache
        }

        memCacheForUpload.clear()
    }

    /**
     * Returns the cache contents as produced by FIFOCache.getAll.
     */
    fun getEventInMemoryCache(): List<String> {
        runtimeDirector?.takeIf { it.isRedirect(4) }?.let {
            return it.invocationDispatch(
                4,
                this,
                EmptyArgs.EMPTY
            ) as List<String>
        }

        return memCacheForUpload.getAll()
    }

    /**
     * Registers a config-ready callback, then starts the persistence thread; a second call starts
     * another thread and points sHandler at it.
     */
    fun init() {
        runtimeDirector?.takeIf { it.isRedirect(1) }?.let {
            it.invocationDispatch(
                1,
                this,
                EmptyArgs.EMPTY
            )
            return@init
        }

        ConfigCenter.prodConfig()
            .registerConfigReadyCallback(object : ComboProdConfig.IConfigReadyCallback {
                var runtimeDirector: RuntimeDirector? = null

                override fun whenReady(config: Map<String, Any?>) {
                    runtimeDirector?.takeIf { it.isRedirect(0) }?.let {
                        it.invocationDispatch(
                            0,
                            this,
                            arrayOf(config)
                        )
                        return
                    }

                    // Unregistering inside whenReady limits the callback to the first ready
                    // notification.
                    ConfigCenter.prodConfig().unregisterConfigReadyCallback(this)
                }

                override fun whenFail(config: Map<String, Any?>) {
                    runtimeDirector?.takeIf { it.isRedirect(1) }?.let {
                        it.invocationDispatch(
                            1,
                            this,
                            arrayOf(config)
                        )
                        return
                    }
                }


            })
        initReportThread()
    }

    /**
     * Events for which LogRetentionHelper.isMinor is true stay in memory; all others are encrypted
     * on the caller's thread and handed to the persistence thread.
     */
    fun recordEvent(event: String) {
        runtimeDirector?.takeIf { it.isRedirect(6) }?.let {
            it.invocationDispatch(
                6,
                this,
                arrayOf(event)
            )
            return
        }

        // 如果不落盘，仅store在内存里并入包
        if (LogRetentionHelper.isMinor()) {
            recordEventInMemoryCache(event)
            return
        }

        // Encryption happens before queuing, so this path stores the AES output rather than the
        // raw event.
        val aesEncrypt = AESUtils.encrypt(event)
        val message = obtainMessage(PERSISTENCE, MsgObject(detail = aesEncrypt))
        // Returns without waiting; the trim and insert happen later on the persistence thread.
        sHandler.sendMessage(message)
    }

    /**
     * Stores the event as given, without the encryption the persistence path applies.
     */
    fun recordEventInMemoryCache(event: String) {
        runtimeDirector?.takeIf { it.isRedirect(3) }?.let {
            it.invocationDispatch(
                3,
                this,
                arrayOf(event)
            )
            return
        }

        memCacheForUpload.add(event)
    }
}
