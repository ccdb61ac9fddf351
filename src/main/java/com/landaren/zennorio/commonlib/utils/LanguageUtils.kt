/*
 * Works out which language code the app should use and applies it to MultiLanguageManager. Raw
 * locale tags are mapped to standard codes through a code map read from Box under
 * "language_system_code", with a built-in JSON map as the fallback. getLanguageCode checks the
 * saved or system code against both the language list and the default list, and falls back to
 * "zh-cn" or "zh-CN" depending on ZennoRioConfig.isOversea. It then saves the result under
 * "key_app_local_language_code", which getSpLanguageCode reads later. Most methods catch
 * exceptions and return a fallback value instead of throwing.
 */
package com.landaren.zennorio.commonlib.utils

import android.app.Application
import android.content.Context
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import app.zennorio.config.ZennoRioConfig
import account.WalletDataCenter
import app.language2.MultiLanguageManager
import app.log.SoraLog as AppLog
import app.util.JsonUtils
import app.util.isEmptyString
import app.util.putString
import java.util.Locale

object LanguageUtils {

    /**
     * Maps the device locale tag to a standard code, for example "en-GB" becomes "en-US" through
     * its "en" prefix. With isSimpleCode, the part before the first "-" is returned ("en"), except
     * for codes containing "zh", which stay whole. If reading or mapping the tag throws, the
     * result is an empty string.
     */
    fun getSystemLanguageStandardCode(context: Context, isSimpleCode: Boolean = false): String {
        val languageCode: String = try {
            getMatchBoxLanguageStandardCode(DevicesUtils.getLocaleTag(context))
        } catch (e: Exception) {
            return ""
        }
        try {
            if (isSimpleCode && !languageCode.contains("zh") && languageCode.indexOf("-") != -1) {
                val languageCodeSubEnd = languageCode.indexOf("-")
                // The range 0..idx-1 keeps the characters before the dash, so "pt-PT" gives "pt".
                val subLanguageCode: String = languageCode.substring(0..languageCodeSubEnd - 1)
                AppLog.d("getSystemLanguageStandardCode : subLanguageCode = $subLanguageCode")
                return subLanguageCode
            }
        } catch (e: Exception) {
        }
        return languageCode
    }

    /**
     * The device's language: with [short] only the language ("zh", "en"), otherwise the whole
     * tag ("zh-CN", "en-US").
     */
    fun systemLanguage(short: Boolean = false): String =
        if (short) Locale.getDefault().language else Locale.getDefault().toLanguageTag()

    /**
     * Resolves the active code in this order: the saved code, then the mapped system tag, then the
     * raw system tag. The result must pass both support checks and must not be shielded by the
     * "cg.key_function_language_setting" cloud switch, or the default is used. Whatever is chosen
     * is written back to preferences, so a later call finds it as the saved code.
     */
    fun getLanguageCode(context: Context): String {
        var localLanguageCode: String? =
            SPUtils.getPreferences().getString("key_app_local_language_code", "")
        AppLog.d("getLanguageCode : localLanguageCode = $localLanguageCode")

        try {
            val systemLanguageCode: String = DevicesUtils.getLocaleTag(context)
            AppLog.d("getLanguageCode : systemLanguageCode = $systemLanguageCode")

            // The raw tag is published here even when a saved code overrides it.
            WalletDataCenter.systemLanguage = systemLanguageCode

            if (localLanguageCode == null || localLanguageCode.isEmpty()) {
                // 本地未保存语言时，使用系统语言对应的标准编码
                localLanguageCode = getLanguageStandardCode(systemLanguageCode)
                if (localLanguageCode == null || localLanguageCode.isEmpty()) {
                    localLanguageCode = systemLanguageCode
                }
                AppLog.d("getLanguageCode : localLanguageCode to system code = $localLanguageCode")
            }
            // isMultiLanguageSupport compares keys exactly, but containsLanguage lowercases first,
            // so "zh-CN" can pass the second check against "zh-cn" while the first needs the exact
            // key.
            if (!isMultiLanguageSupport(localLanguageCode) || !containsLanguage(
                        localLanguageCode
                    ) || CloudConfig.isFeatureShielded(context, "cg.key_function_language_setting")
            ) {
                // 不支持的语言或语言设置被屏蔽时，使用默认语言
                localLanguageCode = if (ZennoRioConfig.isOversea) {
                    "zh-cn"
                } else {
                    "zh-CN"
                }
            }
        } catch (e: Exception) {
            localLanguageCode = if (ZennoRioConfig.isOversea) {
                "zh-cn"
            } else {
                "zh-CN"
            }
        }
        setLocalLanguageCode(localLanguageCode ?: "")
        AppLog.d("getLanguageCode: result = $localLanguageCode")
        return localLanguageCode ?: ""
    }

    /**
     * Returns the language list from Box key "language_list". When that key is absent, a JSON
     * array is built from the default list and parsed instead. For "zh-cn" the array is
     * [{"zh-CN":"language_name_zh_CN"}]: the key is the standard code, and the value is
     * "language_name_" plus that code with dashes turned into underscores. A parse failure or
     * exception gives an empty list.
     */
    fun getLanguageList(): List<Map<String, String>> {
        return try {
            var defaultLanguageListStr = ""
            val defaultLanguageList: List<String>? = getDefaultLanguageList()
            if (defaultLanguageList != null) {
                defaultLanguageListStr = "$defaultLanguageListStr["
                for (code in defaultLanguageList) {
                    val standardCode: String? = getLanguageStandardCode(code)
                    defaultLanguageListStr =
                        if (defaultLanguageListStr.length <= 1) defaultLanguageListStr else "$defaultLanguageListStr,"
                    defaultLanguageListStr =
                        defaultLanguageListStr + "{\"" + standardCode + "\":\"" + "language_name" + "_" + standardCode?.replace("-", "_") + "\"}"
                }
                defaultLanguageListStr = "$defaultLanguageListStr]"
            }
            AppLog.d("getLanguageList : defaultLanguageListStr = $defaultLanguageListStr")

            JsonUtils.parseListOfMaps(Box.getStringOrDefault("language_list", defaultLanguageListStr)) ?: ArrayList()
        } catch (e: Exception) {
            AppLog.d("getLanguageList : exception: " + e.message)
            ArrayList()
        }
    }

    /**
     * Looks up the code in the map, first as given and then by its prefix before the first "-".
     * For example, "fr-CA" is not a key, so its prefix "fr" gives "fr-FR". The result is null when
     * neither matches, the map does not parse, or an exception occurs.
     */
    fun getLanguageStandardCode(languageCode: String?): String? {
        var resultLanguageCode: String? = null
        try {
            val languageSystemCodeMapStr: String = Box.getStringOrDefault("language_system_code",
                "{\"zh\":\"zh-CN\",\"zh-cn\":\"zh-CN\",\"zh-tw\":\"zh-TW\",\"zh-TW\":\"zh-TW\",\"en\":\"en-US\",\"ja\":\"ja-JP\",\"ko\":\"ko-KR\",\"es\":\"es-ES\",\"fr\":\"fr-FR\",\"id\":\"id-ID\",\"in\":\"id-ID\",\"pt\":\"pt-PT\",\"ru\":\"ru-RU\",\"th\":\"th-TH\",\"vi\":\"vi-VN\",\"de\":\"de-DE\",\"tr\":\"tr-TR\",\"it\":\"it-IT\"}"
            )
            val languageSystemCodeMap: Map<String?, String>? = JsonUtils.parseMap(languageSystemCodeMapStr)
            AppLog.d("Box language_system_code = " + Box.getStringOrDefault(
                "language_system_code",
                ""
            ))
            AppLog.d("getLanguageStandardCode : languageSystemCodeMap = $languageSystemCodeMap")
            if (languageSystemCodeMap != null) {
                if (languageSystemCodeMap.containsKey(languageCode)) {
                    resultLanguageCode = languageSystemCodeMap[languageCode]
                } else if (languageCode?.indexOf("-") != -1) {
                    val subLanguageCode: String = if (languageCode == null) {
                        ""
                    } else {
                        languageCode.substring(0..languageCode.indexOf("-") - 1)
                    }
                    AppLog.d("getLanguageStandardCode : subLanguageCode = $subLanguageCode")
                    if (languageSystemCodeMap.containsKey(subLanguageCode)) {
                        resultLanguageCode = languageSystemCodeMap[subLanguageCode]
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.d("getLanguageStandardCode exception: " + e.message)
        }
        AppLog.d("getLanguageStandardCode : resultLanguageCode to system code = $resultLanguageCode")
        return resultLanguageCode
    }

    /**
     * @param languageCode 例如：zh-cn
     */
    fun isMultiLanguageSupport(
        languageCode: String?,
        list: List<Map<String, String>> = getLanguageList()
    ): Boolean {
        AppLog.d("isMultiLanguageSupport : languageCode = $languageCode, LanguageList = $list ")
        for (map in list) {
            if (languageCode != null) {
                AppLog.d("containsKey begin")
                if (map.containsKey(languageCode)) {
                    AppLog.d("containsKey : key = $languageCode")
                    return true
                }
            }
        }
        return false
    }

    /**
     * 获取当前APP默认支持的语言版本列表
     */
    fun getDefaultLanguageList(): List<String>? {
        return JsonUtils.parseList(
            "[zh-cn]",
            String::class.java
        )
    }

    /**
     * Stores the code that getSpLanguageCode and the next getLanguageCode read.
     */
    fun setLocalLanguageCode(localLanguageCode: String) {
        SPUtils.getPreferences().putString("key_app_local_language_code", localLanguageCode)
    }

    /**
     * 根据key值获取对应的语言
     */
    fun getMatchBoxLanguageStandardCode(languageCode: String): String {
        var resultLanguageCode = ""
        if (isEmptyString(languageCode)) {
            if (ZennoRioConfig.isOversea) {
                return "zh-cn"
            } else {
                return "zh-CN"
            }
        }
        try {
            val languageSystemCodeMapStr: String = Box.getStringOrDefault("language_system_code",
                "{\"zh\":\"zh-CN\",\"zh-cn\":\"zh-CN\",\"zh-tw\":\"zh-TW\",\"zh-TW\":\"zh-TW\",\"en\":\"en-US\",\"ja\":\"ja-JP\",\"ko\":\"ko-KR\",\"es\":\"es-ES\",\"fr\":\"fr-FR\",\"id\":\"id-ID\",\"in\":\"id-ID\",\"pt\":\"pt-PT\",\"ru\":\"ru-RU\",\"th\":\"th-TH\",\"vi\":\"vi-VN\",\"de\":\"de-DE\",\"tr\":\"tr-TR\",\"it\":\"it-IT\"}"
            )
            val languageSystemCodeMap: Map<String?, String>? = JsonUtils.parseMap(languageSystemCodeMapStr)
            AppLog.d("Box language_system_code = " + Box.getStringOrDefault(
                "language_system_code",
                ""
            ))
            AppLog.d("getMatchBoxLanguageStandardCode : languageSystemCodeMap = $languageSystemCodeMap")
            if (languageSystemCodeMap != null) {
                if (languageSystemCodeMap.containsKey(languageCode)) {
                    resultLanguageCode = languageSystemCodeMap[languageCode] ?: ""
                } else if (languageCode.indexOf("-") != -1) {
                    val languageCodeSubEnd: Int = languageCode.indexOf("-")
                    val subLanguageCode: String = languageCode.substring(0..languageCodeSubEnd - 1)
                    AppLog.d("getMatchBoxLanguageStandardCode : subLanguageCode = $subLanguageCode")
                    if (languageSystemCodeMap.containsKey(subLanguageCode)) {
                        resultLanguageCode = languageSystemCodeMap[subLanguageCode] ?: ""
                    }
                }
            }
            //特殊处理，如果Box库里没有languageCode的值，需要根据语言返回默认值
            if (isEmptyString(resultLanguageCode)) {
                resultLanguageCode = if (ZennoRioConfig.isOversea) {
                    "zh-cn"
                } else {
                    "zh-CN"
                }
            }
        } catch (e: Exception) {
            if (ZennoRioConfig.isOversea) {
                resultLanguageCode = "zh-cn"
            } else {
                resultLanguageCode = "zh-CN"
            }
        }
        AppLog.d("getMatchBoxLanguageStandardCode : resultLanguageCode = $resultLanguageCode")
        return resultLanguageCode
    }

    /**
     * Reads the saved code without resolving it, so it is empty until getLanguageCode or
     * setLocalLanguageCode has stored one. With isSimpleCode it returns the prefix before the
     * first "-", including for zh codes ("zh-CN" gives "zh").
     */
    fun getSpLanguageCode(isSimpleCode: Boolean = false): String {
        val localLanguageCode: String =
            SPUtils.getPreferences().getString("key_app_local_language_code", "") ?: ""
        try {
            if (isSimpleCode && localLanguageCode.indexOf("-") != -1) {
                val languageCodeSubEnd: Int = localLanguageCode.indexOf("-")
                val subLanguageCode: String = localLanguageCode.substring(0..languageCodeSubEnd - 1)
                AppLog.d("getSpLanguageCode : subLanguageCode = $subLanguageCode")
                return subLanguageCode
            }
        } catch (e: Exception) {
        }
        AppLog.d("getSpLanguageCode: languageCode = $localLanguageCode")
        return localLanguageCode
    }

    /**
     * getLanguageCode both picks and saves the code, so this one call updates preferences and
     * MultiLanguageManager together.
     */
    fun initMultiLanguage(app: Application) {
        val localLanguageCode: String = getLanguageCode(app)
        AppLog.d("initMultiLanguage : localLanguageCode = $localLanguageCode")
        MultiLanguageManager.setLanguage(app, localLanguageCode)
    }

    /**
     * The match is exact after lowercasing with the default locale. A null code is compared as the
     * empty string, and a null list gives false.
     */
    fun containsLanguage(
        languageCode: String?,
        languageList: List<String>? = getDefaultLanguageList()
    ): Boolean {
        var isContainsLanguage = false
        if (languageList != null) {
            isContainsLanguage = languageList.contains(
                languageCode?.lowercase(
                    Locale.getDefault()
                ) ?: ""
            )
            return isContainsLanguage
        }
        return isContainsLanguage
    }

    /**
     * The text key depends on isOversea, and the text comes from MultiLanguageManager in the
     * language set by initMultiLanguage; getGameName follows the same pattern.
     */
    fun getGameCoinName(): String {
        return if (ZennoRioConfig.isOversea) {
            MultiLanguageManager.getText("game_coin_global")
        } else {
            MultiLanguageManager.getText("game_coin_cn")
        }
    }

    fun getGameName(): String {
        return if (ZennoRioConfig.isOversea) {
            MultiLanguageManager.getText("game_name_global")
        } else {
            MultiLanguageManager.getText("game_name_cn")
        }
    }
}
