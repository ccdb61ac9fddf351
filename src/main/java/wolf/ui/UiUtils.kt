package wolf.ui

import I2.i_2
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.didiglobal.booster.instrument.ShadowToast
import fa.g_2
import java.util.concurrent.TimeUnit

/*
 * UI相关工具
 */

private val displayMetrics: DisplayMetrics? = Resources.getSystem().displayMetrics

/**
 * dp转px
 *
 * @param dp 数值
 */
fun dpToPx(dp: Float): Int {
    // Adding 0.5 before truncating rounds to nearest for positive values: 10dp at density 2.75
    // gives 28px. Density 1 is assumed when metrics are absent.
    return (dp * (displayMetrics?.density ?: 1.0f) + 0.5f).toInt()
}

fun getDrawable(context: Context?, id: Int): Drawable? {
    // Invalid input yields an empty ColorDrawable instead of null.
    return if (context != null && context.resources != null && id > -1) {
        ContextCompat.getDrawable(context, id)
    } else ColorDrawable()
}

fun getColor(context: Context?, id: Int): Int {
    // Invalid input yields 0.
    return if (context != null && context.resources != null && id > -1) {
        ContextCompat.getColor(context, id)
    } else 0
}

/**
 * show toast
 */
fun showToast(context: Context, msg: String) {
    ShadowToast.show(Toast.makeText(context, msg, Toast.LENGTH_SHORT))
}

/**
 * 防止 view 快速点击 工具
 *
 * @param action 点击回调
 */
@SuppressLint("CheckResult")
fun View.throttleClick(action: g_2<Any>) {
    // The error callback hands throwables to handleError, whose body is empty, so they are
    // swallowed.
    i_2.c(this)
        .q6(500L, TimeUnit.MILLISECONDS)
        .E5(action) { throwable -> handleError(throwable) }
}

/**
 * 处理异常（当前忽略）
 *
 * @param throwable 异常
 */
private fun handleError(throwable: Throwable) {
}
