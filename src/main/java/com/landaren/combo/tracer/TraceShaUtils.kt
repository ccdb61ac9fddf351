/*
 * Computes an HMAC-SHA1 of a UTF-8 string under a UTF-8 key and returns it as lowercase hex.
 * TraceReportWorker uses it for its Authorization header. Both methods check m__m for a redirect
 * first.
 */
package com.landaren.combo.tracer

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import util.EmptyArgs

object TraceShaUtils {

    @JvmField
    var m__m: RuntimeDirector? = null

    fun sha1(data: String, key: String): String {
        m__m?.apply {
            if (isRedirect(0)) {
                return invocationDispatch(0, this@TraceShaUtils, arrayOf(data, key)) as String
            }
        }

        // If the algorithm is unavailable or the key is rejected, the error is printed and "" is
        // returned. The caller sends that value as the header.
        try {
            val signingKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            val rawHmac = mac.doFinal(data.toByteArray(Charsets.UTF_8))
            return byte2hex(rawHmac)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun byte2hex(b: ByteArray): String {
        m__m?.apply {
            if (isRedirect(1)) {
                return invocationDispatch(1, this@TraceShaUtils, arrayOf(b)) as String
            }
        }

        val hs = StringBuilder()
        var stmp: String
        for (n in b.indices) {
            // The mask turns a signed byte into 0–255. For example, -1 becomes "ff", and 10
            // becomes "a", which is padded to "0a". A 20-byte SHA-1 MAC yields 40 hex characters.
            stmp = Integer.toHexString(b[n].toInt() and 0xFF)
            if (stmp.length == 1) hs.append('0')
            hs.append(stmp)
        }
        return hs.toString().lowercase()
    }
}
