/*
 * Holds fixed backend endpoint settings, one singleton object per environment and region pair, and
 * picks one of them from two strings. Each object carries a display name, a debug flag, a base API
 * URL and a log-upload URL. Callers get one through EnvSelector.select and then read its fields.
 */
package aerial.support

/**
 * Declares no abstract members; the nested objects below supply all four constructor values.
 */
abstract class EnvConfig2(
    val name: String,
    val debug: Boolean,
    val apiUrl: String,
    val logUploadUrl: String,
) {

    object CnProdEnv : EnvConfig2(
        name = "CnProd",
        debug = false,
        apiUrl = "http://127.0.0.1:18080/",
        logUploadUrl = "http://127.0.0.1:18080/adsdk/dataUpload",
    )

    object OsProdEnv : EnvConfig2(
        name = "OsProd",
        debug = false,
        apiUrl = "https://api-os-prod.example/",
        logUploadUrl = "https://log-upload-os.example/adsdk/dataUpload",
    )

    object CnPreviewEnv : EnvConfig2(
        name = "CnPrev",
        debug = false,
        apiUrl = "https://api-cn-prev.example/",
        logUploadUrl = "https://log-upload-cn.example/adsdk/dataUpload",
    )

    object OsPreviewEnv : EnvConfig2(
        name = "OsPrev",
        debug = false,
        apiUrl = "https://api-os-prev.example/",
        logUploadUrl = "https://log-upload-os.example/adsdk/dataUpload",
    )

    /**
     * The two dev objects are the only ones in this file with debug set to true.
     */
    object CnDevEnv : EnvConfig2(
        name = "CnDev",
        debug = true,
        apiUrl = "https://api-cn-dev.example/",
        logUploadUrl = "https://log-upload-cn-dev.example/adsdk/dataUpload",
    )

    object OsDevEnv : EnvConfig2(
        name = "OsDev",
        debug = true,
        apiUrl = "https://api-os-dev.example/",
        logUploadUrl = "https://log-upload-os-dev.example/adsdk/dataUpload",
    )

    object CnSandboxEnv : EnvConfig2(
        name = "CnSand",
        debug = false,
        apiUrl = "https://api-cn-sand.example/",
        logUploadUrl = "https://log-upload-cn.example/adsdk/dataUpload",
    )
    object OsSandboxEnv : EnvConfig2(
        name = "OsSand",
        debug = false,
        apiUrl = "https://api-os-sand.example/",
        logUploadUrl = "https://log-upload-os.example/adsdk/dataUpload",
    )

    companion object EnvSelector {
        // Unknown values fall back instead of failing: any env other than dev, prev or sand
        // selects a prod object, and any area other than exactly "os" selects the Cn variant. For
        // example, select("dev", "os") gives OsDevEnv, while select("DEV", "OS") gives CnProdEnv
        // because both comparisons are case-sensitive.
        fun select(
            env: String,
            area: String,
        ): EnvConfig2 {
            return when (env) {
                "dev" -> if (area == "os") OsDevEnv else CnDevEnv
                "prev" -> if (area == "os") OsPreviewEnv else CnPreviewEnv
                "sand" -> if (area == "os") OsSandboxEnv else CnSandboxEnv
                else -> if (area == "os") OsProdEnv else CnProdEnv
            }
        }
    }
}
