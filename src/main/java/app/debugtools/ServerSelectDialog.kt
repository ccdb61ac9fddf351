/*
 * Shows a fixed-width overlay dialog that hosts a selection view. When the view reports a choice,
 * the dialog passes all seven values to the constructor callback in the same order and then
 * closes. The callback's parameters follow the view's order: ip, channel, cf, gamePath, wlEnv,
 * gameId, operateUserId.
 */
package app.debugtools

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.binding.WlDeviceSelectDialogBinding
import com.landaren.zennorio.commonlib.utils.dpToPx

class ServerSelectDialog(activity: Activity, private val callback: (String, Int, String, String, String, String, Int) -> Unit) :
    AppCompatDialog(activity) {

    private lateinit var binding: WlDeviceSelectDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WlDeviceSelectDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.wlSelectView.setSelectCallback { ip, channel, cf, gamePath, wlEnv, gameId, operateUserId ->
            callback(ip, channel, cf, gamePath, wlEnv, gameId, operateUserId)
            // Dismissing happens after the callback returns, so the callback runs while the dialog
            // is still showing.
            dismiss()
        }
        window?.setBackgroundDrawable(null)
        window?.setLayout(300.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Below API 26 the window uses TYPE_SYSTEM_ALERT, otherwise TYPE_APPLICATION_OVERLAY, so
        // it can be shown above other windows.
        window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
    }
}
