/*
 * Provides a greenDAO open helper for a named debug database whose upgrade hook leaves existing
 * tables untouched.
 */
package app.debugtools

import android.content.Context
import com.landaren.zennorio.debug.greendao.DaoMaster
import org.greenrobot.greendao.database.Database

class DebugDbOpenHelper(context: Context, name: String) : DaoMaster.OpenHelper(context, name) {

    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        // 升级时不做任何处理
    }
}
