package app.network

/**
 * The data of a config reply ([ApiResponse]): it tells whether its own fields are usable.
 */
interface ConfigPayload {
    fun isValid(): Boolean
}
