/*
 * Decodes backslash-u escapes in text into the characters they encode, and reads JSON into string
 * maps, either from a string or from asset files under sdk/image/common. Both decoders test an
 * escape with isStartWithUnicode before ustartToCn converts it, then clean up backslashes before
 * full-width spaces and before n. The readers log or print a failure and return the empty or
 * partly filled map instead of throwing.
 */
package com.torvinor.support.base

import android.content.Context
import androidx.annotation.RestrictTo
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import java.util.regex.Pattern
import org.json.JSONObject

object Tools {
    // 单个 java.util.regex 正则表达式
    private const val singlePattern = "[0-9|a-f|A-F]"
    // 字符串开头正则表达式
    private val pattern = singlePattern + singlePattern + singlePattern + singlePattern

    /**
     * 是否是unicode开头
     * @param text
     * @return  是返回true
     */
    private fun isStartWithUnicode(text: String?): Boolean {
        if (text.isNullOrEmpty()) {
            return false
        }
        if (!text.startsWith("\\u")) {
            return false
        }
        if (text.length < 6) {
            return false
        }
        val blockCode = text.substring(2, 6)
        // java.util.regex.Pattern.matches()
        return Pattern.matches(pattern, blockCode)
    }

    /**
     * 将unicode的汉字转换为中文
     * @param unicode 16进制unicode
     * @return 中文
     */
    private fun ustartToCn(unicode: String): String {
        val hexStr = "0x${unicode.substring(2, 6)}"
        val hexNumber = Integer.decode(hexStr)
        return hexNumber.toInt().toChar().toString()
    }

    /**
     * 读取assets/sdk 中的配置文件，以Map<String, String>形式读取
     * @param context 上下文
     * @param name 文件名字
     */
    fun getConfigMapJson(context: Context, name: String): Map<String, String> {
        var data: Map<String, String> = LinkedHashMap()
        try {
            val input = context.assets.open("sdk/image/common/$name")
            // data stays empty when toMaps returns null or when opening or parsing throws.
            data = GsonUtils.toMaps<String>(com.landaRen.support.utils.Tools.readByIs(input)) ?: data
        } catch (e: Exception) {
            LogUtils.w("get $name failed!", e)
        }
        return data
    }

    /**
     * 读取assets/sdk 中的配置文件，以Map<String, Map<String, String>>形式读取
     * @param context 上下文
     * @param name 文件名字
     */
    fun getConfigListJson(context: Context, name: String): Map<String, Map<String, String>> {
        val data = LinkedHashMap<String, Map<String, String>>()
        try {
            val input = context.assets.open("sdk/image/common/$name")
            val maps = GsonUtils.toList(com.landaRen.support.utils.Tools.readByIs(input), Map::class.java)
            // 以 classPath 为键
            for (item in maps) {
                // Keyed by classPath, so a duplicate replaces the earlier entry, and an element
                // without classPath makes the cast throw, keeping only the entries added before
                // it.
                val map = item as Map<String, String>
                data[map["classPath"] as String] = map
            }
        } catch (e: Exception) {
            LogUtils.w("get $name failed!", e)
        }
        return data
    }

    /**
    * json str -> Map
    */
    fun jsonStrToMap(jsonStr: String?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        if (jsonStr.isNullOrEmpty()) {
            return map
        }
        try {
            val jsonData = JSONObject(jsonStr)
            val iter: Iterator<String> = jsonData.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                // A non-string value makes the cast throw, leaving only the keys read before it.
                map[key] = jsonData[key] as String
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * 将unicode的字符串转换为中文
     * 处理规则：(?=\\\\)n --> \n (?=\\\\)u --> \u
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    fun oldUnicodeToCn(unicodeStr: String): String {
        val builder = StringBuilder()
        val length = unicodeStr.length
        var i = 0
        // 循环拆字符串
        while (i < length) {
            // 将当前位子和之后的字符串取出
            val tmpStr = unicodeStr.substring(i)
            if (isStartWithUnicode(tmpStr)) {
                builder.append(ustartToCn(tmpStr))
                // 将下标向后移动6，因为这6个字符串
                i += 6
            } else {
                builder.append(unicodeStr[i])
                i += 1
            }
        }
        // 去掉全角空格前的反斜杠，并把转义的换行还原
        var result = builder.toString()
        if (result.contains("\\\u3000")) {
            result = result.replace("\\\\\u3000".toRegex(), "\u3000")
        }
        if (result.contains("\\n")) {
            // Only two literal backslashes before n become a newline; a single backslash and n
            // stays as text.
            result = result.replace("\\\\\\\\n".toRegex(), "\n")
        }
        return result
    }

    /**
     * 将unicode的字符串转换为中文
     * 处理规则：(?=\\\\)n --> \n (?=\\\\)u --> \u
     */
    fun unicodeToCn(unicodeStr: String): String {
        val builder = StringBuilder()
        var begin = 0
        var index: Int = unicodeStr.indexOf("\\u", begin, false)
        // Stopping at length - 6 keeps substring(index, begin) in range. If the four characters
        // are not hex, the backslash-u is kept as it is.
        while (index >= 0 && index <= unicodeStr.length - 6) {
            val notStr = unicodeStr.substring(begin, index)
            builder.append(notStr)
            // begin moves past all six characters first and is pulled back to index+2 when the
            // block is not hex, so the search resumes just after the backslash-u.
            begin = index + 6
            val tmp = unicodeStr.substring(index, begin)
            if (isStartWithUnicode(tmp)) {
                builder.append(ustartToCn(tmp))
            } else {
                begin = index + 2
                builder.append("\\u")
            }

            index = unicodeStr.indexOf("\\u", begin, false)
            if (index == -1) {
                break
            }
        }

        // Also copies verbatim any backslash-u within the last five characters.
        val last = unicodeStr.substring(begin)
        builder.append(last)
        // 去掉全角空格前的反斜杠，并把转义的换行还原
        var result = builder.toString()
        if (result.contains("\\\u3000")) {
            result = result.replace("\\\\\u3000".toRegex(), "\u3000")
        }
        if (result.contains("\\n")) {
            result = result.replace("\\\\\\\\n".toRegex(), "\n")
        }
        return result
    }
}
