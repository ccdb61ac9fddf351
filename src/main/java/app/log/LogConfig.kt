package app.log

import printer.LogPrinter

/**
 * What SoraLog writes and where. The defaults: logging on, no stack trace, the printers
 * registered with SoraLogManager, contents written with toString (collections as [a,b]).
 * An app subclasses it to switch logging with its own flag.
 */
open class LogConfig {

    /** Whether logs are written (forced logs go to ForcedPrinters even when off). */
    open fun enable(): Boolean = true

    /** How many frames of the caller's stack to add to each line; 0 adds none. */
    open fun stackTraceDepth(): Int = 0

    /** Printers that replace the registered ones for this config; null keeps them. */
    open fun printers(): Array<LogPrinter>? = null

    /** Writes log contents as JSON when set. */
    open fun injectJsonParser(): JsonParser? = null

    /** Turns a log content into JSON text. */
    interface JsonParser {
        fun toJson(src: Any?): String
    }

    /** Formats a trimmed stack trace into the lines put before a log message. */
    fun interface StackFormatter {
        fun format(stackTrace: Array<StackTraceElement?>): String
    }

    companion object {
        private val FORMATTER = StackFormatter { stackTrace ->
            val frames = stackTrace.filterNotNull()
            when (frames.size) {
                0 -> ""
                1 -> "\t─ ${frames[0]}"
                else -> buildString {
                    append("stackTrace:  \n")
                    frames.forEachIndexed { index, frame ->
                        if (index != frames.size - 1) {
                            append("\t├ ").append(frame).append("\n")
                        } else {
                            append("\t└ ").append(frame)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun stackTraceFormatter(): StackFormatter = FORMATTER
    }
}
