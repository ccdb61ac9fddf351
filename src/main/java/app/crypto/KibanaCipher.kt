package app.crypto

import app.util.AesCipher

/**
 * Encrypts the log batches KibanaReporter uploads, with the app's AES cipher and its default key.
 */
object KibanaCipher {
    private var ready = false

    /** Called once when the reporter starts; the cipher counts as ready only when the default key exists. */
    fun initialize() {
        ready = AesCipher.DEFAULT_KEY.isNotEmpty()
    }

    /** The encrypted form of [content]; before initialize it is sent as it is. */
    fun encrypt(content: String): String = if (ready) AesCipher.encryptDefault(content) else content
}
