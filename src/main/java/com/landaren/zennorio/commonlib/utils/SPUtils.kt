package com.landaren.zennorio.commonlib.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preference tables. Each table is one SharedPreferences file of the application;
 * without a table name the common table is meant.
 */
object SPUtils {

    /** The table names. */
    object SpName {
        const val SP_TABLE_COMMON = "sp_table_common"
        const val SP_TABLE_LOGIN = "sp_table_login"
        const val SP_TABLE_UPGRADE = "sp_table_upgrade"
        const val SP_TABLE_DOWNLOAD = "sp_table_download"
    }

    /** The same tables, for callers that ask the key-value store by name. */
    object MmkvProxy {
        @JvmStatic
        fun getSP(name: String = SpName.SP_TABLE_COMMON): SharedPreferences = SPUtils.getSP(name)
    }

    @JvmStatic
    @JvmOverloads
    fun getSP(name: String = SpName.SP_TABLE_COMMON): SharedPreferences =
        getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    // The other names the callers use for getSP.
    @JvmStatic @JvmOverloads fun getSp(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun getInstance(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun getPreferences(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun getSharedPreferences(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun sharedPreferences(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun prefs(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun getPrefs(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun shared(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic @JvmOverloads fun get(name: String = SpName.SP_TABLE_COMMON) = getSP(name)
    @JvmStatic fun getDefaultSP() = getSP()
}
