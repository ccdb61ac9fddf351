/*
 * Pairs a Data payload with a response message and an integer retcode.
 */
package auth

data class GameAuthKeyBean(
    val data: Data,
    val message: String,
    val retcode: Int
)
