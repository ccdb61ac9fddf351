/*
 * Converts between short language codes, full language names and font file names built from them,
 * using one fixed table for both directions. Each method first consults the object's
 * RuntimeDirector with its own index and returns the dispatched result when a redirect is
 * reported. Codes and names not found in the table pass through unchanged.
 */
package com.landaRen.support.utils

import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal object FontNameUtils {
    private var m__m: RuntimeDirector? = null

    private const val FONT_SUFFIX = ".ttf"


    /**
     * Keys are short codes and values are full names; zh-cn and zh-tw map to themselves.
     */
    private val nameMap = mapOf(
            "zh-cn" to "zh-cn",
            "zh-tw" to "zh-tw",
            "en" to "en-us",
            "fr" to "fr-fr",
            "de" to "de-de",
            "es" to "es-es",
            "pt" to "pt-pt",
            "ru" to "ru-ru",
            "ja" to "ja-jp",
            "ko" to "ko-kr",
            "th" to "th-th",
            "vi" to "vi-vn",
            "id" to "id-id",
            "it" to "it-it",
            "tr" to "tr-tr"
    )

    /**
     * Short code plus suffix; isFontNameInvalid matches only these exact strings.
     */
    private val invalidNames = setOf(
            "en$FONT_SUFFIX",
            "fr$FONT_SUFFIX",
            "de$FONT_SUFFIX",
            "es$FONT_SUFFIX",
            "pt$FONT_SUFFIX",
            "ru$FONT_SUFFIX",
            "ja$FONT_SUFFIX",
            "ko$FONT_SUFFIX",
            "th$FONT_SUFFIX",
            "vi$FONT_SUFFIX",
            "id$FONT_SUFFIX"
    )

    fun shortToNormalFontName(twoDigitFontName: String): String {
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, arrayOf(twoDigitFontName)) as String
        } else {
            // For example, "ja.ttf" becomes "ja" and then "ja-jp.ttf"; an unknown "xx.ttf" comes
            // back as "xx.ttf", and input without the suffix still gains it.
            languageToFontName(twoDigitFontName.removeSuffix(FONT_SUFFIX))
        }
    }

    /**
     * Convert two-digit language to SDK Internal Font Name
     */
    fun languageToFontName(lang: String): String {
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(3)) {
            m__m.invocationDispatch(3, this, arrayOf(lang)) as String
        } else {
            return (nameMap[lang] ?: lang) + FONT_SUFFIX
        }
    }

    /**
     * Convert short language name to full language name
     */
    fun getNewLangName(langName: String): String {
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(2)) {
            m__m.invocationDispatch(2, this, arrayOf(langName)) as String
        } else {
            return nameMap[langName] ?: langName
        }
    }

    /**
     * Convert full language name back to short language name
     */
    fun getInternalLangName(langName: String): String {
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(1)) {
            m__m.invocationDispatch(1, this, arrayOf(langName)) as String
        } else {
            // Reverse lookup by value: "en-us" gives "en", "zh-cn" gives itself, and an unmatched
            // name falls through to be returned unchanged.
            nameMap.forEach {
                if (it.value == langName) {
                    return it.key
                }
            }
            return langName
        }
    }

    fun isFontNameInvalid(name: String): Boolean {
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(4)) {
            m__m.invocationDispatch(4, this, arrayOf(name)) as Boolean
        } else {
            return invalidNames.contains(name)
        }
    }
}
