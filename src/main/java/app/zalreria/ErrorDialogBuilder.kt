/*
 * Maps a numeric error code to dialog text and passes it to the caller's callback, which builds
 * and returns the BackPressDialog. Each known code resolves its title, message and button labels
 * through MultiLanguageManager string keys. Unknown codes get needProcess false and empty strings.
 * When m__m holds a RuntimeDirector whose isRedirect reports true for this method, the whole call
 * goes to invocationDispatch instead.
 */
package app.zalreria

import app.dialog.BackPressDialog
import app.language2.MultiLanguageManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.zennorio.interfaces.sdkholder.ErrorCodeMapper

class ErrorDialogBuilder : ErrorCodeMapper {
    override fun buildErrorDialog(
        errorCode: Int,
        callback: (
            needProcess: Boolean,
            title: String,
            hintMsg: String,
            positiveBtn: String,
            negativeBtn: String
        ) -> BackPressDialog
    ): BackPressDialog {
        val runtimeDirector = m__m
        // Without a director, or when it declines, the local mapping below runs. The dispatched
        // result is cast to BackPressDialog, so it must be one.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5f2de41", 0)) {
            return runtimeDirector.invocationDispatch("-5f2de41", 0, this, errorCode, callback) as BackPressDialog
        }
        // Codes sharing a branch give identical text; for example, -1004 and -1016 both show
        // game_init_failed with the common_exit_game button.
        return when (errorCode) {
            -63002, -1003, -1002 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"), MultiLanguageManager.getString("game_error_server_disconnect"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1001 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"), MultiLanguageManager.getString("cgsdk_alert_content_token_invalid"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1020 -> {
                // This is the only case with a non-empty negative button, offering retry_connect
                // and exit; every other code passes an empty negativeBtn.
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"), MultiLanguageManager.getString("game_check_network"), MultiLanguageManager.getString("retry_connect"), MultiLanguageManager.getString("exit"))
            }
            -1022 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"),  MultiLanguageManager.getString("no_action_exit"), MultiLanguageManager.getString("exit"), "")
            }
            -1016, -1014, -1013 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"),  MultiLanguageManager.getString("game_init_failed"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1006, -1005, -1004 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"),  MultiLanguageManager.getString("game_init_failed"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1015, -1012, -1011,
            -1010, -1009, -1008 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"), MultiLanguageManager.getString("game_error_server_disconnect"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1035 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"), MultiLanguageManager.getString("cgsdk_alert_content_server_connect_timeout"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1034 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"), MultiLanguageManager.getString("cgsdk_alert_content_server_released"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1025 -> {
                // Titles use network_disconnect except here, where the title is start_failed, and
                // for -63005, which has its own title, content and button keys.
                callback.invoke(true, MultiLanguageManager.getString("start_failed"), MultiLanguageManager.getString("image_rendering_failed"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -1000 -> {
                callback.invoke(true, MultiLanguageManager.getString("network_disconnect"), MultiLanguageManager.getString("game_server_busy"), MultiLanguageManager.getString("common_exit_game"), "")
            }
            -63005 -> {
                callback.invoke(true, MultiLanguageManager.getString("game_error_dialog_63005_title"), MultiLanguageManager.getString("game_error_dialog_63005_content"), MultiLanguageManager.getString("game_error_dialog_63005_button"), "")
            }
            else -> callback.invoke(false, "", "", "", "")
        }
    }

    companion object {
        /**
         * Null by default, so the redirect check is skipped and the when mapping runs until
         * something assigns a director.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
