package network

/**
 * Told the outcome of one report request: the response text on success, or a message and the
 * exception (if any) on failure.
 */
interface NetworkCallback {
    fun onSuccess(message: String)

    fun onFail(message: String, e: Exception?)
}
