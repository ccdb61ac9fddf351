package com.landaren.platform.account.sdk.network

import io.reactivex.Observable as z
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable as c
import io.reactivex.schedulers.Schedulers
import com.landaren.platform.account.sdk.utils.PorteLogUtils

internal fun <T> z<T>.dispatchDefault(): z<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

internal fun <T> z<T>.customSubscribe(
    progressType: Int,
    showLoading: Boolean,
    onNext: (t: T) -> Unit,
    onError: (error: Throwable) -> Unit
): c? {

    // Stop is reported before the caller's onNext, and only when showLoading also reported the
    // start.
    val onNextStub: (t: T) -> Unit = {
        if (showLoading) {
            NetworkProgress.listener?.onNetworkStop()
        }
        onNext(it)
    }

    val onErrorStub: (error: Throwable) -> Unit = {
        if (showLoading) {
            NetworkProgress.listener?.onNetworkStop()
        }


        onError(it)
        PorteLogUtils.i(it.message ?: "progress subscribe onError")
    }

    // Completion reports no stop; only onNext or onError end the loading.
    val onCompleteStub: () -> Unit = {
        PorteLogUtils.d("http onComplete")
    }

    PorteLogUtils.d("http onStart")

    // 请求后loading
    if (showLoading) {
        NetworkProgress.listener?.onNetworkStart(progressType)
    }
    // Start is reported before subscribe is called, so it always comes before the stop sent from either
    // stub.
    return subscribe(onNextStub, onErrorStub, onCompleteStub)
}

/**
 * This is the same as customSubscribe with showLoading always true.
 */
internal fun <T> z<T>.progressSubscribe(
    progressType: Int,
    onNext: (t: T) -> Unit,
    onError: (error: Throwable) -> Unit
): c? {

    val onNextStub: (t: T) -> Unit = {
        NetworkProgress.listener?.onNetworkStop()
        onNext(it)
    }

    val onErrorStub: (error: Throwable) -> Unit = {
        NetworkProgress.listener?.onNetworkStop()

        onError(it)
        PorteLogUtils.i(it.message ?: "progress subscribe onError")
    }

    val onCompleteStub: () -> Unit = {
        PorteLogUtils.d("http onComplete")
    }

    PorteLogUtils.d("http onStart")
    // 请求后loading
    NetworkProgress.listener?.onNetworkStart(progressType)
    return subscribe(onNextStub, onErrorStub, onCompleteStub)
}

/**
 * This never notifies NetworkProgress, and the caller's onNext is passed through unwrapped.
 */
internal fun <T> z<T>.simpleSubscribe(
    onNext: (t: T) -> Unit,
    onError: (error: Throwable) -> Unit
): c? {
    val onErrorStub: (error: Throwable) -> Unit = {
        onError(it)
        PorteLogUtils.i(it.message ?: "simple subscribe onError")
    }
    val onCompleteStub: () -> Unit = {
        PorteLogUtils.d("http onComplete")
    }

    return subscribe(onNext, onErrorStub, onCompleteStub)
}
