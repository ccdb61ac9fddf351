package listener

import exception.ClientException
import exception.ServiceException

/**
 * Told how an upload request ends: with its parsed result, or with what went wrong on this side
 * (no connection, cancelled, bad input) or on the server's.
 */
interface UploadListener<Request, Result> {
    fun onSuccess(request: Request, result: Result)

    fun onFailure(request: Request, clientException: ClientException?, serviceException: ServiceException?)
}
