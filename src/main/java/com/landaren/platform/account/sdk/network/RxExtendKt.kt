/*
 * Rx helpers for network Observables. dispatchDefault moves the upstream work to the io scheduler
 * and delivers results on the Android main thread. The subscribe helpers wrap the caller's
 * callbacks with logging. customSubscribe and progressSubscribe call NetworkProgress.listener's
 * onNetworkStart before subscribing and onNetworkStop from onNext or onError. progressSubscribe
 * always does this, customSubscribe only when showLoading is true, and simpleSubscribe never
 * touches the listener. The two top-level functions at the end take the observable as their first
 * argument and call the extension forms.
 */
package com.landaren.platform.account.sdk.network

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.landaren.platform.account.sdk.utils.PorteLogUtils

/**
 * Because of observeOn, the success and error lambdas run on the main thread and can update UI.
 */
internal fun <T> Observable<T>.dispatchDefault(): Observable<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

internal fun <T> Observable<T>.customSubscribe(
    type: Int,
    showLoading: Boolean,
    success: (t: T) -> Unit,
    error: (error: Throwable) -> Unit
): Disposable? {

    // A stop is sent for each onNext, so an Observable that emits several items reports one start
    // and several stops.
    val onNextStub: (t: T) -> Unit = {
        if (showLoading) {
            NetworkProgress.listener?.onNetworkStop()
        }
        success(it)
    }

    // The caller's error callback runs first, and the log falls back to fixed text when the
    // message is null.
    val onErrorStub: (error: Throwable) -> Unit = {
        if (showLoading) {
            NetworkProgress.listener?.onNetworkStop()
        }


        error(it)
        PorteLogUtils.i(it.message ?: "progress subscribe onError")
    }

    // Completion only logs and sends no stop, so a stop comes only from onNext or onError.
    val onCompleteStub: () -> Unit = {
        PorteLogUtils.d("http onComplete")
    }

    PorteLogUtils.d("http onStart")

    // 请求后loading
    if (showLoading) {
        // With no listener set, no progress is shown but the request still runs.
        NetworkProgress.listener?.onNetworkStart(type)
    }
    // Start is reported before subscribe is called, so it always comes before the stop sent from either
    // stub.
    return subscribe(onNextStub, onErrorStub, onCompleteStub)
}

/**
 * Behaves like customSubscribe with showLoading always true.
 */
internal fun <T> Observable<T>.progressSubscribe(
    type: Int,
    success: (t: T) -> Unit,
    error: (error: Throwable) -> Unit
): Disposable? {

    val onNextStub: (t: T) -> Unit = {
        NetworkProgress.listener?.onNetworkStop()
        success(it)
    }

    val onErrorStub: (error: Throwable) -> Unit = {
        NetworkProgress.listener?.onNetworkStop()

        error(it)
        PorteLogUtils.i(it.message ?: "progress subscribe onError")
    }

    val onCompleteStub: () -> Unit = {
        PorteLogUtils.d("http onComplete")
    }

    PorteLogUtils.d("http onStart")
    // 请求后loading
    NetworkProgress.listener?.onNetworkStart(type)
    // Disposing the returned Disposable before a result arrives stops all callbacks, so no
    // onNetworkStop follows that start.
    return subscribe(onNextStub, onErrorStub, onCompleteStub)
}

internal fun <T> Observable<T>.simpleSubscribe(
    success: (t: T) -> Unit,
    error: (error: Throwable) -> Unit
): Disposable? {
    // success is passed straight through, and only errors are wrapped for logging.
    val onErrorStub: (error: Throwable) -> Unit = {
        error(it)
        PorteLogUtils.i(it.message ?: "simple subscribe onError")
    }
    val onCompleteStub: () -> Unit = {
        PorteLogUtils.d("http onComplete")
    }

    return subscribe(success, onErrorStub, onCompleteStub)
}

/** dispatchDefault in the call form some callers use: dispatchDefault(observable). */
@JvmName("dispatchDefaultOf")
internal fun <T> dispatchDefault(observable: Observable<T>): Observable<T> = observable.dispatchDefault()

/** progressSubscribe in the call form some callers use, with the observable first. */
@JvmName("progressSubscribeOf")
internal fun <T> progressSubscribe(
    observable: Observable<T>,
    type: Int,
    success: (t: T) -> Unit,
    error: (error: Throwable) -> Unit
): Disposable? = observable.progressSubscribe(type, success, error)
