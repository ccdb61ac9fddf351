/*
 * Identifies Huawei, HarmonyOS and MIUI devices and reads their version strings, mostly by running
 * the getprop shell command through getSystemProperty. HarmonyOS detection instead calls a Huawei
 * system class by reflection, and any failure there yields null or false. The MIUI check is cached
 * in two private fields after its first call.
 */
package app.util

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomDetector {
    private var miuiChecked = false
    private var miuiResult = false

    fun isHuawei(): Boolean {
        // Case-sensitive match, so a manufacturer string in other case does not count.
        return Build.MANUFACTURER.contains("HUAWEI")
    }

    fun isMiui(): Boolean {
        if (!miuiChecked) {
            // An empty or null property value counts as not MIUI.
            miuiResult = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
            miuiChecked = true
        }
        return miuiResult
    }

    fun getEmuiVersion(): String {
        return try {
            val emuiVersion = getSystemProperty("ro.build.version.emui")
            emuiVersion ?: "unknown"
        } catch (e: Exception) {
            e.printStackTrace()
            "unknown"
        }
    }

    fun getHuaweiPlatformVersion(): String? {
        return try {
            getSystemProperty("hw_sc.build.platform.version")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getHuaweiOsBrand(): String? {
        return try {
            val clazz = Class.forName("com.huawei.system.BuildEx")
            val method = clazz.getMethod("getOsBrand")
            // The Class object is passed as receiver, which reflection ignores for static methods;
            // any failure returns null.
            val result = method.invoke(clazz)
            result?.toString()
        } catch (_: Throwable) {
            null
        }
    }

    fun isHarmonyOs(): Boolean {
        return try {
            "Harmony".equals(getHuaweiOsBrand().toString(), true)
        } catch (_: Throwable) {
            false
        }
    }

    fun getMiuiVersion(): String {
        return try {
            val miuiVersion = getSystemProperty("ro.miui.ui.version.name")
            miuiVersion ?: "unknown"
        } catch (e: Exception) {
            e.printStackTrace()
            "unknown"
        }
    }

    fun getSystemProperty(propName: String): String? {
        var input: BufferedReader? = null
        return try {
            // Only the first output line is read; an IOException gives null, while other
            // exceptions reach the callers.
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            line
        } catch (ex: IOException) {
            null
        } finally {
            // Closes again in case readLine threw before the explicit close.
            try {
                input?.close()
            } catch (_: IOException) {
            }
        }
    }
}
