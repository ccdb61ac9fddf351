/*
 * Implements IDeviceFingerLogger by writing each event to ComboLog and to H5LogProxy as a map
 * tagged with module "branomex".
 */
package com.landaren.combo.account

import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.sdk.branomex.IDeviceFingerLogger

internal class BranoMexLogger : IDeviceFingerLogger {
    override fun log(event: String, result: String, msg: String) {
        try {
            ComboLog.i("$event: $result $msg")
            H5LogProxy.recordEvent(
                hashMapOf(
                    "module" to "branomex",
                    "function" to event,
                    "code" to result,
                    "msg" to msg
                )
            )
        } catch (e: Exception) {
            // An Exception from either sink is printed and not passed to the caller; if ComboLog
            // throws, the H5 record is skipped.
            e.printStackTrace()
        }
    }
}
