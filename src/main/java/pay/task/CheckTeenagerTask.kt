/*
 * Runs one step of a payment task chain that can stop a payment for a minor. When the stored flag
 * teenager_pay_tip is off, it passes the data straight on. Otherwise it asks ShopApi for adult
 * info and shows a blocking prompt only when the reply says the user is not adult. Every path
 * dismisses the loading dialog carried in PayDialogData before going on. Each member first checks
 * the shared runtimeDirector and, when it reports a redirect for that member's index, uses
 * invocationDispatch instead of its own body.
 */
package pay.task

import android.app.Activity
import android.content.Context
import android.view.Gravity
import app.dialog.MessageRemarkDialog
import app.host.LifecycleBinder
import app.language2.MultiLanguageManager
import app.net.ApiClient
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.telsalia.torvinor.LoginStatusErrorConsumer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import pay.api.ShopApi
import taskchain.ChainTask
import util.EmptyArgs

class CheckTeenagerTask : ChainTask<PayDialogData>() {

    companion object {
        /**
         * One director for all instances; while it is null, every member runs its own body.
         */
        var runtimeDirector: RuntimeDirector? = null

        /**
         * Passed to failure only when the user taps back in the minor prompt.
         */
        const val CANCEL_CODE = 1006
    }

    override val moduleName: String get() {
        val runtime = runtimeDirector
        if (runtime != null && runtime.isRedirect("-38511996", 1)) {
            return runtime.invocationDispatch("-38511996", 1, this, EmptyArgs.args) as String
        }
        return "Payment"
    }

    override val taskName: String get() {
        val runtime = runtimeDirector
        if (runtime != null && runtime.isRedirect("-38511996", 0)) {
            return runtime.invocationDispatch("-38511996", 0, this, EmptyArgs.args) as String
        }
        return "CheckTeenager"
    }


    /**
     * On the prompt path the outcome is deferred: neither success nor failure runs until a button
     * is tapped.
     */
    override fun doAction(context: Context, data: PayDialogData) {
        val runtime = runtimeDirector
        if (runtime != null && runtime.isRedirect("-38511996", 2)) {
            runtime.invocationDispatch("-38511996", 2, this, context, data)
            return
        }
        // The flag defaults to false, so with nothing stored no request is made and the step
        // passes at once.
        if (!Box.getBoolean("teenager_pay_tip", false)) {
            data.loading.dismiss()
            success(data)
        } else {
            val disposable = ApiClient.getService(ShopApi::class.java).getAdultInfo()
                .applySchedulers()
                .subscribe({
                    data.loading.dismiss()
                    val info = it.data

                    // A missing data body counts as adult; only an explicit adult == false shows
                    // the prompt.
                    if (info != null && !info.adult) {
                        (context as Activity).let { act ->
                            MessageRemarkDialog(act).apply {
                                ignoreConfigBlur = true
                                setMessageGravity(Gravity.START)
                                setTitleText(MultiLanguageManager.getByString("comm_dialog_title_tip"))
                                setMessage(it.data?.msg ?: "")
                                // Not cancelable, so the chain waits until one of the two buttons
                                // calls success or failure.
                                setCancelable(false)
                                setForceVertical(true)
                                setCancelText(MultiLanguageManager.getByString("common_back"))
                                setConfirmText(MultiLanguageManager.getByString("pay_continue_pay"))
                                setOnEnsure {
                                    success(data)
                                }
                                setOnCancel {
                                    failure(CANCEL_CODE, "用户取消未成年提示")
                                }
                                show()
                            }
                        }
                    } else {
                        success(data)
                    }
                }, LoginStatusErrorConsumer(false, false) { _, _, _ ->
                    data.loading.dismiss()
                    success(data)
                })
            // Ties the subscription to the activity behind context through LifecycleBinder.
            LifecycleBinder.bindActivity(disposable, context)
        }
    }
}
