/*
 * UI helpers: dp-to-pixel conversion from the system display metrics, drawable and color lookup
 * that tolerates a missing context, short toasts, and click throttling. throttleClick turns a
 * view's clicks into an Rx stream, keeps only the first click in each 500 ms window, and sends
 * failures to handleError for logging.
 */
package wolf.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/*
 * UI相关工具
 */

object UiUtils {

/**
 * Read once from the system resources. When it is null, both dp conversions below use a density of
 * 1.
 */
private val displayMetrics: DisplayMetrics? = Resources.getSystem().displayMetrics

/**
 * dp转px
 *
 * @param dp 数值
 */
fun dpToPx(dp: Float): Int {
    // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3.3 dp at density
    // 3 gives 9.9 + 0.5 = 10.4, so 10 px.
    return (dp * (displayMetrics?.density ?: 1.0f) + 0.5f).toInt()
}

/**
 * Unrounded variant for callers that need fractional pixels.
 */
fun dpToPxF(dp: Float): Float = dp * (displayMetrics?.density ?: 1.0f)

fun getDrawable(context: Context?, id: Int): Drawable? {
    // A null context, null resources or a negative id returns an empty ColorDrawable instead of
    // calling ContextCompat.
    return if (context != null && context.resources != null && id > -1) {
        ContextCompat.getDrawable(context, id)
    } else ColorDrawable()
}

fun getColor(context: Context?, id: Int): Int {
    // Under the same conditions this returns 0, which is a fully transparent color int.
    return if (context != null && context.resources != null && id > -1) {
        ContextCompat.getColor(context, id)
    } else 0
}

/**
 * show toast
 */
fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

/**
 * 防止 view 快速点击 工具
 *
 * @param action 点击回调
 */
@SuppressLint("CheckResult")
fun throttleClick(view: View, action: Consumer<Any>) {
    // Throwables from the action or the stream are passed to handleError, which logs them.
    Observable.create<Any> { emitter -> view.setOnClickListener { emitter.onNext(it) } }
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .subscribe({ value ->
            try {
                // The action's exceptions are caught here so the subscription stays alive for
                // later clicks. An exception escaping the RxJava consumer would dispose it.
                action.accept(value)
            } catch (e: Exception) {
                handleError(e)
            }
        }) { throwable -> handleError(throwable) }
}

/**
 * 处理异常（记录日志）
 *
 * @param throwable 异常
 */
private fun handleError(throwable: Throwable) {
    Log.e("UiUtils", "throttleClick action failed", throwable)
}
}
