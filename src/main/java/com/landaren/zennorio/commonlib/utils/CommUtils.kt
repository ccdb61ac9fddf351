/*
 * Gathers app-wide helpers for views, toasts, files, assets, APK install, screen metrics, request
 * headers and parsing, mostly as top-level and extension functions. Most helpers reach resources
 * and services through the application context APPLICATION rather than a passed-in context.
 * Top-level state is shared by every caller in the process: currentToast links showToastView with
 * clearToast, lastExecuteTime drives throttleAction, cachedChannel memoizes getChannel, and gson
 * backs the JSON helpers. getRequestHeaders builds on getAppVersion, getChannel and
 * isPreviewEnabled.
 */
package com.landaren.zennorio.commonlib.utils

import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import app.util.ScreenUtil
import app.util.ViewTracker
import app.util.getInt
import app.util.isDebugPanelEnabled
import util.isCoverSessionEnabled
import app.log.SoraLog
import app.ui.dialog.ToastBinding
import app.zennorio.config.ZennoRioConfig
import app.base.ConfigKeys
import app.context.RuntimeConfigManager
import app.language2.MultiLanguageManager
import account.WalletDataCenter
import app.util.ChannelInfo
import res.R

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landaRen.support.utils.Tools

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.system.exitProcess

/**
 * Holds the last toast shown by showToastView so the next toast or clearToast can cancel it.
 */
private var currentToast: Toast? = null

/**
 * Timestamp in milliseconds of the last run allowed by throttleAction; it is one value shared by
 * every caller.
 */
var lastExecuteTime: Long = 0

/**
 * Single shared Gson instance; Java callers see its getter as sharedGson.
 */
@get:JvmName("sharedGson")
val gson: Gson = Gson()

/**
 * Returns 0 when the receiver is null, its resources are null or the id is negative, otherwise the
 * resolved color.
 */
fun Context?.getColorOrDefault(colorId: Int): Int {
    val context = this
    return if (context != null && null !== context.resources && colorId > -1) ContextCompat.getColor(
        context, colorId
    )
    else 0
}

/**
 * Falls back to an empty ColorDrawable rather than null when the context or id is unusable.
 */
fun Context?.getDrawableOrDefault(
    drawableId: Int
): Drawable? {
    val context = this
    return if (context != null && null !== context.resources && drawableId > -1) ContextCompat.getDrawable(
        context, drawableId
    )
    else ColorDrawable()
}

/**
 * The scaled value is truncated, not rounded: 10 at a scale of 2.625 gives 26.25, which becomes
 * 26.
 */
fun Number.spToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(), APPLICATION.resources.displayMetrics
    ).toInt()
}

/**
 * Uses the application's display metrics, so 375.dpToPx() at density 2.0 gives 750.
 */
fun Number.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), APPLICATION.resources.displayMetrics
    ).toInt()
}

/**
 * Reads system display metrics, so the result does not depend on any activity window or
 * multi-window size.
 */
fun getScreenHeight(): Int {
    return Resources.getSystem().displayMetrics.heightPixels
}

fun getScreenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setVisibleOrGone(isVisibleOrGone: Boolean) {
    this.visibility = if (isVisibleOrGone) View.VISIBLE else View.GONE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

//隐藏键盘
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

//显示键盘
fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

/**
 * Ignores its context and returns the same foreground flag that isAppForeground returns.
 */
fun isPrivacyAccepted(context: Context): Boolean =
    AppForegroundTracker.getInstance().getForeground()

fun isAppForeground(): Boolean =
    AppForegroundTracker.getInstance().getForeground()


/**
 * Relies on the Android default that the main process is named after the package, so named
 * secondary processes return false.
 */
fun Context.isMainProcess(): Boolean = getProcessName() == this.packageName

/**
 * On API 28 and above it uses the public Application.getProcessName. Below that it reflects into
 * ActivityThread.currentProcessName, and returns an empty string when the lookup throws or yields
 * a non-String.
 */
@SuppressLint("DiscouragedPrivateApi", "PrivateApi")
fun getProcessName(): String {
    val processName: String
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        processName = Application.getProcessName()
    } else {
        try {
            val cl = Class.forName(
                "android.app.ActivityThread", false, Application::class.java.classLoader
            )
            val method = cl.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val pn = method.invoke(null)
            if (pn is String) {
                return pn
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        processName = ""
    }
    return processName
}


@SuppressLint("MissingPermission")
fun isNetworkAvailable(): Boolean {
    val connectivityManager = APPLICATION.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    val netInfo = connectivityManager.activeNetworkInfo
    @Suppress("DEPRECATION")
    return netInfo != null && netInfo.isAvailable && netInfo.isConnected
}


/**
 * Subscribes and disposes on the IO scheduler and delivers items on the Android main thread.
 */
fun <T : Any> Observable<T>.applySchedulers(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}


@SuppressLint("CheckResult")
fun View.throttleClicks(timeout: Long, action: Consumer<Any>) {
    // A throwing action is caught here, so the click stream lives on for later clicks.
    RxView.clicks(this).throttleFirst(timeout, TimeUnit.MILLISECONDS).subscribe({
        try {
            action.accept(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }, Consumer {
        //onError
        it.printStackTrace()
    })
}


@SuppressLint("CheckResult")
fun View.throttleClicksDefault(action: Consumer<Any>) {
    // Uses a 500 ms window.
    throttleClicks(500, action)
}

/**
 * Adapts a plain lambda to the Consumer-based throttleClicks, ignoring the click item.
 */
fun View.setOnClickThrottled(timeout: Long, onClick: () -> Unit) {
    throttleClicks(timeout) {
        onClick()
    }
}

fun View.setOnClickThrottledDefault(onClick: () -> Unit) {
    throttleClicksDefault {
        onClick()
    }
}


/**
 * 防抖函数
 * @param interval 防抖时间间隔
 * @param execute 执行的动作
 */
fun throttleAction(interval: Long, execute: () -> Unit) {
    // Compares against the global lastExecuteTime, so throttled actions from different places
    // block each other. With interval 500 and a last run at 1000, a call at 1400 is skipped. The
    // time is stored only after execute returns, so a throwing action leaves the old time in
    // place.
    if (System.currentTimeMillis() - lastExecuteTime > interval) {
        execute()
        lastExecuteTime = System.currentTimeMillis()
    }
}

@SuppressLint("CheckResult")
fun View.onDoubleClick(action: () -> Unit) {
    // share lets the buffer and its debounce trigger use one click subscription. Each buffer
    // closes after 200 ms with no click, so three quick taps form one list of size 3 and fire the
    // action once.
    RxView.clicks(this)
        .share()
        .let { stream ->
            stream.buffer(stream.debounce(200, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.size >= 2) action()
                }, { })
        }
}

/**
 * Finishes every activity in this task's affinity first, then ends the process with status 0.
 */
fun Activity.exitApp() {
    ActivityCompat.finishAffinity(this)
    exitProcess(0)
}

fun showToastFromRes(
    @StringRes toastRes: Int,
    cancelCurrent: Boolean = true,
    isShowForcibly: Boolean = false,
    @DrawableRes icon: Int = R.drawable.toast_notice
) {
    // Resolves the string through APPLICATION and keeps the default Toast duration.
    showToastView(APPLICATION.getString(toastRes), cancelCurrent, isShowForcibly, icon = icon)

}



fun showToastView(
    text: String?,
    cancelCurrent: Boolean = true,
    isShowForcibly: Boolean = false,
    delay: Int = Toast.LENGTH_SHORT,
    @DrawableRes icon: Int = R.drawable.toast_notice
) {
    // Empty or null text shows nothing and leaves any current toast running.
    if (text.isNullOrEmpty()) {
        return
    }
    // Unless isShowForcibly is set, the toast is suppressed whenever isPrivacyAccepted is false.
    if (!isShowForcibly && !isPrivacyAccepted(APPLICATION)) {
        return
    }

    if (cancelCurrent) {
        currentToast?.cancel()
    }
    // Inflates a custom layout for each call; an icon of -1 leaves the layout's own image
    // unchanged.
    val account = ToastBinding.inflate(LayoutInflater.from(APPLICATION), null, false)

    val view: View = account.root
    val textView = account.toastText
    val imageView = account.ivIcon
    textView.text = text
    if (icon != -1) {
        imageView.setImageResource(icon)
    }

    ViewTracker.track(view)

    val toast = Toast(APPLICATION)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.view = view
    toast.duration = delay
    // Recorded before show so that a later call with cancelCurrent, or clearToast, can cancel this
    // toast.
    currentToast = toast
    toast.show()

}

/**
 * An empty name returns false without a lookup; a NameNotFoundException also means false.
 */
fun isPackageInstalled(context: Context, packageName: String): Boolean {
    var hasInstalled = false
    if (!TextUtils.isEmpty(packageName)) {
        hasInstalled = try {
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    return hasInstalled
}

/**
 * Lists only direct children that are regular files, as absolute paths. An empty prefix matches
 * every file, and a missing directory gives an empty list.
 */
fun listFilesWithPrefix(directoryPath: String, prefix: String): List<String> {
    val matchedFiles = mutableListOf<String>()
    val directory = File(directoryPath)

    if (directory.exists() && directory.isDirectory) {
        directory.listFiles()?.forEach { file ->
            if (file.isFile && file.name.startsWith(prefix)) {
                matchedFiles.add(file.absolutePath)
            }
        }
    } else {
        println("Directory does not exist or is not a directory.")
    }
    return matchedFiles
}
/**
 * Does nothing when either path is empty; the result of renameTo is discarded, so a failed rename
 * is silent.
 */
fun renameFile(oldPath: String, newPath: String) {
    if (oldPath.isEmpty()) {
        return
    }
    if (newPath.isEmpty()) {
        return
    }

    val oldFile = File(oldPath)
    val newFile = File(newPath)
    oldFile.renameTo(newFile)
}

/**
 * pathPattern is a regular expression that must match the whole file name, not a glob. For
 * example, "log_.*\.txt" matches "log_1.txt" but not "a_log_1.txt". Subdirectories and their
 * contents are left alone.
 */
fun deleteFilesByPattern(filePath: String, pathPattern: String) {
    SoraLog.debug(
        "deleteFilesWithWildPathPattern: filePath=$filePath, pathPattern=$pathPattern"
    )

    val directory = File(filePath)
    if (directory.exists()) {
        val files = directory.listFiles()!!
        files.forEach { file ->
            if (!file.isDirectory) {
                val fileName = file.name
                val regex = Regex(pathPattern)
                if (regex.matches(fileName)) {
                    file.delete()
                    SoraLog.debug("已成功删除文件 ${file.absolutePath}")
                }
            }
        }
    }
}

/**
 * Children are deleted before their directory because File.delete fails on a directory that still
 * has entries.
 */
fun deleteRecursively(file: File) {
    if (file.isDirectory) {
        SoraLog.debug("删除本地cache目录 :" + file.absolutePath)

        file.listFiles().forEach { deleteRecursively(it) }
        file.delete()
    } else if (file.exists()) {
        SoraLog.debug("删除本地文件 :" + file.name)
        file.delete()
    }
}

/**
 * On API 24 and above it uses a FileProvider content URI whose authority is packageName plus
 * ".fileProvider", so a provider with that authority must be declared, and it grants read access.
 * Older versions use a raw file URI instead.
 */
fun Context.buildInstallIntent(localPath: String): Intent {
    val apkFile = File(localPath)
    val intent = Intent(Intent.ACTION_VIEW)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val apkUri = FileProvider.getUriForFile(this, packageName + ".fileProvider", apkFile)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    return intent
}

@Throws(IOException::class)
fun copyAssetToCache(context: Context, assetFileName: String): File {
    val outputFile = File(context.cacheDir, assetFileName)
    if (outputFile.exists()) {
        return outputFile
    }
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        inputStream = context.assets.open(assetFileName)
        outputStream = FileOutputStream(outputFile)
        val buffer = ByteArray(1024)
        var len: Int
        // read returns -1 at end of stream, which ends the loop; each chunk holds up to 1024
        // bytes.
        while (inputStream.read(buffer).also { len = it } > 0) {
            outputStream.write(buffer, 0, len)
        }
    } catch (e: Exception) {
        SoraLog.debug("getFileFromAssets: Exception e = ${e.message}")
        // Removes the partly written file so a later call does not return a truncated copy through
        // the exists check, then rethrows.
        outputFile.delete()
        throw e
    } finally {
        inputStream?.close()
        outputStream?.close()
    }
    return outputFile
}

@Throws(IOException::class)
fun readFileFromAssets(context: Context, fileName: String): String {
    val assets = context.assets
    val builder = StringBuilder()
    var inputStream: InputStream? = null
    var reader: BufferedReader? = null
    try {
        inputStream = assets.open(fileName)
        reader = BufferedReader(InputStreamReader(inputStream))
        var line = reader.readLine()
        while (line != null) {
            builder.append(line)
            builder.append("\n")
            line = reader.readLine()
        }
    } catch (e: Exception) {
        SoraLog.debug("readFileFromAssets: ${e.printStackTrace()}")
        throw e
    } finally {
        reader?.close()
        inputStream?.close()
    }
    return builder.toString()
}



/**
 * A missing file is logged and ignored. The intent is started only when some activity resolves it,
 * and any thrown error is printed rather than passed on.
 */
fun Context.installApk(path: String) {
    val apkFile = File(path)
    if (!apkFile.exists()) {
        SoraLog.debug("download installapk file not exits $path")
        return
    }
    SoraLog.debug("download installapk apkFile : " + apkFile.absoluteFile)

    try {
        val intent = buildInstallIntent(path)
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            // Added here because on API 24 and above buildInstallIntent sets only the read-URI
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * Prefers the app's external files directory when storage is mounted, and falls back to internal
 * files.
 */
fun getFilesPath(): String {
    val index = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        APPLICATION.getExternalFilesDir(null)?.path ?: APPLICATION.filesDir.path
    } else {
        APPLICATION.filesDir?.path ?: ""
    }
    return index
}

/**
 * Same choice as getFilesPath, but for the cache directory.
 */
fun getCacheDirPath(): String {
    val index = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        APPLICATION.externalCacheDir?.path ?: APPLICATION.cacheDir.path
    } else {
        APPLICATION.cacheDir?.path ?: ""
    }
    return index
}

/**
 * Returns only regular files, oldest first; a non-directory or an unreadable listing gives an
 * empty list.
 */
fun listFilesByModified(file: File): List<File> {
    if (!file.isDirectory) {
        return emptyList()
    }
    val fileList = file.listFiles()?.filter {
        it.isFile
    }?.toMutableList() ?: return emptyList()
    fileList.sortBy { it.lastModified() }
    return fileList
}

/**
 * Compares full physical display size with the size available to the app, so a gap such as 2400
 * against 2256 height pixels reports true.
 */
fun hasNavigationBar(windowManager: WindowManager): Boolean {
    val display = windowManager.defaultDisplay
    val realMetrics = DisplayMetrics()
    display.getRealMetrics(realMetrics)
    val realHeight = realMetrics.heightPixels
    val realWidth = realMetrics.widthPixels
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    val height = metrics.heightPixels
    val width = metrics.widthPixels
    return realWidth - width > 0 || realHeight - height > 0
}

/**
 * On API 33 and above this checks the POST_NOTIFICATIONS runtime permission; below that it asks
 * NotificationManagerCompat whether notifications are enabled.
 */
fun Context.isNotificationEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return ContextCompat.checkSelfPermission(
            this, "android.permission.POST_NOTIFICATIONS"
        ) == PackageManager.PERMISSION_GRANTED
    }
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

/**
 * If no activity handles the notification settings action, the same intent, with its earlier
 * extras still set, is retargeted to the app details screen.
 */
fun Activity.openNotificationSettings() {
    val intent = Intent()
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        }
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // 无法打开通知设置时改为打开应用详情页
        try {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", packageName)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

/**
 * Dismisses only while the dialog is showing and its activity is neither finishing nor destroyed,
 * so a dialog is not dismissed after its window is gone.
 */
fun Dialog.dismissSafely(activity: Activity) {
    if (isShowing && !activity.isFinishing && !activity.isDestroyed) {
        dismiss()
    }
}

// 创建基础请求头
fun getRequestHeaders(): MutableMap<String, String> {
    // Builds a new mutable map on each call, so callers may add entries without affecting others.
    // The language header uses the no-argument systemLanguage value when systemLanguage(true) is
    // "zh", and the true form otherwise, lowercased in both cases.
    return mutableMapOf(
        "x-rpc-client_type" to "2",
        "x-rpc-app_version" to getAppVersion(),
        "x-rpc-sys_version" to Build.VERSION.RELEASE,
        "x-rpc-channel" to getChannel(APPLICATION),
        "x-rpc-device_id" to DevicesUtils.getDeviceId(APPLICATION),
        "x-rpc-device_name" to DevicesUtils.getDeviceModel(),
        "x-rpc-device_model" to Build.MODEL,
        "x-rpc-app_id" to RuntimeConfigManager.config.appEnv.appUpgrade.appId,
        "x-rpc-vendor_id" to WalletDataCenter.getPlatform(),
        "x-rpc-cg_game_biz" to "hkrpg_cn",
        "x-rpc-op_biz" to "clgm_hkrpg-cn",
        "x-rpc-language" to
            if (LanguageUtils.systemLanguage(true) == "zh") {
                LanguageUtils.systemLanguage()
                    .lowercase(Locale.getDefault())
            } else {
                LanguageUtils.systemLanguage(true)
                    .lowercase(Locale.getDefault())
            },
        "x-rpc-cps" to getChannel(APPLICATION),
        "x-rpc-cg_game_id" to WalletDataCenter.getReturnUrl()
    ).apply {
        // Optional headers are added only when their switches are on.
        if (isPreviewEnabled()) {
            put("x-rpc-preview", "1")
        }
        if (isCoverSessionEnabled()) {
            put("x-rpc-cover-session", "ZennoRio_Android_4.7.0_hkrpg_cn")
        }

        // 私服签名计算
        if (ZennoRioConfig.isPrivateServer) {
            val did = DevicesUtils.getDeviceId(APPLICATION)
            val signature = Tools.signNew(mapOf("did" to did), ConfigKeys.getSignKey())
            put("x-rpc-cg_private_server", signature)
        }
    }
}


/**
 * Volatile so a channel stored by one thread is seen by others; an empty value means not yet
 * loaded.
 */
@Volatile
private var cachedChannel = ""

/**
 * Once a non-empty channel is cached it is never re-read. A null or empty result from ChannelInfo
 * falls back to a fixed default, and concurrent first calls may each query before one result
 * sticks.
 */
fun getChannel(context: Context): String {
    if (cachedChannel.isNotEmpty()) {
        return cachedChannel
    }
    cachedChannel = ChannelInfo.getChannelName(context)
        ?: "examplevendor"

    if (TextUtils.isEmpty(cachedChannel)) {
        cachedChannel = "examplevendor"
    }
    return cachedChannel
}

/**
 * Returns a fixed string, not the installed package's versionName; getAppVersionName reads the
 * latter.
 */
fun getAppVersion(): String {
    return "4.7.0"
}

/**
 * Returns an empty string if the package lookup fails.
 */
fun Context.getAppVersionName(): String {
    var versionName = ""
    try {
        // ---get the package info---
        val pm = packageManager
        val pi = pm.getPackageInfo(packageName, 0)
        versionName = pi.versionName.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

/**
 * Any of the five stored fields equal to -1 makes the result 0. Otherwise the fields go into the
 * current Calendar and its epoch milliseconds are returned; month is passed straight to Calendar,
 * which counts January as 0.
 */
fun getSignInTime(): Long {
    val year = SPUtils.getSP().getInt("sign_in_year")
    val month = SPUtils.getSP().getInt("sign_in_month")
    val dayOfMonth = SPUtils.getSP().getInt("sign_in_day_of_month")
    val hourOfDay = SPUtils.getSP().getInt("sign_in_hour_of_day")
    val minute = SPUtils.getSP().getInt("sign_in_minute")
    return if (year == -1 || month == -1 || dayOfMonth == -1 || hourOfDay == -1 || minute == -1) {
        0
    } else {
        val calendar = Calendar.getInstance()
        calendar[year, month, dayOfMonth, hourOfDay] = minute
        calendar.time.time
    }
}

fun getGson(): Gson = gson

/**
 * Null or empty strings give null instead of an empty Uri.
 */
fun String?.getUri(): Uri? {
    if (TextUtils.isEmpty(this)) return null
    return Uri.parse(this)
}

/**
 * Empty url or name gives null, a missing parameter gives null from Uri, and a parse exception
 * gives an empty string.
 */
fun getQueryParam(url: String, queryName: String): String? {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(queryName)) return null
    val uri: Uri = Uri.parse(url)
    return try {
        uri.getQueryParameter(queryName)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Divides the second resolution value by 375 dp in pixels and scales by 0.55. With 1080 and
 * density 2.0 that is 1080 / 750 × 0.55 ≈ 0.79.
 */
fun getLayoutScale(activity: Activity): Float {
    return (getScreenResolution(activity)[1].toFloat() / 375.dpToPx() * 0.55).toFloat()
}

/**
 * Width divided by height from getScreenResolution; 2400 by 1080 gives about 2.22.
 */
fun getAspectRatio(activity: Activity): Float {
    val resolution = getScreenResolution(activity)
    val ratio = try {
        resolution[0].toFloat() / resolution[1]
    } catch (e: Exception) {
        0f
    }
    return ratio
}

/**
 * Below 1.7 counts as small: 1920 by 1200 gives 1.6 and returns true, while 2400 by 1080 returns
 * false.
 */
fun isSmallScreen(activity: Activity): Boolean {
    return getAspectRatio(activity) < 1.7
}

/**
 * In multi-window mode it reports the decor view's width and height; otherwise it reports the
 * longer side then the shorter side, as if in landscape.
 */
fun getScreenResolution(activity: Activity): IntArray {
    val isInMultiWindowMode =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.isInMultiWindowMode
        } else false
    val activityResolution = if (isInMultiWindowMode) {
        intArrayOf(ScreenUtil.getDecorWidth(activity), ScreenUtil.getDecorHeight(activity))
    } else {
        intArrayOf(ScreenUtil.getLongerSide(activity), ScreenUtil.getShorterSide(activity))
    }
    SoraLog.debug("getActivityResolution : activity.isInMultiWindowMode = ${isInMultiWindowMode}, ${activityResolution[0]}x${activityResolution[1]}")
    return activityResolution
}

/**
 * Uses a default Paint at the given size and returns the tight bounds of the drawn glyphs, not the
 * advance width.
 */
fun measureTextWidth(text: String, textSize: Float): Int {
    val paint = Paint()
    val bounds = Rect()

    paint.textSize = textSize

    paint.getTextBounds(text, 0, text.length, bounds)
    SoraLog.debug("text width = ${bounds.width()}")
    return bounds.width()
}

/**
 * Measures the same way as measureTextWidth and is true only when that width strictly exceeds
 * screenWidth.
 */
fun isTextWiderThan(text: String, textSize: Float, screenWidth: Int): Boolean {
    val paint = Paint()
    val bounds = Rect()

    paint.textSize = textSize

    paint.getTextBounds(text, 0, text.length, bounds)
    SoraLog.debug("text width = ${bounds.width()}")

    return (bounds.width() > screenWidth)
}

fun getStringRes(stringRes: Int): String {
    return APPLICATION.getString(stringRes)
}

/**
 * The reified TypeToken keeps generic arguments, so a call like "[...]".fromJson<List<Item>>()
 * yields typed list elements.
 */
inline fun <reified T> String.fromJson(): T {
    val gson: Gson = getGson()
    return gson.fromJson<T>(this, object : TypeToken<T>() {}.type)
}

inline fun <reified T> Gson.fromJson(s: String): T {
    return fromJson<T>(s, object : TypeToken<T>() {}.type)
}

/**
 * Formats as #AARRGGBB with alpha first; opaque red gives "#FFFF0000".
 */
fun colorToHex(color: Int): String {
    val a = Color.alpha(color)
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    return String.format("#%02X%02X%02X%02X", a, r, g, b)
}

/**
 * Null or unparsable input, such as "12a", returns the default; parsing uses radix 10.
 */
fun parseIntOrDefault(str: String?, default: Int = 0) = try {
    str?.toInt(10) ?: default
} catch (e: NumberFormatException) {
    default
}

fun parseDoubleOrDefault(str: String?, default: Double = 0.0) = try {
    str?.toDouble() ?: default
} catch (e: NumberFormatException) {
    default
}

/**
 * Null or unparsable input returns 0f.
 */
fun parseFloatOrZero(str: String?) = try {
    str?.toFloat() ?: 0f
} catch (e: NumberFormatException) {
    0f
}

/**
 * Null or unparsable input returns 0L.
 */
fun parseLongOrZero(str: String?) = try {
    str?.toLong() ?: 0L
} catch (e: NumberFormatException) {
    0L
}

fun isAllDigits(input: String): Boolean {
    val regex = Regex("\\d+$")
    return regex.containsMatchIn(input)
}

/**
 * The same highlight color hex is passed before and after the numbers, and a negative timeInterval
 * is made positive before formatting.
 */
fun getFreeTimeText(timeInterval: Long, context: Context, setTime: Int): String =
    MultiLanguageManager.translate(
        "format_free_time_min", colorToHex(
            ContextCompat.getColor(
                context, R.color.text_home_notice_present
            )
        ), setTime, abs(timeInterval), colorToHex(
            ContextCompat.getColor(
                context, R.color.text_home_notice_present
            )
        )
    )

/**
 * Spans cover only the appended text, from the old length to the new length; appending "cd" to
 * "ab" spans indices 2 to 4. With INCLUSIVE_EXCLUSIVE, text later inserted at the start grows the
 * span but text at the end does not.
 */
fun SpannableStringBuilder.appendSpans(
    str: String, vararg whats: Any
): SpannableStringBuilder {
    val start = this.length // 获取当前文本长度，即新文本的起始位置
    this.append(str) // 追加新的文本组件
    whats.forEach {
        this.setSpan(
            it, start, start + str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    } // 应用 spans

    return this
}

/**
 * Applies every span to the first occurrence of str only; if str is absent nothing changes.
 */
fun SpannableStringBuilder.setFirstSpans(str: String, vararg spans: Any): Unit {
    val start = this.indexOf(str)
    if (start < 0) return
    spans.forEach {

        this.setSpan(
            it, start, start + str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    } // 应用 spans

}

/**
 * Single-span form of setFirstSpans with the same first-match and no-match rules.
 */
fun SpannableStringBuilder.setFirstSpan(str: String, what: Any): Unit {
    val start = this.indexOf(str)
    if (start < 0) return
    this.setSpan(what, start, start + str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


}


/**
 * Clearing the reference keeps a later cancelCurrent from acting on a toast that was already
 * dropped.
 */
fun clearToast() {
    currentToast?.cancel()
    currentToast = null
}

// 是否预览版
fun isPreviewEnabled(): Boolean {
    // The stored preview switch is honoured only while the debug panel is enabled; otherwise
    // preview is always off.
    if (!APPLICATION.isDebugPanelEnabled()) {
        return false
    }
    val spc = SPUtils.getSP()
    return spc.getBoolean("key_switch_preview", false)
}

/**
 * False for a missing path and for a directory.
 */
fun isExistingFile(file: File): Boolean {
    if (file.exists()) {
        return file.isFile
    }
    return false
}

/**
 * Sorts the caller's list in place, oldest first, so the list passed in must be mutable at
 * runtime.
 */
fun sortFilesByModified(fileList: List<File>) {
    Collections.sort(fileList) { file1, file2 ->
        if (file1.lastModified() < file2.lastModified()) -1
        else if (file1.lastModified() > file2.lastModified()) 1
        else 0
    }
}
