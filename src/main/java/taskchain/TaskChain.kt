package taskchain

import account.KibanaManager
import android.content.Context

/**
 * Generic task chain allowing sequential execution of heterogeneous tasks
 * sharing the same payload type.
 *
 * data class DemoAuth(val username: String, val code: String)
 * class DemoTask : ChainTask<DemoAuth?> {
 *      override fun doAction(ctx: Context, data: DemoAuth?) {
 *          // TODO
 *      }
 *
 *      override val taskName: String
 *           get() = "DemoTask"
 *  }
 *  class DemoActivity : AppCompatActivity(), OnClickListener {
 *
 *      override fun onClick(v: View?) {
 *          val dataTrans = DemoAuth("DataSkipModeType", "EmailModeType")
 *          demoLoginProcess(dataTrans = dataTrans)
 *      }
 *
 *      private fun demoLoginProcess(dataTrans: DemoAuth) {
 *          TaskChain(context, initialData = dataTrans, onSuccess = { data, chain ->
 *                  demoHandlerLoginSucc(data, chain)
 *              }, onFailure = { codeInt, msg, canRetry, chain ->
 *                  demoHandlerLoginFail(codeInt, msg, canRetry, chain)
 *              }, onCancel = {
 *                  demoHandlerLoginCancel(it)
 *              }).addTask(DemoTask()).succeed()
 *      }
 *
 *      private fun demoHandlerLoginSucc(auth: DemoAuth, chain: TaskChain<DemoAuth>) {
 *          if (auth.username == "DataSkipModeType") {
 *              // ......
 *              chain.succeed()
 *          }
 *      }
 *
 *      private fun demoHandlerLoginFail(code: Int, msg: String?, auth: Boolean, chain: TaskChain<DemoAuth?>) {
 *          chain.retry()
 *      }
 *
 *      private fun demoHandlerLoginCancel(chain: TaskChain<DemoAuth?>) {
 *          // ......
 *      }
 *  }
 */
class TaskChain<T>(
    val context: Context,
    private val initialData: T,
    val moduleName: String = "TaskChain",
    val logEnabled: Boolean = false,
    private val onSuccess: (data: T, chain: TaskChain<T>) -> Unit,
    private val onFailure: (errCode: Int, errMsg: String, canRetry: Boolean, chain: TaskChain<T>) -> Unit,
    private val onCancel: ((chain: TaskChain<T>) -> Unit)? = null
) {
    private val tasks = mutableListOf<ChainTask<T>>()
    private var data: T = initialData

    /**
     * Volatile, so a cancel from another thread is seen by the next proceed or fail check.
     */
    @Volatile
    private var canceled = false

    val taskCount: Int
        get() = tasks.size

    val isCanceled: Boolean
        get() = canceled

    fun addTask(task: ChainTask<T>): TaskChain<T> {
        tasks.add(task)
        return this
    }

    fun addTasks(vararg tasks: ChainTask<T>): TaskChain<T> {
        this.tasks.addAll(tasks)
        return this
    }

    fun clearTasks() {
        tasks.clear()
    }

    /**
     * Cancel running chain and prevent further callbacks.
     */
    fun cancel() {
        // Idempotent: onCancel fires once per cancellation, until succeed or retry clears the
        // flag.
        if (canceled) return
        canceled = true
        if (logEnabled) {
            KibanaManager.instance.send(
                mapOf(
                    "module_name" to moduleName,
                    "action" to "ChainCancelled"
                )
            )
        }
        onCancel?.invoke(this)
    }

    /**
     * Start the chain from the first task, clearing any cancellation.
     */
    fun succeed(data: T? = null) {
        canceled = false
        // A null argument falls back to initialData, so an explicit null payload cannot be passed
        // in.
        this.data = data ?: initialData
        proceed(0, this.data)
    }

    /**
     * Execute a task by index and continue chain.
     */
    internal fun proceed(index: Int, data: T) {
        if (canceled) return
        // An empty chain ends silently: neither onSuccess nor onFailure is called.
        if (tasks.isEmpty()) return
        // Past the last task the chain is complete. With two tasks, proceed(2, d) reports d to
        // onSuccess.
        if (index >= tasks.size) {
            if (!canceled) {
                onSuccess(data, this)
            }
            return
        }

        // Stored before running the task, so getData returns the payload handed to the current
        // task.
        this.data = data
        val task = tasks[index]
        task.execute(index, this, context, data, logEnabled)
    }

    /**
     * Task reported failure - delegate to client callback.
     */
    fun fail(
        errCode: Int,
        errorMsg: String = "",
        retry: Boolean = true
    ) {
        // After cancel, failures are dropped and the client never hears of them.
        if (canceled) return
        onFailure(errCode, errorMsg, retry, this)
    }

    /**
     * Restart the chain from the first task with the given data, or the initial data.
     */
    fun retry(data: T? = null) {
        canceled = false
        if (logEnabled) {
            KibanaManager.instance.send(
                mapOf(
                    "module_name" to moduleName,
                    "action" to "ChainRetry"
                )
            )
        }
        // Unlike succeed, this does not store the payload up front; proceed stores it once a task
        // runs.
        proceed(0, data ?: initialData)
    }

    fun getData(): T = data
}
