/*
 * Encrypts short strings with an embedded RSA public key: the UTF-8 bytes go through a PKCS#1 v1.5
 * cipher and come back Base64-encoded. The public entry point catches every exception and returns
 * an empty string, so callers must treat "" as failure. A private-key decrypt helper uses the same
 * transformation.
 */
package com.landaren.platform.account.sdk.utils

import android.os.Build
import com.landaren.platform.utilities.fromBase64
import com.landaren.platform.utilities.toBase64String
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

internal object RSAUtils {

    /**
     * Base64 text of an X.509-encoded public key, decoded to bytes before the key spec is built.
     */
    private const val RSA_PUBLIC_KEY = (
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+" +
            "YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm" +
            "5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwok" +
            "oOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"
        )

    private const val TRANSFORMATION = "RSA/None/PKCS1Padding"

    @Throws(Exception::class)
    private fun decryptByPrivateKey(encrypted: ByteArray, privateKey: ByteArray): ByteArray {
        val keySpec = PKCS8EncodedKeySpec(privateKey)
        val keyPrivate = KeyFactory.getInstance("RSA").generatePrivate(keySpec)
        return Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.DECRYPT_MODE, keyPrivate)
            doFinal(encrypted)
        }
    }

    fun encryptByPublicKey(data: String): String {
        return try {
            val dataBytes = data.toByteArray(Charsets.UTF_8)
            val keyBytes = RSA_PUBLIC_KEY.fromBase64()
            // Input longer than the key's modulus size minus 11 bytes cannot fit in one PKCS#1
            // block, so it throws and ends in the empty-string result.
            encryptByPublicKey(dataBytes, keyBytes).toBase64String()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @Throws(Exception::class)
    private fun encryptByPublicKey(data: ByteArray, publicKey: ByteArray): ByteArray {
        val x509KeySpec = X509EncodedKeySpec(publicKey)
        // Below API 28 the BouncyCastle provider is requested by name; from 28 on, the default
        // provider is used.
        val keyFactory: KeyFactory = if (Build.VERSION.SDK_INT >= 28) {
            KeyFactory.getInstance("RSA")
        } else {
            (KeyFactory.getInstance("RSA", "BC"))
        }
        val keyPublic = keyFactory.generatePublic(x509KeySpec)
        val ci = Cipher.getInstance("RSA/None/PKCS1Padding")
        ci.init(Cipher.ENCRYPT_MODE, keyPublic)
        return ci.doFinal(data)
    }
}
