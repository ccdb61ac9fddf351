/*
 * Wraps the native apm_astrolabe logging library as a process-wide singleton whose shared init
 * flag gates most calls, so nothing reaches those native functions before init succeeds. init must
 * run first: it prepares a work directory, sets up network state, optionally enables area
 * sensitivity and then sends the AstrolabeConfig as JSON. The companion keeps two upload callbacks
 * and exposes static methods that native code calls back into for network state, attachment path
 * mapping and upload progress, choosing the retrieval or self callback by a retrieval flag.
 */
package com.landaren.astrolabe.utils.native_

import android.content.Context
import androidx.annotation.Keep
import app.common.formattedTime
import app.common.DeviceInfo2
import com.google.gson.Gson

@Keep
class AstrolabeNativeWrapper {

    /**
     * Like the other public wrappers below, this does nothing until init has set the flag.
     */
    fun close() {
        if (sAPMAstrolabeInited) {
            logClose()
        }
    }

    fun flush() {
        if (sAPMAstrolabeInited) {
            logFlush()
        }
    }

    /**
     * Falls back to formattedTime while the native library is not initialized.
     */
    val occurTimeString: String get() {
        return if (sAPMAstrolabeInited) {
            getOccurTime()
        } else {
            formattedTime
        }
    }

    /**
     * Synchronized together with the volatile flag so two threads cannot both run the native init;
     * any Throwable, including a missing native library, is printed and leaves the flag false, so
     * every gated call stays a no-op.
     */
    @Synchronized
    fun init(context: Context, astrolabeConfig: AstrolabeConfig) {
        try {
            if (!sAPMAstrolabeInited) {
                // The native work directory is WORK_DIR under the app's external files directory,
                // or under its internal files directory while external storage is unavailable.
                val workBaseDir = context.getExternalFilesDir("") ?: context.filesDir
                // For a base path P this gives P/astrolabeNative/, since WORK_DIR carries both
                // slashes.
                init("" + workBaseDir.absolutePath + WORK_DIR)
                setNetworkStateFunction()
                if (astrolabeConfig.isAreaSensitive()) {
                    enableAreaSensitive()
                }
                // The flag must be set before setConfig, which does nothing while it is false; if
                // an earlier native step throws, the flag stays false and a later init can try
                // again.
                sAPMAstrolabeInited = true
                setConfig(astrolabeConfig)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun installLogBackPlugin(logConfig: String) {
        if (sAPMAstrolabeInited) {
            installLogPlugin(logConfig)
        }
    }

    fun installReplayPlugin() {
        if (sAPMAstrolabeInited) {
            installReplay()
        }
    }

    fun setConfig(config: AstrolabeConfig) {
        if (sAPMAstrolabeInited) {
            // Serialized on each call, so later changes to the same AstrolabeConfig reach native
            // code only when setConfig is called again.
            setConfig(Gson().toJson(config))
        }
    }

    /**
     * The callbacks are stored even before init, but they are registered with native code only if
     * init has already run; init does not call setLogPluginUploadConfig itself, so calling this
     * before init leaves the native side unregistered.
     */
    fun setLogBackPluginUploadCallback(selfAstrolabeNativeWrapperLogUploadCallback: IAstrolabeNativeWrapperLogUploadCallback, retrievalAstrolabeNativeWrapperLogUploadCallback: IAstrolabeNativeWrapperRetrievalLogUploadCallback){
        sSelfAstrolabeNativeWrapperLogUploadCallback = selfAstrolabeNativeWrapperLogUploadCallback
        sRetrievalAstrolabeNativeWrapperLogUploadCallback = retrievalAstrolabeNativeWrapperLogUploadCallback

        if(sAPMAstrolabeInited){
            setLogPluginUploadConfig()
        }
    }

    fun startPlugin() {
        if (sAPMAstrolabeInited) {
            startWithoutReport()
        }
    }

    fun upload() {
        if (sAPMAstrolabeInited) {
            logUpload()
        }
    }

    fun uploadWithAttachment(attachment: String) {
        if (sAPMAstrolabeInited) {
            logWithAttachment(attachment)
        }
    }

    fun write(level: Int, module: String, tag: String, msg: String) {
        if (sAPMAstrolabeInited) {
            logWrite(level, module, tag, msg)
        }
    }

    private external fun enableAreaSensitive()
    private external fun getLocalTime(): String
    private external fun getOccurTime(): String
    private external fun init(workDir: String)
    private external fun installLogPlugin(logBackConfigStr: String)
    private external fun installReplay()
    private external fun logClose()
    private external fun logFlush()
    private external fun logUpload()
    private external fun logWithAttachment(fileAttachment: String)
    private external fun logWrite(level: Int, module: String, tag: String, content: String)
    private external fun setConfig(configJsonStr: String)
    private external fun setLogPluginUploadConfig()
    private external fun setNetworkStateFunction()
    private external fun startWithoutReport()
    /**
     * Unlike the methods above, these three are not gated by the init flag and call native code
     * directly.
     */
    external fun setFtcSwitch(ftcSwitch:Int)
    external fun setHttpProxy(switch: Boolean, host: String, port:String)
    external fun setLrsag(lrsShowAppGate:Int)

    companion object {
        const val WORK_DIR = "/astrolabeNative/"
        private const val TAG = "AstrolabeNativeWrapper"

        // Created lazily on the first getInstance call; touching the companion also runs its init
        // block, which loads the library.
        private val sInstance by lazy { AstrolabeNativeWrapper() }

        @JvmStatic
        fun getInstance(): AstrolabeNativeWrapper = sInstance

        @Volatile
        private var sAPMAstrolabeInited = false

        private var sRetrievalAstrolabeNativeWrapperLogUploadCallback: IAstrolabeNativeWrapperRetrievalLogUploadCallback? = null
        private var sSelfAstrolabeNativeWrapperLogUploadCallback: IAstrolabeNativeWrapperLogUploadCallback? = null

        // A load failure is only printed; the native calls made later by init then throw, and init
        // catches that.
        init {
            try {
                System.loadLibrary("apm_astrolabe")
            }catch (t:Throwable){
                t.printStackTrace()
            }
        }

        // The following are called from native code.

        @JvmStatic
        private fun nativeGetNetworkState(): Int{
            // "Unknown" maps to 0, "WiFi" to 2 and every other network type to 1.
            return when(DeviceInfo2.networkType) {
                "Unknown" -> 0
                "WiFi" -> 2
                else-> 1
            }
        }

        @JvmStatic
        private fun nativeLogAttachmentFileMapping(
            current_path: String,
            start_second: Long,
            end_second: Long
        ): String {
            // Returns an empty string when no retrieval callback is set or when that callback
            // returns null.
            return sRetrievalAstrolabeNativeWrapperLogUploadCallback?.onAttachmentPathMapping(current_path,start_second,end_second)?:""
        }

        // retrieval true picks the retrieval callback, otherwise the self callback; if the chosen
        // one is unset the event is dropped, and a null file path is passed on as an empty string.
        @JvmStatic
        private fun nativeLogAttachmentUploaded(
            retrieval: Boolean, is_success: Boolean, separate_log_file: String?, url: String
        ) {
            (if (retrieval) sRetrievalAstrolabeNativeWrapperLogUploadCallback
            else sSelfAstrolabeNativeWrapperLogUploadCallback)?.onAttachmentUploaded(is_success,
                separate_log_file.orEmpty(),url)
        }

        // Uses the same callback choice as the other upload events; nothing happens when that
        // callback is unset.
        @JvmStatic
        private fun nativeLogUploadStart(retrieval: Boolean) {
            (if (retrieval)sRetrievalAstrolabeNativeWrapperLogUploadCallback
            else sSelfAstrolabeNativeWrapperLogUploadCallback)?.onUploadStart()
        }

        // A null url is passed on as an empty string.
        @JvmStatic
        private fun nativeLogUploaded(retrieval: Boolean, is_success: Boolean, url: String?) {
            (if (retrieval) sRetrievalAstrolabeNativeWrapperLogUploadCallback
            else sSelfAstrolabeNativeWrapperLogUploadCallback)?.onUploaded(is_success, url.orEmpty())
        }
    }
}
