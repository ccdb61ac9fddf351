package taskchain

import account.KibanaManager
import android.content.Context

abstract class ChainTask<T> {

    /**
     * Task index in chain.
     */
    var index: Int = 0

    /**
     * Associated chain.
     */
    var chain: TaskChain<T>? = null

    /**
     * Android context (assigned by chain before execution).
     */
    var context: Context? = null

    /**
     * Whether Kibana logging is enabled for this chain.
     */
    var logEnabled: Boolean = false

    /**
     * Module name reported in logs; tasks may override it.
     */
    open val moduleName: String
        get() = "TaskChain"

    /**
     * Name of the task exposed for logging.
     */
    abstract val taskName: String

    /**
     * Shortcut for checking whether chain is canceled.
     */
    val isCanceled: Boolean
        get() = chain?.isCanceled ?: false

    /**
     * The main work that task performs.
     */
    abstract fun doAction(ctx: Context, data: T)

    /**
     * Notify the chain that the task succeeded.
     */
    open fun success(data: T) {
        // A cancelled chain swallows the result, so the next task never starts and no log is sent.
        if (isCanceled) return
        logSuccess()
        // Advances to the next task with the possibly updated payload. When index + 1 equals the
        // task count, the chain's onSuccess fires instead.
        chain?.proceed(index + 1, data)
    }

    /**
     * Notify the chain that the task failed.
     */
    open fun failure(
        errCode: Int = 0,
        errorMsg: String = "",
        canRetry: Boolean = false
    ) {
        if (isCanceled) return
        logFailure(errCode, errorMsg)
        chain?.fail(errCode, errorMsg, canRetry)
    }

    /**
     * Notify chain that the task should be skipped.
     */
    fun skip(data: T) {
        // Differs from success only in the log action; the payload still moves on to the next task
        // unchanged.
        if (isCanceled) return
        logSkip()
        chain?.proceed(index + 1, data)
    }

    /**
     * Ask the chain to retry execution with provided data.
     */
    fun retry(data: T) {
        // Unlike success, failure and skip, there is no cancel check here. The chain's retry
        // clears cancellation and restarts from task 0.
        logCallRetry()
        chain?.retry(data)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun execute(
        index: Int,
        chain: TaskChain<T>,
        context: Context,
        data: T,
        logEnabled: Boolean
    ) {
        // Fields are set before the cancel check, so a task reached after cancel still has its
        // chain and context assigned.
        this.index = index
        this.chain = chain
        this.context = context
        this.logEnabled = logEnabled
        if (chain.isCanceled) return

        logDoActionStart()
        try {
            // If doAction calls success synchronously, later tasks run inside this call. Their
            // logs then come before this task's DoActionEnd.
            doAction(context, data)
        } catch (e: Exception) {
            // Any exception becomes a retryable failure with code -1. It is ignored if the chain
            // was cancelled meanwhile.
            failure(-1, "Task $taskName threw exception: ${e.message}", true)
        } finally {
            // Runs on both the normal and the exception path.
            logDoActionEnd()
        }
    }

    private fun logDoActionStart() {
        if (!logEnabled) return
        KibanaManager.instance.send(
            mapOf(
                "module_name" to moduleName,
                "action" to "TaskDoActionStart",
                "taskName" to taskName
            )
        )
    }

    private fun logDoActionEnd() {
        if (!logEnabled) return
        KibanaManager.instance.send(
            mapOf(
                "module_name" to moduleName,
                "action" to "TaskDoActionEnd",
                "taskName" to taskName
            )
        )
    }

    private fun logSuccess() {
        if (!logEnabled) return
        KibanaManager.instance.send(
            mapOf(
                "module_name" to moduleName,
                "action" to "TaskSuccess",
                "taskName" to taskName
            )
        )
    }

    private fun logFailure(errCode: Int, errMsg: String) {
        if (!logEnabled) return
        KibanaManager.instance.send(
            mapOf(
                "module_name" to moduleName,
                "action" to "TaskFailure",
                "taskName" to taskName,
                "errorCode" to errCode,
                "errorMsg" to errMsg
            )
        )
    }

    private fun logCallRetry() {
        if (!logEnabled) return
        KibanaManager.instance.send(
            mapOf(
                "module_name" to moduleName,
                "action" to "TaskCallRetry",
                "taskName" to taskName
            )
        )
    }

    private fun logSkip() {
        if (!logEnabled) return
        KibanaManager.instance.send(
            mapOf(
                "module_name" to moduleName,
                "action" to "TaskSkip",
                "taskName" to taskName
            )
        )
    }
}
