package app.download2

/** What a file download reports: start, progress in percent, the finished file, or the failure. */
interface DownloadListener {
    fun onStart()

    fun onProgress(percent: Int)

    fun onComplete(url: String, path: String)

    fun onError(url: String, errorInfo: String, usedCache: Boolean)
}
