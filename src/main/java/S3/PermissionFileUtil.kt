/*
 * Checks whether permissions are granted to the calling package and reads a whole text file into a
 * string; both are used by the device and network info helpers.
 */
package S3

import android.content.Context
import android.content.pm.PackageManager
import com.landaren.aerial.core.utils.LogUtil
import java.io.FileReader
import java.io.Reader

object PermissionFileUtil {
    /**
     * All-or-nothing: returns false for a null context, a missing package manager or name, or the
     * first permission not granted. An empty list returns true.
     */
    fun checkPermissions(context: Context?, permissions: List<String>): Boolean {
        if (context == null) {
            return false
        }

        val packageManager = context.packageManager ?: return false
        val packageName = context.packageName ?: return false

        for (permission in permissions) {
            val checkRet = packageManager.checkPermission(permission, packageName)
            if (checkRet != PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("checkPermissions failed, no $permission permission")
                return false
            }
        }

        return true
    }

    fun readFile(fileName: String): String {
        val reader = FileReader(fileName)
        // use closes the reader even if reading throws, but a failure to open the file propagates
        // to the caller.
        return reader.use { readText(it) }
     }

    fun readText(reader: Reader): String{
        val sb = StringBuilder()
        val bufSize = 1024 * 4
        val buffer = CharArray(bufSize)
        // Reads 4096-character chunks until read returns -1; a zero-length read appends nothing
        // and the loop continues.
        var l = reader.read(buffer)
        while (l >= 0) {
            sb.append(buffer, 0, l)
            l = reader.read(buffer)
        }
        return sb.toString()
    }
}
