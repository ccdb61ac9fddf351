/*
 * Gson envelope of message, retcode and a ConfigPayload, with a validity check run before a
 * response is accepted.
 */
package app.network

import com.google.gson.annotations.SerializedName

open class ApiResponse<T : ConfigPayload>(
    @SerializedName("message")
    val msg: String = "",
    @SerializedName("retcode")
    val retcode: Int = -1,
    @SerializedName("data")
    val data: T) {
    fun isSuccess(): Boolean {
        // Re-running the primary constructor makes Kotlin's non-null parameter checks throw if
        // deserialization left msg or data null.
        val result = runCatching {
            // check if this instance contains invalid fields
            ApiResponse(this)

        }
        return result.isSuccess && data.isValid()
    }

    override fun toString(): String {
        return "message: $msg, retcode: $retcode, data: $data"
    }

    // copy constructor for validation
    constructor(other: ApiResponse<T>) : this(
        msg = other.msg,
        retcode = other.retcode,
        data = other.data
    )
}
