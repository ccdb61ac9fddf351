/*
 * Holds an app's multi-language state: it reads a JSON config from assets, builds the language and
 * version file URLs, and hands them to a StringManager that answers string lookups. Init runs in a
 * fixed order: store parameters and config, register activity callbacks, then configure the
 * StringManager. switchLanguage repeats only the last step with a new code. The callbacks put
 * LanguageViewFactory wrappers, which read text through this same instance, into each matching
 * AppCompatActivity's LayoutInflater. The formatting helpers turn numbered {%n%} placeholders into
 * format specifiers before calling String.format.
 */
package com.landaren.framework.sora.multilanguage.runtime

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.appcontext.AppInfo2
import com.google.gson.Gson
import com.landaren.framework.sora.multilanguage.base.MultiLanguageConfig
import app.language.ConfigPathBuilder
import app.language.LanguageFileNames
import app.log.SoraLog
import java.io.InputStreamReader

/**
 * Keeps the Application in a field for as long as the instance lives, hence the suppressed leak
 * warning; the view factories it installs look up strings through this same instance.
 */
@SuppressLint("StaticFieldLeak")
class MultiLanguageRuntime {
    private var debugMode = false
    private var enableUpdate = false
    /**
     * Readable by callers but changed only by loadConfig and switchLanguage.
     */
    var languageCode = ""
        private set
    private var packageName = ""

    /**
     * Set by loadConfig and read by updateLanguage and the callback registration, so calling
     * switchLanguage before any init throws because the property is still uninitialised.
     */
    private lateinit var application: Application

    /**
     * All-empty until loadConfig runs, and again when the asset cannot be read; then versionName
     * is empty and updateLanguage picks the unversioned URLs.
     */
    private var config: MultiLanguageConfig = MultiLanguageConfig("", "", "", "", "", emptyList())

    /**
     * Created on first use and then reused, so every init and switchLanguage re-initialises the
     * same StringManager rather than a new one.
     */
    private val stringManagerLazy: Lazy<StringManager> = lazy {
        StringManager()
    }

    @JvmOverloads
    fun getString(id: String): String = getStringOrDefault(id)

    /**
     * Any exception from the StringManager yields an empty string, not defString; defString is
     * only passed on to the StringManager.
     */
    fun getStringOrDefault(id: String, defString: String = ""): String {
        return try {
            getStringManager().getString(id, defString)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmOverloads
    fun getFormattedString(id: String, vararg args: Any): String = formatTemplate(id, args)

    @JvmOverloads
    fun getFormattedStringOrDefault(id: String, args: Array<out Any>, defString: String): String =
        formatTemplate(id, args, defString)

    @JvmOverloads
    fun getFormattedStringWithPlaceholder(
        id: String,
        args: Array<out Any>,
        defString: String,
        placeholderRegex: String,
    ): String = formatTemplate(id, args, defString, placeholderRegex)

    /**
     * 把模板中的 {%1%},{%2%} 之类的占位符转换为 %1$s,%2$s 后再格式化
     *
     * 例如:模板为 `{%1%} ❤ {%2%}`, args 为 ["我", "你"] 得到的结果为  我 ❤ 你
     */
    fun formatTemplate(
        id: String,
        args: Array<out Any>,
        defString: String = "",
        placeholderRegex: String = "\\{%(\\d+)%\\}",
        replacementRegex: String = "%$1\\$\\s",
    ): String = try {
        // With the defaults, the replacement %$1\$\s writes group 1, then a literal $ and s, so
        // {%2%} becomes %2$s. Any error from the regex or String.format, such as a placeholder
        // number larger than args.size, makes the call return an empty string.
        val originTemplate = getStringOrDefault(id, defString)
        /**
         * 将模板占位符统一换成:%1$s,%2$s
         */
        String.format(originTemplate.replace(placeholderRegex.toRegex(), replacementRegex), *args)
    } catch (e: Exception) {
        ""
    }

    /**
     * Comes from the loaded config, so it is empty before init or when the asset failed to load.
     */
    fun getLanguageList(): List<String> {
        return this.config.languageList
    }

    private fun getStringManager(): StringManager {
        return stringManagerLazy.value
    }

    /**
     * 初始化sdk
     * @param context 上下文,传入 application
     * @param appId 和bizId  [appId]和[bizId]用于定位 assets 中的配置文件
     * @param languageCode [languageCode]表示的是:语言码,例如en就是英语
     * @param packageName 只有类名以该包名开头的 Activity 才会替换 LayoutInflater 的 Factory
     */
    @Deprecated("请使用initNew方法")
    @JvmOverloads
    fun init(
        context: Application,
        appId: String,
        bizId: String,
        languageCode: String,
        packageName: String,
    ) {
        initWithUpdate(
            context,
            appId,
            bizId,
            languageCode,
            packageName,
        )
    }

    /**
     * 初始化sdk
     * @param context 上下文,传入 application
     * @param appId 和bizId  [appId]和[bizId]用于定位 assets 中的配置文件
     * @param languageCode [languageCode]表示的是:语言码,例如en就是英语
     * @param packageName 只有类名以该包名开头的 Activity 才会替换 LayoutInflater 的 Factory
     * @param isDebug 用于区分正式环境和测试环境 true的时候使用配置中的测试环境 host
     */
    @Deprecated("请使用initNew方法")
    @JvmOverloads
    fun initDebug(
        context: Application,
        appId: String,
        bizId: String,
        languageCode: String,
        packageName: String,
        isDebug: Boolean,
    ) {
        initWithUpdate(
            context,
            appId,
            bizId,
            languageCode,
            packageName,
            isDebug,
        )
    }

    /**
     * 初始化sdk
     * @param context 上下文,传入 application
     * @param appId 和bizId  [appId]和[bizId]用于定位 assets 中的配置文件
     * @param languageCode [languageCode]表示的是:语言码,例如en就是英语
     * @param packageName 只有类名以该包名开头的 Activity 才会替换 LayoutInflater 的 Factory
     * @param isDebug 用于区分正式环境和测试环境 true的时候使用配置中的测试环境 host
     * @param enableUpdate 用于开启实时更新
     */
    @Deprecated("请使用initNew方法")
    fun initWithUpdate(
        context: Application,
        appId: String,
        bizId: String,
        languageCode: String,
        packageName: String,
        isDebug: Boolean = false,
        enableUpdate: Boolean = false,
    ) {
        // bizPrefix is empty here, so the config asset is found by the hashed appId and bizId key.
        this.initWithBizPrefix(
            context, appId, bizId, languageCode, packageName, isDebug, enableUpdate, ""
        )
    }

    /**
     * 初始化sdk
     * @param context 上下文,传入 application
     * @param appId 和bizId  [appId]和[bizId]用于定位 assets 中的配置文件
     * @param languageCode [languageCode]表示的是:语言码,例如en就是英语
     * @param packageName 只有类名以该包名开头的 Activity 才会替换 LayoutInflater 的 Factory
     * @param isDebug 用于区分正式环境和测试环境 true的时候使用配置中的测试环境 host
     * @param enableUpdate 用于开启实时更新
     * @param bizPrefix 不为空时代替 [appId] 和 [bizId] 定位配置文件
     */
    @Deprecated("请使用initNew方法")
    fun initWithBizPrefix(
        context: Application,
        appId: String,
        bizId: String,
        languageCode: String,
        packageName: String,
        isDebug: Boolean = false,
        enableUpdate: Boolean = false,
        bizPrefix: String = "",
    ) {
        // Every public init variant ends here with the activity callbacks turned on.
        initInternal(
            context, appId, bizId, languageCode, packageName, isDebug, enableUpdate, bizPrefix,
            true
        )
    }

    private fun initInternal(
        context: Application,
        appId: String,
        bizId: String,
        languageCode: String,
        packageName: String,
        isDebug: Boolean = false,
        enableUpdate: Boolean = false,
        bizPrefix: String = "",
        activityCallbackCreated: Boolean = true,
    ) {
        AppInfo2.attach(context)

        loadConfig(
            context, appId, bizId, languageCode, packageName, isDebug, enableUpdate, bizPrefix
        )
        // Both steps read application, packageName and config, so they must follow loadConfig; the
        // callbacks are registered before the StringManager is configured.
        registerActivityCallbacks(activityCallbackCreated)
        updateLanguage(bizPrefix)
    }

    private fun loadConfig(
        context: Application,
        appId: String,
        bizId: String,
        languageCode: String,
        packageName: String,
        isDebug: Boolean = false,
        enableUpdate: Boolean = false,
        bizPrefix: String = "",
    ) {
        this.application = context
        this.languageCode = languageCode
        this.packageName = packageName
        this.debugMode = isDebug
        this.enableUpdate = enableUpdate
        // A blank bizPrefix selects the hashed appId/bizId key as the asset name. Any failure to
        // open or parse the asset is printed and replaced by an all-empty config, so init
        // continues instead of throwing.
        val configInfo: MultiLanguageConfig = try {
            val parser = Gson()
            val open = context.assets.open(
                LanguageFileNames.configFileName(
                    if (bizPrefix.isEmpty()) {
                        LanguageFileNames.hashedKey(appId, bizId)
                    } else {
                        bizPrefix
                    }
                )
            )
            InputStreamReader(open).use { parser.fromJson(it, MultiLanguageConfig::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            MultiLanguageConfig("", "", "", "", "", emptyList())
        }
        this.config = configInfo

        SoraLog.i(
            "配置参数为：context:$context,appId:$appId,bizId:$bizId," +
                    "languageCode:$languageCode,isDebug:$isDebug,enableUpdate:$enableUpdate" +
                    ",configInfo:$configInfo",
        )
    }

    private fun updateLanguage(bizPrefix: String) {
        // A non-empty versionName selects the versioned URL builders; hostDebug holds the debug or
        // the release host, depending on debugMode.
        val supportVersion = this.config.versionName.isNotEmpty()
        val hostDebug = if (debugMode) {
            this.config.hostDebug
        } else {
            this.config.hostRelease
        }
        // 获取语言地址
        val languageUrl = if (supportVersion) {
            ConfigPathBuilder.languageFileUrl(
                appVersion = this.config.versionName,
                host = hostDebug,
                bizId = this.config.bizId,
                appId = this.config.appId,
                langCode = this.languageCode
            )
        } else {
            ConfigPathBuilder.languageFileUrlUnversioned(
                host = hostDebug,
                bizId = this.config.bizId,
                appId = this.config.appId,
                langCode = this.languageCode
            )
        }
        // 获取版本地址
        val versionUrl = if (supportVersion) {
            ConfigPathBuilder.versionFileUrl(
                appVersion = this.config.versionName,
                host = hostDebug,
                bizId = this.config.bizId,
                appId = this.config.appId,
                langCode = this.languageCode
            )
        } else {
            ConfigPathBuilder.versionFileUrlUnversioned(
                host = hostDebug,
                bizId = this.config.bizId,
                appId = this.config.appId,
                langCode = this.languageCode
            )
        }
        with(SoraLog) {
            i("supportVersion为：$supportVersion")
            i("languageCode为：${this@MultiLanguageRuntime.languageCode}")
            i("languageUrl为：$languageUrl")
            i("versionUrl为：$versionUrl")
            // A code outside languageList is only logged; the StringManager is still configured
            // with it.
            if (!this@MultiLanguageRuntime.config.languageList.contains(this@MultiLanguageRuntime.languageCode)) {
                i("languageCode:${this@MultiLanguageRuntime.languageCode}不在languageList${this@MultiLanguageRuntime.config.languageList}范围")
            }
        }
        // Unlike loadConfig, this key is built from the appId and bizId stored in the config, not
        // from the init parameters.
        val fileKey = if (bizPrefix.isEmpty()) {
            LanguageFileNames.hashedKey(config.appId, config.bizId)
        } else {
            bizPrefix
        }
        // Runs on every init and switchLanguage. The cache directory is passed as the archive
        // location, and enableUpdate is passed as allowUpdate.
        getStringManager().init(
            context = application,
            assetFilePrefix = fileKey,
            languageCode = this.languageCode,
            appVersion = this.config.versionName,
            languageUrl = languageUrl,
            versionUrl = versionUrl,
            archiveDir = application.cacheDir.absolutePath,
            allowUpdate = enableUpdate,
        )
    }

    private fun registerActivityCallbacks(activityCallbackCreated: Boolean) {
        // Each call that gets past this check adds one more listener; nothing here unregisters it.
        if (!activityCallbackCreated) {
            return
        }
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Below API Q the swap happens in onActivityCreated. From Q onward it happens in
                // onActivityPreCreated, which only those versions dispatch, so each activity is
                // handled by just one of the two callbacks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    replaceLayoutFactory(activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            @SuppressLint("DiscouragedPrivateApi")
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityPreCreated(activity, savedInstanceState)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    replaceLayoutFactory(activity)
                }
            }

        })
    }

    private fun replaceLayoutFactory(activity: Activity) {
        val appCompatActivity = if (activity is AppCompatActivity) {
            activity
        } else {
            null
        }
        // 只处理 AppCompatActivity
        appCompatActivity ?: return
        // 只处理类名以包名开头的 Activity
        if (!appCompatActivity::class.java.name.startsWith(packageName)) {
            return
        }
        // The inflater's own factory2 is preferred; otherwise the AppCompat delegate is used if it
        // implements Factory2.
        val realLayoutFactory = (appCompatActivity.layoutInflater.factory2
            ?: appCompatActivity.delegate as? LayoutInflater.Factory2)
        // 外膜假如为空那么什么都不做
            ?: return
        // The private fields are written by reflection rather than through setFactory2, which
        // throws once a factory is already set. Each field gets its own wrapper around the same
        // real factory. An exception is swallowed, and any field already written stays set.
        try {
            LayoutInflater::class.java.getDeclaredField("mFactory").apply {
                isAccessible = true
                set(
                    appCompatActivity.layoutInflater,
                    LanguageViewFactory(
                        realLayoutFactory,
                        this@MultiLanguageRuntime,
                    ),
                )
            }
            LayoutInflater::class.java.getDeclaredField("mFactory2").apply {
                isAccessible = true
                set(
                    appCompatActivity.layoutInflater,
                    LanguageViewFactory(
                        realLayoutFactory,
                        this@MultiLanguageRuntime,
                    ),
                )
            }
        } catch (e: Exception) {
            // nothing to do
        }
    }

    fun switchLanguage(languageCode: String, bizPrefix: String = "", callback: (() -> Unit)? = null) {
        // Only the code changes: config, hosts and packageName from init are kept, and the
        // callback runs right after updateLanguage returns.
        this.languageCode = languageCode
        updateLanguage(bizPrefix)
        callback?.invoke()
    }
}
