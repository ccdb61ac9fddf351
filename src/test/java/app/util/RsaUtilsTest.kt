/*
 * Tests RsaUtils with a freshly generated 2048-bit RSA key pair. Text sealed with the Base64
 * public key must open with the private key's encoded bytes. Text too long for one block, or a key
 * that cannot be parsed, must give an empty string.
 */
package app.util

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator

@RunWith(RobolectricTestRunner::class)
class RsaUtilsTest {

    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    /**
     * NO_WRAP gives the key as a single line of Base64, which is the form encryptByPublicKey
     * receives.
     */
    private val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)

    @Test
    fun dataSealedWithThePublicKeyOpensWithThePrivateKey() {
        val sealed = RsaUtils.encryptByPublicKey("device=abc", publicKey)

        val opened = RsaUtils.decryptWithPrivateKey(Base64.decode(sealed, Base64.DEFAULT), keys.private.encoded)
        assertEquals("device=abc", String(opened))
    }

    @Test
    fun textLongerThanOneBlockOrABadKeyGivesAnEmptyString() {
        // 246 single-byte characters are more than one 2048-bit (256-byte) RSA block can carry
        // once padded.
        assertEquals("", RsaUtils.encryptByPublicKey("x".repeat(246), publicKey))
        assertEquals("", RsaUtils.encryptByPublicKey("device=abc", "not a key"))
    }
}
