package com.landaren.platform.utilities

import java.util.UUID

object LifecycleIdHelper {
    var paymentLifecycleId: String = ""
    var loginLifecycleId: String = ""

    /**
     * Init loginLifecycleId.
     *
     * @param area SDK environment, cn or not cn
     * @param deviceId device id, its first 8 characters go into the id
     */
    fun initLoginLifecycleId(area: AREA, deviceId: String) {
        loginLifecycleId = generateLifecycleId(area, deviceId)
    }

    /**
     * Init paymentLifecycleId.
     *
     * @param area SDK environment, cn or not cn
     * @param deviceId device id, its first 8 characters go into the id
     */
    fun initPaymentLifecycleId(area: AREA, deviceId: String) {
        paymentLifecycleId = generateLifecycleId(area, deviceId)
    }

    /**
     * Clears only the login id. The payment id is cleared by resetPaymentLifecycleId.
     */
    fun reset() {
        loginLifecycleId = ""
    }

    fun resetPaymentLifecycleId() {
        paymentLifecycleId = ""
    }

    /**
     * Layout is area prefix, millisecond timestamp, 8 chars of deviceId, then 8 chars of a random
     * UUID, e.g. "aos" + 13 digits + 8 + 8 = 32 chars.
     */
    private fun generateLifecycleId(area: AREA, deviceId: String): String {
        // Any area other than CN maps to "aos".
        val areaStr = when (area) {
            AREA.CN -> "acn"
            else -> "aos"
        }
        val uuid = UUID.randomUUID().toString()
        val deviceIdAbbr = trim8(deviceId)
        val uuidAbbr = trim8(uuid)
        val ts = System.currentTimeMillis()
        return areaStr + ts + deviceIdAbbr + uuidAbbr
    }

    /**
     * Pads or cuts to exactly 8 chars: "abc" becomes "abc00000" and null becomes "00000000".
     */
    internal fun trim8(str: String?): String {
        if (str == null) {
            return "00000000"
        }
        val l = str.length
        return when {
            (l == 8) -> {
                str
            }
            (l > 8) -> {
                str.substring(0, 8)
            }
            else -> {
                str + "0".repeat(n = 8 - l)
            }
        }
    }

    enum class AREA {
        CN,
        OS
    }
}
