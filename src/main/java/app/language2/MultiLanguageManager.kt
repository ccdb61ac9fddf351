/*
 * Looks up translated strings through a lazily created MultiLanguageRuntime and fills their {%n%}
 * placeholders with text arguments or drawable icons. Every public method first asks the optional
 * RuntimeDirector whether its slot is redirected; only when the director is set and says yes does
 * it call invocationDispatch with its arguments and cast the result, otherwise it runs its own
 * body. setLanguage must run before lookups return translations, since it initialises the runtime
 * that getText, translate and the formatters read from. A single initialized flag is shared by
 * setLanguage, isReady and setReady.
 */
package app.language2

import app.appcontext.AppInfo2
import app.zennorio.config.ZennoRioConfig
import app.context.RuntimeConfigManager
import app.log.SoraLog
import app.ui.span.CachedDrawableSpan
import android.app.Application
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.landaren.framework.sora.multilanguage.runtime.MultiLanguageRuntime
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.Locale

/**
 * 多语言功能管理器，各方法支持通过RuntimeDirector热修复重定向
 * 支持将文本中的占位符替换为图标图片
 */
object MultiLanguageManager {

    /**
     * Becomes true only after setLanguage's initWithBizPrefix call returns; setReady can overwrite
     * it in either direction.
     */
    private var initialized = false

    /**
     * While null, each method's `?.isRedirect(...) != true` check is true, so the method runs its
     * own body.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    // 运行时实例延迟创建
    private val runtimeLazy: Lazy<MultiLanguageRuntime> = lazy(RuntimeFactory)

    /**
     * Creates the runtime for runtimeLazy, so it runs at most once, on the first local getRuntime
     * call.
     */
    private object RuntimeFactory : () -> MultiLanguageRuntime {
        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(): MultiLanguageRuntime {
            // When redirected, the dispatched result replaces the freshly built runtime and
            // becomes the cached lazy value.
            if (m__m?.isRedirect("-49ea9317", 0) == true) {
                return m__m?.invocationDispatch("-49ea9317", 0, this) as MultiLanguageRuntime
            }
            return MultiLanguageRuntime()
        }
    }

    // 常量定义
    const val ZH_CN_TAG = "zh-CN"
    const val ZH_CN_LOWER_TAG = "zh-cn"
    /**
     * Used both as the file name prefix in getFileNamePattern and as the last argument of
     * initWithBizPrefix.
     */
    const val DEFAULT_APP_CODE = "cg"


    /**
     * 获取语言包文件名模式
     */
    fun getFileNamePattern(app: Application): String {
        // Builds the pattern "^cg_language_.*.json$"; the unescaped dot before "json" matches any
        // character, and the app argument is used only on the redirected path.
        if (m__m?.isRedirect("-26183352", 5) != true) {
            return buildString {
                append("^")
                append(DEFAULT_APP_CODE)
                append("_language_.*.json$")
            }
        } else {
            return m__m?.invocationDispatch("-26183352", 5, this, app) as String
        }
    }


    /**
     * 获取翻译并用参数格式化，defString 作为最后一个参数附加
     */
    fun translate(
        key: String?, args: Array<out Any?>, defString: String = "", checkArgCount: Boolean = false
    ): String {
        // An empty or null key returns defString at once, without touching the runtime.
        if (m__m?.isRedirect("-26183352", 9) != true) {
            if (key.isNullOrEmpty()) {
                return defString
            }
            
            // 检查参数数量
            if (checkArgCount) {
                // Counts placeholder occurrences, not distinct numbers: "{%1%} and {%1%}" counts
                // 2, so it needs exactly two args, or the raw text is returned unformatted.
                try {
                    val p = Regex("\\{%(\\d+)%\\}")
                    val originalText = getRuntime().getString(key)
                    val matches = p.findAll(originalText)
                    val tempArrayList = matches.toList()
                    val length = tempArrayList.size
                    if (length != args.size) {
                        return originalText
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // defString is appended after the caller's args, so with two args it becomes the third
            // format argument.
            @Suppress("UNCHECKED_CAST")
            return getRuntime().getFormattedString(key, *(arrayOf(*args, defString) as Array<out Any>))
        } else {
            return m__m?.invocationDispatch("-26183352", 9, this, key, args, defString, checkArgCount) as String
        }
    }

    /**
     * 格式化翻译文本中的图片占位符
     * 将 {%0%}、{%1%} 等占位符替换为图片
     */
    fun formatWithImages(key: String?, @DrawableRes vararg args: Int): SpannableStringBuilder {

        // Placeholders are filled in the order they appear, not by their number, and the number
        // inside the braces is ignored.
        if (m__m?.isRedirect("-26183352", 11) != true) {
            val spannableStringBuilder = SpannableStringBuilder()
            if (key.isNullOrEmpty()) {
                return spannableStringBuilder
            }
            
            return try {
                val p = Regex("\\{%(\\d+)%\\}")

                // Splitting "A{%0%}B" gives ["A", "B"]; with icons [i1, i2] the result is A, i1,
                // B, i2, because an icon follows every piece while any remain.
                val strings = p.split(getText(key))
                var iconIndex = 0
                strings.forEach { text ->
                    spannableStringBuilder.append(text)
                    if (iconIndex < args.size) {
                        val context = AppInfo2.getAppContext()

                        // A drawable that cannot be loaded adds no span, but iconIndex still
                        // advances, so the next icon keeps its own position.
                        ContextCompat.getDrawable(context, args[iconIndex])?.apply {
                            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        }.run {
                            this?.let { ImageSpan(it) }
                        }?.let { imageSpan ->
                            val start = spannableStringBuilder.length
                            // The span needs a character to sit on; the icon covers the single
                            // space appended here.
                            spannableStringBuilder.append(" ")
                            val end = spannableStringBuilder.length
                            spannableStringBuilder.setSpan(imageSpan, start, end, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    iconIndex++
                }
                spannableStringBuilder
            } catch (e: Exception) {
                // On any failure the plain translated text is returned, with placeholders left as
                // written.
                SpannableStringBuilder().append(getText(key))
            }
        } else {
            return m__m?.invocationDispatch("-26183352", 11, this, key, args) as SpannableStringBuilder
        }
    }



    /**
     * 用参数依次替换文本中的占位符，返回StringBuilder
     */
    fun formatToBuilder(key: String?, vararg args: Any?): StringBuilder {

        if (m__m?.isRedirect("-26183352", 13) != true) {
            val builder = StringBuilder()
            if (key.isNullOrEmpty()) {
                return builder
            }
            
            return try {
                val p = Regex("\\{%(\\d+)%\\}")
                val text = getText(key)
                // Text without placeholders is returned unchanged, even when args are given.
                if (!p.containsMatchIn(text)) {
                    builder.append(text)
                    return builder
                }
                var argIndex = 0
                val texts = p.split(text)
                texts.forEach { text ->
                    builder.append(text)
                    if (argIndex < args.size) {
                        // Each arg is appended through StringBuilder.append(Any?), so a null arg
                        // appears as "null".
                        builder.append(args[argIndex])
                    }
                    argIndex++
                }
                builder
            } catch (e: Exception) {
                // This fallback holds the key itself, not its translated text.
                val fallbackBuilder = StringBuilder()
                fallbackBuilder.append(key)
                fallbackBuilder
            }
        } else {
            return m__m?.invocationDispatch("-26183352", 13, this, key, args) as StringBuilder
        }
    }


    /**
     * 获取多语言运行时实例
     */
    fun getRuntime(): MultiLanguageRuntime {
        // The redirected path returns its own object and leaves runtimeLazy untouched.
        if (m__m?.isRedirect("-26183352", 2) != true) {
            return runtimeLazy.value
        } else {
            return m__m?.invocationDispatch("-26183352", 2, this) as MultiLanguageRuntime
        }
    }

    /**
     * 将Spanned文本中的占位符替换为图片，size大于0时作为图片宽高
     */
    fun formatSpannedWithImages(
        originalText: CharSequence?, size: Int, @DrawableRes vararg args: Int
    ): SpannableStringBuilder {

        if (m__m?.isRedirect("-26183352", 12) != true) {
            val spannableStringBuilder = SpannableStringBuilder()
            if (originalText.isNullOrEmpty()) {
                return spannableStringBuilder
            }
            return try {
                // The text keeps its own spans when already Spanned; other CharSequences are
                // wrapped before splitSpanned-style splitting, and icons are interleaved as in
                // formatWithImages.
                val p = Regex("\\{%(\\d+)%\\}")
                // A CharSequence that is not Spanned is wrapped in a SpannableStringBuilder
                // before it is split.
                val strings = (originalText as? Spanned ?: SpannableStringBuilder(originalText)).splitText(p)

                var iconIndex = 0
                strings.forEach { text ->
                    spannableStringBuilder.append(text)
                    if (iconIndex < args.size) {
                        val context = AppInfo2.getAppContext()
                        val drawable = ContextCompat.getDrawable(context, args[iconIndex])

                        // A positive size makes the icon size by size; zero or a negative size
                        // keeps the drawable's intrinsic width and height.
                        drawable?.apply {
                            val iconSize = if (size > 0) size else this.intrinsicWidth
                            setBounds(0, 0, iconSize, if (size > 0) size else this.intrinsicHeight)
                        }?.let { d ->
                            spannableStringBuilder.append(" ",
                                CachedDrawableSpan(d),
                                android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    iconIndex++
                }
                spannableStringBuilder
            } catch (e: Exception) {
                // On failure the original text is returned as given, placeholders included.
                SpannableStringBuilder().append(originalText)
            }
        } else {
            return m__m?.invocationDispatch("-26183352", 12, this, originalText, size, args) as SpannableStringBuilder
        }
    }


    /**
     * 从多语言运行时获取文本
     * @param key 语言包中的key
     * @param default 默认值，key为空时直接返回，否则交给运行时
     * @return 获取到的文本内容
     */
    fun getText(key: String?, default: String = ""): String {
        if (m__m?.isRedirect("-26183352", 7) != true) {
            if (key.isNullOrEmpty()) {
                return default
            }
            // The runtime decides what an unknown key yields; default is passed to it.
            return getRuntime().getStringOrDefault(key, default)
        } else {
            return m__m?.invocationDispatch("-26183352", 7, this, key, default) as String
        }
    }

    /**
     * 设置当前语言
     */
    fun setLanguage(app: Application, languageCode: String = "zh-cn") {
        if (m__m?.isRedirect("-26183352", 3) != true) {
            // An empty code falls back to a Chinese tag, and the lowercase step below turns either
            // branch into "zh-cn".
            val langCode = languageCode.ifEmpty {
                if (ZennoRioConfig.isOversea) "zh-cn" else ZH_CN_TAG
            }
            val language = langCode.lowercase(Locale.getDefault())
            SoraLog.instance.debug("lCode = $language")
            // Only a boolean reaches the runtime, telling whether the configured env code is one
            // of 0, 4, 5 or 7.
            val envInList = RuntimeConfigManager.getConfig().appEnv.env.let {
                it in intArrayOf(0, 4, 5, 7)
            }
            getRuntime().initWithBizPrefix(
                app,
                "YOUR_APP_ID",
                "clgm_hkrpg-global",
                language,
                "com.landaRen.cloudgames.hkrpg",
                envInList,
                true,
                DEFAULT_APP_CODE
            )
            // Set only after initWithBizPrefix returns; if it throws, isReady stays at its
            // previous value.
            initialized = true
        } else {
            m__m?.invocationDispatch("-26183352", 3, this, app, languageCode)
        }
    }


    /**
     * 检查是否已准备就绪
     */
    fun isReady(): Boolean {
        if (m__m?.isRedirect("-26183352", 0) != true) {
            return initialized
        } else {
            return m__m?.invocationDispatch("-26183352", 0, this) as Boolean
        }
    }


    /**
     * Returns the same instance as getRuntime unless this slot is redirected on its own.
     */
    fun getRuntimeManager(): MultiLanguageRuntime {
        if (m__m?.isRedirect("-26183352", 6) != true) {
            return getRuntime()
        } else {
            return m__m?.invocationDispatch("-26183352", 6, this) as MultiLanguageRuntime
        }
    }

    /**
     * Overrides the flag without initialising the runtime, so isReady can report true before
     * setLanguage has run.
     */
    fun setReady(ready: Boolean) {
        if (m__m?.isRedirect("-26183352", 1) != true) {
            this.initialized = ready
        } else {
            m__m?.invocationDispatch("-26183352", 1, this, ready)
        }
    }


    // The lookups above under the names the app's screens call them by.

    /** The text of [key], formatted with [args] ({%1%} takes the first); the text alone without args. */
    fun translate(key: String?, vararg args: Any?): String = translate(key, arrayOf(*args))

    /**
     * Like the other aliases below, it forwards to translate with the default defString and
     * checkArgCount off.
     */
    fun translateFormat(key: String?, vararg args: Any?): String = translate(key, arrayOf(*args))

    fun translateWithArgs(key: String?, args: Array<out Any?>): String = translate(key, args)

    fun getFormattedText(key: String?, args: Array<out Any?>): String = translate(key, args)

    fun getStringWithArgs(key: String?, args: Array<out Any?>): String = translate(key, args)

    /**
     * An Array parameter and a vararg compile to the same JVM signature, so the Array overloads
     * need distinct JVM names.
     */
    @JvmName("formatArray")
    fun format(key: String?, args: Array<out Any?>): String = translate(key, args)

    fun format(key: String?, vararg args: Any?): String = translate(key, arrayOf(*args))

    @JvmName("formatStringArray")
    fun formatString(key: String?, args: Array<out Any?>): String = translate(key, args)

    fun formatString(key: String?, vararg args: Any?): String = translate(key, arrayOf(*args))

    fun formatText(key: String?, vararg args: Any?): String = translate(key, arrayOf(*args))

    /**
     * Differs from the getString below only by the type of its second parameter: an array formats,
     * a String is a default.
     */
    fun getString(key: String?, args: Array<out Any?>): String = translate(key, args)

    /** The text of [key]; [default] when the key is empty. */
    fun getString(key: String?, default: String = ""): String = getText(key, default)

    fun text(key: String?): String = getText(key)

    fun translateKey(key: String?): String = getText(key)

    fun getTranslation(key: String?): String = getText(key)

    fun getMessage(key: String?): String = getText(key)

    fun getByString(key: String?): String = getText(key)

    fun getTextWithDefault(key: String?, default: String = ""): String = getText(key, default)

    fun getTextOrDefault(key: String?, default: String): String = getText(key, default)

    fun translateOrDefault(key: String?, defValue: String): String = getText(key, defValue)

    /**
     * Wraps the raw text only; placeholders are not replaced, unlike formatToBuilder.
     */
    fun translateToBuilder(key: String?): StringBuilder = StringBuilder(getText(key))

    /** [text] with its {%n%} placeholders replaced by icons [size] px square. */
    fun insertIcon(text: CharSequence?, size: Int, @DrawableRes vararg icons: Int): SpannableStringBuilder =
        formatSpannedWithImages(text, size, *icons)
}
