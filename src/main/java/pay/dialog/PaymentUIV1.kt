package pay.dialog

import android.animation.Animator
import app.util.StatusBarUtil
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean

internal class PaymentUIV1() {

    // Forwards the item to the wrapped callback
    class PayItemBeanCallback(private val callback: (PayItemBean) -> Unit) {
        operator fun invoke(payItemBean: PayItemBean) {
            callback(payItemBean)
        }
    }

    class GameGoodItemCallback(private val callback: (GameGoodItem) -> Unit) {
        operator fun invoke(gameGoodItem: GameGoodItem) {
            callback(gameGoodItem)
        }
    }

    /**
     * The content is a CharSequence so styled text passes through, and type is forwarded
     * unchecked.
     */
    class TitleContentCallback(private val callback: (String, CharSequence, Int) -> Unit) {
        operator fun invoke(titleStr: String, contentStr: CharSequence, type: Int) {
            callback(titleStr, contentStr, type)
        }
    }

    /**
     * Runners B to H behave the same: invoke only runs the lambda on the caller's thread.
     */
    class CallbackRunnerB(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerC(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class DialogAnimatorListener(
        private val paymentUI: PaymentUIV1
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        /**
         * Android calls onAnimationEnd after onAnimationCancel as well, so the touch areas are
         * also updated when an animation is cancelled.
         */
        override fun onAnimationEnd(animator: Animator) {
            paymentUI.postTouchAreaUpdate()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    class WindowDimAction(
        private val dialog: PayDialog
    ) {
        operator fun invoke() {
            // If the dialog has no window yet, the system bars are left unchanged.
            dialog.window?.let { StatusBarUtil.hideSystemBars(it) }
        }
    }

    class CallbackRunnerD(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerE(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerF(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerG(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerH(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }
}
