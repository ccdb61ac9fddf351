/*
 * Both functions prefer the application's external app-specific directory when external storage is
 * mounted, and fall back to internal cacheDir or filesDir when it is unmounted or the external
 * directory is null.
 */
package app.appcontext

import android.os.Environment

fun getCachePath(): String =
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
        AppInfo2.getApplication().externalCacheDir?.path ?: AppInfo2.getApplication().cacheDir.path
    else
        AppInfo2.getApplication().cacheDir?.path ?: ""

fun getFilesPath(): String =
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
        AppInfo2.getApplication().getExternalFilesDir(null)?.path ?: AppInfo2.getApplication().filesDir.path
    else
        AppInfo2.getApplication().filesDir?.path ?: ""
