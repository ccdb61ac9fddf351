/*
 * Wraps a status code in a ComboTraceEvent with fixed values 1034, "get_oaid" and -1.
 */
package com.landaren.combo.tracer

internal class SDKInitEvent(
    code: Int
) : ComboTraceEvent(1034, "get_oaid", -1, code) {

    companion object {

        const val COMBO_SDK_INIT = 1

        const val BOX_REQUEST = 3

        const val BOX_RESULT = 4

    }

}
