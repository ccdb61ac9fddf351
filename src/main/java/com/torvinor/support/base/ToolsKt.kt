/*
 * Computes a file's MD5 digest as lowercase hex, reading it in 8192-byte blocks; a file that
 * cannot be opened or read gives an empty string instead of an exception. JvmName sets the Java
 * class name to ToolsKt.
 */
@file:JvmName("ToolsKt")

package com.torvinor.support.base

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Upper-case table indexed by nibble; the result is lowercased at the end.
 */
private val hexCode = "0123456789ABCDEF".toCharArray()

/**
 * 获取文件md5值
 */
fun File.getMd5(): String {
    val fis: FileInputStream
    try {
        fis = FileInputStream(this)
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        return ""
    }
    try {
        fis.use { fis ->
            val md5 = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(1024 * 8)
            var ch = 0
            while (fis.read(buffer).also { ch = it } > 0) {
                md5.update(buffer, 0, ch)
            }
            val encodeByte = md5.digest()
            fun Byte.toHex(): String {
                // Masking before shifting drops the sign extension: byte 0xA5 is -91 as an Int,
                // 0xA0 after the mask and 10 after the shift, so hexCode gives A5.
                val firstIndex = (toInt() and 0xF0).shr(4)
                val secondIndex = toInt() and 0x0F
                return "${hexCode[firstIndex]}${hexCode[secondIndex]}"
            }
            return "${encodeByte.joinToString(separator = "") { it.toHex() }}".lowercase()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}
