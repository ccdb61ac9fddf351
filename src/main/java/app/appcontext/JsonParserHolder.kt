/*
 * Holds one process-wide JsonParser2 for the app. It must be set before it is read, because
 * reading it first throws IllegalStateException.
 */
package app.appcontext

object JsonParserHolder {
    private var parser: JsonParser2? = null
    /**
     * The JVM setter is renamed so it does not clash with setJsonParser below.
     */
    @set:JvmName("jsonParser")
    var jsonParser: JsonParser2
        get() {
            return parser ?: error("you must init CommJsonParser first")
        }
        set(value) {
            parser = value
        }

    fun setJsonParser(value: JsonParser2) {
        jsonParser = value
    }
}
