// Stand-in server routes of the support part: the language packs of the multi-language runtime
// (a version file and one pack per language, under the host named in assets/cg_language_config.json).
package stubserver

import org.json.JSONObject

internal object SupportRoutes {
    const val LANGUAGE_DIR = "multilanguage/clgm_hkrpg-global/cg/"

    /** The pack version served; the app's shipped pack is version 1, so it downloads nothing. */
    @Volatile
    var languageVersion: Int = 1

    /** The texts of the served packs, by language code; a language not set here gets the app's shipped pack. */
    val languagePacks: MutableMap<String, Map<String, String>> = java.util.concurrent.ConcurrentHashMap()

    private fun shippedPack(lang: String): String? =
        java.io.File("src/main/assets/cg_language_$lang.json").takeIf { it.exists() }?.readText()

    fun register() {
        StubServer.route(LANGUAGE_DIR + "cg-version.json") { JSONObject().put("version", languageVersion) }
        for (lang in listOf("zh-cn", "en-us")) {
            StubServer.route(LANGUAGE_DIR + "cg-$lang.json") { languagePacks[lang]?.let { JSONObject(it) } ?: shippedPack(lang) }
        }
    }
}
