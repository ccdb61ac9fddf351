package exception

/**
 * The upload server answered with an error.
 */
class ServiceException(
    val statusCode: Int,
    val errorCode: String,
    val requestId: String,
    val hostId: String,
    val rawMessage: String
) : Exception("[StatusCode]: $statusCode, [Code]: $errorCode, [RequestId]: $requestId, [HostId]: $hostId, [RawMessage]: $rawMessage")
