/*
 * Turns ICall requests into RxJava 1 Observables. adapt and adaptResult wrap the call in
 * CallExecuteOnSubscribe and a body or result OnSubscribe, then pass the stream through compose or
 * composeResult to apply a shared transformer. Each transformer runs the upstream on the io
 * scheduler and delivers on the Android main thread. It also applies a TIME_OUT-second timeout and
 * RetryWithDelay, then flatMaps each item into a success emission or an error. Each method and
 * inner lambda first asks its own m__m for a redirect at a fixed index and returns the dispatch
 * result when redirected.
 */
package com.landaren.combo.net.rxadapter

import com.landaRen.support.http.APIException
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.net.ICall
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxJavaObservableAdapter {

    /**
     * Counted in seconds. Because timeout sits before retryWhen, a 20-second stall becomes a
     * TimeoutException that RetryWithDelay sees and may answer by resubscribing.
     */
    const val TIME_OUT = 20

    // Hotfix hook: when a patch is installed, calls are redirected through it.
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * One shared instance serves every element type; compose casts it to the concrete type, which
     * works because the transformer keeps no per-type state.
     */
    @JvmField
    val transformer: SimpleTransformer<*> = SimpleTransformer<Any>()

    /**
     * Shared the same way as transformer; composeResult casts it to the concrete Result type.
     */
    @JvmField
    val resultTransformer: ResultTransformer<*> = ResultTransformer<Any>()

    fun <R> adapt(call: ICall<R>): Observable<R> {
        // Redirect indices in this object are fixed per method: adapt 0, adaptWithBaseResponse 1,
        // adaptResult 2, compose 3, composeResult 4. Renumbering would route a patch to the wrong
        // method.
        var runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(0, this, arrayOf(call)) as Observable<R>
        } else {
            // Observable.create only invokes BodyOnSubscribe once something subscribes, so
            // building this Observable does not by itself start the request.
            val callExecuteOnSubscribe = CallExecuteOnSubscribe(call)
            // The unchecked cast relies on BodyOnSubscribe emitting BaseResponse items; compose
            // then reduces each one to its data or an error.
            return compose(Observable.create(BodyOnSubscribe(callExecuteOnSubscribe)) as Observable<BaseResponse<R>>)
        }
    }

    fun <R> adaptResult(call: ICall<R>): Observable<Result<BaseResponse<R>>> {
        var runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(2, this, arrayOf(call)) as Observable<Result<BaseResponse<R>>>
        } else {
            val callExecuteOnSubscribe = CallExecuteOnSubscribe(call)
            // Unlike adapt, the whole Result wrapper reaches the subscriber; composeResult only
            // checks the HTTP status.
            return composeResult(Observable.create(ResultOnSubscribe(callExecuteOnSubscribe)) as Observable<Result<BaseResponse<R>>>)
        }
    }

    fun <R> adaptWithBaseResponse(call: ICall<R>): Observable<BaseResponse<R>> {
        var runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(1, this, arrayOf(call)) as Observable<BaseResponse<R>>
        } else {
            val callExecuteOnSubscribe = CallExecuteOnSubscribe(call)
            // No transformer is applied here: the caller gets no scheduler switch, timeout, retry
            // or isSuccess check, and a failed BaseResponse arrives as an ordinary item.
            return Observable.create(BodyOnSubscribe(callExecuteOnSubscribe)) as Observable<BaseResponse<R>>
        }
    }

    fun <T> compose(observable: Observable<BaseResponse<T>>): Observable<T> {
        var runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return runtimeDirector.invocationDispatch(3, this, arrayOf(observable)) as Observable<T>
        } else {
            // Unchecked cast of the star-projected shared transformer to this call's element type.
            return observable.compose(transformer as Observable.Transformer<BaseResponse<T>, T>)
        }
    }

    fun <T> composeResult(observable: Observable<Result<BaseResponse<T>>>): Observable<Result<BaseResponse<T>>> {
        var runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(4, this, arrayOf(observable)) as Observable<Result<BaseResponse<T>>>
        } else {
            return observable.compose(resultTransformer as Observable.Transformer<Result<BaseResponse<T>>, Result<BaseResponse<T>>>)
        }
    }

    /**
     * Has its own redirect indices 0–3 through its companion m__m, separate from the outer
     * object's indices.
     */
    class SimpleTransformer<T> : Observable.Transformer<BaseResponse<T>, T> {

        override fun call(observable: Observable<BaseResponse<T>>): Observable<T> {
            var runtimeDirector = SimpleTransformer.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(observable)) as Observable<T>
            } else {
                val flatMapper: (BaseResponse<T>) -> Observable<out T> = { tBaseResponseEntity ->
                    flatObservable(tBaseResponseEntity)
                }
                // retryWhen resubscribes everything above it, so a retried call runs again on the
                // io scheduler. flatMap sits below observeOn, so the success or error decision is
                // made on the main thread.
                return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .timeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                    .retryWhen(RetryWithDelay())
                    .flatMap { entity ->
                        var runtimeDirector = SimpleTransformer.m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                            // The patch receives the original flatMapper together with the item,
                            // so it can reuse or replace the default mapping.
                            return@flatMap runtimeDirector.invocationDispatch(2, null, arrayOf(flatMapper, entity)) as Observable<out T>
                        } else {
                            return@flatMap flatMapper(entity)
                        }
                    }
            }
        }

        /**
         * This T is a fresh method type parameter that shadows the class's T.
         */
        private fun <T> flatObservable(response: BaseResponse<T>): Observable<T> {
            var runtimeDirector = SimpleTransformer.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                return runtimeDirector.invocationDispatch(1, this, arrayOf(response)) as Observable<T>
            } else {
                return Observable.create(Observable.OnSubscribe<T> { subscriber ->
                    var runtimeDirector = SimpleTransformer.m__m
                    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                        runtimeDirector.invocationDispatch(3, null, arrayOf(response, subscriber))
                    } else {
                        // A successful response emits its data once and then completes. Otherwise
                        // the stream fails with APIException carrying retCode and message.
                        if (response.isSuccess) {
                            subscriber.onNext(response.data)
                            subscriber.onCompleted()
                        } else {
                            // This error is raised below retryWhen in the chain, so a server-side
                            // failure reaches the subscriber without being retried.
                            subscriber.onError(APIException(response.retCode, response.message()))
                        }
                    }
                })
            }
        }

        /**
         * Redirect hook for SimpleTransformer only, used with indices 0–3.
         */
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    /**
     * Passes each Result through unchanged when the raw HTTP response succeeded, and turns any
     * other outcome into HttpException.
     */
    class ResultTransformer<T> : Observable.Transformer<Result<BaseResponse<T>>, Result<BaseResponse<T>>> {

        override fun call(observable: Observable<Result<BaseResponse<T>>>): Observable<Result<BaseResponse<T>>> {
            var runtimeDirector = ResultTransformer.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(observable)) as Observable<Result<BaseResponse<T>>>
            } else {
                val flatMapper: (Result<BaseResponse<T>>) -> Observable<out Result<BaseResponse<T>>> = { tBaseResponseEntity ->
                    flatObservable(tBaseResponseEntity)
                }
                return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .timeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                    .retryWhen(RetryWithDelay())
                    .flatMap { entity ->
                        var runtimeDirector = ResultTransformer.m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                            return@flatMap runtimeDirector.invocationDispatch(2, null, arrayOf(flatMapper, entity)) as Observable<out Result<BaseResponse<T>>>
                        } else {
                            return@flatMap flatMapper(entity)
                        }
                    }
            }
        }

        private fun <T> flatObservable(result: Result<BaseResponse<T>>): Observable<Result<BaseResponse<T>>> {
            var runtimeDirector = ResultTransformer.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                return runtimeDirector.invocationDispatch(1, this, arrayOf(result)) as Observable<Result<BaseResponse<T>>>
            } else {
                return Observable.create(Observable.OnSubscribe<Result<BaseResponse<T>>> { subscriber ->
                    var runtimeDirector = ResultTransformer.m__m
                    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                        runtimeDirector.invocationDispatch(3, null, arrayOf(result, subscriber))
                    } else {
                        // The comparison with true treats a null rawResponse the same as an
                        // unsuccessful one, so both lead to HttpException.
                        if (result.response().rawResponse?.isSuccessful == true) {
                            subscriber.onNext(result)
                            subscriber.onCompleted()
                        } else {
                            // Like APIException above, this error is emitted after retryWhen and
                            // is not retried.
                            subscriber.onError(HttpException(result.response()))
                        }
                    }
                })
            }
        }

        /**
         * Redirect hook for ResultTransformer only, used with indices 0–3.
         */
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }
}
