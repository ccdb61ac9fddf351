package bravilin.log

class FloatingLogger private constructor(private val tag: String) {
    fun logVerbose(msg: String) {
        // Does nothing; only errors are logged.
    }

    fun logDebug(msg: String) {
        // Does nothing; only errors are logged.
    }

    fun logError(msg: String) {
        android.util.Log.e(tag, msg)
    }

    companion object {
        private var defaultTag =  "BraviLin"

        /**
         * withTag("Menu") yields the tag "BraviLin-Menu"; defaultTag is read at each call.
         */
        fun withTag(tag: String) = FloatingLogger(defaultTag + "-" + tag)
    }
}
