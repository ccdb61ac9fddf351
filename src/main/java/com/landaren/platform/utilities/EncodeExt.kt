package com.landaren.platform.utilities

import android.util.Base64
import java.security.MessageDigest

/** Base64 without line breaks. */
fun ByteArray.toBase64String(): String = Base64.encodeToString(this, Base64.NO_WRAP)

/** Decodes Base64 text; line breaks and padding are accepted. */
fun String.fromBase64(): ByteArray = Base64.decode(this, Base64.DEFAULT)

/** Lower-case hex MD5 of the UTF-8 bytes. */
fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
    val sb = StringBuilder(digest.size * 2)
    for (b in digest) {
        val v = b.toInt() and 0xff
        if (v < 16) sb.append('0')
        sb.append(Integer.toHexString(v))
    }
    return sb.toString()
}
