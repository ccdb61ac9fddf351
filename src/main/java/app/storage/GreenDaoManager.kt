/*
 * Stores and queries monitoring records in a greenDAO database named wolf-apm, sending each call
 * to the DAO registered for the record's class. The constructor opens a writable database and
 * starts one session. It then fills a map, keyed by entity simple class name, with the caller's
 * bindings followed by the HTTP-log and exception DAOs. Every public operation finds its DAO
 * through getDao. When the class has no registered DAO, the operation does nothing or returns
 * null, an empty list or zero.
 */
package app.storage

import android.app.Application
import app.config.DaoBinding
import app.monitor.Logger
import com.landaren.wolf.base.entities.WolfExceptionInfo
import com.landaren.wolf.base.entities.WolfHttpLogInfo
import com.landaren.wolf.base.entities.WolfInfoProtocol
import com.landaren.wolf.base.greendao.DaoMaster
import com.landaren.wolf.base.greendao.DaoSession
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class GreenDaoManager(val application: Application,
                      extraDaoProvider: ArrayList<DaoBinding> = arrayListOf()) :
    DaoStorage {
    /**
     * Used for the raw query in listDistinct; every DAO in daoMap comes from this same session.
     */
    private var session: DaoSession? = null
    private val daoMap = HashMap<String, AbstractDao<Any, Long>>()
    private val dbName = "wolf-apm"

    init {
        val DevOpenHelper = DaoMaster.DevOpenHelper(application, dbName)
        val db = DevOpenHelper.writableDb
        val mDaoMaster = DaoMaster(db)
        val daoSession = mDaoMaster.newSession()
        this.session = daoSession
        // Built-in bindings come after the extra ones, so a caller binding with the same simple
        // class name is overwritten by the built-in DAO.
        createDaoList(daoSession, extraDaoProvider).forEach {
            daoMap[it.entityClass.simpleName] = it.dao
        }
    }

    private fun createDaoList(session: DaoSession, extraDaoClasses: ArrayList<DaoBinding>): List<DaoBinding> {
        val list: ArrayList<DaoBinding> = arrayListOf()
        list.addAll(extraDaoClasses)
        list.add(
            DaoBinding(
                WolfHttpLogInfo::class.java,
                session.wolfHttpLogInfoDao as AbstractDao<Any, Long>
            )
        )
        list.add(
            DaoBinding(
                WolfExceptionInfo::class.java,
                session.wolfExceptionInfoDao as AbstractDao<Any, Long>
            )
        )

        return list
    }

    override fun save(obj: WolfInfoProtocol) {
        // Lookup uses the object's runtime class, so an object whose class simple name is not
        // registered is not saved and nothing is logged.
        val dao = getDao(obj.javaClass) ?: return
        dao.save(obj)
        Logger.logVerbose(
            TAG,
            "save data time : ${obj.time} name : ${obj.pageName} class:${obj.javaClass.name}"
        )
    }

    override fun <T : WolfInfoProtocol> saveOrUpdate(clazz: Class<T>, obj: WolfInfoProtocol, id: Long) {
        // id is used only for the existence check through clazz; save and update go through the
        // DAO of obj's runtime class and use obj's own key.
        val dao = getDao(obj.javaClass) ?: return
        val data = loadById(clazz, id)
        if (data == null) {
            dao.save(obj)
        } else {
            dao.update(obj)
        }
    }

    override fun <T : WolfInfoProtocol> getById(clazz: Class<T>, id: Long): T? {
        return loadById(clazz, id)
    }

    /**
     * 通过主键id获取某一条数据
     */
    fun <T : WolfInfoProtocol> loadById(clazz: Class<T>, id: Long): T? {
        return getDao(clazz)?.loadByRowId(id)
    }

    /**
     * 查询列表
     */
    fun <T : WolfInfoProtocol> queryList(
        clazz: Class<T>,
        condition: WhereCondition? = null,
        sortField: String = "time",
        size: Int = 0,
        orderDesc: Boolean = false
    ): List<T> {
        val dao = getDao(clazz)
        // Matches the greenDAO property name, such as the default "time", not the SQL column name.
        val property = findProperty(dao, sortField)
        val builder: QueryBuilder<T>? = dao?.queryBuilder()
        // Zero means no limit; for example, size 20 returns at most the first 20 rows in the
        // chosen order.
        if (size != 0) {
            builder?.limit(size)
        }
        Logger.logInfo("orderDesc:$orderDesc")
        if (orderDesc) {
            builder?.orderDesc(property)
        } else {
            builder?.orderAsc(property)
        }
        if (condition != null) {
            builder?.where(condition)
        }
        return builder?.build()?.list() ?: emptyList()
    }

    /**
     * 过滤列表
     */
    override fun <T : WolfInfoProtocol> listDistinct(clazz: Class<T>, columnName: String): List<String> {
        val dao = getDao(clazz) ?: return emptyList()
        // Unlike queryList, this takes the SQL column name, and only the first selected column is
        // read, as a string.
        val sql = "SELECT DISTINCT $columnName FROM ${dao.tablename};"
        val cursor = session?.database?.rawQuery(sql, null) ?: return emptyList()
        val list: MutableList<String> = ArrayList()
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close()
        }
        return list
    }

    /**
     * 查询某类数据的总条数
     */
    override fun <T> count(clazz: Class<T>): Long {
        val dao = getDao(clazz)
        // Counts every row in the table; an unregistered class gives 0.
        return dao?.queryBuilder()?.count() ?: 0
    }

    /**
     * 根据给条件删除某些数据
     */
    fun <T : WolfInfoProtocol> deleteWhere(clazz: Class<T>, condition: WhereCondition) {
        // Uses queryList's defaults, sorted by time with no limit, and then deletes the matching
        // entities one at a time.
        val list = queryList(clazz, condition)
        list.forEach {
            getDao(clazz)?.delete(it)
        }
    }

    /**
     * 根据id删除某一条数据
     */
    override fun <T> deleteByKey(clazz: Class<T>, id: Long) {
        val dao = getDao(clazz) ?: return
        dao.deleteByKey(id)
    }

    /**
     * 删除某类的全部数据
     */
    override fun <T> deleteAll(clazz: Class<T>) {
        val dao = getDao(clazz) ?: return
        dao.deleteAll()
    }

    private fun <T> getDao(clazz: Class<T>): AbstractDao<T, Long>? {
        // The cast is unchecked, so T is correct only as far as the simple class name matches the
        // registered entity.
        return daoMap[clazz.simpleName] as AbstractDao<T, Long>?
    }

    private fun <T> findProperty(dao: AbstractDao<T, Long>?, name: String): Property? {
        return dao?.properties?.find { it.name == name }
    }

    companion object {
        private const val TAG = "wolf-storage-log"
    }
}
