package com.landaren.platform.utilities

object StringHelper {
    /**
     * 敏感词库
     */
    private val sensitiveKeys = setOf(
        "ticket",
        "token",
        "password",
        "email",
        "identity",
        "account",
        "captcha",
        "realname",
        "authkey"
    )

    /**
     * auto mask string with [sensitiveWords] or [sensitiveKeys]
     * regular string, support operator `=` `:` and space
     * the value after each matched key is replaced with `*`
     */
    fun maskCustomString(
        sourceStr: String,
        sensitiveWords: Set<String>? = sensitiveKeys
    ): String {
        var result = sourceStr
        // Empty input or a null or empty word set returns the source unchanged.
        if (sourceStr.isEmpty() || sensitiveWords.isNullOrEmpty()) {
            return result
        }
        try {
            // Join all words to form a regex pattern, escaping special regex characters
            val escapedKeys = sensitiveWords.joinToString("|") { Regex.escape(it) }
            // The key is matched case-insensitively and also inside longer words. The separator is
            // dropped in the output: "token=abc&x=1" becomes "token*&x=1".
            val regexPattern =
                "((?i)($escapedKeys))\\s*([=:]| )\\s*([^&\\s]+)"
            val pattern = Regex(regexPattern)
            val resultStr = pattern.replace(sourceStr) { match ->
                match.groupValues[1] + "*"
            }
            result = resultStr
        } catch (_: Exception) {
        }
        return result
    }


    /**
     * auto mask string with [sensitiveWords] or [sensitiveKeys]
     * json string, keys and values quoted with plain or backslash-escaped double quotes
     * the value of each matched key is replaced with `\"*\"`
     */
    fun maskJsonString(
        sourceStr: String,
        sensitiveWords: Set<String>? = sensitiveKeys
    ): String {
        var result = sourceStr
        if (sourceStr.isEmpty() || sensitiveWords.isNullOrEmpty()) {
            return result
        }
        try {
            // Join all words to form a regex pattern, escaping special regex characters
            val escapedKeys = sensitiveWords.joinToString("|") { Regex.escape(it) }
            val regexPattern =
                "((\\\\+\"|\")([^\"]*?(?i)(${escapedKeys})[^\"]*?)(\\\\+\"|\"))\\s*:\\s*(\\\\+\"|\")([^,}\\]]+)(\\\\+\"|\")"
            val pattern = Regex(regexPattern)
            val resultStr = pattern.replace(sourceStr) { match ->
                val keyPart = match.groupValues[1]
                "${keyPart}:\\\"*\\\""
            }
            result = resultStr
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * 如果输入的文本字符长度大于maskLength时，则mask中间长度的maskLength个字符
     * 否则用*号替代所有字符，并返回
     *
     * @param maskLength 默认=4
     */
    fun maskMiddle(
        sourceStr: String,
        maskLength: Int = 4
    ): String {
        if (sourceStr.isEmpty()) return sourceStr
        var result = sourceStr
        try {
            if (sourceStr.length <= maskLength) {
                result = "*".repeat(sourceStr.length)
            } else {
                // Centers the mask, and an odd remainder goes to the right: "abcdefgh" gives
                // "ab****gh" and "abcdefg" gives "a****fg".
                val startIndex = (sourceStr.length - maskLength) / 2
                result = sourceStr.replaceRange(startIndex, startIndex + maskLength, "*".repeat(maskLength))
            }
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * auto mask string with [sensitiveWords] or [sensitiveKeys]
     * regular url string, only support operator `=`
     * the value after each matched key is replaced with `*`
     */
    fun maskUrlString(
        sourceStr: String,
        sensitiveWords: Set<String>? = sensitiveKeys
    ): String {
        var result = sourceStr
        if (sourceStr.isEmpty() || sensitiveWords.isNullOrEmpty()) {
            return result
        }
        try {
            // Join all words to form a regex pattern, escaping special regex characters
            val escapedKeys = sensitiveWords.joinToString("|") { Regex.escape(it) }
            // Group 1 keeps the text since the previous `=` so it survives the replacement:
            // "a=1&token=xyz" becomes "a=1&token=*".
            val regexPattern = "([^=]*(?i)($escapedKeys))\\s*=\\s*([^&\\s]+)"
            val pattern = Regex(regexPattern)
            val resultStr = pattern.replace(sourceStr) { match ->
                match.groupValues[1] + "=*"
            }
            result = resultStr
        } catch (_: Exception) {
        }
        return result
    }
}
