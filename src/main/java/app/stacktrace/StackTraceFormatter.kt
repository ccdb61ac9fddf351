/*
 * Formats a stack trace as indented text lines joined with tree-drawing markers.
 */
package app.stacktrace

class StackTraceFormatter : Formatter<Array<StackTraceElement>> {

    override fun format(stackTrace: Array<StackTraceElement>): String {
        val result =
            if (stackTrace.isEmpty()) "" else if (stackTrace.size == 1) "\t─ ${stackTrace[0]}" else {
                val stringBuilder = StringBuilder(128)
                // For several frames, a header comes first, then each frame marked ├ and the last
                // marked └ with no trailing newline; three frames give a header, two ├ lines and
                // one └ line.
                stackTrace.forEachIndexed { index, s ->
                    if (index == 0) {
                        stringBuilder.append("stackTrace:  \n")
                    }
                    if (index != stackTrace.size - 1) {
                        stringBuilder.append("\t├ ").append(stackTrace[index].toString()).append("\n")
                    } else {
                        stringBuilder.append("\t└ ").append(stackTrace[index].toString())
                    }
                }
                stringBuilder.toString()
            }
        return result
    }
}
