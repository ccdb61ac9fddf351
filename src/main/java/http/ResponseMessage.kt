package http

import okhttp3.Response

/**
 * The server's answer to an upload request, as a response parser receives it.
 */
class ResponseMessage(val rawResponse: Response)
