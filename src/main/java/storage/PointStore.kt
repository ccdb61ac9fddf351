package storage

import android.content.Context
import com.landaren.sora.tracker.greendao.DaoMaster
import com.landaren.sora.tracker.greendao.DbTrackPointInfo
import com.landaren.sora.tracker.greendao.DbTrackPointInfoDao

/**
 * The tracker's local store: every point is saved here before it is sent and deleted once the
 * server took it, so points survive a failed upload or a restart.
 */
class PointStore {
    private var dao: DbTrackPointInfoDao? = null

    /** Opens (or creates) the point database; [dbName] null uses the default name. */
    fun initialize(context: Context, dbName: String?) {
        val helper = DaoMaster.DevOpenHelper(context.applicationContext, dbName ?: DEFAULT_DB_NAME)
        dao = DaoMaster(helper.writableDb).newSession().dbTrackPointInfoDao
    }

    @Synchronized
    fun insert(point: DbTrackPointInfo) {
        dao?.insert(point)
    }

    /** The oldest [limit] points, oldest first. */
    @Synchronized
    fun query(limit: Int): List<DbTrackPointInfo> =
        dao?.queryBuilder()?.orderAsc(DbTrackPointInfoDao.Properties.Id)?.limit(limit)?.list() ?: emptyList()

    @Synchronized
    fun delete(id: Long?) {
        if (id != null) dao?.deleteByKey(id)
    }

    @Synchronized
    fun count(): Long = dao?.count() ?: 0L

    private companion object {
        const val DEFAULT_DB_NAME = "track_points.db"
    }
}
