package app.storage

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.config.DaoBinding
import com.landaren.wolf.base.entities.WolfExceptionInfo
import com.landaren.wolf.base.entities.WolfHttpLogInfo
import com.landaren.wolf.base.greendao.DaoMaster
import java.util.concurrent.Executors
import org.greenrobot.greendao.AbstractDao

/**
 * The debug tools' record store: saves and loads records through the DAOs registered for their
 * classes, on one background thread; loaded lists are handed back on the main thread.
 */
object DataLoader {
    private val bindings = HashMap<Class<*>, DaoBinding>()
    private val worker = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    private var wolfDbOpened = false

    fun register(daoBindings: List<DaoBinding>) {
        daoBindings.forEach { bindings[it.entityClass] = it }
    }

    /** Opens the developer tool's own database: its network log and exception log are kept there. */
    @Suppress("UNCHECKED_CAST")
    fun init(application: Application) {
        if (wolfDbOpened) return
        wolfDbOpened = true
        val session = DaoMaster(DaoMaster.DevOpenHelper(application, "wolf-apm").writableDb).newSession()
        register(listOf(
            DaoBinding(WolfHttpLogInfo::class.java as Class<Any>, session.wolfHttpLogInfoDao as AbstractDao<Any, Long>),
            DaoBinding(WolfExceptionInfo::class.java as Class<Any>, session.wolfExceptionInfoDao as AbstractDao<Any, Long>)
        ))
    }

    fun addExceptionInfo(info: WolfExceptionInfo) = save(info)

    fun addHttpLogInfo(info: WolfHttpLogInfo) = save(info)

    /** Deletes every record of every registered class. */
    fun clearAllData() {
        val daos = bindings.values.map { it.dao }
        worker.execute { daos.forEach { it.deleteAll() } }
    }

    /** Saves [item]; a record of a class with no DAO is dropped. */
    fun save(item: Any) {
        val dao = bindings[item.javaClass]?.dao ?: return
        worker.execute { dao.insertOrReplace(item) }
    }

    /** All records of [clazz], ordered by the [orderBy] column, given to [callback] on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun <T> load(clazz: Class<T>, orderBy: String, desc: Boolean, callback: (List<T>) -> Unit) {
        val dao = bindings[clazz]?.dao
        if (dao == null) {
            main.post { callback(emptyList()) }
            return
        }
        worker.execute {
            val builder = dao.queryBuilder()
            dao.properties.firstOrNull { it.name == orderBy }?.let {
                if (desc) builder.orderDesc(it) else builder.orderAsc(it)
            }
            val list = builder.list() as List<T>
            main.post { callback(list) }
        }
    }
}
