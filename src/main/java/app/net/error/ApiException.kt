package app.net.error

/**
 * API异常
 */
class ApiException(
    /**
     * 错误码
     */
    val code: Int,

    /**
     *  错误信息
     */
    val errorMessage: String = "",
    /**
     * 子错误码
     */
    val subCode: Int = 0
) :
    RuntimeException(errorMessage)
