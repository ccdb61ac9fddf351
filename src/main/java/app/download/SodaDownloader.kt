/*
 * Downloads a URL into a file, optionally resuming from a byte offset stored in the download
 * preferences under that URL. prepareAndStart builds a path under the cache directory's
 * soda_download folder, reports the call through KibanaManager and hands off to downloadToPath.
 * downloadToPath stores the URL, mode, listener and file name so that startDownload can start the
 * same download again. Events from the one shared HttpDownloader reach the caller through
 * forwardingListener, which reads the current listener each time.
 */
package app.download

import account.KibanaManager
import android.net.Uri
import app.download2.DownloadListener
import app.download2.HttpDownloader
import app.log.SoraLog
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getCacheDirPath
import java.io.File

public class SodaDownloader {
  private var downloadUrl: String = ""

  private var resumeFromBreakpoint: Boolean = false

  private var listener: DownloadListener? = null

  private var fileName: String = ""

  private var downloader: HttpDownloader = HttpDownloader()

  /**
   * Does nothing before downloadToPath has set a listener, or while a download is running. The
   * path is rebuilt from the cache directory and the stored file name, so a download first sent
   * elsewhere restarts under soda_download.
   */
  public fun startDownload() {
    if (listener != null && !downloader.isDownloading()) {
      this.prepareAndStart(downloadUrl, fileName, resumeFromBreakpoint, listener!!)
    } 
  }


  // 参数downloadUrl: 下载链接，fileName：文件名，fromBreakpoint:是否从断点上次断点下载, downloadListener:下载进度回调
  public fun prepareAndStart(downloadUrl: String, fileName: String, fromBreakpoint: Boolean, downloadListener: DownloadListener) {
    var downLoadPath: String = "${getCacheDirPath()}/soda_download/${fileName}"
    KibanaManager.getInstance().reportDownloader(mapOf<String, Any>(Pair("step", "callDownload"), Pair("url", downloadUrl), Pair("path", downLoadPath), Pair("fromBreakpoint", fromBreakpoint)))
    this.downloadToPath(downloadUrl, downLoadPath, fromBreakpoint, downloadListener)
  }


  // 参数downloadUrl 下载链接， path 文件储存路径（包含文件名）
  public fun downloadToPath(downloadUrl: String, path: String, fromBreakpoint: Boolean, downloadListener: DownloadListener) {
    this.downloadUrl = downloadUrl
    this.resumeFromBreakpoint = fromBreakpoint
    this.listener = downloadListener
    // Keeps only the last path segment, so ".../soda_download/a.apk" gives "a.apk"; it falls back
    // to empty when there is none.
    this.fileName = Uri.parse(path).getLastPathSegment() ?: ""
    SoraLog.debug("sodaDownload path:${path}")
    if (fromBreakpoint) {
      val file: File = File(path)
      var range: Long = 0L
      // The saved offset is read only for an existing, non-empty file; otherwise range stays 0 and
      // the download starts from the beginning.
      if (file.exists() && file.length() > 0L) {
        range = SPUtils.getPreferences(SPUtils.SpName.SP_TABLE_DOWNLOAD).getLong(downloadUrl, 0L)
        // For example, range 500 with fileLength 1000 logs 50%.
        SoraLog.debug("sodaDownload \u6587\u4ef6\u5df2\u4e0b\u8f7d${(range * 100 / file.length()).toInt()}%  range:${range}, fileLength:${file.length()}")
        // An offset equal to the file length means the earlier run finished, so onComplete fires
        // at once with an empty url and no request is made.
        if (range == file.length()) {
          SoraLog.debug("sodaDownload \u4e0a\u6b21\u6587\u4ef6\u5df2\u4e0b\u8f7d\u5b8c\u6210")
          downloadListener.onComplete("", path)
          return
        } 
      } 
      KibanaManager.getInstance().reportDownloader(mapOf<String, Any>(Pair("step", "startDownloadWithBreakpoint"), Pair("url", downloadUrl), Pair("path", path), Pair("range", range)))
      // Each download registers forwardingListener again, so events always go to the listener
      // stored in this call.
      downloader.setListener(this.forwardingListener).download(downloadUrl, path, fromBreakpoint, range)
    } else {
      downloader.setListener(this.forwardingListener).download(downloadUrl, path)
    } 
  }


  public fun isDownloading(): Boolean {
    return downloader.isDownloading()
  }

  /**
   * Calls cancel on the downloader only while a download is running.
   */
  public fun cancel() {
    if (downloader.isDownloading()) {
      downloader.cancel()
    } 
  }


  // Passes download events on to whichever listener is current
  private val forwardingListener: DownloadListener = object : DownloadListener {
    override fun onStart() {
      listener?.onStart()
    }

    override fun onProgress(percent: Int) {
      listener?.onProgress(percent)
    }

    override fun onComplete(url: String, path: String) {
      listener?.onComplete(url, path)
    }

    override fun onError(url: String, errorInfo: String, usedCache: Boolean) {
      listener?.onError(url, errorInfo, usedCache)
    }
  } 
}
