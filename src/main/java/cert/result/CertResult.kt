/*
 * Holds one certificate record, with Gson mapping each snake_case JSON key onto the renamed Kotlin
 * property.
 */
package cert.result

import com.google.gson.annotations.SerializedName

data class CertResult(
    @SerializedName("md5_value") val md5: String="",
    @SerializedName("pem_download_url") val url: String="",
    @SerializedName("game_biz") val gameBiz: String="",
    @SerializedName("package_name") val pkgName: String=""
)
