/*
 * Routes the given path to a provider that shows a customize-detail-mode dialog and can later
 * dismiss it. openPage resolves a MainViewModel, reads the selection, setting number and l10nKey
 * from params, may show a toast and stop or write a stored flag, then builds and shows the dialog
 * and keeps it in dialog for closePage. Each override first asks the static m__m director, with
 * its own index from 0 to 5, whether to redirect; if it does, the call is handed over and the
 * local body is skipped.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.language2.MultiLanguageManager
import app.norrelor.CustomizeDetailModeDialog
import app.util.putBoolean2
import util.EmptyArgs

@Route(path = "/netstatSetting/netstatSetting", name = "NetstatSettingPageProvider")
class NetstatSettingPageProvider : IPageProvider {
    companion object {
        // Hotfix hook; when set, calls are redirected to the patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Holds only the most recently opened dialog; openPage sets it and closePage dismisses and
     * clears it.
     */
    @JvmField
    var dialog: CustomizeDetailModeDialog? = null

    override fun openPage(
            activity: Activity,
            params: Map<String, Any>,
    ) {
        // Reading the static field once into a local means the null check and both calls use the
        // same director even if the field is reassigned in the meantime.
        val m__m = NetstatSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("47c1e0de", 0)) {
            m__m.invocationDispatch("47c1e0de", 0, this, activity, params)
            return
        }
        val appCompatActivity = activity as? AppCompatActivity ?: return
        // A MainViewModel passed in params under "viewModel" is used as is; otherwise the
        // activity-scoped one is fetched and bindActivity is called on it before use.
        val viewModel =
                params["viewModel"] as? MainViewModel
                        ?: run {
                            ViewModelProvider(appCompatActivity).get(MainViewModel::class.java)
                                    .apply {
                                        bindActivity(appCompatActivity)
                                    }
                        }
        val selectedInfo = params["selectedInfoBefore"] as? String ?: ""
        val settingNo = params["settingno"] as? String ?: "snapshot"
        val msg = params["l10nKey"] as? String ?: ""
        // For example, l10nKey "customize_dialog_at_least_one" only shows the translated toast and
        // returns with no dialog; "drag_to_move_status_bar" stores false under key_drag_guide and
        // then still opens the dialog; any other key, including the empty default, just opens it.
        when (msg) {
            "customize_dialog_at_least_one" -> {
                MultiLanguageManager.translate("customize_dialog_at_least_one").showToast()
                return
            }
            "drag_to_move_status_bar" -> {
                SPUtils.getInstance().putBoolean2("key_drag_guide", false)
            }
        }

        val builder = CustomizeDetailModeDialog(appCompatActivity, viewModel, selectedInfo, settingNo)
        dialog = builder
        builder.show()
    }

    override fun closePage() {
        val m__m = NetstatSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("47c1e0de", 1)) {
            m__m.invocationDispatch("47c1e0de", 1, this, *EmptyArgs.EMPTY)
            return
        }
        // The ?. call makes closing with no open dialog a no-op, and clearing the field means a
        // second close does nothing.
        dialog?.dismiss()
        dialog = null
    }

    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        val m__m = NetstatSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("47c1e0de", 2)) {
            return m__m.invocationDispatch("47c1e0de", 2, this, params) as Map<String, Any>
        }
        return super.buildParams(params)
    }

    override fun captureDelayMs(): Long {
        val m__m = NetstatSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("47c1e0de", 3)) {
            return m__m.invocationDispatch("47c1e0de", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun init(context: Context?) {
        val m__m = NetstatSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("47c1e0de", 4)) {
            m__m.invocationDispatch("47c1e0de", 4, this, context)
            return
        }
        super.init(context)
    }

    override fun snapshotScanRoots(): List<View> {
        val m__m = NetstatSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("47c1e0de", 5)) {
            return m__m.invocationDispatch("47c1e0de", 5, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }
}
