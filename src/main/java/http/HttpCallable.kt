/*
 * Each loop pass checks for cancellation, registers a new call with the session's cancellation and
 * executes it. A thrown exception loops again while retries remain. A non-2xx answer becomes a
 * ServiceException. A 2xx answer is parsed through a body that reports progress to the session,
 * and the listener hears the result before it is returned.
 */
package http

import com.landaren.astrolabe.upload.base.network.BaseRequest
import exception.ClientException
import exception.ServiceException
import java.util.concurrent.Callable
import network.upload.ProgressResponseBody
import network.upload.UploadResponse
import network.upload.UploadSession
import okhttp3.Request

/**
 * Runs one upload request on the session's client, retrying up to [maxRetries] times on a failed
 * connection, and hands the answer to [parser]. The session's listener is told the outcome; a
 * failure also throws, so a caller waiting on the result sees it.
 */
class HttpCallable<T : BaseRequest<*>, N : UploadResponse>(
    private val request: Request,
    private val parser: ResponseParser<N>,
    private val session: UploadSession<T, N>,
    private val maxRetries: Int
) : Callable<N> {

    override fun call(): N {
        var attempt = 0
        while (true) {
            if (session.cancellation.isCancelled) {
                return fail(ClientException("the upload was cancelled"), null)
            }
            val client = session.client ?: return fail(ClientException("the session has no client"), null)
            val call = client.newCall(request)
            session.cancellation.setCall(call)
            val response = try {
                call.execute()
            } catch (e: Exception) {
                // attempt++ compares the old value: with maxRetries 2, attempts 0 and 1 loop
                // again, so the request runs at most three times. A cancel during the call ends
                // the retries.
                if (attempt++ < maxRetries && !session.cancellation.isCancelled) continue
                return fail(ClientException(e.message, e), null)
            }
            val body = response.body()
            // Only the parser reads the progress-reporting body; the error path below reads the
            // unwrapped one.
            val wrapped = if (body != null) response.newBuilder().body(ProgressResponseBody<T>(body, session)).build() else response
            if (!response.isSuccessful) {
                // An error body that cannot be read gives an empty raw message instead of a second
                // failure.
                val raw = runCatching { body?.string() }.getOrNull().orEmpty()
                // The HTTP status is used as the error code too, and the request's host as the
                // host id.
                return fail(null, ServiceException(response.code(), response.code().toString(),
                    response.header("x-request-id").orEmpty(), request.url().host(), raw))
            }
            val result = try {
                parser.parse(ResponseMessage(wrapped))
            } catch (e: Exception) {
                return fail(ClientException(e.message, e), null)
            } finally {
                // Closing here frees the connection whether parsing succeeded or threw.
                wrapped.close()
            }
            result.statusCode = response.code()
            result.requestId = response.header("x-request-id")
            session.uploadListener?.onSuccess(session.request, result)
            return result
        }
    }

    private fun fail(clientException: ClientException?, serviceException: ServiceException?): N {
        session.uploadListener?.onFailure(session.request, clientException, serviceException)
        // Each caller passes exactly one non-null exception; a client exception wins if both are
        // given.
        throw clientException ?: serviceException!!
    }
}
