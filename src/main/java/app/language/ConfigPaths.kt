/*
 * Builds the remote URLs for an app's language file and version file by joining host, bizId, appId
 * and optionally appVersion with "/". The versioned and unversioned builders differ only in
 * whether appVersion is a path segment. The version builders accept langCode but leave it out of
 * the result. Host is used exactly as given and nothing is escaped.
 */
package app.language

class ConfigPathBuilder {
    /**
     * Members live in the companion, so they are called on the class with no instance. For
     * example, languageFileUrl("1.0", "h", "b", "a", "en") gives "h/b/a/1.0/a-en.json", and
     * versionFileUrlUnversioned("h", "b", "a", "en") gives "h/b/a/a-version.json".
     */
    companion object {
        /**
         * URL = host/bizId/appId/appVersion/appId-langCode.json
         */
        fun languageFileUrl(
            appVersion: String,
            host: String,
            bizId: String,
            appId: String,
            langCode: String,
        ): String = StringBuilder(host)
            .append("/$bizId")
            .append("/$appId")
            .append("/$appVersion")
            .append("/$appId-$langCode.json")
            .toString()

        /**
         * URL = host/bizId/appId/appVersion/appId-version.json
         */
        fun versionFileUrl(
            appVersion: String,
            host: String,
            bizId: String,
            appId: String,
            langCode: String, // 不用于路径
        ): String = StringBuilder(host)
            .append("/$bizId")
            .append("/$appId")
            .append("/$appVersion")
            .append("/$appId-version.json")
            .toString()

        /**
         * 无 appVersion 的版本：URL = host/bizId/appId/appId-langCode.json
         */
        fun languageFileUrlUnversioned(
            host: String,
            bizId: String,
            appId: String,
            langCode: String,
        ): String = StringBuilder(host)
            .append("/$bizId")
            .append("/$appId")
            .append("/$appId-$langCode.json")
            .toString()

        /**
         * 无 appVersion 的版本：URL = host/bizId/appId/appId-version.json
         */
        fun versionFileUrlUnversioned(
            host: String,
            bizId: String,
            appId: String,
            langCode: String, // 不用于路径
        ): String = StringBuilder(host)
            .append("/$bizId")
            .append("/$appId")
            .append("/$appId-version.json")
            .toString()
    }
}
