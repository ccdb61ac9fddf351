/*
 * Immutable record of an authkey string with its version and sign type.
 */
package auth

data class Data(
    val authkey: String,
    val authkey_ver: Int,
    val sign_type: Int
)
