/*
 * Shows a maintenance dialog that cannot be dismissed. checkMaintenance posts a CoreModule event
 * and then requests maintenance info. A response with a title and content produces a dialog built
 * from them. A failed request or missing text produces a localized default dialog instead. Both
 * dialogs hide the cancel button, cannot be cancelled, and call onConfirm when the user confirms.
 */
package maintenance

import account.CoreModule
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.zennorio.config.ZennoRioConfig
import app.host.bindDestroy
import app.language2.MultiLanguageManager
import app.net.ApiClient
import app.util.EventBus
import app.util.formatDateDisplay
import com.landaren.zennorio.commonlib.bean.AppMaintenanceBean
import com.landaren.zennorio.commonlib.bean.MaintenanceInfo
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.utils.applySchedulers
import patch.CustomPopup

object MaintenanceUtils {

    /** The object under the name some callers use. */
    val instance: MaintenanceUtils get() = this

    /**
     * 请求维护信息并弹出维护提示框，请求失败或无维护信息时弹出默认提示框。
     */
    fun checkMaintenance(activity: AppCompatActivity, onConfirm: () -> Unit) {
        // This event is posted before the request, whatever the request's outcome.
        EventBus.instance.post(CoreModule())
        val disposable = ApiClient.getService(MaintenanceApi::class.java).getAppMaintenance()
            .applySchedulers()
        .subscribe({
            onMaintenanceResponse(activity, onConfirm, it)
        }, { showDefaultDialog(activity, onConfirm) })

        disposable.bindDestroy(activity)
    }

    private fun onMaintenanceResponse(
        activity: AppCompatActivity,
        onConfirm: () -> Unit,
        entity: BaseEntity<AppMaintenanceBean>
    ) {
        val info = entity.data?.getInfo()
        // Both the title and the content must be non-empty. A title with empty content falls back
        // to the default dialog.
        if (info != null && !info.title.isNullOrEmpty() && !info.content.isNullOrEmpty()) {
            CustomPopup(activity, 40000).run {
                setTitleText(info.title ?: "")
                setMessage(buildMaintenanceContent(info))
                setMessageGravity(Gravity.START)
                // Confirm is the only way out of the dialog, and it always runs onConfirm.
                setCancelVisible(false)
                setCancelable(false)
                setConfirmText(MultiLanguageManager.getText("maintenance_dialog_confirm_text"))
                tagText = "app_maintenance"
                setOnEnsure { onConfirm() }
                show()
            }
        } else {
            showDefaultDialog(activity, onConfirm)
        }
    }

    /**
     * Times are in seconds and are multiplied by 1000 for formatting; an end_time of 3600 becomes
     * 3,600,000 ms. With the start-time flag on, a prefix line and the start and end times are
     * appended, but only when both are positive. Otherwise a positive end_time replaces the
     * placeholder MAINTENANCE_END_TIME. A zero end_time leaves the placeholder in the text.
     */
    fun buildMaintenanceContent(info: MaintenanceInfo): String {
        var content = info.content ?: ""
        if (ZennoRioConfig.module_maintenanceStartTime) {
            if (info.start_time > 0 && info.end_time > 0) {
                content += "\n" +
                    MultiLanguageManager.getText("maintain_alert_date_content_prefix") + "\n" +
                    "${formatDateDisplay(info.start_time * 1000L)}\n" +
                    "${formatDateDisplay(info.end_time * 1000L)}"
            }
        } else if (info.end_time > 0) {
            content = content.replace(
                "MAINTENANCE_END_TIME",
                formatDateDisplay(info.end_time * 1000L)
            )
        }
        return content
    }

    private fun showDefaultDialog(activity: AppCompatActivity, onConfirm: () -> Unit) {
        CustomPopup(activity, 40000).run {
            // Each text is looked up under its own key first. If that key has no text, the text
            // under a separate default key is used.
            setTitleText(
                MultiLanguageManager.getTextOrDefault(
                    "title_default_maintenance",
                    MultiLanguageManager.getText("default_title_default_maintenance")
                )
            )
            setMessage(
                MultiLanguageManager.getTextOrDefault(
                    "content_default_maintenance",
                    MultiLanguageManager.getText("default_content_default_maintenance")
                )
            )
            setCancelVisible(false)
            setCancelable(false)
            setConfirmText(MultiLanguageManager.getText("maintenance_dialog_confirm_text"))
            tagText = "app_maintenance"
            setOnEnsure { onConfirm() }
            show()
        }
    }
}
