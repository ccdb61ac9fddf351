package exception

/**
 * An upload failed on this side: bad input, no connection, or cancelled.
 */
class ClientException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
