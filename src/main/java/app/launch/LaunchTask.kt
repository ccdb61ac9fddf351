package app.launch

import account.KibanaManager
import com.landaren.telsalia.playcenter.bean.LaunchInfo

/**
 * The abstract class of launch task.
 *
 * @property index The index of this task in all launch tasks.
 *                 Set when the chain runs the task.
 * @property chain The chain running this task. Set when the chain runs the task.
 */
abstract class LaunchTask {

    internal var index: Int = 0

    internal var chain: TaskChain? = null

    abstract fun run(context: android.content.Context, info: LaunchInfo)

    internal fun execute(
        tIndex: Int,
        chain: TaskChain,
        context: android.content.Context,
        info: LaunchInfo
    ) {
        // Set before run, because succeed, failure and retry called from run read index and chain.
        index = tIndex
        this.chain = chain

        KibanaManager.getInstance().send(
            mapOf(
                "module_name" to "Launcher",
                "action" to "TaskDoActionStart",
                "taskName" to getTaskName()
            )
        )

        // If run calls succeed synchronously, the rest of the chain runs before TaskDoActionEnd is
        // sent. The end event marks the return of run, not the completion of the task.
        run(context, info)

        KibanaManager.getInstance().send(
            mapOf(
                "module_name" to "Launcher",
                "action" to "TaskDoActionEnd",
                "taskName" to getTaskName()
            )
        )
    }

    /**
     * The task's name.
     */
    abstract fun getTaskName(): String

    /**
     * Mark the task as failed and report the launch failure reason.
     *
     * @param reason The error code of the failure.
     * @param message Additional error message.
     * @param showToast Whether the failure is reported to the tracker as a launch error.
     */
    open fun reportFailure(reason: Int = 0, message: String = "", showToast: Boolean = true) {
        KibanaManager.getInstance().send(
            mapOf(
                "module_name" to "Launcher",
                "action" to "TaskFailure",
                "taskName" to getTaskName(),
                "reason" to reason,
                "message" to message
            )
        )
        // chain is null until execute runs, so failure on an unexecuted task only sends the
        // report.
        chain?.fail(reason, message, showToast)
    }

    /**
     * Call retry in the chain: runs it again from the first task with a new
     * LaunchInfo built from [info].
     */
    internal fun retry(info: LaunchInfo) {
        KibanaManager.getInstance().send(
            mapOf(
                "module_name" to "Launcher",
                "action" to "TaskCallRetry",
                "taskName" to getTaskName()
            )
        )

        // Keeps gameBiz, autoRecommend and transNo. The next three arguments are reset to 0, 0 and
        // false.
        val newInfo = LaunchInfo(
            info.gameBiz,
            info.autoRecommend,
            info.transNo,
            0,
            0,
            false
        )
        // skipCheckNetworkType is not a constructor argument, so it is copied separately.
        newInfo.skipCheckNetworkType = info.skipCheckNetworkType

        // Restarts from the first task, not from this one.
        chain?.proceed(0, newInfo)
    }

    /**
     * If this task succeeds, you should call
     * succeed(info: LaunchInfo) to let the chain proceed.
     */
    internal open fun succeed(info: LaunchInfo) {
        KibanaManager.getInstance().send(
            mapOf(
                "module_name" to "Launcher",
                "action" to "TaskSuccess",
                "taskName" to getTaskName()
            )
        )
        // From the last task, at index size - 1, this passes size, which invokes onSuccess.
        chain?.proceed(index + 1, info)
    }
}
