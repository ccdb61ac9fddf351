/*
 * Runs a block on a caller-supplied Executor through an RxJava Observable and delivers the outcome
 * on the Android main thread. The outcome is either a bare completion signal or a typed result.
 * Each public method builds the chain create, subscribeOn(executor), observeOn(main thread),
 * subscribe. The private emit helpers turn a thrown Exception into onError, so a failure reaches
 * the error Consumer rather than escaping on the executor thread. Every method first checks the
 * shared runtimeDirector and dispatches there when redirected; the private helpers pass null as
 * the instance.
 */
package app.wolf

import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import io.reactivex.functions.Consumer
import app.monitor.Logger
import java.util.concurrent.Executor

object AsyncRunner {
    fun runAsync(runnable: () -> Unit, executor: Executor, finishCallback: () -> Unit = {}): Disposable {
        // When redirected, the dispatch result is cast to Disposable and returned in place of the chain
        // below.
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 0) }?.let {
            return it.invocationDispatch("106259b0", 0, this, runnable, executor, finishCallback) as Disposable
        }
        // finishCallback runs on the main thread after both success and failure. The returned
        // Disposable lets the caller stop delivery before it happens.
        return Observable.create<Unit> { emitter -> emitRunnable(runnable, emitter) }
            .subscribeOn(Schedulers.from(executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { onRunSuccess({ finishCallback() }, it) }, Consumer {
                onRunFailure({
                    finishCallback()
                    Logger.logErrorWithTag("wolf-log", "asyncRun error ${it.message}")
                }, it)
            })
    }

    fun <T : Any> runAsyncWithResult(runnable: () -> T, executor: Executor,
                               completeCallBack: (T) -> Unit): Disposable {
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 2) }?.let {
            return it.invocationDispatch("106259b0", 2, this, runnable, executor, completeCallBack) as Disposable
        }
        return Observable.create<T> { emitter -> emitResult(runnable, emitter) }
            .subscribeOn(Schedulers.from(executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { onResultSuccess({ completeCallBack(it) }, it) }, Consumer {
                // Unlike runAsync, a failure never reaches completeCallBack; it is only logged
                // with the exception message.
                onResultFailure({ Logger.logErrorWithTag("wolf-log", "asyncRun error ${it.message}") }, it)
            })
    }

    private fun emitRunnable(runnable: () -> Unit, emitter: ObservableEmitter<Unit>) {
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 3) }?.let {
            it.invocationDispatch("106259b0", 3, null, runnable, emitter)
            return
        }
        try {
            runnable()
            emitter.onNext(Unit)
        } catch (e: Exception) {
            emitter.onError(e)
        }
        // After onError the emitter is already terminated, so this onComplete is ignored; on
        // success it ends the stream after the single Unit item.
        emitter.onComplete()
    }

    private fun <T> onRunSuccess(callback: (T) -> Unit, data: T) {
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 4) }?.let {
            it.invocationDispatch("106259b0", 4, null, callback, data)
            return
        }
        // For runAsync the data is Unit, and the wrapping lambda ignores it.
        callback.invoke(data)
    }

    private fun <T> onRunFailure(callback: (T) -> Unit, data: T) {
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 5) }?.let {
            it.invocationDispatch("106259b0", 5, null, callback, data)
            return
        }
        callback.invoke(data)
    }

    /**
     * T is bounded by Any because RxJava 2 rejects a null onNext value, so runnable must produce a
     * non-null result.
     */
    private fun <T : Any> emitResult(runnable: () -> T, emitter: ObservableEmitter<T>) {
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 6) }?.let {
            it.invocationDispatch("106259b0", 6, null, runnable, emitter)
            return
        }
        try {
            emitter.onNext(runnable())
        } catch (e: Exception) {
            emitter.onError(e)
        }
        emitter.onComplete()
    }

    private fun <T> onResultSuccess(callback: (T) -> Unit, data: T) {
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 7) }?.let {
            it.invocationDispatch("106259b0", 7, null, callback, data)
            return
        }
        callback.invoke(data)
    }

    private fun <T> onResultFailure(callback: (T) -> Unit, data: T) {
        runtimeDirector?.takeIf { it.isRedirect("106259b0", 8) }?.let {
            it.invocationDispatch("106259b0", 8, null, callback, data)
            return
        }
        callback.invoke(data)
    }
    @JvmField
    var runtimeDirector: RuntimeDirector? = null
}
