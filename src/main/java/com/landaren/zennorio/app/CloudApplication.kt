/*
 * Sets up process-wide services while the application starts. attachBaseContext registers the
 * application, sets up the router, wallet id, privacy gate and foreground tracker; onCreate then
 * loads the native library, safe mode and logging, and in the main process a patch service, before
 * calling initOnCreate. initOnCreate splits by process: the main process registers lifecycle
 * callbacks that keep mTopActivity and mTopCompatActivity current, installs a Gson-backed JSON
 * parser and reads cached runtime config, while other processes only call AppUtils.initSdks. Each
 * method and callback first checks the companion's m__m and, when it reports a redirect for that
 * method's key and index, hands the call to invocationDispatch and skips its own body.
 */
package com.landaren.zennorio.app

import account.WalletDataCenter
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.appcontext.AppInfo2
import app.appcontext.JsonParser2
import app.appcontext.JsonParserHolder
import app.appcontext.PrivacyGate
import app.appglobal.AppGlobal
import app.context.RuntimeConfigManager
import app.customize.CustomizeLoader
import app.debugtools.DebugTools
import app.log.SoraLog
import app.log.SoraLogManager
import com.alibaba.android.arouter.launcher.ARouter
import safemode.SafeModeManager
import app.service.ServiceLoader2
import app.startup.AppUtils
import app.topactivity.TopActivityHolder
import app.util.ActivityLifecycleAdapter
import app.util.NetworkUtils
import app.util.isDebugBuild
import app.util.isDebugPanelEnabled
import app.util.ViewTracker
import com.torvinor.openapi.ComboApplication
import com.google.gson.Gson
import com.landaren.zennorio.commonlib.utils.AppForegroundTracker
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.isMainProcess
import com.landaren.zennorio.commonlib.utils.setApplication
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.telsalia.playcenter.ActivityTracker
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type

class CloudApplication : ComboApplication() {
    /**
     * Holds the wall-clock milliseconds taken near the end of attachBaseContext and stays 0 until
     * then. Both accessors consult m__m first (indices 0 and 1), so a redirected setter leaves the
     * backing field unchanged.
     */
    var mTimeOfAttachBase: Long = 0L
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 0)) {
                return runtimeDirector.invocationDispatch("59ffb7f7", 0, this, EmptyArgs.args) as Long
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 1)) {
                runtimeDirector.invocationDispatch(
                    "59ffb7f7",
                    1,
                    this,
                    value
                )
                return
            }
            field = value
        }
    /**
     * Written only by the callbacks registered in initLifecycleCall, so it stays null in every
     * non-main process and before any activity starts.
     */
    private var mTopActivity: Activity? = null
    /**
     * Tracks only AppCompatActivity instances, and a plain Activity coming forward does not clear
     * it, so it can point to a different activity than mTopActivity.
     */
    private var mTopCompatActivity: AppCompatActivity? = null

    /**
     * Returns the activity last seen started or resumed, or null once that activity has been
     * destroyed, so callers must handle null.
     */
    fun getTopActivity(): Activity? {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(
                "59ffb7f7",
                7
            )
        ) runtimeDirector.invocationDispatch(
            "59ffb7f7",
            7,
            this,
            EmptyArgs.args
        ) as Activity? else mTopActivity
    }

    fun getTopAppCompatActivity(): AppCompatActivity? {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(
                "59ffb7f7",
                8
            )
        ) runtimeDirector.invocationDispatch(
            "59ffb7f7",
            8,
            this,
            EmptyArgs.args
        ) as AppCompatActivity? else mTopCompatActivity
    }

    /**
     * attachBaseContext runs before onCreate, so every field and global set here is already in
     * place when onCreate and initOnCreate run.
     */
    override fun attachBaseContext(base: Context?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 2)) {
            runtimeDirector.invocationDispatch("59ffb7f7", 2, this, base)
            return
        }
        super.attachBaseContext(base)
        AppGlobal.setApp(this)
        app = this
        AppInfo2.attach(this)
        setApplication(this)
        // The router logs and checks its routes only in a debuggable build.
        // ARouter.init runs either way.
        if (isDebugBuild()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
        // The wallet app id is the device id, an underscore and the current millis; for example,
        // device id "abc" at 1234 ms gives "abc_1234", so the id changes on every process start.
        WalletDataCenter.setAppId(DevicesUtils.getDeviceId(this) + "_" + System.currentTimeMillis())

        // This timestamp is read separately, after router and wallet set-up, so it can be later
        // than the millis inside the wallet app id.
        mTimeOfAttachBase = System.currentTimeMillis()

        // The gate is the inverse of privacy agreement: while the user has not agreed, it is
        // blocked.
        PrivacyGate.setBlocked(!DevicesUtils.isPrivacyAgreed())

        AppForegroundTracker.register(this)
    }

    override fun onCreate() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 3)) {
            runtimeDirector.invocationDispatch("59ffb7f7", 3, this, EmptyArgs.args)
            return
        }
        super.onCreate()
        // System.loadLibrary throws UnsatisfiedLinkError if the native library cannot be found,
        // and nothing in onCreate catches it.
        System.loadLibrary("damocles")
        SafeModeManager.getInstance().init()
        // Logging is initialized only when no printers exist yet, so printers that are already
        // registered keep their setup and CGSoraLogConfig is not applied again.
        if (SoraLogManager.getPrinters().isEmpty()) {
            SoraLogManager.init(CGSoraLogConfig())
        }
        if (isMainProcess()) {
            // When getPatchService returns null, the patch steps are skipped. Otherwise patchInit
            // runs before load.
            ServiceLoader2.getPatchService()?.let {
                it.patchInit(this)
                it.load()
            }
        }
        initOnCreate()
        CustomizeLoader.loadConfig(this)
        // RichTap receives baseContext rather than the application instance itself.
        RichTapManager.init(baseContext)
    }

    /**
     * Copies the bundled zh-cn.ttf asset only when no file of that name exists yet. Any exception
     * is printed and swallowed, so a failed copy does not stop the caller.
     */
    private fun copyAssetFontToSdkPath() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 5)) {
            runtimeDirector.invocationDispatch("59ffb7f7", 5, this, EmptyArgs.args)
            return
        }
        try {
            // The directory path and file name are joined by plain string concatenation, so the
            // directory path must end with a separator for the file to land inside that directory.
            val fontDir = ViewTracker.getFontDirPath(this) + "zh-cn.ttf"
            val file = File(fontDir)
            if (!file.exists()) {
                val fileOutputStream = FileOutputStream(file)
                val inputStream = assets.open("zh-cn.ttf")
                inputStream.copyTo(fileOutputStream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The installed parser creates a new Gson on every call. Its own methods use redirect key
     * "2d98cc31" with indices 0 to 2.
     */
    private fun initJsonParser() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 6)) {
            runtimeDirector.invocationDispatch("59ffb7f7", 6, this, EmptyArgs.args)
            return
        }
        JsonParserHolder.setJsonParser(object : JsonParser2 {
            override fun toJson(src: Any): String {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("2d98cc31", 0)) {
                    return runtimeDirector.invocationDispatch(
                        "2d98cc31",
                        0,
                        this,
                        src
                    ) as String
                }
                return Gson().toJson(src)
            }

            override fun <T> fromJson(json: String, clazz: Class<T>): T {
                val runtimeDirector = m__m
                return if (runtimeDirector != null && runtimeDirector.isRedirect("2d98cc31", 1)) {
                    // The cast to T is unchecked because of type erasure, so a result of the wrong
                    // type only fails where the caller uses it.
                    runtimeDirector.invocationDispatch("2d98cc31", 1, this, json, clazz) as T
                } else Gson().fromJson(json, clazz)

            }

            override fun <T> fromJson(json: String, typeOfT: Type): T {
                val runtimeDirector = m__m
                return if (runtimeDirector != null && runtimeDirector.isRedirect("2d98cc31", 2)) {
                    runtimeDirector.invocationDispatch("2d98cc31", 2, this, json, typeOfT) as T
                } else Gson().fromJson(json, typeOfT)
            }
        })
    }

    private fun initLifecycleCall(application: Application) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 9)) {
            runtimeDirector.invocationDispatch("59ffb7f7", 9, this, application)
            return
        }
        // Both the started and the resumed callbacks overwrite the slots, so the latest activity
        // to come forward wins. For example, if A resumes and then B starts, mTopActivity holds B.
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityStarted(activity: Activity) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-7e9db7e8", 0)) {
                    runtimeDirector.invocationDispatch("-7e9db7e8", 0, this, activity)
                    return
                }
                mTopActivity = activity
                if (activity is AppCompatActivity) {
                    mTopCompatActivity = activity
                }
            }

            override fun onActivityResumed(activity: Activity) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-7e9db7e8", 1)) {
                    runtimeDirector.invocationDispatch("-7e9db7e8", 1, this, activity)
                    return
                }
                super.onActivityResumed(activity)
                mTopActivity = activity
                if (activity is AppCompatActivity) {
                    mTopCompatActivity = activity
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-7e9db7e8", 2)) {
                    runtimeDirector.invocationDispatch("-7e9db7e8", 2, this, activity)
                    return
                }
                // A destroyed activity is cleared from whichever slot still holds it.
                if (mTopActivity == activity) {
                    mTopActivity = null
                }
                if (mTopCompatActivity == activity) {
                    mTopCompatActivity = null
                }
            }
        })
    }

    private fun initOnCreate() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("59ffb7f7", 4)) {
            runtimeDirector.invocationDispatch("59ffb7f7", 4, this, EmptyArgs.args)
            return
        }
        // Activity tracking is switched on in every process, before the main-process check.
        ActivityTracker.instance.trackActivities()
        if (isMainProcess()) {
            initLifecycleCall(this)
            DebugTools.init(this)

            NetworkUtils.registerNetworkReceiver()

            initJsonParser()

            // The callback receives the cached config as it and passes it to parseLocalConfig. Its
            // redirect key is "5c831305".
            RuntimeConfigManager.readCachedConfig(this) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("5c831305", 0)) {
                    runtimeDirector.invocationDispatch("5c831305", 0, this, it)
                    return@readCachedConfig
                }
                RuntimeConfigManager.parseLocalConfig(it)
            }

            SoraLog.d("CloudApplication call initAfterUserAgreement")

            AppUtils.initAfterUserAgreement(this, true)

        } else {
            // Non-main processes skip lifecycle tracking, debug tools, the network receiver, the
            // JSON parser and the cached config, and only initialize SDKs.
            AppUtils.initSdks(this)
        }

        // The handler is installed in every process, after the branch above. RxJava errors that
        // reach it are shown through TopActivityHolder only when the debug panel is enabled;
        // otherwise they are dropped.
        RxJavaPlugins.setErrorHandler { throwable ->
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("5c831306", 0)) {
                runtimeDirector.invocationDispatch("5c831306", 0, this, throwable)
                return@setErrorHandler
            }
            if (isDebugPanelEnabled(this)) {
                TopActivityHolder.showError(throwable)
            }
        }
    }

    companion object {
        /**
         * Assigned in attachBaseContext; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: CloudApplication

        /**
         * While m__m is null, every method and callback in this class runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
