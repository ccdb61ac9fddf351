/*
 * Carries the state shared between pay chain tasks: the chosen goods and pay items, the loading
 * dialog that tasks dismiss, and two callbacks for showing a description dialog and handing over a
 * dialog. Each accessor first asks the shared runtimeDirector whether its index, 0 to 6, is
 * redirected. If it is, a get returns the dispatched value, and a set is handed off while the
 * backing field is left untouched. Only goodItem and payItem can change after construction; the
 * other three keep the values given to the constructor.
 */
package pay.task

import app.dialog.LoadingDialog
import androidx.appcompat.app.AppCompatDialog
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 结合 ChainTask 使用的 data
 */
class PayDialogData(
    goodItem: GameGoodItem? = null,
    payItem: PayItemBean? = null,
    loading: LoadingDialog,
    showDesDialogBlock: (title: String, desc: CharSequence, confirmTextId: Int) -> Unit = NoopDialogCallback,
    needAddToNoticeDialogBlock: (dialog: AppCompatDialog) -> Unit
) {
    /**
     * One director for all instances; null means plain field access.
     */
    companion object {
        var runtimeDirector: RuntimeDirector? = null

    }

    /**
     * The getter uses index 0 and the setter index 1; a redirected set skips the field write, so a
     * later plain get still returns the old value.
     */
    var goodItem: GameGoodItem? = goodItem
        get() {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("50e1bbe5", 0)) {
                return runtime.invocationDispatch("50e1bbe5", 0, this, EmptyArgs.args) as GameGoodItem?
            }
            return field
        }
        set(value) {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("50e1bbe5", 1)) {
                runtime.invocationDispatch("50e1bbe5", 1, this, value)
                return
            }
            field = value
        }

    /**
     * Indices 2 and 3, with the same get and set pattern as goodItem.
     */
    var payItem: PayItemBean? = payItem
        get() {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("50e1bbe5", 2)) {
                return runtime.invocationDispatch("50e1bbe5", 2, this, EmptyArgs.args) as PayItemBean?
            }
            return field
        }
        set(value) {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("50e1bbe5", 3)) {
                runtime.invocationDispatch("50e1bbe5", 3, this, value)
                return
            }
            field = value
        }

    /**
     * CheckTeenagerTask dismisses this dialog before it decides the outcome of its step.
     */
    val loading: LoadingDialog = loading
        get() {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("50e1bbe5", 4)) {
                return runtime.invocationDispatch("50e1bbe5", 4, this, EmptyArgs.args) as LoadingDialog
            }
            return field
        }

    /**
     * Takes a title, description text and confirm text id; it defaults to NoopDialogCallback, so
     * callers may omit it.
     */
    val showDesDialogBlock: (title: String, desc: CharSequence, confirmTextId: Int) -> Unit = showDesDialogBlock
        get() {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("50e1bbe5", 5)) {
                // Function type arguments are erased at runtime, so a dispatched function with
                // other parameter types passes this cast and fails only when called.
                @Suppress("UNCHECKED_CAST")
                return runtime.invocationDispatch("50e1bbe5", 5, this, EmptyArgs.args) as (String, CharSequence, Int) -> Unit
            }
            return field
        }

    /**
     * Required, with no default; it uses index 6.
     */
    val needAddToNoticeDialogBlock: (dialog: AppCompatDialog) -> Unit = needAddToNoticeDialogBlock
        get() {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("50e1bbe5", 6)) {
                @Suppress("UNCHECKED_CAST")
                return runtime.invocationDispatch("50e1bbe5", 6, this, EmptyArgs.args) as (AppCompatDialog) -> Unit
            }
            return field
        }


    /**
     * The default description callback does nothing unless redirected, so data built without
     * showDesDialogBlock silently drops description requests.
     */
    object NoopDialogCallback : (String, CharSequence, Int) -> Unit {
        /**
         * This object has its own director, checked under its own key and separate from the one in
         * PayDialogData.
         */
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke(desTitle: String, des: CharSequence, icon: Int) {
            val runtime = runtimeDirector
            if (runtime != null && runtime.isRedirect("-609da4ce", 0)) {
                runtime.invocationDispatch("-609da4ce", 0, this, desTitle, des, icon)
                return
            }
        }
    }

}
