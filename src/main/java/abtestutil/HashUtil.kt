package abtestutil

import java.security.MessageDigest

/**
 * Signature of the A/B-test request: the MD5 of the query string, in lower-case hex.
 */
object HashUtil {
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
