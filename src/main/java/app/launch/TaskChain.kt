package app.launch

import com.landaren.telsalia.playcenter.bean.LaunchInfo

/**
 * The LaunchTask chain. Runs the added tasks one after another.
 * [addTask] returns the chain itself, so tasks can be added like:
 *
 * chain.addTask(...).addTask(...).addTask(...)
 */
class TaskChain(
    val context: android.content.Context,
    private val onSuccess: (LaunchInfo, TaskChain) -> Unit,
    private val onFailure: (Int, String, Boolean, TaskChain) -> Unit
) {

    private val tasks: MutableList<LaunchTask> = mutableListOf()

    /**
     * Add a task into the chain
     */
    fun addTask(task: LaunchTask): TaskChain = apply { tasks.add(task) }

    /**
     * The main function to proceed the execution of all added tasks. It will
     * be called multiply times as you might expect. Some parameters are for
     * pushing the chain recursive iteratively between tasks.
     * Does nothing if no task was added.
     */
    fun proceed(tIndex: Int, info: LaunchInfo) {
        // With no tasks, neither onSuccess nor onFailure is ever invoked.
        if (tasks.isEmpty()) {
            return
        }

        // An index equal to tasks.size means the last task called succeed. onSuccess receives the
        // info that task passed on.
        if (tIndex >= tasks.size) {
            // The chain reached the end, if everything is smooth
            onSuccess.invoke(info, this)
        } else {
            // The chain does not loop. Each task moves it on through succeed, failure or retry, so
            // synchronous tasks nest these calls.
            tasks[tIndex].execute(tIndex, this, context, info)
        }
    }

    /**
     * Fails the chain directly.
     */
    fun fail(reason: Int, msg: String = "", canRetry: Boolean = true) {
        onFailure.invoke(reason, msg, canRetry, this)
    }
}
