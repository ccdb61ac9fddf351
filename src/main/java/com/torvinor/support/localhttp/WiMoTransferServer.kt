/*
 * Serves HTTP requests on the loopback interface at the fixed PORT through NanoHTTPD, mapping each
 * request path to a stream from either the font directory or the app's assets. For /font/ paths,
 * serve reads font files from disk unless ComboFontManager is set to asset fonts, and otherwise
 * falls back to the assets under sdk. It wraps the stream in a chunked OK response with permissive
 * CORS headers. start and stop only add logging around the NanoHTTPD versions.
 */
package com.torvinor.support.localhttp

import android.content.Context
import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.font.ComboFontManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import util.EmptyArgs

/**
 * 自定义HTTP服务
 */
class WiMoTransferServer(private val mContext: Context) : NanoHTTPD(HOST, PORT) {

    companion object {
        private const val HOST = "127.0.0.1"
        const val PORT = 1221
        private var runtimeDirector: RuntimeDirector? = null
    }

    override fun serve(session: IHTTPSession?): Response {
        if (runtimeDirector?.isRedirect(0) == true) {
            return runtimeDirector?.invocationDispatch(0, this, arrayOf(session)) as Response
        }
        ComboLog.d("serve:" + Thread.currentThread() + '|' + session?.uri)
        var inputStream: InputStream? = null
        if (session?.uri != null) {
            // paths leaving the font directory are not served from files
            if (session.uri?.startsWith("/font/") == true && !ComboFontManager.useAssetsFont &&
                !session.uri.contains("..")
            ) {
                try {
                    // Removes every "/font/" from the uri and appends what remains to the font
                    // parent path; for /font/a.ttf this is getFontParentPath(mContext) followed by
                    // a.ttf.
                    val fontPath =
                        ComboFontManager.getFontParentPath(mContext) + session.uri.replace(
                            "/font/",
                            ""
                        )
                    val parent = File(fontPath)
                    inputStream = FileInputStream(parent)
                } catch (e: Exception) {
                    // fall back to the bundled assets
                }
            }
            if (inputStream == null) {
                try {
                    // Reached for non-font paths, when asset fonts are in use, or when the file
                    // could not be opened; /font/a.ttf becomes the asset sdk/font/a.ttf.
                    inputStream = mContext.assets.open("sdk${session.uri}")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // The status is OK with an empty MIME type even when both lookups failed and inputStream
        // is still null.
        val newChunkedResponse = newChunkedResponse(Response.Status.OK, "", inputStream)
        newChunkedResponse.addHeader("Access-Control-Allow-Origin", "*")
        newChunkedResponse.addHeader("Access-Control-Allow-Headers", "X-Requested-With")
        newChunkedResponse.addHeader("Access-Control-Allow-Methods", "PUT,POST,GET,DELETE,OPTIONS")
        return newChunkedResponse
    }

    override fun start() {
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, EmptyArgs.empty)
            return
        }
        super.start()
        ComboLog.d("start")
    }

    override fun stop() {
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector?.invocationDispatch(2, this, EmptyArgs.empty)
            return
        }
        super.stop()
        ComboLog.d("stop")
    }
}
