/*
 * Appends crash context to an existing crash log through TombstoneManager.appendSection.
 * handleCrash is the entry point: it checks the path, calls writeMetadata, runs the caller's
 * handleFinish, then reports the file size. writeMetadata fills one map in a first try block and
 * writes it in a second, so collection and write failures are each logged and reported through
 * CrashTrackManager instead of propagating.
 */
package app.crash

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import app.common.ActivityTracker
import app.common.BaseUtils
import app.common.DeviceInfo2
import app.crash2.CrashTrackManager
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.utils.native_.AstrolabeNativeWrapper
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.common.Params
import com.landaren.astrolabe.crash_plugin.CrashType
import java.io.File
import xcrash.TombstoneManager

/**
 * 负责将崩溃元数据写入日志文件。
 */
class CrashMetadataWriter {

    companion object {
        const val TAG = "CrashHandler"
    }

    /**
     * 写入元数据到日志文件
     */
    fun writeMetadata(
        logPath: String,
        customData: String,
        crashType: CrashType,
        context: Context?
    ) {
        // Shared by both try blocks: if a getter throws midway, the keys already put are still
        // written and the later keys are simply missing.
        val map = HashMap<String, String>()
        try {
            map["OccurTimestamp"] = AstrolabeNativeWrapper.getInstance().occurTimeString
            map["NetWork"] = DeviceInfo2.getNetworkType()
            val appInfo = DeviceInfo2.AppInfo2
            map["FreeDiskSize"] = "${appInfo.freeStorage}"
            map["FreeMemory"] = "${appInfo.usedMemory}"
            map["PageHistory"] = ActivityTracker.getActivityPathInfo()

            // 非 NATIVE 类型崩溃，追加 Astrolabe 和设备信息
            if (crashType !== CrashType.NATIVE) {
                // Reached for every type except NATIVE, so ANR crashes get both these identity
                // fields and the ANR block below.
                val params = Params.App
                map["BuildId"] = params.buildId
                map["DeviceId"] = DeviceInfo2.getDeviceId()
                map["Rom"] = DeviceInfo2.getRomName()
                map["AppId"] = params.appId
                // DeviceName is added only when the global flag allows it; otherwise the key is
                // absent rather than empty.
                if (params.globalUseDeviceName()) {
                    map["DeviceName"] = DeviceInfo2.getDeviceName()
                }
                map["SDKVersion"] = Astrolabe.sdkVersion
                map["CompileType"] = params.compileType
                map["Area"] = Astrolabe.getInternalArea().value

                map["SymbolId"] = params.symbolId
                map["LifecycleId"] = params.lifecycleId
                map["UserDeviceId"] = Astrolabe.userDeviceId
                map["UserId"] = Astrolabe.userId
                map["Aid"] = Astrolabe.accountId
                map["Channel"] = Astrolabe.getChannel()
                map["Region"] = Astrolabe.getRegion()
                // customData is written only here, so for NATIVE crashes the argument is ignored.
                map["CustomData"] = customData
            }

            // ANR 类型追加 ANR 状态信息
            if (crashType === CrashType.ANR) {
                val info = BaseUtils.getProcessErrorState(context)
                if (info != null) {
                    if (!TextUtils.isEmpty(info.shortMsg)) {
                        map["Title"] = info.shortMsg
                    }
                    if (!TextUtils.isEmpty(info.tag)) {
                        map["Activity"] = info.tag
                    }
                    // The long message is Base64 encoded from its UTF-8 bytes with NO_WRAP, so a
                    // multi-line message is stored as one line without newlines.
                    val longMessage = info.longMsg
                    if (!TextUtils.isEmpty(info.longMsg)) {
                        map["LongMsg"] = Base64.encodeToString(
                            longMessage.toByteArray(),
                            Base64.NO_WRAP
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Uses a collection-failure key distinct from the write-failure key below, so the two
            // cases can be told apart.
            CrashTrackManager.getInstance().reportCrash("err_extra_data_append_params_get_failed", e)
            RoutePathsHolder.getInstance().e(TAG, "append metaData params failed", e)
        }

        // 写入到崩溃日志文件
        try {
            TombstoneManager.appendSection(logPath, map)
        } catch (e: Exception) {
            RoutePathsHolder.getInstance().e(TAG, "write metaData failed", e)
            CrashTrackManager.getInstance()
                .reportCrash("err_extra_data_append_write_file_filed", e)
        }
    }

    /**
     * 处理崩溃回调，写入元数据并上报文件大小
     */
    fun handleCrash(
        context: Context?,
        logPath: String?,
        crashType: CrashType,
        customData: String,
        handleFinish: () -> Unit
    ) {
        // Both early returns skip handleFinish, so the caller's finish step runs only when a file
        // exists to annotate.
        if (logPath == null || logPath.isEmpty()) {
            RoutePathsHolder.getInstance().e(TAG, "logPath is empty: $logPath")
            CrashTrackManager.getInstance().reportCrash("err_extra_data_append_path_empty")
            return
        }
        val logFile = File(logPath)
        if (!logFile.exists()) {
            RoutePathsHolder.getInstance().e(TAG, "logPath is not exists: $logPath")
            CrashTrackManager.getInstance().reportCrash("err_extra_data_append_file_not_exist")
            return
        }

        // writeMetadata catches its own Exceptions, so handleFinish still runs after a failed
        // collection or write.
        writeMetadata(logPath, customData, crashType, context)

        // The size report runs after handleFinish and is skipped if it throws; its key is the MD5
        // of device id plus path, so the same path gives a different key on each device.
        handleFinish.invoke()

        // 上报崩溃文件大小
        app.crash2.CrashTrackManager.getInstance().reportFileSize(
            logPath,
            BaseUtils.md5(DeviceInfo2.getDeviceId() + logPath)
        )
    }
}
