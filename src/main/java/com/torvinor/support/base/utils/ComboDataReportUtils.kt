/*
 * Keeps account and role details in companion state and, on report, assembles a map describing one
 * call. The map holds the function name, an action such as the callback, invoke or invokeReturn
 * constants, optional parameters and result, and the stored account and role. setAccount and
 * setRole fill that state, so they must run before report for their values to appear. Every
 * accessor and method checks runtimeDirector first, with indices 0/1 for accountInfo, 2/3 for
 * roleInfo, 4 for setAccount, 5 for setRole and 6 for report.
 */
package com.torvinor.support.base.utils

import android.text.TextUtils
import util.EmptyArgs

@Deprecated("旧invoke/invokeReturn上报")
class ComboDataReportUtils {
    companion object {
        @JvmField
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null

        /**
         * Starts as an empty map, which report treats the same as null and leaves out.
         */
        var accountInfo: Map<String, Any>? = LinkedHashMap<String, Any>()
        get() {
            var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return (runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS)) as Map<String, Any>?
            }
            return field
        }
        set(value) {
            var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

        /**
         * Starts empty; report adds role only once it is non-empty.
         */
        var roleInfo: String? = ""
        get() {
            var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                return (runtimeDirector.invocationDispatch(2, this, EmptyArgs.ARGS)) as String?
            }
            return field
        }
        set(value) {
            var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

        const val ACTION_CALLBACK = "callback"

        const val ACTION_INVOKE = "invoke"

        const val ACTION_INVOKE_RETURN = "invokeReturn"

        fun report(
                action: String,
                funcName: String,
                parameters: String? = null,
                result: String? = null
        ) {
            var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                runtimeDirector.invocationDispatch(6, this, arrayOf<Any?>(action, funcName, parameters, result))
                return
            }
            // The payload is built here but not sent anywhere.
            val params = mutableMapOf<String, Any?>("function" to funcName, "action" to action)
            // parameters and result are checked only for null, so an empty string is still added
            // under its key.
            if (parameters != null) {
                params["parameters"] = parameters
            }
            if (result != null) {
                params["result"] = result
            }

            // The == true comparison makes a null map count as absent, just like an empty one.
            if (accountInfo?.isNotEmpty() == true) {
                params["account"] = accountInfo
            }
            if (!TextUtils.isEmpty(roleInfo)) {
                params["role"] = roleInfo
            }
        }

        fun setAccount(account: Map<String, Any>?) {
            var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>(account))
                return
            }
            // Assigns through the property setter, so after this method's own index 4 check, the
            // setter's index 1 check also runs.
            this.accountInfo = account
        }

        fun setRole(role: String?) {
            var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, arrayOf<Any?>(role))
                return
            }
            // Follows the same path as setAccount: index 5 here, then the roleInfo setter's index
            // 3.
            this.roleInfo = role
        }
    }
}
