/*
 * Exposes reporting as a dispatchable module: init prepares the event store and the workers, and
 * calls by name arriving through the nested Dispatcher are routed to setInfo or reportEvents,
 * which pass the raw string to the ReportHandler singleton. Every method first asks its redirector
 * field, using a fixed index, whether to hand the call to invocationDispatch, and skips its own
 * body when it does. The outer object and the Dispatcher keep separate redirector fields, so their
 * indices overlap without clashing.
 */
package com.torvinor.framework.module.report

import android.app.Application
import com.torvinor.framework.module.report.db.ReportEventDao
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.IComboModuleInterfaceRoot
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

@ComboModule(moduleName = "ReportModule", dispatchPath = "report")
object ReportModule : IComboModuleInterfaceRoot {

    /**
     * Null by default, which keeps every method on its local path; when it is set, each method
     * asks it by its own index, 0 to 5 here, before running.
     */
    @JvmField
    var redirector: RuntimeDirector? = null

    /**
     * ModuleInterface
     */

    override fun init(context: Application) {
        // Copied into a local so the null check and the dispatch call below use the same reference
        // even if the field is reassigned meanwhile.
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(3)) {
            redirector.invocationDispatch(
                3,
                this,
                arrayOf<Any>(context)
            )
            return
        }

        // ReportWorker later reads queued events through ReportEventDao, so the store is set up
        // before the workers.
        ReportEventDao.init(context)
        PersistenceWorker.init()
        ReportWorker.init()
    }

    override fun setEnvironment(env: Int) {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(4)) {
            redirector.invocationDispatch(
                4,
                this,
                arrayOf(env)
            )
            return
        }
        // On the local path the env value is not read; any call only enables reporting on the
        // handler.
        ReportHandler.getInstance().setReportEnable();
    }

    /**
     * Without a redirect the language is ignored.
     */
    override fun setLanguage(lang: String) {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(5)) {
            redirector.invocationDispatch(
                5,
                this,
                arrayOf<Any>(lang)
            )
            return
        }
    }

    /**
     * The local path always returns "1.0.0"; a redirected result is cast to String, and any other
     * type throws ClassCastException.
     */
    fun getModuleVersion(): String {
        val redirector = redirector
        return if (redirector != null && redirector.isRedirect(2)) {
            redirector.invocationDispatch(
                2,
                this,
                arrayOf<Any>()
            ) as String
        } else "1.0.0"
    }

    @ComboInvoke(funcName = "set_info")
    fun setInfo(info: String?) {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(0)) {
            redirector.invocationDispatch(
                0,
                this,
                arrayOf<Any?>(info)
            )
            return
        }
        ReportHandler.getInstance().setInfo(info)
    }

    @ComboInvoke(funcName = "report_event")
    fun reportEvents(info: String?) {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(1)) {
            redirector.invocationDispatch(
                1,
                this,
                arrayOf<Any?>(info)
            )
            return
        }
        ReportHandler.getInstance().reportEvent(info)
    }

    @ComboDispatcher(moduleName = "ReportModule", dispatchPath = "report")
    object Dispatcher : IComboDispatcher {

        @JvmField
        var redirector: RuntimeDirector? = null

        /**
         * Routes by functionName and passes params through unchanged to the module method, with
         * null turned into an empty string. An unknown name gets error code -10 through a
         * callback, and only when callbackId is zero or more.
         */
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            val redirector = redirector
            if (redirector != null && redirector.isRedirect(0)) {
                redirector.invocationDispatch(
                    0,
                    this,
                    arrayOf<Any?>(functionName, params, callbackId)
                )
                return
            }
            val args = try {
                val jsonObject = JSONObject(params ?: "")
                jsonObject
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                "report_event" -> {
                    ReportModule.reportEvents(params ?: "")
                }
                "set_info" -> {
                    ReportModule.setInfo(params ?: "")
                }
                else -> {
                    if (callbackId >= 0) {
                        DefaultInvokeCallback(callbackId, "", "")
                            .callback(
                                -10,
                                "no such method: $functionName found in combo."
                            )
                    }
                }
            }
        }

        /**
         * No function here returns a value, so the local path answers every name with a JSON error
         * string carrying ret -10 and the Dispatcher's class name.
         */
        override fun invokeReturn(functionName: String, params: String?): String {
            val redirector = redirector
            if (redirector != null && redirector.isRedirect(1)) {
                return redirector.invocationDispatch(
                    1,
                    this,
                    arrayOf(functionName, params)
                ) as String
            }
            val args = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${this::class.java.name}\"}"
        }
    }

}
