package listener

/**
 * Told how far an upload (or the download of its answer) has got, in bytes.
 */
fun interface ProgressListener<T> {
    fun onProgress(request: T, currentSize: Long, totalSize: Long)
}
