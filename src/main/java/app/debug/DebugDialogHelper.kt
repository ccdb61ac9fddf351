/*
 * Offers a debug menu that shows sample versions of the app's dialogs, toasts and top banner. The
 * chosen list index picks a branch. The first three branches collect text from an input dialog and
 * pass it through MultiLanguageManager.translate, and the rest open their dialog with fixed
 * arguments. Each dialog built through the util helpers gets an overlay window type before show,
 * and most branches then call WolfUiKernel.hideIfVisible.
 */
package app.debug

import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.cdkey.NotifyPermissionDialog
import app.dialog.GamepadTipsDialog
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.startup.ToastHelper
import util.showInputDialog
import util.showInputDialogWithValues
import util.showSingleChoiceDialog
import app.widget.WeakDrawableSpan
import com.landaren.zennorio.commonlib.bean.GamepadType
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.main.startup.task.CheckNetworkTypeTask
import com.landaren.zennorio.upgrade.ui.DownloadDialog
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.wolf.ui.WolfUiKernel

object DebugDialogHelper {
    /**
     * The callback receives the index of the chosen label, so the when branches follow the order
     * of this array.
     */
    fun showDialog(activity: AppCompatActivity) {
        activity.showSingleChoiceDialog(
            arrayOf(
                "MessageDialog",
                "Toast",
                "顶部横幅",
                "流量提醒弹窗",
                "权限开启提示弹窗",
                "更新弹窗-包校验失败",
                "更新弹窗-网络异常",
                "手柄首次使用引导弹窗"
            )
        ) {
            when (it) {
                0 -> {
                    // Each row holds a prompt and a second string. The callback reads the entered
                    // values by index 0 to 5 in row order, and the title, content and button texts
                    // are passed to translate.
                    val inputValueArray = arrayOf(
                        arrayOf("请输入title", "comm_dialog_title_tip"),
                        arrayOf("请输入content", ""),
                        arrayOf("请输入remark", ""),
                        arrayOf("请输入left/top btn text", "cancel"),
                        arrayOf("请输入right/bottom btn text", "ensure"),
                        arrayOf("按钮排布方向 垂直/水平", "水平")
                    )
                    activity.showInputDialogWithValues(inputValueArray) { inputValues ->
                        try {
                            val title = inputValues[0]
                            val content = inputValues[1]
                            val remark = inputValues[2]
                            val btnTextLeft = inputValues[3]
                            val btnTextRight = inputValues[4]

                            val dialog = MessageRemarkDialog(activity).apply {
                                setTitleText(MultiLanguageManager.translate(title))
                                setMessage(MultiLanguageManager.translate(content))
                                // An empty left text hides the cancel button, but the empty string
                                // is still translated and set as the cancel text below.
                                if (btnTextLeft.isEmpty()) {
                                    setCancelVisible(false)
                                }
                                this.remark = remark
                                setCancelText(MultiLanguageManager.translate(btnTextLeft))
                                setConfirmText(MultiLanguageManager.translate(btnTextRight))
                                // Only the exact default string keeps the buttons side by side;
                                // any other entry, including an empty one or one with added
                                // spaces, forces a vertical layout.
                                setForceVertical(inputValues[5] != "水平")
                            }
                            dialog.show()
                            WolfUiKernel.hideIfVisible()
                        } catch (e: Exception) {
                            ToastHelper.showToast(activity, "请检查输入是否合法")
                        }
                    }?.create()?.apply {
                        window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                        else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    }?.show()
                }
                1 -> activity.showInputDialog(
                    arrayOf("请输入toast 多语言 key")
                ) {
                    try {
                        // An empty key shows nothing, and no error toast either.
                        if (it[0].isNotEmpty()) {
                            showToastView(MultiLanguageManager.translate(it[0]))
                            WolfUiKernel.hideIfVisible()
                        }
                    } catch (e: Exception) {
                        ToastHelper.showToast(activity, "请检查输入是否合法")
                    }
                }?.create()?.apply {
                    window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                    else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                }?.show()
                2 -> {
                    val inputValueArray = arrayOf(
                        arrayOf("请输入left", ""),
                        arrayOf("请输入right", "common_i_know"),
                        arrayOf("请输入subtitle", ""),
                        arrayOf("请输入titleSuffix", ""),
                        arrayOf("是否显示关闭按钮 X (是/否)", "否"),
                        arrayOf("是否拼接图标 (是/否)", "否")
                    )
                    activity.showInputDialogWithValues(inputValueArray) { inputValues ->
                        try {
                            // The icon is added only when the sixth value equals the literal
                            // compared here; any other text gives a plain translated title.
                            val videoTitle = if (inputValues[5] == "是") {
                                val iconSize = 20.dpToPx()
                                // Two full-width spaces lead the title, and the span over index 0
                                // to 1 replaces the first one with a 20 dp square drawable. If the
                                // drawable can't be loaded, the spaces stay and no icon appears.
                                SpannableStringBuilder("　　" + MultiLanguageManager.translate(inputValues[3]))
                                    .apply {
                                        val drawable =
                                            ContextCompat.getDrawable(activity, res.R.drawable.icon_notice_freetime)
                                        drawable?.apply {
                                            setBounds(0, 0, iconSize, iconSize)
                                            setSpan(
                                                WeakDrawableSpan(drawable),
                                                0,
                                                1,
                                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                            )
                                        }
                                    }
                            } else {
                                MultiLanguageManager.translate(inputValues[3])
                            }
                            (activity as? MainActivity)?.showTopNotice(
                                videoTitle,
                                MultiLanguageManager.translate(inputValues[2]),
                                null,
                                hasClose = inputValues[4] == "是",
                                buttonRight = MultiLanguageManager.translate(inputValues[1]),
                                buttonLeft = MultiLanguageManager.translate(inputValues[0]),
                                iconRes = -1
                            )
                            // The top notice appears only when activity is a MainActivity, but
                            // this call runs either way.
                            WolfUiKernel.hideIfVisible()
                        } catch (e: Exception) {
                            ToastHelper.showToast(activity, "请检查输入是否合法")
                        }
                    }?.create()?.apply {
                        window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                        else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    }?.show()
                }
                3 -> {
                    // The LaunchInfo holds only empty, zero and false values, and both lambdas
                    // after it are empty, so the dialog's callbacks do nothing here.
                    val launchInfo = LaunchInfo("", false, "", 0, 0, false)
                    CheckNetworkTypeTask.CheckNetworkTypeDialog(activity, launchInfo, {
                    }, {
                    }).show()
                    WolfUiKernel.hideIfVisible()
                }
                4 -> {
                    NotifyPermissionDialog(activity).show()
                    WolfUiKernel.hideIfVisible()
                }
                5 -> {
                    // Cases 5 and 6 differ only in the DownloadDialog status: APK_DAMAGE here,
                    // FAILED below.
                    DownloadDialog(activity, DownloadDialog.Status.APK_DAMAGE, null, 0, "", "").show()
                    WolfUiKernel.hideIfVisible()
                }
                6 -> {
                    DownloadDialog(activity, DownloadDialog.Status.FAILED, null, 0, "", "").show()
                    WolfUiKernel.hideIfVisible()
                }
                7 -> {
                    // This branch always uses the LOGITECH type, and unlike the other branches it
                    // doesn't call hideIfVisible.
                    val gamepadType = GamepadType.LOGITECH
                    GamepadTipsDialog(activity, gamepadType).show()
                }
            }
        }?.create()?.apply {
            // The top-level choice list gets the same overlay window type as the input dialogs.
            window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }?.show()
    }
}
