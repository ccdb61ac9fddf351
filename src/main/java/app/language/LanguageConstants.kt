/*
 * Holds fixed names for the language directory, the id XML and the generated source file, and
 * builds per-prefix JSON file names. For example, prefix "p" and lang "en" give
 * "p_language_en.json". It also derives a short key from appId and bizId.
 */
package app.language

import java.math.BigInteger
import java.security.MessageDigest

class LanguageFileNames {
    companion object {
        const val LANGUAGE_DIR    = "language"
        const val LANGUAGE_ID_XML = "language_id.xml"

        const val LANGUAGE_ID_NAME   = "LanguageId"
        const val SOURCE_FILE_NAME   = "$LANGUAGE_ID_NAME.kt"

        fun versionFileName(prefix: String)  = "${prefix}_language_version.json"
        fun languageFileName(prefix: String, lang: String) = "${prefix}_language_$lang.json"

        fun configFileName(prefix: String)   = "${prefix}_language_config.json"

        /**
         * Hashes the string's bytes with MD5, reads the digest as an unsigned number, prints it in
         * hex, and keeps hex characters 8 through 23.
         */
        fun String.md5Hex16(): String =
            MessageDigest.getInstance("md5").digest(toByteArray())
                .let { BigInteger(1, it) }
                .toString(16)     // 16 进制
                .substring(8, 24) // 16 个

        fun hashedKey(appId: String, bizId: String): String =
            "m${"$appId$bizId".md5Hex16()}"     //保证第一位一定是字母 ，以m 开头
    }
}
