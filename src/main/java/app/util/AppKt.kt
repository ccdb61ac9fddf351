package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.appcontext.AppInfo2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Small helpers the app's screens share: the main-thread handler, colours, debug switches,
// JSON and number/date formatting.

private val appGson = Gson()

/** The handler of the main thread. */
@get:JvmName("mainHandler")
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun getMainHandler(): Handler = mainHandler

fun getColorCompat(context: Context, colorId: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        context.getColor(colorId)
    } else {
        @Suppress("DEPRECATION")
        context.resources.getColor(colorId)
    }

@JvmName("colorCompatOf")
fun Context.getColorCompat(colorId: Int): Int = getColorCompat(this, colorId)

fun getStringRes(context: Context, stringId: Int): String = context.getString(stringId)

/** Null or "". */
fun isEmptyString(text: String?): Boolean = text.isNullOrEmpty()

@JvmName("isEmptyStringOf")
fun String?.isEmptyString(): Boolean = isEmptyString(this)

/** The debug panel (and the other debug tools) are there only in a debuggable build. */
fun isDebugPanelEnabled(context: Context): Boolean =
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

@JvmName("isDebugPanelEnabledOf")
fun Context.isDebugPanelEnabled(): Boolean = isDebugPanelEnabled(this)

/** Whether this is a debuggable build; false before the Application is attached. */
fun isDebugBuild(): Boolean =
    try {
        isDebugPanelEnabled(AppInfo2.getApplication())
    } catch (e: IllegalStateException) {
        false
    }

fun isDebugEnabled(): Boolean = isDebugBuild()

fun isDebugMode(): Boolean = isDebugBuild()

fun Any?.toJson(): String = appGson.toJson(this)

/** Null when the text is null or not the JSON of [clazz]. */
fun <T> String?.fromJson(clazz: Class<T>): T? =
    try {
        appGson.fromJson(this, clazz)
    } catch (e: Exception) {
        null
    }

inline fun <reified T> String?.fromJson(): T? =
    try {
        Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        null
    }

fun Int.minutesToMillis(): Long = this * 60_000L

/** Two decimals, "6.50"; null counts as 0. */
fun formatFloatTwoDecimals(value: Float?): String = String.format(Locale.US, "%.2f", value ?: 0f)

@JvmName("formatFloatTwoDecimalsOf")
fun Float?.formatFloatTwoDecimals(): String = formatFloatTwoDecimals(this)

/** One decimal, "6.5". */
fun Float.formatFloatOneDecimal(): String = String.format(Locale.US, "%.1f", this)

/** The shortest exact text: 6.0 gives "6", 6.50 gives "6.5"; null counts as 0. */
fun Float?.float2Str(): String =
    BigDecimal((this ?: 0f).toString()).stripTrailingZeros().toPlainString()

/** At most two decimals without trailing zeros: 1.257 gives "1.26", 2.0 gives "2". */
fun Float.toUnitPriceStr(): String =
    BigDecimal(toString()).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/** Local date and time, "2024-05-01 08:30". */
fun formatDateDisplay(timeMillis: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(timeMillis))

/** The shorter side of the activity's window, in px. */
fun Activity.getShorterSide(): Int = window.decorView.let { minOf(it.width, it.height) }
