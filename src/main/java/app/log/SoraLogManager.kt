package app.log

import printer.ConsolePrinter
import printer.LogPrinter

/**
 * Sora 日志管理器
 *
 * 负责：
 * - 全局配置管理
 * - Printer 注册与移除
 */
object SoraLogManager {

    /**
     * 全局日志配置（单例缓存）
     */
    private var config: LogConfig? = null

    /**
     * 注册的日志输出器列表
     */
    private val printers: MutableList<LogPrinter> = ArrayList()

    /**
     * 添加一个 Printer
     */
    fun addPrinter(printer: LogPrinter) {
        printers.add(printer)
    }

    /**
     * 获取全局配置
     *
     * 使用懒加载模式（首次访问时创建默认配置）
     */
    fun getConfig(): LogConfig {

        if (config == null) {
            // Creating the default config also registers a ConsolePrinter, so the first call
            // changes the printer list.
            config = createDefaultConfig()
        }

        return config!!
    }

    /**
     * 创建默认配置
     */
    private fun createDefaultConfig(): LogConfig {
        val config = LogConfig()
        addPrinter(ConsolePrinter())
        return config
    }

    /**
     * 获取当前所有 Printer
     */
    fun getPrinters(): List<LogPrinter> {
        // Returns the backing list itself, so later addPrinter and removePrinter calls show
        // through it.
        return printers
    }

    /**
     * 初始化日志系统
     *
     * @param config 全局配置
     * @param printers 注册的 Printer
     */
    fun init(config: LogConfig, vararg printers: LogPrinter) {
        // Replaces the config but keeps printers already registered; a ConsolePrinter is
        // appended only when none is registered yet.
        this.config = config

        // 默认添加 ConsolePrinter
        if (this.printers.none { it is ConsolePrinter }) {
            this.printers.add(ConsolePrinter())
        }

        // 注册自定义 Printer
        for (printer in printers) {
            this.printers.add(printer)
        }
    }

    /**
     * 移除指定 Printer
     */
    fun removePrinter(printer: LogPrinter) {
        printers.remove(printer)
    }
}
