package app.log

import android.util.Log
import printer.ForcedPrinter
import stacktrace.StackTraceTrimmer

/**
 * Sora 日志入口
 *
 * 职责：
 * - 提供 debug / info / warn / error 等日志接口
 * - 自动识别调用方信息（类 / 方法 / 行号 / 线程）
 * - 格式化日志内容
 * - 分发日志到对应 Printer
 */
object SoraLog {

    /**
     * 当前类名（用于过滤调用栈中本类的栈帧）
     */
    private var className: String? = SoraLog::class.java.name

    /**
     * 当前类的包名（用于栈裁剪）
     */
    private val packagePrefix: String = className!!.substring(0, className!!.lastIndexOf('.') + 1)

    /**
     * 日志方法名集合（用于过滤栈帧）
     */
    private var methodNames: ArrayList<String>? = ArrayList()

    init {
        // 收集当前类中所有方法名，用于后续过滤调用栈
        for (method in SoraLog::class.java.declaredMethods) {
            // Any frame whose method shares one of these names is skipped too, even in another
            // class, so a caller method named info or log is passed over.
            methodNames!!.add(method.name)
        }
    }

    /** 简化 debug 输出（无 tag） */
    fun debug(contents: Any) {
        log(Log.DEBUG, "", contents)
    }

    /** 带 tag 的 debug 输出 */
    fun debugWithTag(tag: String = "", contents: Any) {
        log(Log.DEBUG, tag, contents)
    }

    /** 简化 error 输出 */
    fun error(contents: Any) {
        log(Log.ERROR, "", contents)
    }

    /** 带 tag 的 error 输出 */
    fun errorWithTag(tag: String = "", contents: Any) {
        log(Log.ERROR, tag, contents)
    }

    /**
     * 获取调用方信息
     *
     * 规则：
     * - 排除当前类内部调用
     * - 排除当前类中的工具方法
     * - tag 为空时自动解析 TAG（类名简写）
     *
     * 返回：
     * - [0] = 最终使用的 TAG
     * - [1] = 方法名 + 行号信息
     */
    fun callerInfo(tag: String): Array<String> {
        var finalTag = tag
        try {
            // The frames start inside this object; the first frame not skipped below is taken as
            // the caller.
            val eTrace = Throwable().stackTrace
            for (e in eTrace) {
                // 排除当前类
                if (className == e.className) {
                    continue
                }

                // 排除当前类中的方法调用
                if (methodNames!!.contains(e.methodName)) {
                    continue
                }

                // 提取简单类名（去掉包名）
                // 创建 Throwable() 获取调用栈 ->
                // 遍历每一个 e (StackTraceElement):
                // 	e.getClassName() 例如：com.example.demo.HomePage
                val fullClassName = e.className

                // 找最后一个点的位置
                val lastDotIndex = fullClassName.lastIndexOf(".")

                // + 1 是为了去掉点本身
                if (finalTag.isBlank()) {
                    // The tag is derived only when the given one is blank;
                    // com.example.demo.HomePage gives HomePage, and a name with no dot is kept
                    // whole because lastIndexOf returns -1.
                    finalTag = fullClassName.substring(lastDotIndex + 1)
                }
                val stackTrace = e.methodName
                val lineNumber = e.lineNumber
                val thread = Thread.currentThread()
                val contents = "method:$stackTrace() line:$lineNumber thread:$thread --> "
                return arrayOf(finalTag, contents)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Reached when every frame is skipped or reading the stack throws; the empty array makes
        // dispatch keep its own tag and add no position info.
        return arrayOf()
    }

    /** 简化 info 输出 */
    fun info(contents: Any) {
        log(Log.INFO, "", contents)
    }

    /** 带 tag 的 info 输出 */
    fun infoWithTag(tag: String = "", contents: Any) {
        log(Log.INFO, tag, contents)
    }

    /**
     * 核心日志入口
     */
    fun log(level: Int, tag: String, contents: Any) {
        dispatch(SoraLogManager.getConfig(), level, tag, contents)
    }

    /**
     * 日志分发核心逻辑
     *
     * 步骤：
     * 1. 判断是否允许输出
     * 2. 构建内容字符串
     * 3. 分发到 Printer
     */
    fun dispatch(
    config: LogConfig,
    level: Int = Log.DEBUG,
    tag: String = "",
    contents: Any,
    forceOutput: Boolean = false
    ) {

    // 非强制输出时受开关控制
        if (!config.enable() && !forceOutput) {
            // A disabled config still logs when forceOutput is true, but then only ForcedPrinter
            // instances print below.
            return
        }

        val builder = StringBuilder()

    // 获取 tag + 调用信息
        var finalTag = tag
        var positionInfo = ""

        val caller = callerInfo(tag)
        if (caller.size >= 2) {
            finalTag = caller[0]
            positionInfo = caller[1]
        }

    // 栈信息
        if (config.stackTraceDepth() > 0) {
            // The trace is captured here, so it starts with the logger's own frames; the trimmer
            // gets this package's prefix, "app.log.", and the configured depth.
            builder.append(
            LogConfig.stackTraceFormatter().format(
            StackTraceTrimmer.trimStackTrace(
            Throwable().stackTrace,
            packagePrefix,
            config.stackTraceDepth()
            )
            )
            )
                .append("\n")
        }

        // 内容
        val logContent = formatContents(config, contents, positionInfo)
            .let {
                // Escaped quotes are unescaped, so {\"a\":1} prints as {"a":1}.
                if (it.isNotBlank()) it.replace("\\\"", "\"") else it
            }
        builder.append(logContent)

        // Printer 分发（config 优先）

        // 局部配置优先，如果没有则使用全局
        val printers = if (config.printers() != null) {
            // A non-null printer list on the config replaces the global printers rather than
            // adding to them.
            config.printers()!!.toList()
        } else {
            SoraLogManager.getPrinters()
        }

        // Reaching here means enable() is true or output is forced; with enable() true every
        // printer prints, otherwise only ForcedPrinter ones do.
        printers.forEach { printer ->

            if (config.enable() || !forceOutput) {
                printer.print(config, level, finalTag, builder.toString())
            } else if (printer is ForcedPrinter) {
                printer.print(config, level, finalTag, builder.toString())
            }
        }
    }

    /**
     * 强制输出 debug（忽略总开关）
     */
    fun forceDebug(contents: Any) {
        dispatch(SoraLogManager.getConfig(), Log.DEBUG, "", contents, true)
    }

    /**
     * 内容格式化
     *
     * 支持：
     * - JSON 序列化（优先）
     * - Collection 数组样式输出
     * - 普通 Object 调用 toString()
     */
    private fun formatContents(
    config: LogConfig,
    contents: Any?,
    positionInfo: String
    ): String {

    // JSON 优先
        if (config.injectJsonParser() != null) {
            // An injected JSON parser takes precedence over the collection format below,
            // collections included.
            return positionInfo + config.injectJsonParser()!!.toJson(contents)
        }

        // Collection 输出（自定义格式）
        if (contents is Collection<*>) {
            val contentStr = StringBuilder()
            contentStr.append("$positionInfo[")
            contents.forEach {
                contentStr.append(it).append(",")
            }

            // 去掉末尾多余的逗号
            if (contents.isNotEmpty() && contentStr.isNotEmpty()) {
                // Drops the comma after the last element, so [1,2,] becomes [1,2]; an empty
                // collection yields just [] after the position info.
                contentStr.deleteCharAt(contentStr.length - 1)
            }

            contentStr.append("]")
            return contentStr.toString()
        }

        // 默认类型
        return positionInfo + contents.toString()
    }

    /** warn 日志 */
    fun warn(contents: Any) {
        log(Log.WARN, "", contents)
    }

    /** 带 tag 的 warn 日志 */
    fun warnWithTag(tag: String = "", contents: Any) {
        log(Log.WARN, tag, contents)
    }

    /** The same logger, for callers that reach it through an instance. */
    @get:JvmName("instance")
    val instance: SoraLog get() = this

    fun getInstance(): SoraLog = this

    /** Short forms of debug / info / warn / error. */
    fun d(contents: Any) {
        log(Log.DEBUG, "", contents)
    }

    fun i(contents: Any) {
        log(Log.INFO, "", contents)
    }

    fun i(tag: String, contents: Any) {
        log(Log.INFO, tag, contents)
    }

    fun iWithTag(tag: String, contents: Any) {
        log(Log.INFO, tag, contents)
    }

    fun w(tag: String, contents: Any) {
        log(Log.WARN, tag, contents)
    }

    fun e(contents: Any) {
        log(Log.ERROR, "", contents)
    }
}
