/*
 * Builds OkHttp requests from a BaseRequest's payload and runs them as HttpCallable tasks on one
 * thread pool shared by every call. The create*Call methods turn the endpoint, headers, string
 * body, form parameters or file into a Callable, and return null when building fails. The execute*
 * methods submit that Callable and block for its parsed result. The async* methods wrap it in an
 * UploadSession whose listeners forward success, failure and progress to an UploadCallback. GET
 * and POST use the 30-second quickClient, file PUT and multipart use the client that allows 600
 * seconds per call, and one instance is shared through the companion's lazy value.
 */
package app.upload

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.landaren.astrolabe.upload.base.network.BaseRequest
import com.landaren.astrolabe.upload.base.network.HttpMethod
import core.BaseUploadClient
import core.UploadCallback
import exception.ClientException
import exception.ServiceException
import http.HttpCallable
import http.ResponseParser
import listener.ProgressListener
import listener.RequestListener
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import network.upload.UploadResponse
import network.upload.UploadSession
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Runs upload HTTP requests (GET, POST, file PUT, multipart POST) on a shared thread pool,
 * either waiting for the parsed result or reporting it through an [UploadCallback].
 */
class UploadClient : BaseUploadClient<EmptyArgs>() {

    /**
     * Five threads (THREAD_POOL_SIZE) serve both the blocking and the callback methods, so at most
     * five requests run at once and further submissions wait in the queue; every thread gets the
     * same name.
     */
    private val executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE) { runnable ->
        Thread(
            runnable,
            "upload-android-api-thread"
        )
    }

    /**
     * Used for file PUT and multipart uploads. It is pinned to HTTP/1.1 with a 600-second limit on
     * the whole call so large bodies have time to finish, and it is declared nullable but assigned
     * in init before any method can use it.
     */
    private var client: OkHttpClient?

    // client with shorter timeout
    private var quickClient: OkHttpClient?


    init {
        client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .callTimeout(600, TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()
        // No protocol list is set, so this client keeps OkHttp's default protocols; its 30-second
        // call timeout covers connecting, sending and reading the response for GET and POST.
        quickClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Any exception while building, such as a malformed endpoint in toURL(), is caught by
     * runCatching and turned into null, which every caller treats as a build failure.
     */
    private fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> createGetCall(
        session: UploadSession<T, N>,
        request: T,
        parser: M
    ): Callable<N>? = runCatching {
        val requestBuilder = Request.Builder().url(request.payload.endpoint.toURL())
        // Headers whose key or value is null or empty are skipped rather than sent.
        for (key in request.payload.headers.keys) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(
                    request.payload.headers.get(key)
                )
            ) {
                // The !! is reached only after isEmpty returned false for the same key, so the
                // value is non-null here.
                requestBuilder.addHeader(key, request.payload.headers[key]!!)
            }
        }
        val okRequest = requestBuilder.get().build()
        // Nothing is sent yet: the HttpCallable only holds the request, parser and session until a
        // caller invokes call(), directly or through the executor.
        HttpCallable(okRequest, parser, session, 0)
    }.getOrNull()

    private fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> createPostCall(
        session: UploadSession<T, N>,
        request: T,
        parser: M
    ): Callable<N>? = runCatching {
        val requestBuilder = Request.Builder().url(request.payload.endpoint.toURL())
        for (key in request.payload.headers.keys) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(
                    request.payload.headers.get(key)
                )
            ) {
                requestBuilder.addHeader(key, request.payload.headers[key]!!)
            }
        }
        // Content-Type is both sent as a header and used to type the body; when it is absent, ""
        // makes toMediaTypeOrNull return null and the body carries no media type.
        val contentType = request.payload.headers["Content-Type"]
        val body = request.payload.stringBody
        // A null or empty stringBody becomes a zero-length body, so the POST is still sent;
        // otherwise the text is encoded as UTF-8, where for example "é" becomes two bytes.
        val okRequest = requestBuilder.method(
            HttpMethod.POST.toString(),
            RequestBody.create(
                (contentType ?: "").toMediaTypeOrNull(),
                if (TextUtils.isEmpty(body)) ByteArray(0) else body.toByteArray(Charset.forName("UTF-8")),
            )
        ).build()

        HttpCallable(okRequest, parser, session, 0)
    }.getOrNull()

    private fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> createPutCall(
        session: UploadSession<T, N>,
        request: T,
        parser: M
    ): Callable<N>? = runCatching {
        val file = File(request.payload.filePath)
        // File.length() is 0 both for an empty file and for one that does not exist, so both are
        // rejected; the ClientException stays inside runCatching and the method returns null.
        if (file.length() <= 0) {
            throw ClientException("the length of file is 0!")
        }

        val contentType = request.payload.headers["Content-Type"]

        val requestBuilder = Request.Builder().url(request.payload.endpoint.toURL())

        for (key in request.payload.headers.keys) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(
                    request.payload.headers.get(key)
                )
            ) {
                requestBuilder.addHeader(key, request.payload.headers[key]!!)
            }
        }
        // The file itself is the request body, streamed from disk, and it is typed by the same
        // Content-Type value that is also sent among the headers.
        val okRequest = requestBuilder.method(
            HttpMethod.PUT.toString(),
            RequestBody.create(
                (contentType ?: "").toMediaTypeOrNull(),
                file,
            )
        ).build()

        HttpCallable(okRequest, parser, session, 0)
    }.getOrNull()

    private fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> createMultipartCall(
        session: UploadSession<T, N>,
        request: T,
        parser: M
    ): Callable<N>? = runCatching {
        // No payload headers are added to this request; the Content-Type entry is read only as the
        // media type of the file part.
        val requestBuilder = Request.Builder().url(request.payload.endpoint.toURL())

        val file = File(request.payload.filePath)
        val contentType = request.payload.headers["Content-Type"]
        val fileRequestBody = RequestBody.create((contentType ?: "").toMediaTypeOrNull(), file)
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Each parameter with a non-empty key and value becomes a plain form field ahead of the
        // file part, in the map's iteration order.
        for (key in request.payload.parameters.keys) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(
                    request.payload.parameters.get(key)
                )
            ) {
                bodyBuilder.addFormDataPart(key, request.payload.parameters[key]!!)
            }
        }
        // The file goes last under the field name "file" with its own name as the filename, so
        // /sdcard/a.jpg is sent with filename a.jpg.
        val requestBody =
            bodyBuilder.addFormDataPart("file", file.name, fileRequestBody).build()

        val okRequest = requestBuilder.method(
            HttpMethod.POST.toString(),
            requestBody,
        ).build()

        HttpCallable(okRequest, parser, session, 0)
    }.getOrNull()

    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> executeGet(
        applicationContext: Context,
        request: T,
        parser: M
    ): N? = runCatching {
        // Blocks the calling thread until a pool thread finishes the call. A null from
        // createGetCall, or any exception from the call (wrapped in ExecutionException by get()),
        // makes this return null, so a build failure and a request failure look the same to the
        // caller.
        createGetCall(UploadSession(quickClient, request, applicationContext), request, parser)?.let {
            executor.submit(it).get()
        }
    }.getOrNull()


    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> executePost(
        applicationContext: Context,
        request: T,
        parser: M
    ): N? = runCatching {
        // Same blocking pattern as executeGet with the quick client; no listeners are set on the
        // session, so only the Callable's return value carries the result.
        createPostCall(UploadSession(quickClient, request, applicationContext), request, parser)?.let {
            executor.submit(it).get()
        }
    }.getOrNull()

    /** File upload with PUT, waiting for the result
     * @param applicationContext Application context
     * @param request upload request
     * @param parser response parser
     */
    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> executeFilePut(
        applicationContext: Context,
        request: T,
        parser: M
    ): N? = runCatching {
        // Uses the long-timeout client; an empty or missing file makes createPutCall return null,
        // so the result is null and no request is sent.
        createPutCall(UploadSession(client, request, applicationContext), request, parser)?.let {
            executor.submit(it).get()
        }
    }.getOrNull()

    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> executeMultipart(
        applicationContext: Context,
        request: T,
        parser: M
    ): N? = runCatching {
        // Same blocking pattern with the long-timeout client; any failure to read the file or
        // build the form surfaces only as a null result.
        createMultipartCall(UploadSession(client, request, applicationContext), request, parser)?.let {
            executor.submit(it).get()
        }
    }.getOrNull()

    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> asyncGetInfo(
        applicationContext: Context,
        request: T,
        parser: M,
        callback: UploadCallback<N>?
    ) {
        // The outer runCatching guards only the submit: if the executor rejects the task, nothing
        // reaches callback. Building and sending both happen on a pool thread, so this method
        // returns at once.
        runCatching {
            executor.submit(Runnable {
                runCatching {
                    val session: UploadSession<T, N> = UploadSession(quickClient, request, applicationContext)
                    // Turns the session's RequestListener events into callback calls; the cast to
                    // N is unchecked and depends on the parser producing N.
                    session.uploadListener = object : RequestListener {
                        override fun onSuccess(request: BaseRequest<*>, result: UploadResponse) {
                            callback?.onSuccess(result as N)
                        }

                        override fun onFailure(
                            request: BaseRequest<*>,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            val error = buildErrorMessage(clientException, serviceException)
                            callback?.onFailure(error)
                        }

                    }
                    // If createGetCall returns null, the failure is reported through the callback.
                    createGetCall(session, request, parser)?.call()
                        ?: throw ClientException("failed to build request")
                }.onFailure {
                    // Catches anything thrown on the pool thread, including the build-failure
                    // ClientException, and reports a fixed prefix followed by the throwable's
                    // toString(); with a null callback it is dropped.
                    callback?.onFailure("getInfo发生异常：$it")
                }
            })
        }
    }

    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> asyncPostInfo(
        applicationContext: Context,
        request: T,
        parser: M,
        callback: UploadCallback<N>?
    ) {
        // Mirrors asyncGetInfo with createPostCall; without a callback the request still runs but
        // its outcome is discarded.
        runCatching {
            executor.submit(Runnable {
                runCatching {
                    val session: UploadSession<T, N> = UploadSession(quickClient, request, applicationContext)
                    session.uploadListener = object : RequestListener {
                        override fun onSuccess(request: BaseRequest<*>, result: UploadResponse) {
                            callback?.onSuccess(result as N)
                        }

                        override fun onFailure(
                            request: BaseRequest<*>,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            val error = buildErrorMessage(clientException, serviceException)
                            callback?.onFailure(error)
                        }
                    }
                    createPostCall(session, request, parser)?.call()
                        ?: throw ClientException("failed to build request")
                }.onFailure {
                    callback?.onFailure("asyncPostInfo发生异常：$it")
                }
            })
        }
    }

    /**
     * File upload with PUT, reporting progress and the result to [callback]
     * @param applicationContext Application context
     * @param request upload request
     * @param parser response parser
     */
    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> asyncUploadFilePut(
        applicationContext: Context,
        request: T,
        parser: M,
        callback: UploadCallback<N>?

    ) {
        runCatching {
            executor.submit(Runnable {
                runCatching {
                    val session: UploadSession<T, N> = UploadSession(client, request, applicationContext)
                    // Progress is reported as a fraction of totalSize, so 512 bytes of 2048 gives
                    // 0.25.
                    session.finishListener =
                        ProgressListener { _, currentSize: Long, totalSize: Long ->
                            callback?.onProgress(currentSize.toFloat() / totalSize)
                        }
                    session.uploadListener = object : RequestListener {
                        override fun onSuccess(request: BaseRequest<*>, result: UploadResponse) {
                            callback?.onSuccess(result as N)
                        }

                        override fun onFailure(
                            request: BaseRequest<*>,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            val error = buildErrorMessage(clientException, serviceException)
                            callback?.onFailure(error)
                        }

                    }
                    // If createPutCall returns null, for example for an empty file, the failure
                    // is reported through the callback.
                    createPutCall(session, request, parser)?.call()
                        ?: throw ClientException("failed to build request")
                }.onFailure {
                    callback?.onFailure("syncUploadFilePut发生异常：$it")
                }
            })
        }
    }

    fun <T : BaseRequest<*>, M : ResponseParser<N>, N : UploadResponse> asyncUploadMultipart(
        applicationContext: Context,
        request: T,
        parser: M,
        callback: UploadCallback<N>?
    ) {
        runCatching {
            executor.submit(Runnable {
                runCatching {
                    // Same flow as asyncUploadFilePut, using the long-timeout client and
                    // createMultipartCall, with progress fractions computed the same way.
                    val session: UploadSession<T, N> = UploadSession(client, request, applicationContext)
                    session.finishListener =
                        ProgressListener { _, currentSize: Long, totalSize: Long ->
                            callback?.onProgress(currentSize.toFloat() / totalSize)
                        }
                    session.uploadListener = object : RequestListener {
                        override fun onSuccess(request: BaseRequest<*>, result: UploadResponse) {
                            callback?.onSuccess(result as N)
                        }

                        override fun onFailure(
                            request: BaseRequest<*>,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            val error = buildErrorMessage(clientException, serviceException)
                            callback?.onFailure(error)
                        }

                    }
                    createMultipartCall(session, request, parser)?.call()
                        ?: throw ClientException("failed to build request")
                }.onFailure {
                    callback?.onFailure("syncUploadMultipart发生异常：$it")
                }
            })
        }
    }

    /**
     * When both exceptions are present the service one wins because it is assigned second, and
     * when both are null the result is "". Any Throwable raised while logging is itself logged
     * under "BaseUtils", and the message built so far is returned, such as the client exception's
     * text if logging the service fields fails.
     */
    private fun buildErrorMessage(
        clientException: ClientException?,
        serviceException: ServiceException?
    ): String {
        var errorMsg = ""
        try {
            if (clientException != null) {
                clientException.printStackTrace()
                errorMsg = clientException.toString()
            }
            if (serviceException != null) {
                // The four service fields are logged under separate tags before the exception's
                // toString() becomes the message.
                Log.e("ErrorCode", serviceException.errorCode)
                Log.e("RequestId", serviceException.requestId)
                Log.e("HostId", serviceException.hostId)
                Log.e("RawMessage", serviceException.rawMessage)
                errorMsg = serviceException.toString()
            }
        } catch (e: Throwable) {
            Log.e("BaseUtils", "Throwable:$e")
        }
        return errorMsg
    }

    companion object {
        /**
         * lazy's default synchronized mode makes concurrent first reads of instance share one
         * UploadClient, and with it one pool and one pair of clients.
         */
        private val lazyInstance = lazy { UploadClient() }
        const val THREAD_POOL_SIZE = 5

        /**
         * Java callers reach this property through the companion's getInstance() getter.
         */
        @get:JvmName("getInstance")
        val instance: UploadClient
            get() = lazyInstance.value
    }
}
