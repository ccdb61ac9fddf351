/*
 * Offers SQL helpers that report no support: isSupported always returns false, and execSql always
 * throws UnsupportedOperationException.
 */
package sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteUtils {
    @JvmStatic
    fun execSql(
        database: SupportSQLiteDatabase,
        sql: String,
        @SuppressLint("ArrayReturn") args: Array<Any>?,
    ) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isSupported(database: SupportSQLiteDatabase): Boolean = false
}
