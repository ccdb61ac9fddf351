/*
 * Computes MD5 digests as lowercase hex strings, either by streaming a file through a 1024-byte
 * buffer or by hashing a string's UTF-8 bytes. fileMd5 pads its BigInteger hex to 32 characters,
 * while md5 goes through toHex, which pads each byte to two digits.
 */
package app.appcontext

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

object Md5Utils {

    fun fileMd5(file: File): String? {
        var result: String? = null
        if (!file.isFile) {
            return null
        }

        val buffer = ByteArray(1024)

        try {
            val digest: MessageDigest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { `in` ->
                var len = `in`.read(buffer, 0, 1024)
                while (len != -1) {
                    digest.update(buffer, 0, len)
                    len = `in`.read(buffer, 0, 1024)
                }
            }

            // BigInteger drops leading zero nibbles, so a digest starting with byte 0x0a prints as
            // 31 characters and the loop below prepends one '0'.
            result = BigInteger(1, digest.digest()).toString(16)
            if (result!!.length < 32) {
                val zeroStr = StringBuilder()
                for (i in 0 until 32 - result!!.length)
                    zeroStr.append("0")
                result = zeroStr.toString() + result!!
            }

        } catch (e: Exception) {
            // A read or digest failure leaves result null, so callers see the same null as for a
            // path that is not a regular file.
            e.printStackTrace()
        }

        return result
    }

    fun md5(str: String): String {

        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        val input = str.toByteArray(Charsets.UTF_8)
        val buff = digest.digest(input)
        return toHex(buff)
    }

    fun toHex(byteArray: ByteArray): String {
        val resultCharArray = StringBuilder(byteArray.size * 2)
        for (b in byteArray) {
            // Masking with 255 turns a negative byte such as -1 into 255, so it prints as "ff" and
            // not as a sign-extended "ffffffff".
            val num = b.toInt() and 255
            val str = Integer.toHexString(num)
            if (str.length == 1) {
                resultCharArray.append('0').append(str)
            } else {
                resultCharArray.append(str)
            }
        }
        return resultCharArray.toString()
    }
}
