package com.landaRen.support.http

import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

/**
 * Gzip helpers for HTTP bodies.
 */
object GZIPUtils {

    /** The inflated bytes of a gzip body; null for null input. A body that is not gzip is returned as it is. */
    @JvmStatic
    fun uncompress(bytes: ByteArray?): ByteArray? {
        if (bytes == null || bytes.isEmpty()) return bytes
        return try {
            GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }
        } catch (e: java.io.IOException) {
            bytes
        }
    }
}
