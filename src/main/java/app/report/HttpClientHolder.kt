/*
 * Holds one lazily built OkHttp client whose calls time out after 20 seconds and are not retried
 * on connection failure.
 */
package app.report

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object HttpClientHolder {

    val client by lazy {
        OkHttpClient.Builder()
            .callTimeout(20, TimeUnit.SECONDS)// 此处额外添加了20s限制
            .retryOnConnectionFailure(false)
            .build()
    }
}
