package app.security

import com.landaren.zennorio.commonlib.utils.getApplication

/**
 * The server's RSA public key that AppUtils.encryptData encrypts with. It ships with a build as
 * the asset [ASSET]; a build without it has none (empty).
 */
object RsaKeyHolder {
    private const val ASSET = "rsa_public_key.txt"

    fun getPublicKey(): String =
        runCatching { getApplication().assets.open(ASSET).bufferedReader().use { it.readText().trim() } }.getOrDefault("")
}
