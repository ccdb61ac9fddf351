/*
 * Shows a debug dialog for picking an A/B experiment id and displaying what the A/B manager
 * returns for it. The ids are read once from the runtime config when the dialog is created.
 * Tapping the id field opens a single-choice list, and choosing an entry starts an asynchronous
 * lookup with two callbacks: the first decides whether a returned experiment matches the chosen
 * id, and the second writes the result fields into the result text. Both this dialog and the
 * picker use an overlay window type so they can appear above other windows.
 */
package app.debugtools

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import abtest.AbTestManager
import app.binding.DialogAbtestSelectExperimentBinding
import app.context.RuntimeConfigManager
import app.log.SoraLog as DebugLog
import app.dialog.ContainerDialog
import app.util.createSingleChoiceDialog
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setSafeClickListener

class AbTestDialog(override val activity: Activity) : ContainerDialog(activity) {

    /**
     * Assigned in onCreate; the click listeners and async callbacks below read it, so they must
     * not run before onCreate.
     */
    private lateinit var binding: DialogAbtestSelectExperimentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAbtestSelectExperimentBinding.inflateAttach(
            layoutInflater,
            window?.decorView as? ViewGroup,
            false
        )
        setContentView(binding.root)

        // The list is a snapshot, so config changes made while the dialog is open are not shown
        // until it is created again.
        val abtestList = arrayListOf<String>()
        RuntimeConfigManager.getConfig().abtest.experiments.forEach {
            abtestList.add(it.id)
        }

        binding.tvId.setSafeClickListener {
            // The index passed to the callback indexes abtestList, because the picker gets the
            // same ids in the same order.
            val dialog: AlertDialog.Builder? = createSingleChoiceDialog(
                activity,
                arrayOf(*abtestList.toTypedArray()),
                callBack = { index ->
                    binding.tvId.text = "实验id: ${abtestList[index]}"  // 更新实验id
                    AbTestManager.asyncGetExperimentData(
                        { expBean ->
                            if (expBean.releaseId == abtestList[index].toInt()) {
                                // The match compares the chosen id parsed as an Int with
                                // releaseId, so id "1024" matches releaseId 1024; ids must be
                                // decimal integers, since toInt throws otherwise.
                                true
                            } else {
                                // When there is no match, the result text says so and the filter
                                // returns false.
                                binding.tvResult.text = "实验结果：未找到此实验"
                                DebugLog.debug("AbTestResultCallback: 未找到此实验")
                                false
                            }
                        },
                        {
                            // Every field is read with safe calls, so a null result is shown as
                            // "null" values instead of throwing.
                            val code = it?.code?.value
                            val isInExperiment = it?.code?.isInExperiment
                            val configId = it?.expId
                            val periodId = it?.periodId
                            val version = it?.version
                            val configMap = it?.configMap
                            val resultInfo =
                                "code = $code, isInExperiment = $isInExperiment, config_id = $configId, " +
                                        "period_id = $periodId, version = $version, configMap = $configMap"
                            DebugLog.debug("AbTestResultCallback: $resultInfo")
                            binding.tvResult.text = "实验结果：$resultInfo"
                        })
                }
            )
            // The builder may be null, in which case nothing is created or shown.
            val alert = dialog?.create()

            // Below API 26 the alert uses TYPE_SYSTEM_ALERT, otherwise TYPE_APPLICATION_OVERLAY,
            // matching this dialog's own window type.
            alert?.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            alert?.show()
        }

        binding.btnClose.setSafeClickListener {
            dismiss()
        }

        // Clears the default window background so only the inflated layout is drawn.
        window?.setBackgroundDrawable(null)
        // 300 is converted from dp to pixels for the width, and the height follows the content.
        window?.setLayout(300.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
    }
}
