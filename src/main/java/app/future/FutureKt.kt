/*
 * Bridges kotlinx coroutines and Java futures in both directions. Deferred and Job results flow
 * into a new CompletableFuture through completion handlers. jobRelatedFuture sends the opposite
 * signal: once the future is completed or cancelled from outside, the job is cancelled.
 * stageToDeferred and awaitStage read an already finished stage at once and otherwise hook its
 * handle callback, unwrapping ExecutionException or CompletionException so callers see the
 * original cause.
 */
package app.future

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.CompletionStage
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelFutureOnCompletion
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

fun <T> deferredToFuture(deferred: Deferred<T>): CompletableFuture<T> {
    val future = CompletableFuture<T>()
    jobRelatedFuture(deferred, future)

    deferred.invokeOnCompletion {
        try {
            // getCompleted rethrows the deferred's failure, including cancellation, so the catch
            // routes it into the future.
            future.complete(deferred.getCompleted())
        } catch (throwable: Throwable) {
            future.completeExceptionally(throwable)
        }
    }
    return future
}

fun jobToFuture(job: Job): CompletableFuture<Unit> {
    val future = CompletableFuture<Unit>()
    jobRelatedFuture(job, future)

    job.invokeOnCompletion { exception ->
        if (exception == null) {
            future.complete(Unit)
        } else {
            future.completeExceptionally(exception)
        }
    }
    return future
}

@OptIn(InternalCoroutinesApi::class)
fun <T> stageToDeferred(stage: CompletionStage<T>): Deferred<T> {
    val future = stage.toCompletableFuture()
    // A finished stage yields an already completed deferred; get wraps failures in
    // ExecutionException, and the catch keeps the inner cause, falling back to the wrapper when it
    // has none.
    if (future.isDone) {
        return try {
            CompletableDeferred(future.get())
        } catch (throwable: Throwable) {
            val unwrapped = when (throwable) {
                is ExecutionException -> throwable.cause ?: throwable
                else -> throwable
            }
            CompletableDeferred<T>().apply { completeExceptionally(unwrapped) }
        }
    }

    val result = CompletableDeferred<T>()
    stage.handle { data, throwable ->
        try {
            if (throwable == null) {
                result.complete(data)
            } else {
                // Callbacks receive failures of dependent stages wrapped in CompletionException;
                // unwrapping makes the deferred fail with the same cause as the fast path.
                val actual = when (throwable) {
                    is CompletionException -> throwable.cause ?: throwable
                    else -> throwable
                }
                result.completeExceptionally(actual)
            }
        } catch (exception: Throwable) {
            handleCoroutineException(EmptyCoroutineContext, exception)
        }
    }
    // If the deferred completes or is cancelled first, the backing future is cancelled too; a
    // future that is already done is left as it is.
    result.cancelFutureOnCompletion(future)
    return result
}

suspend fun <T> awaitStage(stage: CompletionStage<T>): T {
    val future = stage.toCompletableFuture()
    return when {
        future.isDone -> {
            try {
                future.get()
            } catch (exception: ExecutionException) {
                throw exception.cause ?: exception
            }
        }
        else -> suspendCancellableCoroutine { cont ->
            val consumer = ContinuationHandler(cont)
            stage.handle(consumer)
            // When the waiting coroutine is cancelled, the future is cancelled without
            // interrupting, and the handler drops its continuation.
            cont.invokeOnCancellation {
                future.cancel(false)
                consumer.cont = null
            }
        }
    }
}

fun <T> launchFuture(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): CompletableFuture<T> {
    // A lazy start is rejected with IllegalArgumentException.
    require(!start.isLazy) { "$start start is not supported" }
    val newContext = scope.newCoroutineContext(context)
    val future = CompletableFuture<T>()
    val coroutine = FutureCoroutine(newContext, future)
    future.handle(coroutine)
    coroutine.start(start, coroutine, block)
    return future
}

private fun jobRelatedFuture(job: Job, future: CompletableFuture<*>) {
    // Example: future.cancel(true) passes its CancellationException straight to job.cancel;
    // completeExceptionally(IOException) cancels the job with a CancellationException whose cause
    // is that IOException; a normal completion calls cancel(null), which only has an effect while
    // the job is still active.
    future.handle { _, throwable ->
        val cancel = throwable?.let {
            when (it) {
                is CancellationException -> it
                else -> CancellationException("CompletableFuture was completed exceptionally", it)
            }
        }
        job.cancel(cancel)
    }
}
