/*
 * OkHttp callback for a config download started from the debug page. It saves a successful
 * response body through RuntimeConfigManager and reports the result on the given button. OkHttp
 * runs onFailure and onResponse on a background thread, so every button change is posted to
 * mainHandler. Both entry points and each posted block check m__m with their own index: 0 for
 * failure, 1 for response, and 2 to 5 for the label updates. A redirected label block is
 * dispatched with a null receiver and the button.
 */
package com.landaren.zennorio.debug

import android.widget.Button
import app.context.RuntimeConfigManager
import app.util.mainHandler
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadConfigCallback(
    private val btn: Button,
    private val page: MiHoYoDebugPage,
) : Callback {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Connection errors, timeouts and cancellation end here. The exception itself is not shown;
     * only the retry label is set.
     */
    override fun onFailure(call: Call, e: IOException) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("6c04905c", 0)) {
            mainHandler.post {
                val runtimeDirector = m__m
                if (runtimeDirector == null || !runtimeDirector.isRedirect("6c04905c", 2)) {
                    btn.text = "配置下载失败，点击重试"
                } else {
                    runtimeDirector.invocationDispatch("6c04905c", 2, null, btn)
                }
            }
            return
        }
        runtimeDirector.invocationDispatch("6c04905c", 0, this, call, e)
    }

    override fun onResponse(call: Call, response: Response) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("6c04905c", 1)) {
            // Any status outside 200..299 counts as failure. The response is closed here because
            // its body is never read on this path.
            if (response.isSuccessful == false) {
                response.close()
                mainHandler.post {
                    val runtimeDirector = m__m
                    if (runtimeDirector == null || !runtimeDirector.isRedirect("6c04905c", 3)) {
                        btn.text = "配置下载失败，点击重试"
                    } else {
                        runtimeDirector.invocationDispatch("6c04905c", 3, null, btn)
                    }
                }
                return
            }

            // string() reads the whole body into memory and closes it. A missing body takes the
            // same retry path as a failed request.
            val conf = response.body()?.string()
            if (conf == null) {
                mainHandler.post {
                    val runtimeDirector = m__m
                    if (runtimeDirector == null || !runtimeDirector.isRedirect("6c04905c", 5)) {
                        btn.text = "配置下载失败，点击重试"
                    } else {
                        runtimeDirector.invocationDispatch("6c04905c", 5, null, btn)
                    }
                }
                return
            }

            // The config is saved on the callback thread before the success label is posted, so
            // the label appears only after saveConfig returns. The label text says a restart is
            // needed for it to apply.
            RuntimeConfigManager.saveConfig(page.context, conf)
            mainHandler.post {
                val runtimeDirector = m__m
                if (runtimeDirector == null || !runtimeDirector.isRedirect("6c04905c", 4)) {
                    btn.text = "配置下载成功，重启生效"
                } else {
                    runtimeDirector.invocationDispatch("6c04905c", 4, null, btn)
                }
            }
        } else {
            runtimeDirector.invocationDispatch("6c04905c", 1, this, call, response)
        }
    }
}
