/*
 * Downloads a file over HTTP to a path and reports a Boolean result, plus the caller's md5, on the
 * main thread. File checks, deletions and the start of each request run in order on one background
 * HandlerThread, while OkHttp delivers responses on its own threads. Each download streams into a
 * sibling .tmp file, is hashed, and replaces the target only when the hash equals the lowercased
 * expected md5 or no md5 was given. Failures are logged and recorded through H5LogProxy, and one
 * shared instance is reached through the companion.
 */
package com.landaren.combo.font

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils

import com.torvinor.support.base.getMd5
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.trace.H5LogProxy

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadHelper private constructor(){
    /**
     * Used by back so every callback runs on the main thread.
     */
    private val mMainHanlder = Handler(Looper.getMainLooper())
    /**
     * Keeps up to 5 idle connections for 20 seconds; resetKeepAliveConnectTime replaces this
     * client, so only calls made afterwards use the new pool.
     */
    var mOkHttpClient: OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(40, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(5, 20, TimeUnit.SECONDS))
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
    /**
     * Assigned in the init block below, which runs after the property initializers above.
     */
    private val md5Handler: Handler

    /**
     * Hands the result back on the main thread rather than on the worker or OkHttp thread that
     * produced it.
     */
    private fun back(result:Boolean, md5:String?,callback:((result: Boolean, md5:String?)-> Unit)){
        mMainHanlder.post {
            callback(result, md5)
        }
    }

    private fun kibanaReport(msg:String?){
        LogUtils.d("kibanaReport :$msg")
        H5LogProxy.recordEvent(mapOf("DownloadHelper" to msg))
    }

    init {
        val tempThread=  HandlerThread("sdk_download_md5")
        tempThread.start()
        md5Handler= Handler(tempThread.looper)
    }

    companion object {
        @get:JvmName("instanceProperty")
        val instance: DownloadHelper = DownloadHolder.holder

        @JvmStatic
        fun getInstance(): DownloadHelper = instance
    }

    /**
     * Queued on the same background thread as start's file checks, so it runs after tasks posted
     * earlier; exceptions are only printed.
     */
    fun clean(path: String){
        md5Handler.post{
            try {
                val file= File(path)
                if(file.exists()){
                    file.delete()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Runs the given task on the background thread, in order with clean and with the pre-download
     * checks in start.
     */
    fun clearFont(runnable: Runnable) {
        md5Handler.post(runnable)
    }

    /**
     * Rebuilds the client from the current builder, so the other settings stay; for example,
     * seconds = 30 keeps up to 5 idle connections for 30 seconds.
     */
    fun resetKeepAliveConnectTime(seconds:Int){
        mOkHttpClient=  mOkHttpClient.newBuilder()
            .connectionPool(ConnectionPool(5, seconds.toLong(), TimeUnit.SECONDS))
            .build()
    }

    /**
     * realMd5 is used for comparison, while the callback always receives md5 exactly as passed.
     * With a null or empty md5, an existing file never counts as a match, so it is downloaded
     * again and any content is accepted.
     */
    fun start(url: String, path: String, md5: String?, callback:((result:Boolean, md5:String?) -> Unit)){
        val realMd5=md5?.lowercase()
        val targetFile = File(path)
        md5Handler.post {
            // Skip the download when the existing file already matches the expected md5
            if (targetFile.exists()) {
                if(!TextUtils.isEmpty(realMd5) && targetFile.getMd5()==realMd5) {
                    back(true, md5,callback)
                    return@post
                }
            } else if (!targetFile.parentFile.exists()) {
                targetFile.parentFile.mkdirs()
            }
            val request: Request = Request.Builder()
                .url(url)
                .build()
            val call = mOkHttpClient.newCall(request)
            // enqueue returns at once, so the file writing below runs on an OkHttp thread and is
            // not ordered with clean or clearFont.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    kibanaReport("download file $url failed , path is $path,md5 is $realMd5,the exception is $e")
                    back(false,md5,callback)
                }

                override fun onResponse(call: Call, response: Response) {
                    var inputStream: InputStream? = null
                    // Only 200 counts as success; for example, a 206 or 304 reports false.
                    if(response.code() != 200){
                        kibanaReport("download file $url failed , path is $path,md5 is $realMd5,the code is ${response.code()} and the msg is ${response.message()}")
                        response.close()
                        back(false,md5,callback)
                        return
                    }
                    val buf = ByteArray(2048)
                    var len: Int
                    var fos: FileOutputStream? = null
                    inputStream = response.body()?.byteStream()
                    if (inputStream == null) {
                        back(false,md5,callback)
                        return
                    }
                    // Data goes to "<path>.tmp". The existing target is deleted and replaced only
                    // after the md5 matches, or when no md5 is expected.
                    val file = File("$path.tmp")
                    try {
                        fos = FileOutputStream(file)
                        // Copies 2048 bytes at a time until read returns -1 at end of stream.
                        while (inputStream.read(buf).also { len = it } != -1) {
                            fos.write(buf, 0, len)
                        }
                        fos.flush()
                        fos.close()
                        inputStream.close()
                        val downLoadMd5=file.getMd5()
                        if(TextUtils.isEmpty(realMd5) || downLoadMd5==realMd5) {
                            if (targetFile.exists()){
                                targetFile.delete()
                            }
                            file.renameTo(targetFile)
                            back(true,md5,callback)
                        }
                        else{
                            kibanaReport("md5 is not right,url is $url,md5 is $realMd5,the download md5 is ${downLoadMd5},the path is $path")
                            file.delete()
                            back(false,md5,callback)
                        }
                    } catch (e: IOException) {
                        kibanaReport("save file io exception $e")
                        try { fos?.close() } catch (ignored: IOException) { }
                        file.delete()
                        back(false,md5,callback)
                    } finally {
                        // Runs after each branch of the try, so the response is closed on success,
                        // on an md5 mismatch and on an IOException.
                        response.close()
                    }
                }
            })
        }
    }

    /**
     * The holder is created on first access, which builds the single instance and starts its
     * HandlerThread.
     */
    object DownloadHolder { val holder = DownloadHelper() }
}
