package http

import network.upload.UploadResponse

/**
 * Turns the server's answer to an upload request into the request's result type.
 */
interface ResponseParser<T : UploadResponse> {
    fun parse(response: ResponseMessage?): T
}
