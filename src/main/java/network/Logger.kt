package network

import android.util.Log

/** The network helpers' log: one warning line a failed request, under the helper's tag. */
object Logger {
    @JvmStatic
    fun log(tag: String, msg: String?) {
        Log.w(tag, msg ?: "")
    }
}
