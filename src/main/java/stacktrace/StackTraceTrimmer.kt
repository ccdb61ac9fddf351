/*
 * Shortens stack traces in two steps: skipFramesBefore removes leading frames up to the deepest
 * frame matching a class-name prefix, then truncate keeps at most maxFrames of the rest. Both
 * return new arrays.
 */
package stacktrace

object StackTraceTrimmer {
    fun trimStackTrace(stackTrace: Array<StackTraceElement?>, classNameStartTrim: String?, maxFrames: Int): Array<StackTraceElement?> {
        return truncate(skipFramesBefore(stackTrace, classNameStartTrim), maxFrames)
    }

    fun truncate(stackTrace: Array<StackTraceElement?>, maxFrames: Int): Array<StackTraceElement?> {
        var size = stackTrace.size
        // A maxFrames of zero or less means no limit; for example, maxFrames 3 on 10 frames keeps
        // 3.
        if (maxFrames > 0) {
            size = Math.min(maxFrames, size)
        }
        val stackTraceNew = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(stackTrace, 0, stackTraceNew, 0, size)
        return stackTraceNew
    }

    // Drops every frame up to and including the last one whose class name starts with the prefix.
    fun skipFramesBefore(stackTrace: Array<StackTraceElement?>, classNameStartSimp: String?): Array<StackTraceElement?> {
        val size = stackTrace.size
        var indexToSkipBefore = 0
        // Scans from the last index down to 0, so the first hit is the highest matching index.
        // With five frames matching at 1 and 3, only frame 4 remains. An empty array, a null
        // prefix or no match copies everything.
        for (i in size - 1 downTo -1 + 1) {
            // A null element throws here.
            val className = stackTrace[i]!!.className
            if (classNameStartSimp != null && className.startsWith(classNameStartSimp)) {
                indexToSkipBefore = i + 1
                break
            }
        }
        val stackTraceNew = arrayOfNulls<StackTraceElement>(size - indexToSkipBefore)
        System.arraycopy(stackTrace, indexToSkipBefore, stackTraceNew, 0, stackTraceNew.size)
        return stackTraceNew
    }
}
