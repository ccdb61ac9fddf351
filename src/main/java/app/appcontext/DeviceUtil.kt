/*
 * Builds readable device strings: a hardware name read from /proc/cpuinfo that falls back to
 * Build.HARDWARE, and a device name made from Build.MANUFACTURER and Build.MODEL and passed
 * through trimAndCapitalize.
 */
package app.appcontext

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Locale

object DeviceUtil {

    /**
     * Returns "" for empty or whitespace-only input. Otherwise it uppercases only the first
     * character of the untrimmed text, so "pixel 7" becomes "Pixel 7"; trimming only decides the
     * empty case.
     */
    fun trimAndCapitalize(text: String): String {
        if (!TextUtils.isEmpty(text)) {
            val trimmed =
                text.trim { it <= ' ' }
            if (trimmed.isEmpty()) {
                return ""
            }
            var result = text
            val first = text[0]
            if (!Character.isUpperCase(first)) {
                result = Character.toUpperCase(first) + text.substring(1)
            }
            return result
        } else {
            return ""
        }
    }

    fun readHardwareName(): String {
        var md = ""
        try {
            val reader = FileReader("/proc/cpuinfo")
            BufferedReader(reader).use { br ->
                while (true) {
                    // Each line is lowercased, so the key match ignores case and the returned
                    // value is lowercase. The split limit of 2 keeps any later colons inside the
                    // value.
                    val line = br.readLine()?.lowercase(Locale.getDefault()) ?: break
                    val array = Regex(":\\s+").split(line, 2).toTypedArray()
                    if (array[0].startsWith("hardware")) {
                        md = array[1]
                        break
                    }
                }
            }
        } catch (e: IOException) {
        }
        // If an IOException occurs or no hardware line is found, md stays empty and Build.HARDWARE
        // is used.
        return md.ifEmpty {
            Build.HARDWARE
        }
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        // The prefix test is case-sensitive, and an empty manufacturer matches every model. For
        // example, "Google" with "Pixel 7" gives "Google Pixel 7".
        return if (model.startsWith(manufacturer)) {
            trimAndCapitalize(model)
        } else {
            trimAndCapitalize(manufacturer) + " " + model
        }
    }
}
