package com.landaren.platform.account.sdk.db

import android.content.ContentValues
import com.google.gson.Gson
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.utils.PorteLogUtils

/**
 * Reads and writes the passport accounts in the account database: one row per mid, holding the
 * account as JSON with its aid, login type and last login time.
 */
object AccountDao {

    private val gson = Gson()
    @Volatile
    private var helper: AccountDbHelper? = null

    private fun helper(): AccountDbHelper? {
        helper?.let { return it }
        val context = PorteInfo.applicationContext ?: return null
        return synchronized(this) {
            helper ?: AccountDbHelper(context).also { helper = it }
        }
    }

    /** Drops the open database, so the next use opens the one of the current environment. */
    fun reset() {
        synchronized(this) {
            helper?.close()
            helper = null
        }
    }

    /** Inserts or replaces the row of [account]'s mid. An account without a mid is not stored. */
    @Synchronized
    fun save(account: Account) {
        val mid = account.mid
        if (mid.isNullOrEmpty()) {
            PorteLogUtils.reportWarning("account without mid not saved")
            return
        }
        val db = helper()?.writableDatabase ?: return
        val values = ContentValues()
        values.put(AccountDbEntry.COLUMN_MID, mid)
        values.put(AccountDbEntry.COLUMN_AID, account.aid)
        values.put(AccountDbEntry.COLUMN_TYPE, account.loginType.toString())
        values.put(AccountDbEntry.COLUMN_TIMESTAMP, account.loginTime.toString())
        values.put(AccountDbEntry.COLUMN_DATA, gson.toJson(account))
        db.replace(AccountDbEntry.TABLE_NAME, null, values)
    }

    /**
     * Deletes the account whose mid or aid is [id]; with a known [loginType] only a row of that
     * login type.
     */
    @Synchronized
    fun delete(id: String, loginType: Int) {
        val db = helper()?.writableDatabase ?: return
        if (loginType == LoginType.UN_KNOWN.type) {
            db.delete(
                AccountDbEntry.TABLE_NAME,
                "${AccountDbEntry.COLUMN_MID} = ? OR ${AccountDbEntry.COLUMN_AID} = ?",
                arrayOf(id, id)
            )
        } else {
            db.delete(
                AccountDbEntry.TABLE_NAME,
                "(${AccountDbEntry.COLUMN_MID} = ? OR ${AccountDbEntry.COLUMN_AID} = ?) AND ${AccountDbEntry.COLUMN_TYPE} = ?",
                arrayOf(id, id, loginType.toString())
            )
        }
    }

    @Synchronized
    fun deleteAll() {
        helper()?.writableDatabase?.delete(AccountDbEntry.TABLE_NAME, null, null)
    }

    /** Every stored account, the latest login first. */
    @Synchronized
    fun all(): List<Account> {
        val result = ArrayList<Account>()
        val db = helper()?.readableDatabase ?: return result
        db.query(
            AccountDbEntry.TABLE_NAME, arrayOf(AccountDbEntry.COLUMN_DATA), null, null, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                try {
                    gson.fromJson(cursor.getString(0), Account::class.java)?.let { result.add(it) }
                } catch (e: Exception) {
                    PorteLogUtils.reportWarning("bad account row: ${e.message}")
                }
            }
        }
        result.sortByDescending { it.loginTime }
        return result
    }

    fun findByMid(mid: String): Account? = all().firstOrNull { it.mid == mid }

    fun findByAid(aid: String): Account? = all().firstOrNull { it.aid == aid }
}
