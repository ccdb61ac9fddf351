package http

import android.content.Context
import com.landaren.astrolabe.upload.base.network.BaseRequest
import com.landaren.astrolabe.upload.base.network.HttpMethod
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import network.upload.UploadResponse
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Runs an upload request's HTTP message on the calling thread and hands the answer to the
 * request's parser. A request that cannot be sent or answered gives null.
 */
class HttpManager {
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .build()

    fun <N : UploadResponse> execute(context: Context, request: BaseRequest<*>, parser: ResponseParser<N>): N? {
        val message: RequestMessage = request.payload ?: return null
        val builder = Request.Builder().url(message.endpoint.toURL())
        message.headers.forEach { (name, value) -> builder.addHeader(name, value) }
        val body = when (message.httpMethod) {
            HttpMethod.GET, HttpMethod.HEAD -> null
            else -> RequestBody.create(message.headers["Content-Type"]?.let { MediaType.parse(it) },
                message.stringBody.toByteArray(Charsets.UTF_8))
        }
        builder.method(message.httpMethod.name, body)
        return runCatching {
            client.newCall(builder.build()).execute().use { response -> parser.parse(ResponseMessage(response)) }
        }.getOrNull()
    }

    companion object {
        /** The manager every uploader shares; a test may put another in its place. */
        val instance: AtomicReference<HttpManager> = AtomicReference(HttpManager())
    }
}
