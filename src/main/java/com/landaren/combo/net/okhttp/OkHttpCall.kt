/*
 * Adapts one OkHttp call to the ICall interface and runs it once, either blocking through execute
 * or asynchronously through enqueue. Both paths feed the raw response to parseResponse, which
 * branches on the status code and converts a 2xx body with the converter NetClient finds for the
 * target type. A non-null creationFailure ends either path before the raw call runs and is passed
 * to every exception handler. A lock-guarded executed flag refuses a second run, a volatile
 * canceled flag lets cancel act before or during it, and each method first lets the companion
 * RuntimeDirector take over by slot number.
 */
package com.landaren.combo.net.okhttp

import com.landaren.combo.log.ILogger
import com.landaren.combo.log.LoggerFactory
import com.landaren.combo.net.ICall
import com.landaren.combo.net.ICallback
import com.landaren.combo.net.NetClient
import com.landaren.combo.net.Response
import com.landaren.combo.net.rxadapter.HttpException
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import util.EmptyArgs
import java.io.IOException
import java.lang.reflect.Type

/**
 * type selects the response converter, and creationFailure, when non-null, marks a call that fails
 * on its first run without sending the request.
 */
open class OkHttpCall<T>(
    val type: Type,
    val netClient: NetClient,
    val realClient: OkHttpClient,
    val request: Request,
    val exceptionHandlers: ArrayList<NetClient.IExceptionHandler>,
    val creationFailure: Throwable? = null
) : ICall<T> {
            companion object {
                @JvmField
                var m__m: RuntimeDirector? = null

      } 
    /**
     * Used only to log exceptions thrown by a callback's onFailure inside callFailure.
     */
    private val logger: ILogger = LoggerFactory.getLogger("combo_net")
    /**
     * Created eagerly from realClient in the constructor, even when creationFailure is set;
     * cancel, execute, enqueue and request all act on this one call.
     */
    private val rawCall: okhttp3.Call = realClient.newCall(request)
    /**
     * Volatile because cancel writes it outside the lock and isCanceled reads it without one,
     * possibly from other threads.
     */
    @Volatile
            private var canceled: Boolean = false
    /**
     * Read and written only while holding this instance's lock, which makes the check-then-set in
     * execute and enqueue atomic.
     */
    private var executed: Boolean = false

    
          override fun clone(): OkHttpCall<T>  {
               val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as OkHttpCall<T>
                }
              // The copy gets a new raw call for the same request and starts unexecuted and
              // uncanceled; creationFailure is not passed, so it takes its default of null.
              return OkHttpCall<T>(type,
              netClient, realClient, request, exceptionHandlers)
          }
          
    


    override fun cancel() {
               val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                     runtimeDirector.invocationDispatch(6, this, EmptyArgs.EMPTY)
                     return
                }
              // Set before taking the lock so that an execute or enqueue that has not yet reached
              // the raw call sees it and cancels the raw call itself.
              canceled = true
        synchronized(this) {
            rawCall.cancel()
        }
    }

    override fun enqueue(callback: ICallback<T>) {
                  val runtimeDirector = m__m
                  if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                       runtimeDirector.invocationDispatch(2, this, arrayOf(callback))
                       return
                  }
                   synchronized(this) {
                         // A second enqueue throws to its caller here, whereas a second execute
                         // has this exception caught and returned as an error Response.
                         if (executed) throw IllegalStateException("Already executed.")
                         executed = true
                   }
      
        // The callback hears of the failure first, then every handler; the raw call is never
        // enqueued.
        if (creationFailure != null) {
                          callFailure(callback, creationFailure)
            for ( handler in exceptionHandlers) {
                handler.onError(creationFailure)
            }
            return
        }

        // Covers a cancel that arrived before this point, so the raw call is already canceled when
        // handed to OkHttp.
        if (canceled) {
            rawCall.cancel()
        }

        rawCall.enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                      // Network failures reach only the callback; the exception handlers are not
                      // called on this path.
                      callFailure(callback, e)
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                      val result: Response<T>
                // A null body, a failed body read or a converter error all end here as a callback
                // failure.
                try {
                    result = parseResponse(response)
                } catch (throwable: Throwable) {
                    callFailure(callback, throwable)
                    return
                }

                try {
                    // A Response that does not report success is wrapped in an HttpException and
                    // delivered through onFailure.
                    if (result.isSuccessful()) {
                        callback.onResponse(this@OkHttpCall, result)
                    } else {
                        callback.onFailure(this@OkHttpCall, HttpException(result))
                    }
                } catch (throwable: Throwable) {
                    // Exceptions thrown by the callback itself are printed and swallowed so they
                    // do not propagate into OkHttp's callback thread.
                    throwable.printStackTrace()
                }

            }
        })
    }

    override fun execute(): Response<T> {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                    return runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as Response<T>
                }
              // Every Exception, whether from the already-executed check, a creationFailure, the
              // network or the converter, comes back as Response.error(null, e); a creationFailure
              // that is an Error escapes this catch.
              try {
                 synchronized(this) {
                     if (executed) throw IllegalStateException("Already executed.")
                     executed = true
                }
                if (creationFailure != null) {
                                   for ( handler in exceptionHandlers) {
                        handler.onError(creationFailure)
                    }
                    throw creationFailure
                }

                // A cancel that came first makes the raw call's execute throw an IOException,
                // which the catch turns into an error Response.
                if (canceled) rawCall.cancel()
                return parseResponse(rawCall.execute())
            }catch (e: Exception) {
                return Response.error(null, e)
            }
    }

    override fun isCanceled(): Boolean {
               val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
                    return runtimeDirector.invocationDispatch(7, this, EmptyArgs.EMPTY) as Boolean
                }
              // The volatile flag answers without locking; if it is false, the raw call's own
              // state decides.
              if (canceled) {
            return true
        }
        synchronized(this) {
            return rawCall.isCanceled()
        }
    }

    @Throws(IOException::class)
    fun parseResponse(response: okhttp3.Response): Response<T> {
                  val runtimeDirector = m__m
                  if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                       return runtimeDirector.invocationDispatch(5, this, arrayOf(response)) as Response<T>
                  }
              // A successful Response gets a placeholder body that keeps only the content type and
              // length, so callers cannot read the stream twice. The real body is consumed here.
              // An error Response gets a buffered copy of the error body.
              var rawResp: okhttp3.Response = response
              // This RuntimeException is caught by both execute and enqueue's onResponse and
              // reported as a failure.
              val rawBody: ResponseBody = rawResp.body() ?: throw RuntimeException("okhttp3 response body == null, it should not happened")
        rawResp = rawResp
                    .newBuilder()
                    .body(NoContentResponseBody(rawBody.contentType(), rawBody.contentLength()))
                    .build()
        val code = rawResp.code()

        val result: Response<T>
        // Example: 404 or 199 takes this branch, 200 or 299 is converted, and 204 or 205 skips
        // conversion.
        if (code < 200 || code >= 300) {
            val bufferedBody = Buffer()
            // The whole error body is read into memory, and the copy keeps the original content
            // type and declared length.
            rawBody.source().readAll(bufferedBody)
            rawResp = rawResp
                    .newBuilder()
                    .body(ResponseBody.create(rawBody.contentType(), rawBody.contentLength(), bufferedBody))
                    .build()
            result = Response.error(rawResp)
        } else if (code != 204 && code != 205) {
            // The wrapper records any IOException raised while the converter reads, since a
            // converter may rethrow it wrapped in a RuntimeException.
            val catchingBody = ExceptionCatchingRequestBody(rawBody)
            try {
                result = Response.success(converterResponse(type, catchingBody), rawResp)
            } catch (exc: RuntimeException) {
                // If a read failed, the recorded IOException is thrown instead of the
                // RuntimeException; otherwise the original error is rethrown.
                catchingBody.throwIfCaught()
                throw exc
            }
        } else {
            // The body is closed unread and the success carries a null value.
            rawBody.close()
            result = Response.success(null, rawResp)
        }
        return result
    }

    @Synchronized
    override fun isExecuted(): Boolean {
               val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                    return runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY) as Boolean
                }
              return this.executed
    }

    @Synchronized
    override fun request(): Request{
                       val runtimeDirector = m__m
                       if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                              return runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as Request
                       }
                     return this.rawCall.request()
    }

    /**
     * The converter is looked up from netClient on every call; the cast to T is unchecked, so a
     * converter returning another type fails only where the caller uses the value.
     */
    private fun converterResponse(type: Type, response: okhttp3.ResponseBody): T {
               val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                    return runtimeDirector.invocationDispatch(8, this, arrayOf(type, response)) as T
                }
              return netClient.findResponseBodyConverter<T>(type).convert(response) as T
    }



    /**
     * An exception thrown by onFailure is logged rather than rethrown; the non-2xx path in
     * onResponse calls onFailure directly and only prints such exceptions.
     */
    private fun callFailure(callback: ICallback<T>, throwable: Throwable) {
              val runtimeDirector = m__m
              if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                    runtimeDirector.invocationDispatch(9, this, arrayOf(callback, throwable))
                    return
              }
        try {
            callback.onFailure(this, throwable)
        } catch (throwable1: Throwable) {
            logger.e(throwable1.stackTraceToString())
        }
    }



    /**
     * Stands in as the body of a successful response after its real stream has been consumed:
     * content type and length are still answered, but any read fails.
     */
    class NoContentResponseBody(private val contentType: MediaType?, private val contentLength: Long) :
        ResponseBody() {
          companion object {
                    @JvmField
                    var m__m: RuntimeDirector? = null

          } 

        override fun contentType(): MediaType? {
                         val runtimeDirector = m__m
                            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as MediaType?
                            }
                         return this.contentType
        }

        override fun contentLength(): Long {
                       val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                            return runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as Long
                        }
                      return this.contentLength
        }

        override fun source(): BufferedSource {
                       val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                              return runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as BufferedSource
                        }
                      throw IllegalStateException("Cannot read raw response body of a converted body.")
        }
    }

    // Remembers an IOException raised while the converter reads the body.
    class ExceptionCatchingRequestBody(private val delegate: ResponseBody) : ResponseBody() {
                  companion object {
                            @JvmField
                            var m__m: RuntimeDirector? = null

                  } 

        /**
         * Written by the read wrapper in source when the delegate throws; a later failure
         * overwrites an earlier one, and nothing clears it.
         */
        var thrownException: IOException? = null
                   get() {
                         val runtimeDirector = m__m
                                                  if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                                                         return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as IOException?
                                                  }
                                                return field
                   }    
                set(value) {
                                  val runtimeDirector = m__m
                                  if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                                        runtimeDirector.invocationDispatch(1, this, arrayOf(value))
                                        return
                                  }
                               field = value
                }
        

        override fun contentType(): MediaType? {
                         val runtimeDirector = m__m
                           if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                                 return runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as MediaType?
                           }
                        return this.delegate.contentType()
        }

        override fun contentLength(): Long {
                       val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                            return runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY) as Long
                        }
                      return this.delegate.contentLength()
        }

        /**
         * Each call wraps a fresh source from the delegate, passing reads through unchanged but
         * recording any IOException before rethrowing it.
         */
        override fun source(): BufferedSource {
                       val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                              return runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as BufferedSource
                        }
                      return Okio.buffer(object : ForwardingSource(this.delegate.source()) {
                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                      try {
                        return super.read(sink, byteCount)
                    } catch (ex: IOException) {
                         thrownException = ex
                        throw ex
                    }

                }
            })
        }

        override fun close() {
                       val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                              runtimeDirector.invocationDispatch(5, this, EmptyArgs.EMPTY)
                              return
                        }
                      this.delegate.close()
        }

        /**
         * Does nothing when no read failed, which lets parseResponse fall back to rethrowing the
         * converter's own exception.
         */
        @Throws(IOException::class)
        fun throwIfCaught() {
                        val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                                runtimeDirector.invocationDispatch(6, this, EmptyArgs.EMPTY)
                                return
                        }
                      val thrownException = this.thrownException
                if (thrownException != null) {
                    throw thrownException
                }
        }
    }
}
