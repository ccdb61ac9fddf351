package app.tracker2

import android.util.Log

/**
 * Sends track logs to Logcat at error level, only while enabled is true; the verbose methods do
 * nothing.
 */
object TrackLogger {
  private val TAG = "sora_tracker"
  var enabled = false
  fun getTag(): String {
    return TAG
  }

  /**
   * Goes through logErrorTagged, so it is also silent unless enabled is set.
   */
  fun log(tag: String, msg: String) = logErrorTagged(tag, msg)

  // Verbose logging does nothing.
  fun logVerbose(msg: String) {
  }

  // Verbose logging does nothing.
  fun logVerboseTagged(tag:String, msg: String) {
  }

    fun logError(msg: String) {
        if (enabled) {
            Log.e(TAG, msg)
        }
    }

    fun logErrorTagged(tag: String, msg: String) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }
}
