/*
 * Wires up an in-app debug toolbox: init checks a gate, then builds an SdkConfig and hands it to
 * TopActivityHolder.setup. The config adds three menu entries, binds TrackLogEntry storage to a
 * greenDAO session on a dedicated debug database, names two monitors to auto-open and sets a debug
 * flag. Afterwards init registers a tracker listener that turns every reported track point into a
 * TrackLogEntry and saves it through DataLoader. It finally copies link settings from a JSON file
 * into shared preferences. queryAllTrackInfos reads the saved entries back through DataLoader,
 * newest first.
 */
package app.debugtools

import android.app.Application
import android.content.Context
import app.config.DaoBinding
import app.config.MenuItem
import app.config.SdkConfig
import app.debugtrack.TrackLogEntry
import app.debugtrack.TrackPointListPage
import app.log.SoraLog
import app.monitor.MonitorController
import app.res.R
import app.storage.DataLoader
import app.topactivity.TopActivityHolder
import app.tracker.Tracker
import app.util.JsonUtils
import app.util.isDebugEnabled
import app.util.putBoolean2
import app.util.putString2
import com.landaren.zennorio.commonlib.bean.DebugToolsConfigBean
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.debug.MiHoYoDebugPage
import com.landaren.zennorio.debug.greendao.DaoMaster
import com.landaren.sora.tracker.entities.TrackPointInfo
import org.greenrobot.greendao.AbstractDao
import java.io.File

object DebugTools {

    private const val DB_NAME = "mihoyo_db_debug"

    /**
     * init debug module
     */
    fun init(application: Application, force: Boolean = false) {
        val debugEnabled = isDebugEnabled()
        // Initialization goes ahead if any one of the three checks passes, so force = true sets up
        // the tools even when debugging is off and the holder says not to show them.
        if (!debugEnabled && !force && !TopActivityHolder.shouldShow(application)) {
            return
        }
        val topActivitySdkConfig =
            SdkConfig().apply {
                // ui config
                uiConfig.menuItems.addAll(
                    listOf(
                        // menuItems
                        MenuItem(
                            title = getApplication().resources.getString(R.string.wolf_work_title),
                            icon = R.drawable.wolf_icon_business,
                            destination = MiHoYoDebugPage::class.java
                        ),
                        MenuItem(
                            title = getApplication().resources.getString(R.string.wolf_setting_title),
                            icon = R.drawable.wolf_icon_business,
                            destination = ConfigDebugDialog::class.java
                        ),
                        MenuItem(
                            title = getApplication().resources.getString(R.string.wolf_track_log_title),
                            icon = R.drawable.icon_wolf_track,
                            destination = TrackPointListPage::class.java
                        )
                    )
                )
                // storage config
                val duplicationHelper = DebugDbOpenHelper(application, DB_NAME)
                // The writable database is opened synchronously inside init, while the config is
                // still being built.
                val db = duplicationHelper.getWritableDb()
                val daoSession = DaoMaster(db).newSession()
                // The unchecked casts widen the entity class and DAO to Any/Long so that
                // TrackLogEntry fits the generic binding list.
                storageConfig.daoBindings.addAll(
                    listOf(
                        DaoBinding(
                            TrackLogEntry::class.java as Class<Any>,
                            daoSession.debugTrackInfoDao as AbstractDao<Any, Long>
                        )
                    )
                )
                // Monitors are picked by their feature name strings, not by the feature objects.
                monitorConfig.autoOpenMonitors.addAll(listOf(
                    MonitorController.exceptionFeature.name,
                    MonitorController.netFeature.name
                ))
                // A stored preference wins, and isDebugEnabled() is only the default when the key
                // has never been written.
                debugMode = SPUtils.sharedPreferences().getBoolean("is_wolf_log_open_key", isDebugEnabled())
            }
        TopActivityHolder.setup(application, topActivitySdkConfig)
        // The listener is registered only after setup, so track points reported before init
        // reaches this line are not saved.
        Tracker.setTrackListener( TrackPointSaver())

        // The file import runs on every init that passes the gate, so the file's values overwrite
        // earlier preference values each time.
        importFakeDispatchInfo(application)
    }


    /**
     * A missing file is logged and skipped. Any exception, such as a read or JSON parse failure,
     * is caught and logged, so this never throws to init.
     */
    fun importFakeDispatchInfo(context: Context) {
        try {
            val file = File(context.getExternalFilesDir(null), "zennoRioDebugInfo.txt")
            if (!file.exists()) {
                SoraLog.debug("handleFakeDispatchInfo: ${file.path} 不存在")
                return
            }
            val fileContent = file.readText()
            SoraLog.debug("handleFakeDispatchInfo: fileContent = $fileContent")
            val debugToolsBeam = JsonUtils.fromJson(
                fileContent,
                DebugToolsConfigBean::class.java
            )
            // Each key is written by a separate call, so an exception partway through leaves the
            // earlier keys written and the later ones unchanged.
            SPUtils.sharedPreferences().putString2("debug_directly_link_ip", debugToolsBeam.directlyLinkIp)
            SPUtils.sharedPreferences().putString2("debug_directly_link_user_ip", debugToolsBeam.directlyLinkUserIp)
            SPUtils.sharedPreferences().putBoolean2("debug_enable_directly_link", debugToolsBeam.enableDirectlyLink)
            SPUtils.sharedPreferences().putString2("debug_dispatch_directly_link_ip", debugToolsBeam.dispatchDirectlyLinkHintIp)
            SPUtils.sharedPreferences().putString2("debug_dispatch_directly_region_id", debugToolsBeam.dispatchDirectlyLinkRegionId)
            SPUtils.sharedPreferences().putBoolean2("debug_enable_dispatch_directly_link", debugToolsBeam.enableDispatchDirectlyLink)

        } catch (e: Exception) {
            SoraLog.debug("handleFakeDispatchInfo: exception: $e")
        }
    }

    fun queryAllTrackInfos(resCallback: (List<TrackLogEntry>) -> Unit) {
        SoraLog.debugWithTag("debug-tools", "getAllTrackInfosDescByTime")
        // The time column is sorted descending, so index 0 of the result is the most recent entry.
        DataLoader.load(TrackLogEntry::class.java, orderBy = "time", desc = true, callback = TrackPointsCallback(resCallback))
    }

    /**
     * Logs how many entries were loaded, then passes the same list unchanged to the caller's
     * callback.
     */
    class TrackPointsCallback(private val resCallback: (List<TrackLogEntry>) -> Unit) : Function1<List<TrackLogEntry>, Unit> {
        override fun invoke(entries: List<TrackLogEntry>) {
            SoraLog.debugWithTag("debug-tools", "current track point size : ${entries.size}")
            resCallback(entries)
        }
    }

    class TrackPointSaver : Tracker.TrackListener {

        override fun onTrackPoint(info: TrackPointInfo) {
            SoraLog.debugWithTag("debug-tools", "save track point ")
            // Each tracked point is copied into a new TrackLogEntry and saved one at a time.
            val item = TrackLogEntry().copyFromTrack(info)
            DataLoader.save(item)
        }
    }
}
